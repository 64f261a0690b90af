/*
 * Fits the shared list fragment to CimH records by supplying this package's ItemAdapter; all other
 * behavior is inherited.
 */
package com.mirolio.pda.activity.cim.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CimH;

public class HisFragment extends BasHisFragment<CimH> {
    @Override
    public BasHisItemAdapter<?, CimH> provideBasHisAdapter() {
        return new ItemAdapter();
    }
}
