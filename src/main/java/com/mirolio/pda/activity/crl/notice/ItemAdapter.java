/*
 * Draws one notice row for each RegH record, showing its bill number, depot, reg type, name, code
 * and check date.
 */
package com.mirolio.pda.activity.crl.notice;

import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dl.RegH;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasPageItemAdapter<RegH, ItemAdapter.Holder> {
@Override public int provideLayout() {return R.layout.item_notice;}
@Override public void onBindViewHolder(Holder holder, RegH t) {
	// The bill number fills the noticeno view, which is the same value the picker returns as
	// noticeno.
	holder.noticeno.setText(StringUtils.display(t.getBillno()));
	holder.depot.setText(StringUtils.display(t.getDepotcode()));
	holder.regtype.setText(StringUtils.display(t.getRegtype()));
	holder.regname.setText(StringUtils.display(t.getRegname()));
	holder.regcode.setText(StringUtils.display(t.getRegcode()));
	holder.date.setText(StringUtils.display(t.getChkdate()));
}
/**
 * Finds the six text views once for each row view.
 */
public static class Holder extends BasPageItemAdapter.Holder {
	TextView noticeno;
	TextView depot;
	TextView regtype;
	TextView regcode;
	TextView regname;
	TextView date;
	public Holder(android.view.View itemView) {
		super(itemView);
		noticeno = itemView.findViewById(R.id.noticeno);
		depot = itemView.findViewById(R.id.depot);
		regtype = itemView.findViewById(R.id.regtype);
		regcode = itemView.findViewById(R.id.regcode);
		regname = itemView.findViewById(R.id.regname);
		date = itemView.findViewById(R.id.date);
	}
}
}
