package com.mirolio.pda.activity.rec.detail;

import com.mirolio.pda.base.RootPresenter;

/**
 * 收货管理主界面P
 */
public class Presenter extends RootPresenter<Contract.View> implements Contract.Presenter {
}
