/*
 * History adapter for CqkH headers. Each row shows the header's depot code in the item_cqk_h
 * layout, and provideClassD tells the base adapter that CqkD is the line type.
 */
package com.mirolio.pda.activity.cqk.his;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, CqkH> {

    @Override
    public void onBindViewHolder(Holder holder, int position, CqkH header) {
        holder.depot.setText(StringUtils.display(header.getDepotcode()));
    }

    @Override
    public int provideLayout() {
        return R.layout.item_cqk_h;
    }

    @Override
    protected Class<?> provideClassD() {
        return CqkD.class;
    }

    public static class Holder extends BasHisItemAdapter.Holder {
        /**
         * Looked up once when the holder is built, so binding only has to set the text.
         */
        TextView depot;

        public Holder(android.view.View view) {
            super(view);
            depot = view.findViewById(R.id.depot);
        }
    }
}
