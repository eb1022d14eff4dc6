// Replaces haibin CalendarView (com.haibin:calendarview, not served): the row of week-day names.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A horizontal row above the month grid; a subclass fills it with one child per week day.
 * weekStart is the first column's day as java.util.Calendar.DAY_OF_WEEK: 1 Sunday, 2 Monday,
 * 7 Saturday.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** Called when a day is selected, by a tap (isClick) or by paging to another month. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called once the bar is placed, with the week start the calendar uses. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column, 0..6, of the day in a week that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.dayOfWeek() - weekStart + 7) % 7;
    }
}
