/*
 * Holds the calendar sheet's views as public fields for the caller to wire up and fill; the fields
 * stay null until onViewCreated finds them in pop_calendar.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet with a month calendar of the bookable days, month paging and a confirm button.
 */
public class CalendarPop extends BasePopupWindow {
    public TextView closeButton;
    public TextView previousMonthButton;
    public TextView monthTitle;
    public TextView nextMonthButton;
    public CalendarView calendarView;
    public TextView confirmButton;

    /**
     * No listeners are attached here; the caller sets the click handlers and calendar callbacks
     * after construction.
     */
    public CalendarPop(Context context) {
        super(context);
        setContentView(R.layout.pop_calendar);
    }

    /**
     * Called by the popup library once the layout set in the constructor is inflated; an id
     * missing from pop_calendar leaves its field null.
     */
    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.close_button);
        previousMonthButton = contentView.findViewById(R.id.previous_month_button);
        monthTitle = contentView.findViewById(R.id.month_title);
        nextMonthButton = contentView.findViewById(R.id.next_month_button);
        calendarView = contentView.findViewById(R.id.calendar_view);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }
}
