/*
 * Binds each return detail line into the item_ret_d layout, showing its unit price and line
 * amount, and leaves the rest of the row to the base detail adapter.
 */
package com.mirolio.pda.activity.ret.detail;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.util.DecimalUtil;

import java.math.BigDecimal;

/**
 * 详情 item 适配器
 */
public class ItemAdapter extends BasDetailItemAdapter<ItemAdapter.Holder, RetH, RetD> {
    /**
     * The base adapter keeps the order number; the detail screen builds this adapter with its
     * current order.
     */
    public ItemAdapter(String orderNo) {
        super(orderNo);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ret_d;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, RetD d, int color) {
        holder.pri.setText(DecimalUtil.dispaly(d.getPri()));
        // Both values go through their string form, so the product is exact decimal arithmetic
        // rather than binary floating point; for a qty of 3.0 and a price of 1.5 this gives 4.50.
        BigDecimal subamt = new BigDecimal(String.valueOf(d.getQty())).multiply(new BigDecimal(String.valueOf(d.getPri())));
        // Stripping trailing zeros turns 4.50 into 4.5, but it turns 20 × 1.5 = 30.0 into 3E+1,
        // which toPlainString prints back as 30.
        holder.subamt.setText(subamt.stripTrailingZeros().toPlainString());
    }


    public static class Holder extends BasDetailItemAdapter.Holder {
        TextView pri;
        TextView subamt;

        public Holder(android.view.View itemView) {
            super(itemView);
            pri = itemView.findViewById(R.id.pri);
            subamt = itemView.findViewById(R.id.subamt);
        }
    }
}
