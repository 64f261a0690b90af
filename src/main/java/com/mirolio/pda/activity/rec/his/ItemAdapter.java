/*
 * Binds each RecH row into the item_rec_h layout. The bill number is shown alone, while the ven
 * and the depot are each shown as a code and a name joined by a dash.
 */
package com.mirolio.pda.activity.rec.his;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, RecH> {

    @Override
    public void onBindViewHolder(Holder holder, int position, RecH item) {
        holder.ogd.setText(StringUtils.display(item.getOgdbillno()));
        holder.ven.setText(StringUtils.displayConcat("-", item.getVencode(), item.getVenname()));
        holder.depot.setText(StringUtils.displayConcat("-", item.getDepotcode(), item.getDepotname()));
    }

    @Override
    protected Class<?> provideClassD() {
        return RecD.class;
    }

    @Override
    public int provideLayout() {
        return R.layout.item_rec_h;
    }

    /**
     * Looks up the three TextViews once per row view, so binding does not search for them again.
     */
    public static class Holder extends BasHisItemAdapter.Holder {

        TextView ogd, ven, depot;

        public Holder(final android.view.View itemView) {
            super(itemView);
            ogd = itemView.findViewById(R.id.ogd);
            ven = itemView.findViewById(R.id.ven);
            depot = itemView.findViewById(R.id.depot);
        }
    }
}
