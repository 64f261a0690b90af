/*
 * Date picker screen that preselects a day given as an eight-digit year-month-day string, follows
 * the user's picks on the calendar, and on confirm returns the chosen day in that same format as
 * the result extra date. The date field is shared by the initial load, the change listener and the
 * confirm button, so the value set last is the one returned.
 */
package com.mirolio.pda.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CalendarView;

import com.mirolio.pda.activity.base.TbarActivity;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Binding("activity_calendar")
public class View extends TbarActivity<Contract.Presenter> implements Contract.View {

    protected CalendarView calendarView;

    protected Button ok;

    /**
     * The same pattern parses the input and formats the result, so the returned string can be
     * passed back in as ymd.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private Date date = new Date();

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        // A blank or unparseable value falls back to the current day.
        String ymd = ikey("ymd");
        if (StringUtils.isTrimNotEmpty(ymd)) {
            try {
                date = SDF.parse(ymd);
            } catch (Exception e) {
                date = new Date();
            }
        }
        calendarView.setDate(date.getTime());
        title.setText(ikey("title", "日期选择"));
    }

    private void initEvent() {
        // 日期变换监听
        calendarView.setOnDateChangeListener((cv, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // CalendarView reports zero-based months, as Calendar.set expects; the time of day
            // left over from getInstance is dropped by the yyyyMMdd format.
            calendar.set(year, month, dayOfMonth);
            date = calendar.getTime();
        });
        // 确认监听
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("date", SDF.format(date)));
            finish();
        });
    }

    /***
     * 点击退出
     */
    @Override
    protected void clickEscape() {
        finish();
    }
}
