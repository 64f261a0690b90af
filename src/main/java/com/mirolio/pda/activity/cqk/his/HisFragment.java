/*
 * History list fragment for CqkH orders; its only job is to supply the adapter that draws each
 * header row.
 */
package com.mirolio.pda.activity.cqk.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CqkH;

public class HisFragment extends BasHisFragment<CqkH> {

    @Override
    public BasHisItemAdapter<?, CqkH> provideBasHisAdapter() {
        return new ItemAdapter();
    }
}
