/*
 * Return history list fragment; the base fragment does the work, and only the row adapter comes
 * from here.
 */
package com.mirolio.pda.activity.ret.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.RetH;

/**
 * 历史
 */
public class HisFragment extends BasHisFragment<RetH> {
    @Override
    public BasHisItemAdapter<?, RetH> provideBasHisAdapter() {
        return new ItemAdapter();
    }
}
