/*
 * Empty presenter; the home screen needs nothing beyond RootPresenter.
 */
package com.mirolio.pda.activity.cim;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {


}
