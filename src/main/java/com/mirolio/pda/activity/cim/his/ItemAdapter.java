/*
 * Adapts CimH records for the shared list adapter by naming CimD as the class of their detail
 * records and item_cim_h as the row layout. Holder only forwards its row view to the base holder.
 */
package com.mirolio.pda.activity.cim.his;

import androidx.annotation.NonNull;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder,CimH> {

    public static class Holder extends BasHisItemAdapter.Holder {
        public Holder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }

    @Override
    protected Class<?> provideClassD() {
        return CimD.class;
    }

    @Override
    public int provideLayout() {
        return R.layout.item_cim_h;
    }

    @Override
    public void onBindViewHolder(Holder holder, int postion, CimH data) {

    }
}
