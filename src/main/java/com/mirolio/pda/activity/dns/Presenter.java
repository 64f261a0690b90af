/*
 * Presenter with no logic of its own beyond the base presenter.
 */
package com.mirolio.pda.activity.dns;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
}
