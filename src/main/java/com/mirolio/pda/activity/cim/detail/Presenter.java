/*
 * Empty presenter for the summary screen; behavior comes from RootPresenter.
 */
package com.mirolio.pda.activity.cim.detail;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {


}
