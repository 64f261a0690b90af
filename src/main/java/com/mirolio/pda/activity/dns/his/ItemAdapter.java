/*
 * Row adapter for the DnsH history list. It gives the base adapter DnsD as its detail class and
 * item_dns_h as the row layout. Its Holder looks up three text views, and onBindViewHolder fills
 * them with each header's depot code, alloc code and oosdate.
 */
package com.mirolio.pda.activity.dns.his;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, DnsH> {

    @Override
    protected Class<?> provideClassD() {
        return DnsD.class;
    }

    @Override
    public int provideLayout() {
        return R.layout.item_dns_h;
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull DnsH data) {
        // All three values pass through StringUtils.display rather than being set raw, as the
        // goods screen does for its fields.
        holder.depot.setText(StringUtils.display(data.getDepotcode()));
        holder.alloc.setText(StringUtils.display(data.getAlloccode()));

        holder.oosdate.setText(StringUtils.display(data.getOosdate()));
    }

    public static class Holder extends BasHisItemAdapter.Holder {

        TextView depot, alloc, oosdate;

        /**
         * The ids depot, alloc and oosdate must exist in item_dns_h: findViewById returns null for
         * a missing id, and the later setText would then fail.
         */
        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
            depot = itemView.findViewById(R.id.depot);
            alloc = itemView.findViewById(R.id.alloc);
            oosdate = itemView.findViewById(R.id.oosdate);
        }
    }

}
