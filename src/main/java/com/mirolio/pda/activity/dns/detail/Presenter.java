/*
 * Presenter with no behaviour beyond its RootPresenter base.
 */
package com.mirolio.pda.activity.dns.detail;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
}
