/*
 * Configures BasPageActivity as a paged list of RecPageOgdDTO items by supplying the presenter,
 * the row adapter and the search hint.
 */
package com.mirolio.pda.activity.rec.ogd;

import com.mirolio.pda.activity.base.page.BasPageActivity;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageOgdDTO;

public class View extends BasPageActivity<RecPageOgdDTO.Item, Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected BasPageItemAdapter<RecPageOgdDTO.Item, ?> provideItemAdatper() {
        return new ItemAdapter();
    }

    @Override
    protected void page(String keyWord, int pageIndex, int pageSize) {
        presenter.page(keyWord, pageIndex, pageSize);
    }

    @Override
    protected String provideHint() {
        return "请输入供应商编号或订货单号...";
    }
}
