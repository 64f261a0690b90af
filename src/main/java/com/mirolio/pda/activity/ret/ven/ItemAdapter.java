/*
 * Binds each record of a paged list to one row of the item_ven layout. Holder looks up the row's
 * text views once per inflated view, so binding only sets text. Every value goes through a
 * StringUtils display helper rather than straight into setText.
 */
package com.mirolio.pda.activity.ret.ven;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.activity.base.page.BasPageItemAdapter;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.util.StringUtils;

public class ItemAdapter extends BasPageItemAdapter<RecPageVenDTO.Item, ItemAdapter.Holder> {


    @Override
    public void onBindViewHolder(Holder vh, RecPageVenDTO.Item item) {
        vh.vencode.setText(StringUtils.display(item.vencode));
        vh.venname.setText(StringUtils.display(item.venname));
        // Type, kind and payee each show a code and name pair joined by displayDefaultConcat; the
        // index and root views are looked up but not set in this method.
        vh.type.setText(StringUtils.displayDefaultConcat(item.typecode, item.typename));
        vh.kind.setText(StringUtils.displayDefaultConcat(item.kindcode, item.kindname));
        vh.payee.setText(StringUtils.displayDefaultConcat(item.payeecode, item.payeename));
    }

    @Override
    public int provideLayout() {
        return R.layout.item_ven;
    }

    public static class Holder extends BasPageItemAdapter.Holder {

        LinearLayout root;
        TextView index;
        TextView vencode;
        TextView venname;
        TextView payee;
        TextView kind;
        TextView type;

        /**
         * Each widget is looked up once per inflated row; an id missing from item_ven leaves its
         * field null.
         */
        public Holder(android.view.View view) {
            super(view);
            root = view.findViewById(R.id.root);
            index = view.findViewById(R.id.index);
            vencode = view.findViewById(R.id.vencode);
            venname = view.findViewById(R.id.venname);
            payee = view.findViewById(R.id.payee);
            kind = view.findViewById(R.id.kind);
            type = view.findViewById(R.id.type);
        }
    }

}
