package com.mirolio.pda.activity.ret.his;

import com.mirolio.pda.base.RootPresenter;

/**
 * 历史
 */
public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
