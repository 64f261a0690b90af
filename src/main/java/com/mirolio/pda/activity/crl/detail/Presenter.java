/*
 * Presenter for the detail screen, adding nothing to RootPresenter.
 */
package com.mirolio.pda.activity.crl.detail;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
