/*
 * Row adapter for a document's detail lines, built on the base detail adapter for the given order
 * number and inflating the item_cim_d layout.
 */
package com.mirolio.pda.activity.cim.detail;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;

public class ItemAdapter extends BasDetailItemAdapter<ItemAdapter.Holder, CimH, CimD> {

    public ItemAdapter(String orderno) {
        super(orderno);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_cim_d;
    }

    /**
     * Sets nothing on the holder for any row.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position, CimD entity, int color) {
    }

    /**
     * Adds no views of its own to the base holder.
     */
    public static class Holder extends BasDetailItemAdapter.Holder {
        public Holder(android.view.View itemView) {
            super(itemView);
        }
    }
}
