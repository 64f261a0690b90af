/*
 * Walks the receiving flow to its goods body screen, then checks the date picker for the
 * production date. The test logs in, opens receiving, adds a new sheet, picks the first purchase
 * order and moves on to the body, where it scans a goods code. pick() then opens the calendar from
 * the field's icon, fakes a tap on a day, confirms, and returns the text the body field shows.
 */
package com.mirolio.pda.activity.calendar;

import static com.mirolio.pda.AppTestSupport.back;
import static com.mirolio.pda.AppTestSupport.click;
import static com.mirolio.pda.AppTestSupport.follow;
import static com.mirolio.pda.AppTestSupport.laidOut;
import static com.mirolio.pda.AppTestSupport.scan;
import static com.mirolio.pda.AppTestSupport.tapIcon;
import static com.mirolio.pda.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /** Taps the calendar icon of rec's production date, picks a day and confirms. */
    private static String pick(com.mirolio.pda.activity.rec.body.View body, int year, int month, int day) {
        tapIcon(body, R.id.procdate);
        View calendar = follow(body, View.class);
        assertEquals("请选择生产日期", ((TextView) calendar.findViewById(R.id.title)).getText().toString());
        CalendarView view = calendar.findViewById(R.id.calendarView);
        // CalendarView has no public way to fake a user tap, so the listener is read reflectively
        // from the platform's delegate field; these field names belong to the framework
        // Robolectric runs.
        CalendarView.OnDateChangeListener tapped = ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener");
        // Calls the listener directly, with the same arguments a real tap would pass.
        tapped.onSelectedDayChange(view, year, month, day);
        calendar.findViewById(R.id.ok).performClick();
        // Returns from the calendar to the body screen before the field is read.
        back(calendar, body);
        return text(body, R.id.procdate);
    }

    @Test
    public void productionDateIsPickedAsYyyyMmDd() {
        com.mirolio.pda.activity.main.View main = app.login("1001", "1234", 0);
        main.findViewById(R.id.rec).performClick();
        com.mirolio.pda.activity.rec.View home = follow(main, com.mirolio.pda.activity.rec.View.class);
        click(home.findViewById(R.id.add));
        com.mirolio.pda.activity.rec.head.View head = follow(home, com.mirolio.pda.activity.rec.head.View.class);
        head.findViewById(R.id.ogd).performClick();
        com.mirolio.pda.activity.rec.ogd.View orders = follow(head, com.mirolio.pda.activity.rec.ogd.View.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // The order list fills asynchronously, so this polls until at least one row exists.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // laidOut makes the RecyclerView lay out its children, so child 0 exists and can be
        // clicked.
        laidOut(list).getChildAt(0).performClick();
        click(orders.findViewById(R.id.ok));
        back(orders, head);
        head.findViewById(R.id.next).performClick();
        com.mirolio.pda.activity.rec.body.View body = follow(head, com.mirolio.pda.activity.rec.body.View.class);
        scan(body, "6901000000011");

        // Trace: year 2025, month index 5, day 5 gives "20250605", with both month and day padded
        // to two digits.
        assertEquals("20250605", pick(body, 2025, 5, 5)); // months count from 0
    }
}
