/*
 * Base RecyclerView adapter for the paged list. It accumulates items from add, numbers each row
 * from 1, and tracks one selected item, which a row tap sets and which decides the blue or white
 * background. Subclasses supply the row layout and the per-item binding. The view holder is
 * created by reflection from the second type argument of the subclass's generic superclass. A
 * subclass must therefore extend this type directly, naming a concrete holder class with a public
 * constructor that takes a View.
 */
package com.mirolio.pda.activity.base.page;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.util.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器
 */
public abstract class BasPageItemAdapter<T, VH extends BasPageItemAdapter.Holder> extends RecyclerView.Adapter<VH> {

    private static Drawable BG_UNSELECT = Application.getContext().getDrawable(R.drawable.cir_white);
    private static Drawable BG_SELECTED = Application.getContext().getDrawable(R.drawable.cir_blue);

    private List<T> pages;
    /**
     * Compared with equals, so T's equals decides which row is highlighted. cls clears it.
     */
    private T select;

    @Override
    public int getItemCount() {
        // pages stays null until the first non-empty add.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Application.getContext()).inflate(provideLayout(), parent, false);
        try {
            // 按子类声明的 ViewHolder 泛型类型反射创建
            return (VH) ((Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1])
                    .getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            // Any reflection failure ends up as this BizException, for example a subclass that is
            // itself generic or a holder without a View constructor.
            throw new BizException("创建列表视图缓存失败...");
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (pages != null && pages.size() > 0 && position > -1) {
            T item = pages.get(position);
            if (item != null) {
                holder.root.setBackground(item.equals(select) ? BG_SELECTED : BG_UNSELECT);
                // Row numbers count across all appended pages: position 0 shows 1, and position 7
                // shows 8.
                holder.index.setText(StringUtils.display(String.valueOf(position + 1)));
                holder.itemView.setOnClickListener(v -> {
                    // Redraws every row so the previous highlight is removed and only the tapped
                    // item is drawn selected.
                    select = item;
                    notifyDataSetChanged();
                });
                onBindViewHolder(holder, item);
            }
        }
    }

    /**
     * 绑定数据
     */
    public abstract void onBindViewHolder(VH holder, T item);

    /**
     * 提供列表的 layout
     */
    public abstract int provideLayout();

    public void add(List<T> pages) {
        // A null or empty page leaves the list untouched and triggers no redraw.
        if (pages != null && pages.size() > 0) {
            if (this.pages == null) this.pages = new ArrayList<T>();
            this.pages.addAll(pages);
            this.notifyDataSetChanged();
        }
    }

    public void cls() {
        if (pages != null) pages.clear();
        select = null;
        this.notifyDataSetChanged();
    }

    public T selected() {
        return select;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView index;

        public Holder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.root);
            this.index = itemView.findViewById(R.id.index);
        }
    }
}
