/*
 * Gives the shared history fragment the adapter that draws CrlH header rows.
 */
package com.mirolio.pda.activity.crl.his;

import com.mirolio.pda.activity.base.his.BasHisFragment;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CrlH;

public class HisFragment extends BasHisFragment<CrlH> {
@Override public BasHisItemAdapter<?, CrlH> provideBasHisAdapter() {
	return new ItemAdapter();
}
}
