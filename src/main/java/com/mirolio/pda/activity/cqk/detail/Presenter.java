/*
 * Detail presenter with no behaviour beyond what RootPresenter provides.
 */
package com.mirolio.pda.activity.cqk.detail;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
