/*
 * Fills the contract's presenter slot with RootPresenter's behaviour and adds nothing of its own.
 */
package com.mirolio.pda.activity.rec.his;

import com.mirolio.pda.base.RootPresenter;

public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
