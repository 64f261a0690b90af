// Stand-in for the outside UI library's popup menu: a ListPopupWindow of AdapterItems under an
// anchor that hands the picked item to its listener.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListPopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

import java.util.List;

public class XUISimplePopup<T extends AdapterItem> extends ListPopupWindow {
    private static final int WIDTH_DP = 180;

    private final XUISimpleAdapter adapter;
    private boolean hasDivider;

    public XUISimplePopup(Context context, List<T> items) {
        super(context);
        adapter = new XUISimpleAdapter(context, items);
        setAdapter(adapter);
        setModal(true);
        setWidth(Math.round(WIDTH_DP * context.getResources().getDisplayMetrics().density));
    }

    public XUISimplePopup<T> create(OnPopupItemClickListener listener) {
        setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            AdapterItem item = adapter.getItem(position);
            listener.onItemClick(adapter, item, position);
        });
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        return this;
    }

    public void show(View anchor) {
        setAnchorView(anchor);
        show();
        // The list exists only once shown.
        getListView().setDivider(hasDivider ? new ColorDrawable(Color.LTGRAY) : null);
        getListView().setDividerHeight(hasDivider ? 1 : 0);
    }

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
