/*
 * Screen for searching records page by page. BasPageActivity drives paging and calls page, which
 * is forwarded to the Presenter created here. ItemAdapter renders the rows, and provideHint
 * supplies the prompt text.
 */
package com.mirolio.pda.activity.ret.ven;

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
        return "请输入供应商编号或名称...";
    }

}
