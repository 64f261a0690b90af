/*
 * Hands the shared history list fragment this package's ItemAdapter, so DnsH headers are drawn
 * with their own row layout.
 */
package com.mirolio.pda.activity.dns.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.DnsH;

public class HisFragment extends BasHisFragment<DnsH> {

    @Override
    public BasHisItemAdapter<?, DnsH> provideBasHisAdapter() {
        return new ItemAdapter();
    }
}
