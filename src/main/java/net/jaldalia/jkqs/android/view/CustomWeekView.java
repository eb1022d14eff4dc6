/*
 * Paints one row of a week view for the haibin CalendarView, using the same cell layout as the
 * month view. A week row is a single cell high, so positions carry no y offset. Number and label
 * paints are picked from the base class's paints by selection, scheme, today, current month and
 * solar term; there is no booking logic. As in the month view, onPreviewHook must run first
 * because it sets circleRadius and solarTermPaint's text size.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {
    private int circleRadius;
    private Paint schemeTextPaint = new Paint();
    private Paint solarTermPaint = new Paint();
    private Paint schemeDotPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Paint schemeBgPaint = new Paint();
    private float schemeRadius;
    private int schemeMargin;
    private float dotRadius;
    private float schemeTextY;

    public CustomWeekView(Context context) {
        super(context);

        schemeTextPaint.setTextSize(dipToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        solarTermPaint.setColor(0xff489dff);
        solarTermPaint.setAntiAlias(true);
        solarTermPaint.setTextAlign(Paint.Align.CENTER);

        schemeBgPaint.setAntiAlias(true);
        schemeBgPaint.setStyle(Paint.Style.FILL);
        schemeBgPaint.setTextAlign(Paint.Align.CENTER);
        schemeBgPaint.setFakeBoldText(true);
        schemeBgPaint.setColor(0xffffffff);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(0xffff0000);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xffeaeaea);

        schemeRadius = dipToPx(getContext(), 7);
        schemeMargin = dipToPx(getContext(), 3);
        dotRadius = dipToPx(context, 2);

        Paint.FontMetrics schemeBgMetrics = schemeBgPaint.getFontMetrics();
        // The baseline is one badge radius down, minus the descent, plus half of bottom minus top,
        // plus 1dp. It is measured with schemeBgPaint's metrics and reused by every cell.
        schemeTextY = schemeRadius - schemeBgMetrics.descent + (schemeBgMetrics.bottom - schemeBgMetrics.top) / 2 + dipToPx(getContext(), 1);
    }

    /**
     * Converts dp to pixels with the display density and rounds to the nearest pixel: 3dp at
     * density 2.75 is 8.25, plus 0.5 is 8.75, which truncates to 8.
     */
    private static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onPreviewHook() {
        solarTermPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // The integer division comes first. A 90x70 cell gives 70/11 = 6, times 5 = 30.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 开始绘制下面小点
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if (isSelected(calendar)) {
            schemeDotPaint.setColor(0xffffffff);
        } else {
            schemeDotPaint.setColor(Color.GRAY);
        }
        // The dot is placed three margins above mItemHeight. It is white when isSelected(calendar) holds and grey
        // otherwise.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - schemeMargin * 3, dotRadius, schemeDotPaint);
    }

    /**
     * 开始绘制圆
     * @param hasScheme 是否是标注范围
     * @return true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // There is no y parameter, so the circle is centred at half the row height. Its centre and
        // radius match today's disc.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, this.mSelectedPaint);
        return true;
    }

    /**
     * 开始绘制文字
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否是选中的日期
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The day number is lifted one sixth of the cell height above mTextBaseLine, and the label
        // sits mItemHeight/10 below it.
        int top = -mItemHeight / 6;
        // The today disc is skipped when today is selected, because onDrawSelected has already
        // drawn a circle there.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayPaint);
        }
        if (hasScheme) {
            // The badge is centred one margin plus half a radius in from the right edge, with its
            // text starting a full radius in. Both are offset from the row's top by schemeMargin.
            canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2, schemeMargin + schemeRadius, schemeRadius, schemeBgPaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin - schemeRadius, schemeMargin + schemeTextY, schemeTextPaint);
        }

        // The six base paints are shared across cells. Weekend days of the current month set them
        // all to 0xff489dff, and the else branch restores the normal colours so the next cell
        // starts clean.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xff489dff);
            mCurMonthLunarTextPaint.setColor(0xff489dff);
            mSchemeTextPaint.setColor(0xff489dff);
            mSchemeLunarTextPaint.setColor(0xff489dff);
            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            mOtherMonthTextPaint.setColor(0xff489dff);
        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }
        // Selected days use the base class's select paints for both number and label, whatever
        // their scheme or month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // On schemed days the number uses mSchemeTextPaint inside the current month and
            // mOtherMonthTextPaint outside it. The label switches to solarTermPaint whenever
            // getSolarTerm is non-empty.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : mSchemeLunarTextPaint);
        } else {
            // Paints are checked in order: today first, then (for the label only) a solar term,
            // then current month, then other month. For example, a non-today day of the next month
            // that has a solar term gets mOtherMonthTextPaint for the number and solarTermPaint
            // for the label.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
