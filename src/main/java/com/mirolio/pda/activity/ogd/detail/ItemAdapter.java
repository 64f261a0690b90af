/*
 * Binds OgD rows for the detail list, showing each row's pri and a qty times pri subtotal. The
 * order number given to the constructor is handed to BasDetailItemAdapter, which is typed with OgH
 * as header and OgD as row.
 */
package com.mirolio.pda.activity.ogd.detail;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.util.DecimalUtil;

import java.math.BigDecimal;

public class ItemAdapter extends BasDetailItemAdapter<ItemAdapter.Holder, OgH, OgD> {

    public ItemAdapter(String orderno) {
        super(orderno);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ogd_d;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, OgD item, int color) {
        holder.pri.setText(DecimalUtil.dispaly(item.getPri()));
        // Both values pass through String.valueOf into BigDecimal, so the product uses exact
        // decimal arithmetic rather than binary floating point: a qty of 3.0 and a pri of 1.1 give
        // 3.30.
        BigDecimal b = new BigDecimal(String.valueOf(item.getQty())).multiply(new BigDecimal(String.valueOf(item.getPri())));
        // stripTrailingZeros with toPlainString shows 3.30 as 3.3 and 100.00 as 100, without
        // falling into exponent notation such as 1E+2.
        holder.sub.setText(b.stripTrailingZeros().toPlainString());
    }

    // ========================= define

    public static class Holder extends BasDetailItemAdapter.Holder {

        TextView pri;
        TextView sub;

        /**
         * Looks up the two extra text views once per holder, on top of the views the base holder
         * binds.
         */
        public Holder(android.view.View itemView) {
            super(itemView);
            pri = itemView.findViewById(R.id.pri);
            sub = itemView.findViewById(R.id.sub);
        }

    }

}
