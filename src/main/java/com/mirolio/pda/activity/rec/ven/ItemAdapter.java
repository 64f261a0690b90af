/*
 * Binds each supplier row from the paged supplier query into the item_ven layout for the paging
 * base adapter. The holder looks up its five text views once, when it is built. onBindViewHolder
 * then fills them from the item: code and name are shown on their own, while type, kind and payee
 * each join a code with its name through StringUtils.displayDefaultConcat.
 */
package com.mirolio.pda.activity.rec.ven;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasPageItemAdapter<RecPageVenDTO.Item, ItemAdapter.Holder> {

    public static class Holder extends BasPageItemAdapter.Holder {

        TextView vencode;

        TextView venname;

        TextView payee;

        TextView kind;

        TextView type;

        /**
         * Caching the view lookups here keeps findViewById out of every bind call.
         */
        public Holder(android.view.View itemView) {
            super(itemView);
            vencode = itemView.findViewById(R.id.vencode);
            venname = itemView.findViewById(R.id.venname);
            payee = itemView.findViewById(R.id.payee);
            kind = itemView.findViewById(R.id.kind);
            type = itemView.findViewById(R.id.type);
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ven;
    }

    @Override
    public void onBindViewHolder(Holder holder, RecPageVenDTO.Item data) {
        holder.vencode.setText(StringUtils.display(data.vencode));
        holder.venname.setText(StringUtils.display(data.venname));
        holder.type.setText(StringUtils.displayDefaultConcat(data.typecode, data.typename));
        holder.kind.setText(StringUtils.displayDefaultConcat(data.kindcode, data.kindname));
        holder.payee.setText(StringUtils.displayDefaultConcat(data.payeecode, data.payeename));
    }
}
