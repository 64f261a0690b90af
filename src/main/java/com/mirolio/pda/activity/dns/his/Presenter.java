/*
 * Presenter for the history screen; all of its behavior comes from RootPresenter.
 */
package com.mirolio.pda.activity.dns.his;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
