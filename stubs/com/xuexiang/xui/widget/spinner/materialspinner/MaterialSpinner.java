// Stand-in for the outside UI library's spinner: a TextView showing the selected item; a click
// drops down the items in a ListPopupWindow and a pick tells the listener. A click listener set by
// the caller replaces the drop-down.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    @SuppressWarnings("rawtypes")
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        // The platform spinner's style gives the look of one: its background and arrow.
        super(context, attrs, android.R.attr.spinnerStyle);
        setClickable(true);
        super.setOnClickListener(v -> showItems());
    }

    /** Replaces the items and shows the first one as selected. */
    public <T> void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    @SafeVarargs
    public final <T> void setItems(T... list) {
        setItems(Arrays.asList(list));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public <T> void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    private void showItems() {
        if (items.isEmpty()) {
            return;
        }
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            select(position, id);
        });
        popup.show();
    }

    @SuppressWarnings("unchecked")
    private void select(int position, long id) {
        selectedIndex = position;
        Object item = items.get(position);
        setText(String.valueOf(item));
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, position, id, item);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
