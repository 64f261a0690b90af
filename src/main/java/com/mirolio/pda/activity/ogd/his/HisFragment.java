/*
 * Gives BasHisFragment this package's OgH row adapter; all list behaviour comes from the base
 * fragment.
 */
package com.mirolio.pda.activity.ogd.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.OgH;

public class HisFragment extends BasHisFragment<OgH> {

    @Override
    public BasHisItemAdapter<?, OgH> provideBasHisAdapter() {
        return new ItemAdapter();
    }

}
