/*
 * List adapter for order-detail rows. The order number is passed to the base class and the row
 * layout is item_dns_d. onBindViewHolder binds no row-specific data in this class.
 */
package com.mirolio.pda.activity.dns.detail;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.detail.BasDetailItemAdapter;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;

public class ItemAdapter  extends BasDetailItemAdapter<ItemAdapter.Holder, DnsH, DnsD>{
    public ItemAdapter(String orderno) {
        super(orderno);
    }

    @Override
    public int provideLayout() {
        return R.layout.item_dns_d;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, DnsD dnsD, int color) {

    }

    public static class Holder extends BasDetailItemAdapter.Holder {
        public Holder(android.view.View itemView) {
            super(itemView);
        }
    }
}
