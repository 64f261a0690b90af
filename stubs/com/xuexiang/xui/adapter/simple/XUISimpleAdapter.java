// Stand-in for the outside UI library's popup list adapter: one row per AdapterItem, its icon
// left of its title.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter extends ArrayAdapter<AdapterItem> {
    private static final int ICON_DP = 24;

    public XUISimpleAdapter(Context context, List<? extends AdapterItem> items) {
        // Rows use the platform's one-line list item with a compound icon, not the library's own
        // row layout.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        AdapterItem item = getItem(position);
        row.setText(item.getTitle());
        Drawable icon = item.getIcon();
        if (icon != null) {
            int size = Math.round(ICON_DP * row.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawablesRelative(icon, null, null, null);
        row.setCompoundDrawablePadding(Math.round(8 * row.getResources().getDisplayMetrics().density));
        return row;
    }
}
