/*
 * Presenter with no logic of its own; the page queries run in the view.
 */
package com.mirolio.pda.activity.crl.notice;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
}
