/*
 * Each check builds a calendar day at an offset from today and draws it once with
 * CustomMonthView.onDrawText on a small bitmap. It then reads back the lunar text, which drawing
 * replaces with 不可约 on days that cannot be booked.
 */
package net.jaldalia.jkqs.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomMonthViewTest {

    private String lunarAfterDrawing(int daysFromToday) throws Exception {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        Calendar calendar = new Calendar();
        calendar.setYear(day.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0, while this Calendar is set from 1, hence the
        // +1.
        calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        java.lang.reflect.Field currentDay = Calendar.class.getDeclaredField("currentDay");
        currentDay.setAccessible(true);
        currentDay.setBoolean(calendar, daysFromToday == 0); // CalendarView sets it on the days it shows
        // Cleared first, so any text read afterwards was written by onDrawText.
        calendar.setLunar("");
        new CustomMonthView(RuntimeEnvironment.getApplication())
                .onDrawText(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), calendar, 0, 0, true, false);
        return calendar.getLunar();
    }

    @Test
    public void pastDaysAndDaysBeyondThreeMonthsAreNotBookable() throws Exception {
        // Yesterday and 100 days ahead are refused, while today and 30 days ahead stay open. Three
        // months span at most 92 days, so 100 always falls outside and 30 always inside.
        assertEquals("不可约", lunarAfterDrawing(-1));
        assertNotEquals("不可约", lunarAfterDrawing(0));
        assertNotEquals("不可约", lunarAfterDrawing(30));
        assertEquals("不可约", lunarAfterDrawing(100));
    }
}
