/*
 * Binds upload records of type T into list rows by reading their tradeno, createuser, createtime,
 * orderno and shopcode fields reflectively. Each row also shows a count of detail records that
 * share its orderno. The holder and detail classes come from the subclass's generic type arguments
 * and are read when a holder is created. Subclasses supply the layout and any extra binding, and
 * row clicks go to the callback given to setCallback.
 */
package com.mirolio.pda.activity.base.his;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.util.ClickUtils;
import com.mirolio.pda.util.FieldUtils;
import com.mirolio.pda.util.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class BasHisItemAdapter<VH extends BasHisItemAdapter.Holder, T> extends RecyclerView.Adapter<VH>{
	private List<T> items;
	private OnItemClickListener<T> onItemClickListener;
	private Class<T> clazzD;
	
	public void setItems(List<T> items) {
		this.items = items;
	}
	
	public void setCallback(OnItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	@Override
	public int getItemCount() {
		// A null list reports zero rows.
		return items == null ? 0 : items.size();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(Application.getContext()).inflate(provideLayout(), parent, false);
		try {
			// Holder class and detail class come from the subclass's generic type arguments
			ParameterizedType pt = (ParameterizedType)getClass().getGenericSuperclass();
			Class<VH>clazzVH = (Class<VH>)pt.getActualTypeArguments()[0];
			// clazzD is set here, before any bind, and itemCount relies on that unless
			// provideClassD is overridden.
			clazzD = (Class<T>)pt.getActualTypeArguments()[1];
			// The holder class needs a public constructor that takes a single View; any reflective
			// failure becomes a BizException.
			return clazzVH.getConstructor(View.class).newInstance(itemView);
		}catch(Exception e) {
			throw new BizException("创建列表视图缓存失败...");
		}
	}
	
	@Override
	public void onBindViewHolder(VH holder, int position) {
		if(items == null || items.size() <= 0 || position <= -1)return;
		
		// Rows are numbered from 1, so position 0 shows "1".
		holder.index.setText(StringUtils.display(String.valueOf(position + 1)));
		T item = items.get(position);
		holder.tradeno.setText(StringUtils.display(FieldUtils.getString(item, "tradeno")));
		holder.user.setText(StringUtils.display(FieldUtils.getString(item, "createuser")));
		// Keeps characters 2 through 15 of the creation time, fourteen in all; a value shorter
		// than 16 characters throws StringIndexOutOfBoundsException.
		holder.date.setText(StringUtils.display(FieldUtils.getString(item, "createtime").substring(2, 16)));
		holder.count.setText(String.valueOf(itemCount(FieldUtils.getString(item, "orderno"))));
		holder.shop.setText(StringUtils.display(FieldUtils.getString(item, "shopcode")));
		// The subclass hook runs after the shared fields are filled, so it can overwrite them.
		onBindViewHolder(holder, position, item);
		
		holder.itemView.setOnClickListener((view) -> {
			// A click is passed on only when a callback is set and ClickUtils.clickable() returns
			// true.
			if(onItemClickListener != null && ClickUtils.clickable())
				onItemClickListener.onItemClick(item);
		});
	}
	
	private int itemCount(String orderno) {
		return CommonUploadDaoService.countD(provideClassD(), orderno);
	}
	
	public abstract int provideLayout();
	
	protected Class<?> provideClassD(){
		return clazzD;
	}
	
	public abstract void onBindViewHolder(VH holder, int position, T object);
	
	public interface OnItemClickListener<T>{
		void onItemClick(T item);
	}
	
	public static class Holder extends RecyclerView.ViewHolder{
		TextView index, tradeno, user, date, shop, count;
		
		public Holder(View itemView) {
			super(itemView);
			index = itemView.findViewById(R.id.index);
			tradeno = itemView.findViewById(R.id.tradeno);
			count = itemView.findViewById(R.id.count);
			user = itemView.findViewById(R.id.user);
			date = itemView.findViewById(R.id.date);
			shop = itemView.findViewById(R.id.shop);
		}
	}
}
