/*
 * Supplier picker screen built on the paging base activity. It wires in this package's presenter
 * and row adapter, forwards each page request to the presenter, and supplies a search hint asking
 * for a supplier code or name.
 */
package com.mirolio.pda.activity.rec.ven;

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
    protected void page(String findkey, int page, int pagesize) {
        presenter.page(findkey, page, pagesize);
    }

    @Override
    protected String provideHint() {
        return "请输入供应商编号或名称...";
    }
}
