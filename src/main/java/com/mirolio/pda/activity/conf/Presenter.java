/*
 * Presenter with no behavior beyond what RootPresenter supplies.
 */
package com.mirolio.pda.activity.conf;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter{

}
