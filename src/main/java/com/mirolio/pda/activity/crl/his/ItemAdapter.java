/*
 * Draws each history header row with its notice number and depot code. It also gives CrlD to the
 * base adapter as the detail class that goes with these headers.
 */
package com.mirolio.pda.activity.crl.his;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.his.BasHisItemAdapter;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasHisItemAdapter<ItemAdapter.Holder, CrlH> { 
@Override public int provideLayout() {return R.layout.item_crl_h;}
@Override public void onBindViewHolder(Holder holder, int index, CrlH t) {
	// StringUtils.display formats every value before it is set on the row's text views.
	holder.noticeno.setText(StringUtils.display(t.getNoticeno()));
	holder.depot.setText(StringUtils.display(t.getDepotcode()));
}
@Override protected Class<?> provideClassD() {
	return CrlD.class;
}
/**
 * Finds the two text views once for each row view, so binding a row does not look them up again.
 */
public static class Holder extends BasHisItemAdapter.Holder {
	TextView noticeno;
	TextView depot;
	public Holder(android.view.View itemView) {
		super(itemView);
		noticeno = itemView.findViewById(R.id.noticeno);
		depot = itemView.findViewById(R.id.depot);
	}
}
}
