/*
 * Shows one list of upload records for an entity type, chosen by the "position" argument: 0 lists
 * submitted records and any other value lists unsubmitted ones. onCreate reads the argument and
 * the entity class, then onViewCreated fills a vertical RecyclerView through the subclass's
 * adapter. Item clicks go to the listener set with setOnItemClickListener.
 */
package com.mirolio.pda.activity.base.his;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirolio.pda.R;
import com.mirolio.pda.service.CommonUploadDaoService;

import java.lang.reflect.ParameterizedType;

public abstract class BasHisFragment<T> extends Fragment{
	private View rootView;
	private Class<T> clazz;
	/**
	 * When there are no arguments this stays at 0, so the page lists submitted records.
	 */
	private int position;
	private RecyclerView recyclerView;
	private BasHisItemAdapter<?, T> itemAdapter;
	private BasHisItemAdapter.OnItemClickListener<T> onItemClickListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused if the fragment's view is created again, while the
		// RecyclerView lookup below still runs each time.
		if(rootView == null)
			rootView = inflater.inflate(R.layout.fragment_bas_his, container, false);
		
		recyclerView = rootView.findViewById(R.id.recyclerView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	
	/**
	 * Works only when the concrete subclass extends this class directly with a concrete type
	 * argument; otherwise the cast to ParameterizedType fails.
	 */
	private void initData() {
		if(getArguments() != null) {
			position = getArguments().getInt("position", 0);
		}
		// Entity class taken from the subclass's generic type argument
		clazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
	
	private void initView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		itemAdapter = provideBasHisAdapter();
		itemAdapter.setItems(position == 0 ? CommonUploadDaoService.listSubmited(clazz) : CommonUploadDaoService.listUnsubmit(clazz));
		// The listener field is read at click time, so a listener set after the view is built
		// still receives clicks.
		itemAdapter.setCallback((item) -> {
			if(onItemClickListener != null) {
				onItemClickListener.onItemClick(item);
			}
		});
		recyclerView.setAdapter(itemAdapter);
	}
	
	public void setOnItemClickListener(BasHisItemAdapter.OnItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public abstract BasHisItemAdapter<?, T> provideBasHisAdapter();
}
