// Replaces haibin CalendarView (com.haibin:calendarview, not served): the month calendar widget.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.jaldalia.jkqs.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A week bar over one month of day cells, the weeks starting on Sunday. XML attributes
 * (attrs_calendar.xml): month_view, the MonthView subclass that paints the cells (required);
 * week_bar_view, a WeekBar subclass (none if absent); scheme_text, the mark of a scheme day whose
 * own scheme is empty; selected_theme_color, the selection paint; calendar_height, a cell's height.
 * Today is selected at the start without a callback; a tap, or paging to another month, selects a
 * day and calls onCalendarSelect. There is no date range, so onCalendarOutOfRange is never called.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * Always Sunday in this stub, unlike the library, which takes the week start from the
     * week_start_with attribute.
     */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    private final MonthView monthView;
    private WeekBar weekBar;
    private final String schemeText;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private int year;
    private int month;
    /** The 42 days of the grid, from the week-start before the 1st of the month shown. */
    final List<Calendar> items = new ArrayList<>();
    Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        schemeText = a.getString(R.styleable.CalendarView_scheme_text);
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        if (weekBarClass != null) {
            weekBar = (WeekBar) newView(weekBarClass);
            addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            weekBar.onWeekStartChange(WEEK_START);
        }
        // With no month_view this throws, unlike the library, which falls back to its own default
        // month view.
        monthView = (MonthView) newView(a.getString(R.styleable.CalendarView_month_view));
        float density = getResources().getDisplayMetrics().density;
        monthView.setup(this, a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) (56 * density)),
                a.getColor(R.styleable.CalendarView_selected_theme_color, 0xff489dff));
        a.recycle();
        addView(monthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        buildItems();
        selected = firstDayToSelect();
        if (weekBar != null) {
            weekBar.onDateSelected(selected, WEEK_START, false);
        }
    }

    private Object newView(String className) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    /** Marks the days whose toString() is a key; of each value only scheme and schemeColor are taken. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        buildItems();
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void scrollToNext() {
        page(1);
    }

    public void scrollToPre() {
        page(-1);
    }

    /** Shows the month `months` away and selects today there, else its 1st, as a non-click. */
    private void page(int months) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1 + months, 1);
        year = first.get(java.util.Calendar.YEAR);
        month = first.get(java.util.Calendar.MONTH) + 1;
        buildItems();
        select(firstDayToSelect(), false);
    }

    private Calendar firstDayToSelect() {
        for (Calendar day : items) {
            if (day.isCurrentMonth() && day.isCurrentDay()) {
                return day;
            }
        }
        return items.get(items.indexOf(day(year, month, 1)));
    }

    /** Selects a day of the grid; a day of the month before or after pages to that month first. */
    void select(Calendar day, boolean isClick) {
        if (day.getMonth() != month) {
            year = day.getYear();
            month = day.getMonth();
            buildItems();
            day = items.get(items.indexOf(day));
        }
        selected = day;
        if (weekBar != null) {
            weekBar.onDateSelected(day, WEEK_START, isClick);
        }
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarSelect(day, isClick);
        }
    }

    private void buildItems() {
        items.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        Calendar todayDay = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar cell = java.util.Calendar.getInstance();
        cell.clear();
        cell.set(year, month - 1, 1);
        cell.add(java.util.Calendar.DAY_OF_MONTH, -((cell.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        for (int i = 0; i < 42; i++) {
            Calendar day = day(cell.get(java.util.Calendar.YEAR), cell.get(java.util.Calendar.MONTH) + 1,
                    cell.get(java.util.Calendar.DAY_OF_MONTH));
            int dayOfWeek = cell.get(java.util.Calendar.DAY_OF_WEEK);
            day.currentMonth = day.getMonth() == month;
            day.currentDay = day.equals(todayDay);
            day.weekend = dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY;
            // The lunar text is always empty in this stub; the library fills in each day's lunar
            // date.
            day.setLunar("");
            Calendar mark = schemes.get(day.toString());
            if (mark != null) {
                day.setScheme(TextUtils.isEmpty(mark.getScheme()) ? schemeText : mark.getScheme());
                day.setSchemeColor(mark.getSchemeColor());
            }
            items.add(day);
            cell.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(dayOfMonth);
        return day;
    }
}
