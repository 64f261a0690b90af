/*
 * Binds each received line in the receiving list to the item_rec_d layout. Each row shows inbound
 * price, order price, order quantity and a subtotal computed with BigDecimal. Holder looks up the
 * four extra text views once per row view.
 */
package com.mirolio.pda.activity.rec.detail;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.util.DecimalUtil;

import java.math.BigDecimal;

/**
 * 收货管理主界面商品适配器
 */
public class ItemAdapter extends BasDetailItemAdapter<ItemAdapter.Holder, RecH, RecD> {
    public ItemAdapter(String orderno) {
        super(orderno);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_rec_d;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, RecD entity, int color) {
        holder.pri.setText(DecimalUtil.dispaly(entity.getPri()));
        holder.orderpri.setText(DecimalUtil.dispaly(entity.getOrderpri()));
        // Order quantity is left blank when the head's purchase-order number is null or only
        // whitespace, since such lines have no order to compare against.
        if (getHead().getOgdbillno() == null || "".equals(getHead().getOgdbillno().trim()))
            holder.orderqty.setText("");
        else
            holder.orderqty.setText(DecimalUtil.dispaly(entity.getOrderqty()));
        // Doubles go through String.valueOf before BigDecimal so the product uses their printed
        // values. For example, 3 × 1.25 gives 3.75.
        BigDecimal subamt = new BigDecimal(String.valueOf(entity.getQty())).multiply(new BigDecimal(String.valueOf(entity.getPri())));
        // stripTrailingZeros turns 3.000 into 3, and toPlainString keeps 100 from printing as
        // 1E+2.
        holder.subamt.setText(subamt.stripTrailingZeros().toPlainString());
    }

    public static class Holder extends BasDetailItemAdapter.Holder {
        TextView orderqty;
        TextView orderpri;
        TextView pri;
        TextView subamt;

        public Holder(android.view.View view) {
            super(view);
            orderqty = view.findViewById(R.id.orderqty);
            orderpri = view.findViewById(R.id.orderpri);
            pri = view.findViewById(R.id.pri);
            subamt = view.findViewById(R.id.subamt);
        }
    }
}
