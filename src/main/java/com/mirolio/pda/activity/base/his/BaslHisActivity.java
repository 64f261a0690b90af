/*
 * Hosts a two-page history screen for entity type T. Page 0 lists unsubmitted records and offers
 * submit, page 1 lists submitted ones and offers delete, and the tab titles show each count.
 * Submit sends every unsubmitted record through the subclass's provideSubmitObserver and records
 * successes through CommonUploadDaoService, while delete removes submitted records after
 * confirmation. After a delete, a finished submit or a return from the detail screen,
 * notifyDataChanged rebuilds the tabs with fresh counts and goes back to the page last selected.
 */
package com.mirolio.pda.activity.base.his;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.base.IPresenter;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.service.CommonUploadDaoService;
import com.mirolio.pda.util.ClickUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.List;

@Binding("activity_bas_his")
public abstract class BaslHisActivity<P extends IPresenter, T> extends TbarActivity<P>{
	protected TabLayout tablayout;
	protected ViewPager2 viewpager;
	protected Button delete, submit;
	
	/**
	 * Index of the selected page, kept up to date by pageChangeCallback so that notifyDataChanged
	 * can reselect it.
	 */
	private int position;
	private Class<T> clazz;
	private TabLayoutMediator mediator;
	private PagerAdapter pagerAdapter;
	private static final ColorStateList TAB_COLOR_STATE_LIST;
	private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
		@Override
		public void onPageSelected(int position) {
			BaslHisActivity.this.position = position;
			
			// Only one action button shows at a time: submit on the unsubmitted page, delete on
			// the submitted page. INVISIBLE keeps each button's layout space.
			if(position == 0) {
				submit.setVisibility(View.VISIBLE);
				delete.setVisibility(View.INVISIBLE);
			}else {
				delete.setVisibility(View.VISIBLE);
				submit.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every page gets the click listener when it attaches, including those that the pager
		// restores after a recreate, which provideFragment never made.
		getSupportFragmentManager().addFragmentOnAttachListener((fm, f) -> {
			// Registered before super.onCreate, because that is where the fragment manager
			// reattaches restored fragments.
			if(f instanceof BasHisFragment) ((BasHisFragment<T>) f).setOnItemClickListener(this::onItemClick);
		});
		super.onCreate(savedInstanceState);
		// Built after super.onCreate; its field initializer calls the subclass's provideFragment
		// for both pages straight away.
		pagerAdapter = new PagerAdapter(this);
		initData();
		initView();
		initEvent();
	}
	
	@Override
	protected void onDestroy() {
		viewpager.unregisterOnPageChangeCallback(pageChangeCallback);
		mediator.detach();
		super.onDestroy();
	}
	
	/**
	 * As in BasHisFragment, this needs a subclass that extends this class directly with concrete
	 * type arguments.
	 */
	private void initData() {
		// Entity class taken from the subclass's second generic type argument
		clazz = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[1];
	}
	
	private void initView() {
		viewpager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
		viewpager.setAdapter(pagerAdapter);
		viewpager.registerOnPageChangeCallback(pageChangeCallback);
		
		// Counts are read once per call, so the titles change only when initView runs again
		// through notifyDataChanged.
		String[] title = new String[] {"未提交（" + unsubmitCount() + "）", "已提交（" + submitedCount() + "）"};
		mediator = new TabLayoutMediator(tablayout, viewpager, (tab, pos) ->{
			TextView tabView = new TextView(this);
			tabView.setText(title[pos]);
			tabView.setTextSize(14);
			tabView.setTextColor(TAB_COLOR_STATE_LIST);
			tab.setCustomView(tabView);
        });
		mediator.attach();
	}
	
	private void initEvent() {
		delete.setOnClickListener((view) -> {
			// The dialog opens only when submitted records exist; on confirmation they are deleted
			// and the pages rebuilt.
			if(ClickUtils.clickable() && submitedCount() > 0) {
				dialogMessage("你确定要删除本地已经提交的数据码？", () -> {deleteAll();notifyDataChanged();}, null);
			}
		});
		
		submit.setOnClickListener((view) -> {
			if(ClickUtils.clickable() && unsubmitCount() > 0) {
				dialogMessage("你确定要提交本地所有未提交的数据吗？", this::submitAll, null);
			}
		});
	}
	
	private BasHisFragment<T> provideFragment(int position) {
		BasHisFragment<T> fragment = provideFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Detaching the old mediator and unregistering the callback first keeps initView from adding a
	 * second mediator and a duplicate callback; the saved position is reselected afterwards.
	 */
	private void notifyDataChanged() {
		mediator.detach();
		viewpager.unregisterOnPageChangeCallback(pageChangeCallback);
		initView();
		viewpager.setCurrentItem(position);
	}
	
	private void onItemClick(T item) {
		try {
			// getDeclaredField searches only the record's own class and not its superclasses, so
			// orderno must be declared there.
			Field field = item.getClass().getDeclaredField("orderno");
			field.setAccessible(true);
			String orderno = (String) field.get(item);
			Bundle params = new Bundle();
			params.putString("orderno", orderno);
			params.putString("invoker", "his");
			// The target is the module name plus ".detail". Whatever result comes back, the pages
			// are rebuilt so that counts and lists match the stored data.
			startActivityForResult(getModuleName() + ".detail", params, (result, data) -> notifyDataChanged());
		}catch(Exception e) {
			dialogMessage("错误：" + e.getMessage(), SweetAlertDialog.ERROR_TYPE);
		}
	}
	
	private int submitedCount() {
		return CommonUploadDaoService.submitedCount(clazz);
	}
	
	private int unsubmitCount() {
		return CommonUploadDaoService.unsubmitCount(clazz);
	}
	
	public void submitComplete() {
		notifyDataChanged();
	}
	
	@Override
	protected void clickEscape() {
		finish();
	}
	
	private void deleteAll() {
		CommonUploadDaoService.delSubmited(clazz);
	}
	
	public void submitAll() {
		Observable.fromIterable(CommonUploadDaoService.listUnsubmit(clazz))
			.flatMap(new Function<T, ObservableSource<Optional<UploadDTO>>>() {
				@Override
				public ObservableSource<Optional<UploadDTO>> apply(T item) throws Exception {
					return provideSubmitObserver(item);
				}
			}).subscribe(new Observer<Optional<UploadDTO>>() {
				private Disposable disposable;

				@Override
				public void onSubscribe(Disposable d) {
					disposable = d;
					showProgress("正在上传订单，清稍后...");
				}

				@Override
				public void onNext(Optional<UploadDTO> t) {
					try {
						UploadDTO output = t.getIncludeNull();
						// A result with no output or no billno is skipped, which leaves that
						// record unsubmitted.
						if(output == null || output.billno == null) return;
						CommonUploadDaoService.uploadSuccess(clazz, output);
					}catch(Exception e) {
						// A failure while recording a success stops the stream and takes the error
						// path by hand.
						disposable.dispose();
						onError(e);
					}
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
					// Calls onComplete first, so the progress is hidden and the pages rebuilt
					// before the error dialog appears.
					onComplete();
					dialogMessage(e.getMessage(), SweetAlertDialog.ERROR_TYPE);
				}

				@Override
				public void onComplete() {
					hideProgress();
					submitComplete();
				}
			});
	}
	
	public abstract BasHisFragment<T> provideFragment();
	
	public abstract ObservableSource<Optional<UploadDTO>> provideSubmitObserver(T item);
	
	public class PagerAdapter extends FragmentStateAdapter{
		/**
		 * Page 0 gets argument 1 and page 1 gets argument 0. BasHisFragment lists submitted
		 * records only for 0, so page 0 shows unsubmitted records, which matches the first tab
		 * title.
		 */
		private final List<BasHisFragment<T>> fragments = Arrays.asList(provideFragment(1), provideFragment(0));
		
		public PagerAdapter(final FragmentActivity fa) {
			super(fa);
		}

		@Override
		public Fragment createFragment(int position) {
			// Returns the same prebuilt instance on every call rather than creating a new one.
			return fragments.get(position);
		}
		
		@Override
		public int getItemCount() {
			return fragments.size();
		}
	}
	
	static {
		// The first matching state set wins, so a selected tab gets the first color and the empty
		// set gives every other tab black.
		TAB_COLOR_STATE_LIST = new ColorStateList(new int[][] {
			new int[] {android.R.attr.state_selected},
			new int[] {}
		}, new int[] {
			Color.parseColor("#F74D29"),
			Color.parseColor("#000000")
		});
	}
}
