package com.mirolio.pda.activity.ret.detail;

import com.mirolio.pda.base.RootPresenter;

/**
 * 详情
 */
public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
