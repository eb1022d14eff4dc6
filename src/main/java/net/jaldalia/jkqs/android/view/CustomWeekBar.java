/*
 * Week header for the calendar. It inflates custom_week_bar into itself, relabels each child
 * TextView when the first day of the week changes, and moves the selected mark to the child of the
 * chosen date.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import net.jaldalia.jkqs.android.R;

public class CustomWeekBar extends WeekBar {
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(0xffffffff);
    }

    /**
     * Picks an entry of week_name_array for column i based on startWeek. For 1 it uses i directly.
     * For 2 it shifts forward by one, with 6 wrapping to 0. Any other value shifts back by one,
     * with 0 wrapping to 6. For example, startWeek 2 and i 0 give weeks[1].
     */
    private String getWeekName(int i, int startWeek) {
        String[] weeks = getContext().getResources().getStringArray(R.array.week_name_array);
        if (startWeek == 1) {
            return weeks[i];
        } else if (startWeek == 2) {
            return weeks[i == 6 ? 0 : i + 1];
        } else {
            return weeks[i == 0 ? 6 : i - 1];
        }
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The previous child is cleared before the new one is marked. selectedIndex starts at 0,
        // so the first call clears child 0.
        getChildAt(selectedIndex).setSelected(false);
        int position = getViewIndexByCalendar(calendar,weekStart);
        getChildAt(position).setSelected(true);
        selectedIndex = position;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(getWeekName(i, weekStart));
        }
    }
}
