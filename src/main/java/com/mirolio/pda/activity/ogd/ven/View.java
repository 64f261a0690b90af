/*
 * Paged list screen for RecPageVenDTO items with keyword search, built on BasPageActivity. It
 * plugs in Presenter and ItemAdapter and forwards each page request to the presenter.
 */
package com.mirolio.pda.activity.ogd.ven;

import com.mirolio.pda.activity.base.page.BasPageActivity;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageVenDTO;

public class View extends BasPageActivity<RecPageVenDTO.Item, Contract.Presenter> implements Contract.View {

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected BasPageItemAdapter<RecPageVenDTO.Item, ?> provideItemAdatper() {
        return new ItemAdapter();
    }

    @Override
    protected void page(String keyword, int pageNo, int pageSize) {
        presenter.page(keyword, pageNo, pageSize);
    }

    @Override
    protected String provideHint() {
        // Placeholder for the search field, whose text reaches page as the keyword.
        return "请输入供应商编号或名称...";
    }
}
