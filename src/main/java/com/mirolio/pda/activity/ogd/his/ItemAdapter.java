/*
 * Binds OgH header rows for the list, showing vendor and depot as code-name pairs along with
 * consdate. provideClassD tells the base adapter that the rows under these headers are OgD
 * records.
 */
package com.mirolio.pda.activity.ogd.his;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, OgH> {

    @Override
    protected Class<?> provideClassD() { return OgD.class; }

    @Override
    public int provideLayout() {
        return R.layout.item_ogd_h;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, OgH item) {
        // displayConcat joins each code and name with a hyphen.
        holder.ven.setText(StringUtils.displayConcat("-", item.getVencode(), item.getVenname()));
        holder.depot.setText(StringUtils.displayConcat("-", item.getDepotcode(), item.getDepotname()));
        holder.consdate.setText(StringUtils.display(item.getConsdate()));
    }


    // ========================= define

    public static class Holder extends BasHisItemAdapter.Holder {

        TextView ven;
        TextView depot;
        TextView consdate;

        /**
         * Looks up the three header text views once per holder, alongside whatever the base holder
         * binds.
         */
        public Holder(android.view.View itemView) {
            super(itemView);
            ven = itemView.findViewById(R.id.ven);
            depot = itemView.findViewById(R.id.depot);
            consdate = itemView.findViewById(R.id.consdate);
        }

    }

}
