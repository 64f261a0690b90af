/*
 * Presenter for this screen, adding nothing to RootPresenter.
 */
package com.mirolio.pda.activity.crl;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
