/*
 * Binds RecPageOgdDTO.Item rows for the paged list in BasPageActivity, using the item_og layout.
 */
package com.mirolio.pda.activity.rec.ogd;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageOgdDTO;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasPageItemAdapter<RecPageOgdDTO.Item, ItemAdapter.Holder> {

    @Override
    public void onBindViewHolder(Holder holder, RecPageOgdDTO.Item item) {
        holder.bill.setText(StringUtils.display(item.ogdbillno));
        holder.ven.setText(StringUtils.displayConcat("-", item.vencode, item.venname));
        holder.date.setText(StringUtils.display(item.consdate));
    }

    @Override
    public int provideLayout() {
        return R.layout.item_og;
    }

    /**
     * Looks up the three TextViews once per row view.
     */
    public static class Holder extends BasPageItemAdapter.Holder {

        TextView bill, ven, date;

        public Holder(android.view.View itemView) {
            super(itemView);
            bill = itemView.findViewById(R.id.bill);
            ven = itemView.findViewById(R.id.ven);
            date = itemView.findViewById(R.id.date);
        }
    }
}
