/*
 * Row adapter for this order's CrlD lines in the detail list, giving BasDetailItemAdapter the
 * orderno and the item_crl_d layout; Holder adds nothing to the base holder.
 */
package com.mirolio.pda.activity.crl.detail;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;

public class ItemAdapter extends BasDetailItemAdapter<ItemAdapter.Holder, CrlH, CrlD> {

    public ItemAdapter(String orderno) {
        super(orderno);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_crl_d;
    }

    @Override
    public void onBindViewHolder(ItemAdapter.Holder itemHolder, int itemPosition, CrlD item, int color) {
    }

    public static class Holder extends BasDetailItemAdapter.Holder {
        public Holder(android.view.View itemView) {
            super(itemView);
        }
    }

}
