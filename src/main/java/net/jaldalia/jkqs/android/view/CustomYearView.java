/*
 * Paints the year overview. Each month's title comes from month_string_array, with a grey "闰年" tag
 * after February in leap years. Week headers come from year_view_week_string_array, and day
 * numbers are chosen by selection, scheme and today. Selected days get a circle; schemes add no
 * mark of their own.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;

import net.jaldalia.jkqs.android.R;

public class CustomYearView extends YearView {
    private Paint leapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gapPx;

    public CustomYearView(Context context) {
        super(context);
        // gapPx shifts each month title 3dp left of the cell centre. The leap tag's position
        // follows the same shift.
        gapPx = dipToPx(context, 3);
        leapPaint.setTextSize(dipToPx(context, 12));
        leapPaint.setColor(0xffd1d1d1);
        leapPaint.setAntiAlias(true);
        leapPaint.setFakeBoldText(true);
    }

    private static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private float measureTextWidth(Paint text, String content) {
        return text.measureText(content);
    }

    /**
     * Gregorian rule: && binds tighter than ||, so 2024 and 2000 are leap years and 1900 is not.
     */
    private static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Schemed days get no mark here; their only difference is the paint chosen in onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int w, int h) {
        String[] months = getContext().getResources().getStringArray(R.array.month_string_array);
        // month is 1-based, so January reads index 0, and the array needs at least twelve entries.
        String monthString = months[month - 1];
        canvas.drawText(monthString, x + mItemWidth / 2 - gapPx, y + mMonthTextBaseLine, mMonthTextPaint);
        if (month == 2 && isLeapYear(year)) {
            float width = measureTextWidth(mMonthTextPaint, monthString);
            // The tag starts after the measured width of the title plus 6dp and shares its
            // baseline.
            canvas.drawText("闰年", x + mItemWidth / 2 - gapPx + width + dipToPx(getContext(), 6), y + mMonthTextBaseLine, leapPaint);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The integer division comes first. A 40px side gives 40/8 = 5, times 5 = 25, so the
        // circle's radius is 5/8 of the shorter side.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, Math.min(mItemWidth, mItemHeight) / 8 * 5, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baseLine = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            // A selected day that also has a scheme keeps mSchemeTextPaint instead of the select
            // paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, hasScheme ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);

        }

    }

    @Override
    protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {
        // week is used directly as the array index, and the array is loaded again on every call.
        String weekString = getContext().getResources().getStringArray(R.array.year_view_week_string_array)[week];
        canvas.drawText(weekString, x + width / 2,
                y + mWeekTextBaseLine, mWeekTextPaint);
    }
}
