/*
 * Presenter for this screen that adds nothing to what RootPresenter already supplies.
 */
package com.mirolio.pda.activity.cim.head;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter{

}
