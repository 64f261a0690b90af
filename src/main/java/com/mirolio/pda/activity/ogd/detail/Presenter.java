/*
 * Presenter for this package's screen, with no behaviour beyond RootPresenter.
 */
package com.mirolio.pda.activity.ogd.detail;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
