/*
 * Supplies the detail list adapter for CqkH orders and their CqkD lines. It passes the order
 * number to the base adapter and names the row layout, and it leaves the per-row bind hook empty.
 */
package com.mirolio.pda.activity.cqk.detail;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;

public class ItemAdapter extends com.mirolio.pda.activity.base.detail.BasDetailItemAdapter<ItemAdapter.Holder, CqkH, CqkD> {

    public ItemAdapter(String orderno) {
        super(orderno);
    }

    /**
     * Empty, so this class writes no CqkD fields into the row; any row content comes from the
     * layout or the base adapter.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position, CqkD detail, int color) {

    }

    @Override
    public int provideLayout() {
        return R.layout.item_cqk_d;
    }

    public static class Holder extends BasDetailItemAdapter.Holder {

        public Holder(android.view.View view) {
            super(view);
        }
    }
}
