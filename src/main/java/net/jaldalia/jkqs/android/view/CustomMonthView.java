/*
 * Paints each day cell of a month grid for the haibin CalendarView. It draws a grey disc for
 * today, a filled circle for the selected day, a corner badge with scheme text, a dot from
 * onDrawScheme, and the day number with a label below it. onDrawText also turns the label into a
 * booking state: it writes "不可约" onto days before now or beyond three months ahead. Both number
 * and label are then coloured by whether the label reads "可约". circleRadius and lunarPaint's text
 * size come from onPreviewHook, so that hook must run before any draw.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomMonthView extends MonthView {
    private int circleRadius;
    private Paint schemeTextPaint = new Paint();
    private Paint lunarPaint = new Paint();
    private Paint schemeDotPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Paint schemeBgPaint = new Paint();
    private float schemeRadius;
    private int schemeMargin;
    private float dotRadius;
    /**
     * Vertical offset from the badge's top margin to the baseline of the scheme text. It is
     * computed once in the constructor and shared by every cell.
     */
    private float schemeTextY;

    public CustomMonthView(Context context) {
        super(context);

        schemeTextPaint.setTextSize(dipToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        lunarPaint.setColor(0xff489dff);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        schemeBgPaint.setAntiAlias(true);
        schemeBgPaint.setStyle(Paint.Style.FILL);
        schemeBgPaint.setTextAlign(Paint.Align.CENTER);
        schemeBgPaint.setFakeBoldText(true);
        schemeBgPaint.setColor(0xffffffff);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xffeaeaea);

        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(0xffff0000);

        schemeRadius = dipToPx(getContext(), 7);
        schemeMargin = dipToPx(getContext(), 3);
        dotRadius = dipToPx(context, 2);

        Paint.FontMetrics schemeBgMetrics = schemeBgPaint.getFontMetrics();
        // The baseline is one badge radius down, minus the descent, plus half the font's full
        // height (bottom minus top), plus a 1dp nudge. The metrics come from schemeBgPaint, which
        // keeps the default text size.
        schemeTextY = schemeRadius - schemeBgMetrics.descent + (schemeBgMetrics.bottom - schemeBgMetrics.top) / 2 + dipToPx(getContext(), 1);

    }

    /**
     * Converts dp to pixels with the display density. Adding 0.5 before the int cast rounds to the
     * nearest pixel: 7dp at density 2.75 is 19.25, plus 0.5 is 19.75, which truncates to 19.
     */
    private static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onPreviewHook() {
        lunarPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // The integer division runs before the multiply. A 100x80 cell gives 80/11 = 7, times 5 =
        // 35, a little under half the shorter side.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }



    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        if (isSelected(calendar)) {
            schemeDotPaint.setColor(0xffffffff);
        } else {
            schemeDotPaint.setColor(Color.GRAY);
        }
        // The dot sits on the cell's horizontal centre, three margins up from y + mItemHeight. It is white
        // when isSelected(calendar) holds and grey otherwise.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - schemeMargin * 3, dotRadius, schemeDotPaint);
    }

    /**
     * 开始绘制圆
     *
     * @return true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle uses the base class's mSelectedPaint and the same centre and radius as
        // today's disc, so it covers that spot exactly.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, this.mSelectedPaint);
        return true;
    }

    /**
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否是选中的日期
     */
    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // A negative offset of one sixth of the cell height lifts the day number above
        // mTextBaseLine, and the label sits mItemHeight/10 below it. In a 60px-high cell the
        // number is at baseline minus 10 and the label at baseline plus 6.
        int top = -mItemHeight / 6;
        // Today's grey disc is skipped when today is selected, because onDrawSelected has already
        // filled the same circle.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayPaint);
        }
        if (hasScheme) {
            // The badge circle is centred one margin plus half a radius in from the right edge and
            // one margin plus a radius down from the top. The text uses schemeTextPaint's default
            // left alignment and starts a full radius in from the right.
            canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2, y + schemeMargin + schemeRadius, schemeRadius, schemeBgPaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin - schemeRadius, y + schemeMargin + schemeTextY, schemeTextPaint);
        }

        // The base class's six text paints are shared by every cell. Weekend days of the shown
        // month therefore set all of them to 0xff489dff, and every other day resets them so no
        // weekend colour leaks into the next cell.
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
        // The end of the booking window is now plus three calendar months, recomputed for each
        // cell drawn. Formatting and reparsing with second precision only drops the milliseconds.
        // If parsing failed, endTime would stay 0 and every day would count as beyond the window.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cutoff=Calendar.getInstance();
        cutoff.setTime(new Date());
        cutoff.add(Calendar.MONTH,3);
        String date = sdf.format(cutoff.getTime());
        // date 预约的截止日期，三个月后
        int endTime = 0;
        try {
            endTime = (int) (sdf.parse(date).getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Today is exempted explicitly. Other days earlier than the current second, and days after
        // endTime, get their label overwritten on the Calendar object itself, so later reads of
        // getLunar see "不可约".
        if(!calendar.isCurrentDay() && calendar.getTimeInMillis()/1000 < System.currentTimeMillis()/1000){
            // 预约过期
            calendar.setLunar("不可约");
        }else if (calendar.getTimeInMillis() / 1000 > endTime) {
            // 超出截止日期时间
            calendar.setLunar("不可约");
        }
        // Only a label exactly equal to "可约" gets the "#128c4b" colour for both number and label.
        // Any other label, including null, falls to the translucent "#99999999".
        if("可约".equals(calendar.getLunar())){
            lunarPaint.setColor(Color.parseColor("#128c4b"));
            mCurDayTextPaint.setColor(Color.parseColor("#128c4b"));
        }else{
            lunarPaint.setColor(Color.parseColor("#99999999"));
            mCurDayTextPaint.setColor(Color.parseColor("#99999999"));
        }
        // Selection overrides both colours with white so the text stands out on the selected
        // circle.
        if (isSelected) {
            mCurDayTextPaint.setColor(Color.parseColor("#ffffff"));
            lunarPaint.setColor(Color.parseColor("#ffffff"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx,  mTextBaseLine + y + top, mCurDayTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, lunarPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y + top, mCurDayTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, lunarPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y + top, mCurDayTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, lunarPaint);
        }
    }
}
