/*
 * Styles booking time slots as selected, free or unavailable, and writes the result into each
 * bean's enable flag. It draws on three pieces of state: the chosen date, the already booked start
 * times and the selected row. Only setSelectedPosition redraws the list. After setSelectedDate or
 * setOrderedTimes the caller must refresh the list for the change to show.
 */
package net.jaldalia.jkqs.android.adapter;

import android.graphics.Color;

import net.jaldalia.jkqs.android.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;

public class TimeSlotAdapter extends BaseQuickAdapter<AlreadyOrderTimeBean, BaseViewHolder> {

    private String selectedDate;
    /**
     * Matched by exact string against each slot's getStartAt, so entries must use the same form.
     */
    private List<String> orderedTimes = new ArrayList<>();
    /**
     * -1 means no row is selected, so every bookable slot is drawn with the free style.
     */
    private int selectedPosition=-1;
    public TimeSlotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlreadyOrderTimeBean item) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        Date now = new Date(System.currentTimeMillis());
        String today = dateFormat.format(now);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
        String nowTime = timeFormat.format(now);
        // selectedDate must be in yyyy.MM.dd form, as the callers pass it, to match today. A null
        // selectedDate is treated as another day.
        if (today.equals(selectedDate)) {
            //选择今天
            try {
                // nowTime is formatted and parsed again so both values are times of day on the
                // same base day. With the clock at 14:30, a 15:00 slot is bookable, while 14:00
                // and 14:30 are unavailable because before is strict.
                Date nowTimeOfDay = timeFormat.parse(nowTime);
                Date slotStart = timeFormat.parse(item.getStartAt());
                if (nowTimeOfDay!=null&&slotStart!=null) {
                    //nowTimeOfDay在slotStart之前且未被预约，可选
                    if (nowTimeOfDay.before(slotStart)&&!orderedTimes.contains(item.getStartAt())) {
                        // The selected row gets white text on the selected background, and other
                        // bookable rows get the free style.
                        if(selectedPosition!=-1){
                            if(selectedPosition==helper.getPosition()){
                                helper.setBackgroundResource(R.id.layout_time,R.drawable.bg_slot_selected);
                                helper.setTextColor(R.id.text_time, Color.parseColor("#FFFFFF"));
                            }else {
                                helper.setBackgroundResource(R.id.layout_time,R.drawable.bg_slot_free);
                                helper.setTextColor(R.id.text_time, Color.parseColor("#1F8765"));
                            }
                        }else {
                            helper.setBackgroundResource(R.id.layout_time, R.drawable.bg_slot_free);
                            helper.setTextColor(R.id.text_time, Color.parseColor("#1F8765"));
                        }
                        item.setEnable(true);
                    } else {//时间已过或已被预约，不可选
                        helper.setTextColor(R.id.text_time, Color.parseColor("#333333"));
                        helper.setBackgroundResource(R.id.layout_time, R.drawable.bg_slot_unavailable);
                        item.setEnable(false);
                    }
                }
            } catch (ParseException e) {
                // A start time not in HH:mm form lands here, and that row gets no style or enable
                // change.
                e.printStackTrace();
            }
        } else {
            // For any day other than today only bookings count; times already past are not
            // checked.
            if(orderedTimes.contains(item.getStartAt())) {
                helper.setTextColor(R.id.text_time, Color.parseColor("#333333"));
                helper.setBackgroundResource(R.id.layout_time, R.drawable.bg_slot_unavailable);
                item.setEnable(false);
            }else {
                if(selectedPosition!=-1){
                    if(selectedPosition==helper.getPosition()){
                        helper.setBackgroundResource(R.id.layout_time,R.drawable.bg_slot_selected);
                        helper.setTextColor(R.id.text_time, Color.parseColor("#FFFFFF"));
                    }else {
                        helper.setBackgroundResource(R.id.layout_time,R.drawable.bg_slot_free);
                        helper.setTextColor(R.id.text_time, Color.parseColor("#1F8765"));
                    }
                }else {
                    helper.setBackgroundResource(R.id.layout_time, R.drawable.bg_slot_free);
                    helper.setTextColor(R.id.text_time, Color.parseColor("#1F8765"));
                }

                item.setEnable(true);
            }
        }

        // Set on every path, for example "09:00 - 10:00".
        helper.setText(R.id.text_time,item.getStartAt()+" - "+item.getEndAt());
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously selected row loses its highlight.
        notifyDataSetChanged();
    }

    public void setOrderedTimes(List<String> orderedTimes) {
        this.orderedTimes = orderedTimes;
    }
}
