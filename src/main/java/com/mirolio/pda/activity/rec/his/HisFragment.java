/*
 * Plugs this package's ItemAdapter into BasHisFragment, so the list shows RecH rows with their
 * ogd, ven and depot fields.
 */
package com.mirolio.pda.activity.rec.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.RecH;

public class HisFragment extends BasHisFragment<RecH> {

    @Override
    public BasHisItemAdapter<?, RecH> provideBasHisAdapter() {
        return new ItemAdapter();
    }
}
