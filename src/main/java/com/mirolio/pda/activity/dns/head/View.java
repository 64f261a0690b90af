/*
 * Collects the header fields for a new order and launches the body screen with them. Requesting
 * depots are loaded once, and choosing one refills the allocation spinner through the presenter.
 * The arrival date defaults to five days ahead and is edited with a picker limited to the span
 * from now to a hundred years on. Next checks the date and depot, passes codes, names, date and
 * remark in a bundle, and closes this screen when the body screen returns a result.
 */
package com.mirolio.pda.activity.dns.head;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.service.CommonDwloadDaoService;
import com.mirolio.pda.util.StringUtils;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Binding("activity_dns_head")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {

	/**
	 * SDF formats dates for display and for the bundle. YMD turns a date into an eight-digit
	 * number whose numeric order follows calendar order, so the comparisons ignore time of day.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	
	protected MaterialSpinner shop;
	protected MaterialSpinner depot;
	protected MaterialSpinner allocate;
	protected MaterialSpinner doosdate;
	protected EditText remark;
	protected Button next;
	private List<Depot> depots;   //申请库区
	private List<Depot> allocates; //配送库区
	/**
	 * Default arrival date: now plus 5 days, that is 5*24*60*60*1000 = 432,000,000 ms.
	 */
	private Date date=new Date(System.currentTimeMillis()+5*24*60*60*1000L);

	/**
	 * Spinner indices, where -1 means nothing can be selected. selectAlloc counts the placeholder
	 * as item 0.
	 */
	int selectDepot = -1;
	int selectAlloc = -1;

	@Override
	public Contract.Presenter createPresenter() {
		return new Presenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView, because initView reads depots to fill the spinners.
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		depots = CommonDwloadDaoService.userDepots();
	}

	private void initView() {
		Shop shop = ConstantSession.shop;
		this.shop.setText(StringUtils.displayDefaultConcat(shop.getShopcode(), shop.getShopname()));
		this.shop.setEnabled(false);
		// When depots exist, the first one is preselected and its allocation list is loaded.
		// Otherwise selectDepot stays -1 and Next reports an error.
		if (depots != null && depots.size() > 0) {
			depot.setItems(StringUtils.displayConcats(depots, "depotcode", "depotname"));
			selectDepot = 0;
			updateAllocate(selectDepot);
		}
		doosdate.setText(SDF.format(date));
	}

	private void initEvent() {
		depot.setOnItemSelectedListener((view, position, id, item) -> {
			selectDepot = position;
			updateAllocate(position);
		});
		allocate.setOnItemSelectedListener((view, position, id, item) -> selectAlloc = position);
		doosdate.setOnClickListener(mView -> {
			Date currentDate=new Date();
			Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
			aCalendar.setTime(currentDate);
			Calendar maxCalendar = Calendar.getInstance(Locale.CHINA);
			maxCalendar.setTime(currentDate);
		    maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR)+100);
			Calendar minCalendar = Calendar.getInstance(Locale.CHINA);
			minCalendar.setTime(date);
			// cdate is the held arrival date and mindate is today, both as yyyyMMdd numbers.
			int cdate = Integer.parseInt(YMD.format(minCalendar.getTime()));
			int mindate = Integer.parseInt(YMD.format(aCalendar.getTime()));
			
			
			// 已选日期早于今天时重置为默认到货日期
			if(cdate<mindate){
			    // A held date that is now in the past is reset to today plus five days before the
			    // picker opens, so the initial selection falls inside the allowed range.
			    minCalendar.setTime(date=new Date(currentDate.getTime()+5*24*60*60*1000L));
			    doosdate.setText(SDF.format(date));
			}
			// The callback's date parameter shadows the field, which is why the field is assigned
			// through this.date.
			TimePickerView pvTime = new TimePickerBuilder(this, (Date date, android.view.View view) -> {
				this.date=date;
				doosdate.setText(SDF.format(date));
			}
			).setLineSpacingMultiplier(2.4f).setDate(minCalendar).setRangDate(aCalendar, maxCalendar).setTitleText("日期选择").build();
			pvTime.show();
		});
		next.setOnClickListener(view -> {
			// The date is checked again here because the picker only checks it when it is opened.
			int cdate = Integer.parseInt(YMD.format(date));
			int mindate = Integer.parseInt(YMD.format(new Date()));
			if (cdate<mindate) {
				dialogMessage("到货日期输入有误", SweetAlertDialog.ERROR_TYPE); return;
			}
			if (selectDepot < 0) {
				dialogMessage("申请库区输入有误", SweetAlertDialog.ERROR_TYPE); return;
			}
			// selectDepot is non-negative only when depots was non-empty, so this index is in
			// range.
			Depot depot = this.depots.get(selectDepot);
			// Index 0 of the allocation spinner is the placeholder, so selectAlloc 2 maps to
			// allocates.get(1). A value of 0 or -1 leaves allocate null, and the alloccode and
			// allocname extras are left out.
			Depot allocate = null;
			// 第0项为提示项
			if (selectAlloc > 0) { allocate = this.allocates.get(selectAlloc-1); }
			Bundle bundle=new Bundle();
			bundle.putString("depotcode", depot.getDepotcode());
			bundle.putString("depotname", depot.getDepotname());
			if(allocate!=null){
				bundle.putString("alloccode", allocate.getDepotcode());
				bundle.putString("allocname", allocate.getDepotname());
			}
			bundle.putString("oosdate", SDF.format(date));
			bundle.putString("remark", remark.getText().toString());
			// Any result from the body screen, whatever its code, also closes this header screen.
			startActivityForResult(getModuleName() + ".body", bundle, (resultCode, data) -> finish());
		});

	}

	/**
	 * Keeps the spinner, allocates and selectAlloc consistent. With no depot code or no
	 * allocations, the spinner is disabled with a blank item and selectAlloc is -1; otherwise the
	 * spinner gets a placeholder first item and selectAlloc is 0.
	 */
	private void updateAllocate(int selectDepot) {
		Depot depot = this.depots.get(selectDepot);
		if (depot== null || depot.getDepotcode() == null) {
			this.allocates = null;
			allocate.setEnabled(false);
			allocate.setItems("");
			selectAlloc = -1;
		} else {
			this.allocates = presenter.listAlloc(depot.getDepotcode());
			if (allocates == null || allocates.size() < 1) {
				allocate.setEnabled(false);
				allocate.setItems("");
				selectAlloc = -1;
			} else {
				allocate.setEnabled(true);
				allocate.setItems(StringUtils.displayConcatsByHolder("请选择配送库区...", allocates, "depotcode", "depotname"));
				selectAlloc = 0;
			}
		}
	}

	@Override
	protected void clickEscape() {
		finish();
	}
}
