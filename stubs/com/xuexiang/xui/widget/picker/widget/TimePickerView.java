// Stand-in for the outside UI library's date picker dialog: a platform AlertDialog around the
// DatePicker that TimePickerBuilder set up; its positive button hands the picked day on.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends AlertDialog {

    public TimePickerView(Context context, CharSequence title, DatePicker picker,
                          TimePickerBuilder.OnTimeSelectListener listener) {
        super(context);
        setTitle(title);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelected(picked.getTime(), picker);
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }
}
