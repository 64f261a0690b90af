/*
 * Binds saved return headers into item_ret_h rows. Each row shows the price type, the vendor and
 * the depot, each as a code and a name joined by "-".
 */
package com.mirolio.pda.activity.ret.his;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.util.StringUtils;

/**
 * 历史 item 适配器
 */
public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, RetH> {
    @Override
    public void onBindViewHolder(Holder holder, int position, RetH head) {
        holder.pty.setText(StringUtils.displayConcat("-", head.getPricetypecode(), head.getPricetypename()));
        holder.ven.setText(StringUtils.displayConcat("-", head.getVencode(), head.getVenname()));
        holder.depot.setText(StringUtils.displayConcat("-", head.getDepotcode(), head.getDepotname()));
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ret_h;
    }

    /**
     * Tells the base adapter that these headers' lines are RetD records.
     */
    @Override
    protected Class<?> provideClassD() {
        return RetD.class;
    }

    /**
     * Adds the three return-specific text views to what the base holder already sets up.
     */
    public static class Holder extends BasHisItemAdapter.Holder {

        TextView pty;
        TextView ven;
        TextView depot;

        public Holder(android.view.View itemView) {
            super(itemView);
            pty = itemView.findViewById(R.id.pty);
            ven = itemView.findViewById(R.id.ven);
            depot = itemView.findViewById(R.id.depot);
        }
    }

}
