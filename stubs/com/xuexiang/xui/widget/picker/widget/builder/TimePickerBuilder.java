// Stand-in for the outside UI library's date picker builder: sets up a platform DatePicker as
// wheels (start date, range, wheel line spacing) and wraps it in a TimePickerView dialog.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {
    /** Height of one wheel line at a spacing of 1; a wheel shows three lines. */
    private static final int LINE_DP = 20;
    private static final int WHEEL_LINES = 3;

    private final Context context;
    private final OnTimeSelectListener listener;
    private float lineSpacingMultiplier = 1;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String titleText;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerView build() {
        // The plain widget style keeps the wheels (the theme's own style may be a calendar).
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (date != null) {
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        int wheelHeight = Math.round(WHEEL_LINES * LINE_DP * lineSpacingMultiplier
                * context.getResources().getDisplayMetrics().density);
        setWheelHeight(picker, wheelHeight);
        return new TimePickerView(context, titleText, picker, listener);
    }

    /** A NumberPicker spreads its lines over its height, so the height sets the line spacing. */
    private static void setWheelHeight(View view, int height) {
        if (view instanceof NumberPicker) {
            view.getLayoutParams().height = height;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setWheelHeight(group.getChildAt(i), height);
            }
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(Date date, View v);
    }
}
