/*
 * Binds each RecPageVenDTO.Item to an item_ven row. The Holder looks up the five TextViews once
 * per row view, and onBindViewHolder fills them again on every bind.
 */
package com.mirolio.pda.activity.ogd.ven;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasPageItemAdapter<RecPageVenDTO.Item, ItemAdapter.Holder> {

    @Override
    public void onBindViewHolder(Holder holder, RecPageVenDTO.Item item) {
        // Code and name are shown alone through display, while type, kind and payee each show
        // their code and name joined by displayDefaultConcat.
        holder.vencode.setText(StringUtils.display(item.vencode));
        holder.venname.setText(StringUtils.display(item.venname));
        holder.type.setText(StringUtils.displayDefaultConcat(item.typecode, item.typename));
        holder.kind.setText(StringUtils.displayDefaultConcat(item.kindcode, item.kindname));
        holder.payee.setText(StringUtils.displayDefaultConcat(item.payeecode, item.payeename));
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ven;
    }

    public static class Holder extends BasPageItemAdapter.Holder {
        TextView vencode;
        TextView venname;
        TextView payee;
        TextView kind;
        TextView type;

        /**
         * View ids are resolved once here, so a rebind of a recycled row only sets text.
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
}
