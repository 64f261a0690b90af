package com.mirolio.pda.activity.ret;

import com.mirolio.pda.base.RootPresenter;

/**
 * 退货首页
 */
public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {

}
