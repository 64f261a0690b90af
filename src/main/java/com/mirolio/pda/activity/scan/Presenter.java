/*
 * Adds no behaviour beyond RootPresenter's view attach and detach.
 */
package com.mirolio.pda.activity.scan;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
