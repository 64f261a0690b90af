/*
 * Loads an order's header and detail rows once, when the adapter is built, and shows each row in a
 * RecyclerView. It fills the shared columns itself and leaves the rest to a subclass hook. The
 * header, row and view-holder classes come from the subclass's generic type arguments, so rows are
 * read by field name through FieldUtils. A non-blank tradeno on the header marks the order as
 * submitted, which sets the row color here and the allowed actions in BasDetailActivity. Row
 * clicks report the row's gdsno to a single listener.
 */
package com.mirolio.pda.activity.base.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.util.DecimalUtil;
import com.mirolio.pda.util.FieldUtils;
import com.mirolio.pda.util.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 详情列表数据适配器<br/>
 * VH : view holder<br/>
 * H : 头信息<br/>
 * D : 明细信息<br/>
 * 子类需要重写onBindViewHolder方法，用于绑定viewHolder<br/>
 * 默认是，已经绑定index, gdsno, gdsname, qty, date，子类不用再绑定<br/>
 */
public abstract class BasDetailItemAdapter<VH extends BasDetailItemAdapter.Holder, H, D> extends RecyclerView.Adapter<VH> {
    public static final int COLOR_UNSUBMIT = Color.parseColor("#F74D29");
    public static final int COLOR_SUBMITED = Color.parseColor("#31B263");
    private OnItemClickListener onItemClickListener;
    private Class<H> clazzH;
    private Class<D> clazzD;
    private H head;
    private List<D> body;

    public BasDetailItemAdapter(String orderno) {
        // The concrete adapter must directly extend this class with real types at indexes 0 to 2,
        // or these casts fail.
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        this.clazzH = (Class<H>) type.getActualTypeArguments()[1];
        this.clazzD = (Class<D>) type.getActualTypeArguments()[2];
        // provideHead and provideBody run inside this constructor, so an override runs before the
        // subclass's own fields are initialized.
        this.head = provideHead(orderno);
        this.body = provideBody(orderno);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public H getHead() {
        return head;
    }

    public List<D> getBody() {
        return body;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Application.getContext()).inflate(provideLayout(), parent, false);
        try {
            // The holder class needs a public constructor taking a View, since getConstructor
            // finds only public ones. Any reflection failure becomes a BizException.
            Class<VH> clazz = (Class<VH>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Constructor<VH> constructor = clazz.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new BizException("创建列表视图缓存失败...");
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (body != null && body.size() > 0 && position > -1) {
            D entity = body.get(position);
            // The stored index is zero-based, so index 0 is shown as "1".
            holder.index.setText(StringUtils.display(String.valueOf(FieldUtils.getInteger(entity, "index")+1)));
            holder.gdsno.setText(StringUtils.displayConcat("/", FieldUtils.getString(entity,"gdsno"), FieldUtils.getString(entity, "barcode")));
            holder.gdsname.setText(StringUtils.display(FieldUtils.getString(entity,"gdsname")));
            holder.qty.setText(DecimalUtil.dispaly(FieldUtils.getDouble(entity, "qty")));
            // Keeps characters 2 to 15 of createtime, so the value must be at least 16 characters
            // long. For a "yyyy-MM-dd HH:mm:ss" value this drops the first two year digits and the
            // seconds.
            holder.date.setText(StringUtils.display(FieldUtils.getString(entity, "createtime").substring(2,16)));
            int color;
            if (submited()) {
                color = COLOR_SUBMITED;
            } else {
                color = COLOR_UNSUBMIT;
            }
            holder.gdsname.setTextColor(color);

            // The subclass hook runs after the shared columns are set, so it can overwrite them
            // and reuse the chosen color.
            this.onBindViewHolder(holder, position,  entity, color);

            holder.itemView.setOnClickListener(view -> {
                if(this.onItemClickListener!=null){
                    this.onItemClickListener.onItemClick(FieldUtils.getString(entity, "gdsno"));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return body == null ? 0 : body.size();
    }

    public boolean submited() {
        // The order counts as submitted once the header's tradeno is non-blank after trimming.
        return StringUtils.isTrimNotEmpty((String) FieldUtils.getObject(head, "tradeno"));
    }

    public abstract int provideLayout();

    public abstract void onBindViewHolder(VH holder, int position, D entity, int color);

    /**
     * Default loaders keyed by order number; subclasses may override them to load differently.
     */
    public H provideHead(String orderno){
        return CommonUploadDaoService.head(this.clazzH, orderno);
    }

    public List<D> provideBody(String orderno){
        return CommonUploadDaoService.body(this.clazzD, orderno);
    }

    public interface OnItemClickListener {
        void onItemClick(String gdsno);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up by id in the inflated layout, so provideLayout's layout must
         * contain all five ids.
         */
        TextView index;
        TextView gdsno;
        TextView gdsname;
        TextView qty;
        TextView date;

        public Holder(View view) {
            super(view);
            this.index = view.findViewById(R.id.index);
            this.gdsno = view.findViewById(R.id.gdsno);
            this.gdsname = view.findViewById(R.id.gdsname);
            this.qty = view.findViewById(R.id.qty);
            this.date = view.findViewById(R.id.date);
        }
    }

}
