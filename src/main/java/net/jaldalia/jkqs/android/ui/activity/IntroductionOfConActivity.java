/*
 * Shows a consultant's profile fetched from the server and drives the actions on it: following or
 * unfollowing, an immediate or scheduled paid order, chat, and the photo screen. Every request is
 * a JSON object encrypted with RsaCipher into a PublicBody and handed to the presenter; replies
 * arrive in the matching On...Result method, where code 200 means the data field is decrypted and
 * parsed with Gson, 99 clears the "why" preferences and restarts at login, and anything else shows
 * the server message. A scheduled order is a chain: available days feed a calendar popup, its
 * confirmed day fetches booked times, a picked slot creates the order, and a created order opens
 * the payment screen. The selected year, month and day fields are shared along that chain, and
 * each step rebuilds its date string from them.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.AvatarAdapter;
import net.jaldalia.jkqs.android.adapter.StringImageAdapter;
import net.jaldalia.jkqs.android.adapter.TimeSlotAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.ConsultantDetailBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.ConsultantDetailBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.presenter.IntroductionOfConPresenter;
import net.jaldalia.jkqs.android.ui.popwindow.CalendarPop;
import net.jaldalia.jkqs.android.ui.popwindow.ChooseTimePop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.contract.IntroductionOfConView;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view side for its own presenter, which parseIntentExtras builds before the first
 * request; the interface methods at the bottom handle the replies to the requests sent from here.
 */
public class IntroductionOfConActivity extends BaseCallActivity<IntroductionOfConPresenter> implements IntroductionOfConView {

    /**
     * Assigned in createContentView; every method that touches the UI reads views through it.
     */
    private ConsultantDetailBinding binding;
    /**
     * Read from the "ID" extra (Bundle.getInt gives 0 when the key is missing); every request body
     * carries it, as "Id" or "ConId" depending on the call.
     */
    private int consultantId;
    /**
     * Null until onConsultantResult parses the detail reply; the buttonThird and textEight click
     * handlers read it.
     */
    private ConsultantDetailBean consultant;

    private List<String> question = new ArrayList<>();
    /**
     * Bookable days as "yyyy.MM.dd" strings from onDateListResult; showCalendarPop marks each one
     * and compares the first with today.
     */
    private List<String> availableDates;

    /**
     * The day the booking chain works on, with a 1-based month as both the widget and the +1 on
     * java.util.Calendar.MONTH give it. showCalendarPop resets all three to 0 until a day is
     * tapped or today is filled in.
     */
    private int selectedYear, selectedMonth, selectedDay;

    /**
     * Booked times of the chosen day from onTimeListResult; only their start times are used.
     */
    private List<AlreadyOrderTimeBean> alreadyOrderTimes;

    /**
     * Scratch java.util.Calendar, reassigned whenever a date is parsed or today is needed; nothing
     * depends on it between calls.
     */
    private Calendar calendar;
    /**
     * Replaced on every time list reply, so marks and selection from an earlier day don't carry
     * over.
     */
    private TimeSlotAdapter timeAdapter;
    /**
     * A new popup is made on every showCalendarPop call.
     */
    private CalendarPop calendarPop;
    /**
     * Created on the first time list reply and reused afterwards, with its listeners set again
     * each time.
     */
    private ChooseTimePop chooseTimePop;
    /**
     * Start time of the picked slot, such as "08:00"; requestCreateOrder prefixes the date and
     * appends seconds.
     */
    private String selectedStartTime;
    private boolean isFollowed; // 标记是否已关注

    /**
     * 0 means an immediate order from buttonFirst, 1 a scheduled order from buttonSecond. It is
     * sent as "isCurrent" to the payment screen, so set it before the order reply arrives.
     */
    private int orderMode = 0;

    /**
     * Shared with buildTimeSlots, which clears and refills it, so the list the time adapter shows
     * is this same instance.
     */
    private List<AlreadyOrderTimeBean> timeSlots = new ArrayList<>();
    /**
     * True once a day is tapped in the current calendar popup; while false, confirm falls back to
     * today.
     */
    private boolean dateChosen = false;

    /**
     * Sent to the payment screen as "tagIdList"; nothing here adds to it, and the cast to
     * Serializable holds because it is an ArrayList.
     */
    private List<String> tagIds = new ArrayList<>();

    //  防连点：关注请求进行中标志（0=可操作, 1=进行中）
    private int followPending = 0;

    /**
     * Removes the follow: {"ConId": id} is encrypted with the keys of a new RSAPassBean and sent
     * through presenter.cancelFans, and onUnfollowResult clears followPending. On a JSONException
     * only the stack trace is printed, so no request goes out and followPending stays at 1.
     */
    private void requestUnfollow() {
        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        try {
            data.put("ConId", consultantId);
            RSAPassBean passBean = new RSAPassBean();
            String content = new RsaCipher(passBean.getPub(), passBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.cancelFans(publicBody);  // cancelFans = UnFollow
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile with {"Id": id}, encrypted the same way; onConsultantResult parses the
     * reply into consultant and fills the screen.
     */
    private void requestConsultantDetail() {
        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        try {
            data.put("Id", consultantId);  // 详情页用 Id
            RSAPassBean passBean = new RSAPassBean();
            String content = new RsaCipher(passBean.getPub(), passBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.consultantDetail(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建8个预置时间段选项
     */
    private List<AlreadyOrderTimeBean> buildTimeSlots() {
        // Clearing first keeps the list at exactly eight entries however often this runs; the item
        // click handler calls it again to read a start time by position, which also replaces the
        // entries the adapter is showing.
        timeSlots.clear();
        // 预置8个时间段

        timeSlots.add(new AlreadyOrderTimeBean("01:00", "02:00"));
        timeSlots.add(new AlreadyOrderTimeBean("08:00", "09:00"));
        timeSlots.add(new AlreadyOrderTimeBean("10:00", "11:00"));
        timeSlots.add(new AlreadyOrderTimeBean("12:00", "13:00"));
        timeSlots.add(new AlreadyOrderTimeBean("14:00", "15:00"));
        timeSlots.add(new AlreadyOrderTimeBean("17:00", "18:00"));
        timeSlots.add(new AlreadyOrderTimeBean("19:00", "20:00"));
        timeSlots.add(new AlreadyOrderTimeBean("22:00", "23:00"));

        // Returns the field itself, so callers and the adapter share one list.
        return timeSlots;
    }

    /**
     * Builds a calendar-widget day with a scheme colour and lunar text for the scheme map in
     * showCalendarPop; month must be 1-based here.
     */
    private com.haibin.calendarview.Calendar buildSchemeDay(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar schemeDay;
        schemeDay = new com.haibin.calendarview.Calendar();
        schemeDay.setYear(year);
        schemeDay.setMonth(month);
        schemeDay.setDay(day);
        schemeDay.setSchemeColor(color);
        schemeDay.setScheme("");
        schemeDay.setLunar("不可约");
        return schemeDay;
    }

    /**
     * Opens the day picker for a scheduled order. It clears the previous pick, marks each parsable
     * entry of availableDates, and on confirm checks the day against today and a three-month limit
     * before calling requestBookedTimes; only then does the popup close and the chain continue in
     * onTimeListResult. availableDates must be set first, which onDateListResult does right before
     * calling this.
     */
    private void showCalendarPop() {
        calendarPop = new CalendarPop(context);
        selectedYear = 0;
        selectedMonth = 0;
        selectedDay = 0;
        dateChosen = false;

        // 关闭按钮点击事件
        calendarPop.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.dismiss();
            }
        });

        // 往后一月按钮点击事件
        calendarPop.nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToNext();
            }
        });

        // 前一月按钮点击事件
        calendarPop.previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToPre();
            }
        });

        // Keyed by the toString of a widget day, with a second, equal instance as the value.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<String, com.haibin.calendarview.Calendar>();

        // Default-locale parser for the dotted day strings the server sends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

        for (int i = 0; i < availableDates.size(); i++) {
            try {
                // An entry that fails to parse is caught below and skipped, so one bad string only
                // leaves that day unmarked.
                Date date = sdf.parse(availableDates.get(i));
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is 0-based and the widget 1-based, hence +1: a parsed May gives
                // MONTH 4 and is stored as month 5. The colour is an opaque ARGB value.
                map.put(buildSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH), 0xFF40DB25).toString(),
                        buildSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH), 0xFF40DB25));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarPop.calendarView.setSchemeDate(map);

        // 日期点击事件监听
        calendarPop.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The tapped day is kept whether it is marked or not; the confirm step only
                // refuses past days and days beyond the three-month limit.
                selectedYear = calendar.getYear();
                selectedMonth = calendar.getMonth();
                selectedDay = calendar.getDay();
                dateChosen = true;
                // The title follows the tapped day, not the month reached with the arrow buttons.
                calendarPop.monthTitle.setText(selectedYear + "年" + selectedMonth + "月");
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });

        // 绑定“完成”按钮的点击事件
        calendarPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today in the same dotted form as the server list, for comparing with its first
                // entry.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String currentDate = sdf.format(new Date(System.currentTimeMillis()));

                // With nothing tapped and today as the first available day, the tap does nothing
                // and the popup stays open; with any other first day, an untapped confirm goes on
                // and falls back to today below.
                if (availableDates != null && !availableDates.isEmpty() && !dateChosen) {
                    if (currentDate.equals(availableDates.get(0))) {
                        return;
                    }
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(new Date());
                // Upper bound: three months from now.
                calendar1.add(Calendar.MONTH, 3);
                Date date1 = calendar1.getTime();
                String last3Day = sdf1.format(date1);
                // Unpadded, so month 5 and day 3 end in ".5.3", which SimpleDateFormat still
                // parses. With nothing tapped this is "0.0.0", because today is filled in only
                // further down.
                String selectedDate = selectedYear + "." + selectedMonth + "." + selectedDay;

                // Seconds since the epoch; a failed parse leaves the value it was meant to set at
                // 0.
                int l3Timestamp = 0;
                int slTimestamp = 0;
                try {
                    l3Timestamp = (int) (sdf1.parse(last3Day).getTime() / 1000);
                    slTimestamp = (int) (sdf1.parse(selectedDate).getTime() / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A day later than three months from now is refused silently, with the popup left
                // open.
                if (l3Timestamp < slTimestamp) {
                    return;
                }

                // No tap means today, with the same +1 month shift as the scheme dates.
                if (!dateChosen) {
                    calendar = Calendar.getInstance();
                    selectedYear = calendar.get(Calendar.YEAR);
                    selectedMonth = calendar.get(Calendar.MONTH) + 1;
                    selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                String todayDateString = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String dateString = selectedYear + "." + selectedMonth + "." + selectedDay;

                try {
                    Date tDate = sdf2.parse(dateString);
                    Date td = sdf2.parse(todayDateString);

                    if (tDate == null || td == null) {
                        return;
                    }

                    // Both dates are midnight of their day, so today itself passes and only
                    // earlier days are refused.
                    boolean isBeforeToday = tDate.before(td);
                    if (isBeforeToday) {
                        return;
                    }

                    // The request goes out before the popup closes; the time popup opens only when
                    // its reply arrives.
                    requestBookedTimes();
                    calendarPop.dismiss();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // With outside touch and outside dismiss off, the popup closes only through its close
        // button or a successful confirm.
        calendarPop.setBlurBackgroundEnable(false);
        calendarPop.setOutSideTouchable(false);
        calendarPop.setOutSideDismiss(false);
        calendarPop.setPopupGravity(Gravity.BOTTOM);
        calendarPop.showPopupWindow();
    }

    /**
     * Asks for the chosen day's booked times with {"Id", "Day"}; onTimeListResult builds the time
     * popup from the reply.
     */
    private void requestBookedTimes() {

        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateString;
        String date = selectedYear + "." + selectedMonth + "." + selectedDay;

        try {
            // Parsing then formatting zero-pads the parts, turning month 5 and day 3 into
            // ".05.03". If parsing fails, Day goes out as an empty string.
            Date tDate = sdf.parse(date);
            dateString = sdf.format(tDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dateString = "";
        }

        try {
            data.put("Id", consultantId);
            data.put("Day", dateString);
            RSAPassBean rsaPassBean = new RSAPassBean();
            String content = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.consultantTime(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the bookable days; onDateListResult stores them and opens the calendar. The
     * parameter shadows the field and gets the same value from its only caller.
     */
    private void requestAvailableDates(int consultantId) {
        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        try {
            data.put("Id", consultantId);
            RSAPassBean passBean = new RSAPassBean();
            String content = new RsaCipher(passBean.getPub(), passBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.consultantDays(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Books a one-hour slot on the chosen day as Type 0 with a full StartAt, where buttonFirst
     * sends Type 1 with an empty StartAt; the reply goes to onCreateOrderResult.
     */
    private void requestCreateOrder(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateString;
        String date = selectedYear + "." + selectedMonth + "." + selectedDay;
        try {
            Date tDate = sdf.parse(date);
            dateString = sdf.format(tDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dateString = "";
        }

        // Start time "08:00" on a month 5, day 3 pick gives a StartAt ending in ".05.03 08:00:00";
        // if the date failed to parse, the string starts with a space.
        dateString = dateString + " " + startTime + ":00";
        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        try {
            data.put("ConId", consultantId);  // createorder 用 ConId
            data.put("Minutes", 60);
            data.put("StartAt", dateString);
            data.put("Type", 0);
            data.put("Tags", "");
            RSAPassBean passBean = new RSAPassBean();
            String content = new RsaCipher(passBean.getPub(), passBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.createOrder(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from consultant on each detail reply. The follow icon and isFollowed come
     * from the server's fans flag, the status chooses which action button shows, and four
     * comma-separated image strings each fill a horizontal list or hide their related text views
     * when empty.
     */
    private void showConsultantInfo() {
        if (consultant.isIsFans()) {
            isFollowed = true;
            binding.iconImage.setImageResource(R.mipmap.minus_icon);
        } else {
            isFollowed = false;
            binding.iconImage.setImageResource(R.mipmap.plus_icon);
        }
        // A missing or empty head image shows the local placeholder instead of a Glide load.
        if (consultant.getHeadImg() != null && consultant.getHeadImg().length() != 0) {
            Glide.with(context).load(consultant.getHeadImg()).into(binding.imageFirst);
        } else {
            binding.imageFirst.setImageResource(R.mipmap.image_icon);
        }
        binding.textNine.setText(consultant.getName());
        binding.textThree.setText(consultant.getGrade());
        binding.textFifteen.setText(consultant.getTags());
        binding.textThirteen.setText(consultant.getSign());
        binding.textFour.setText(String.valueOf(consultant.getHelpPeople()));
        binding.textFive.setText(String.valueOf(consultant.getHelpHours()));
        binding.textSeven.setText(consultant.getIntroduction());
        // Price and unit share one TextView: the price in red, bold and 16sp, followed by the unit
        // text in black_400.
        SpanUtils.with(binding.textEleven).append(consultant.getPrice())
                .setForegroundColor(ContextCompat.getColor(context, R.color.red_900))
                .setFontSize(16, true)
                .setBold()
                .append("元/小时")
                .setForegroundColor(ContextCompat.getColor(context, R.color.black_400))
                .create();
        binding.textTwo.setText("粉丝: " + String.valueOf(consultant.getFansCount()));
        // Status 0 shows buttonFirst for an immediate order; 1, 2 and 3 show buttonThird, which
        // opens chat; any other value leaves both buttons as the layout set them.
        if (consultant.getStatus() == 0) {
            binding.buttonFirst.setVisibility(View.VISIBLE);
            binding.buttonThird.setVisibility(View.GONE);
        } else if (consultant.getStatus() == 1) {
            binding.buttonFirst.setVisibility(View.GONE);
            binding.buttonThird.setVisibility(View.VISIBLE);
        } else if (consultant.getStatus() == 2) {
            binding.buttonFirst.setVisibility(View.GONE);
            binding.buttonThird.setVisibility(View.VISIBLE);
        } else if (consultant.getStatus() == 3) {
            binding.buttonFirst.setVisibility(View.GONE);
            binding.buttonThird.setVisibility(View.VISIBLE);
        }

        String personalImgs = consultant.getPersonalImgs();
        List<String> personalImgsList = new ArrayList<>();
        if (!TextUtils.isEmpty(personalImgs)) {
            // split(",") drops trailing empty parts: "a,b," gives two entries and "," gives none,
            // which is why the size check below exists; in that case no adapter is set and the
            // text views stay visible.
            if (personalImgs.contains(",")) {
                String[] stringArray = personalImgs.split(",");
                for (int i = 0; i < stringArray.length; i++) {
                    personalImgsList.add(stringArray[i]);
                }
            } else {
                personalImgsList.add(personalImgs);
            }
            if (personalImgsList.size() > 0) {
                BaseQuickAdapter<String, ?> adapter = new AvatarAdapter(R.layout.item_avatar);
                binding.recyclerSecond.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.recyclerSecond.setAdapter(adapter);
                adapter.setNewData(personalImgsList);
            }
        } else {
            // Only a null or empty string hides these; textEight is also the view that opens the
            // full photo screen.
            binding.textSix.setVisibility(View.GONE);
            binding.textEight.setVisibility(View.GONE);
        }

        String certificate = consultant.getCertificate();
        List<String> certificateList = new ArrayList<>();
        if (!TextUtils.isEmpty(certificate)) {
            if (certificate.contains(",")) {
                String[] stringArray = certificate.split(",");
                for (int i = 0; i < stringArray.length; i++) {
                    certificateList.add(stringArray[i]);
                }
            } else {
                certificateList.add(certificate);
            }
            if (certificateList.size() > 0) {
                // Certificates use the same splitting and go to recyclerFourth.
                BaseQuickAdapter<String, ?> adapter = new StringImageAdapter(R.layout.item_image);
                binding.recyclerFourth.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.recyclerFourth.setAdapter(adapter);
                adapter.setNewData(certificateList);
            }
        } else {
            binding.textTwelve.setVisibility(View.GONE);
        }

        String education = consultant.getEducation();
        List<String> educationList = new ArrayList<>();
        if (!TextUtils.isEmpty(education)) {
            if (education.contains(",")) {
                String[] stringArray = education.split(",");
                for (int i = 0; i < stringArray.length; i++) {
                    educationList.add(stringArray[i]);
                }
            } else {
                educationList.add(education);
            }
            if (educationList.size() > 0) {
                // Education images go to recyclerFirst.
                BaseQuickAdapter<String, ?> adapter = new StringImageAdapter(R.layout.item_image);
                binding.recyclerFirst.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.recyclerFirst.setAdapter(adapter);
                adapter.setNewData(educationList);
            }
        } else {
            binding.textOne.setVisibility(View.GONE);
        }

        String otherCert = consultant.getOtherCert();
        List<String> otherCertList = new ArrayList<>();
        if (!TextUtils.isEmpty(otherCert)) {
            if (otherCert.contains(",")) {
                String[] stringArray = otherCert.split(",");
                for (int i = 0; i < stringArray.length; i++) {
                    otherCertList.add(stringArray[i]);
                }
            } else {
                otherCertList.add(otherCert);
            }
            if (otherCertList.size() > 0) {
                // Other certificates use the full-width item layout in recyclerThird.
                BaseQuickAdapter<String, ?> adapter = new StringImageAdapter(R.layout.item_image_full_width);
                binding.recyclerThird.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.recyclerThird.setAdapter(adapter);
                adapter.setNewData(otherCertList);
            }
        } else {
            binding.textTen.setVisibility(View.GONE);
        }
    }

    /**
     * Sends {"ConId": id} through presenter.addFans; onFollowResult sets isFollowed and swaps the
     * icon on success.
     */
    private void requestFollow() {
        PublicBody publicBody = new PublicBody();
        JSONObject data = new JSONObject();
        try {
            data.put("ConId", consultantId);  // follow 用 ConId
            RSAPassBean passBean = new RSAPassBean();
            String content = new RsaCipher(passBean.getPub(), passBean.getPri())
                    .encrypt(data.toString());
            publicBody.setData(content);
            presenter.addFans(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the view binding and returns its root as the screen content; every method that
     * touches binding needs this to have run first.
     */
    @Override
    protected View createContentView() {
        binding = ConsultantDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    /**
     * The presenter is created here, before requestConsultantDetail, because every request method
     * calls it.
     */
    @Override
    protected void parseIntentExtras(Bundle extras) {
        presenter = new IntroductionOfConPresenter(this);
        consultantId = extras.getInt("ID");
        requestConsultantDetail();
    }

    /**
     * Sends clicks on these six views to onThrottledClick.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(
                binding.textEight,
                binding.headerLayout,
                binding.iconImage,
                binding.buttonFirst,
                binding.buttonThird,
                binding.buttonSecond

        );
        binding.titleText.setText("咨询师详情");
    }

    /**
     * Receives the clicks of the six views bound in initView.
     */
    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.buttonFirst:
                // Set before the request so onCreateOrderResult reports an immediate order as
                // "isCurrent" 0.
                orderMode = 0;

                // Immediate order: Type 1, empty StartAt, sixty minutes and no tags; the reply is
                // handled by onCreateOrderResult exactly like a scheduled one.
                PublicBody createOrderBody = new PublicBody();
                JSONObject createOrderData = new JSONObject();
                try {
                    createOrderData.put("ConId", consultantId);
                    createOrderData.put("Minutes", 60);
                    createOrderData.put("StartAt", "");
                    createOrderData.put("Type", 1);
                    createOrderData.put("Tags", "");
                    RSAPassBean createOrderPassBean = new RSAPassBean();
                    String  createOrderContent = new RsaCipher(createOrderPassBean.getPub(), createOrderPassBean.getPri())
                            .encrypt(createOrderData.toString());
                    createOrderBody.setData(createOrderContent);
                    presenter.createOrder(createOrderBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.buttonThird:

                // Makes the "why" store the default for SPStaticUtils and saves the head image
                // under "conIMG" before opening chat.
                com.blankj.utilcode.util.SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
                com.blankj.utilcode.util.SPStaticUtils.put("conIMG", consultant.getHeadImg());

                // One label for status 0 and the other for every other status.
                String status = consultant.getStatus() == 0 ? "在线" : "离线";
                String name = consultant.getName();
                String peerId = String.valueOf(consultant.getId());

                Intent intent = new Intent(context, MessageActivity.class);
                intent.putExtra("STATUS", status);
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", name);
                intent.putExtra("msgava", consultant.getHeadImg());
                intent.putExtra("msgType", "1");
                intent.putExtra("userId", peerId);
                startActivity(intent);
                break;
            case R.id.textEight:
                // The comma-separated image string is passed as it is, without splitting.
                Bundle bundle = new Bundle();
                bundle.putString("NAME", consultant.getName());
                bundle.putString("IMG", consultant.getPersonalImgs());
                IntentUtil.startActivityWithBundle(context, PersonImgActivity.class, bundle);
                break;
            case R.id.headerLayout:
                finish();
                break;
            case R.id.iconImage:
                // 防连点：请求进行中时忽略本次点击
                if (followPending != 0) return;
                if (isFollowed) {
                    // 当前已关注，取消关注
                    followPending = 1;
                    requestUnfollow();
                } else {
                    // 当前未关注，执行关注
                    followPending = 1;
                    requestFollow();
                }
                break;
            case R.id.buttonSecond:
                // orderMode is set after the call, but onCreateOrderResult reads it only at the
                // end of the date and time chain, which needs further taps, so it holds 1 by then.
                requestAvailableDates(consultantId);
                orderMode = 1;
                break;
        }
    }

    /**
     * Decrypts the reply into the "yyyy.MM.dd" day list and opens the calendar. Code 99 clears the
     * "why" preferences, resets push settings, starts LoginNewActivity and finishes the other
     * activities; any other code only shows the server message.
     */
    @Override
    public void onDateListResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String content = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(bean.getData());
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            availableDates = gson.fromJson(content, type);
            showCalendarPop();
        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();

            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    /**
     * Builds and shows the time popup for the chosen day from the booked times in the reply; codes
     * 99 and others are handled as in onDateListResult.
     */
    @Override
    public void onTimeListResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String content = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(bean.getData());
            Gson gson = new Gson();
            Type type = new TypeToken<List<AlreadyOrderTimeBean>>() {
            }.getType();
            alreadyOrderTimes = gson.fromJson(content, type);

            // Created once; later replies reuse the same popup and only rewire it.
            if (chooseTimePop == null)
                chooseTimePop = new ChooseTimePop(context);
            // A reused popup starts again with no slot picked, so confirm waits for a new pick.
            chooseTimePop.confirmButton.setEnabled(false);
            chooseTimePop.confirmButton.setBackgroundResource(R.drawable.bg_button_disabled);
            // A fresh adapter per reply, so nothing marked for an earlier day remains.
            timeAdapter = new TimeSlotAdapter(R.layout.item_layout_time);
            // Two columns, so the eight slots show as four rows.
            chooseTimePop.timeList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            chooseTimePop.timeList.setAdapter(timeAdapter);

            timeAdapter.setEmptyView(R.layout.ordered_time_layout);

            // The slot list is always the fixed eight. Booked times from the server only mark
            // slots through setOrderedTimes; they never add or remove any.
            List<AlreadyOrderTimeBean> timeSlots = buildTimeSlots();
            timeAdapter.setNewData(timeSlots);

            // 设置已预约数据
            List<String> orderedTimes = new ArrayList<>();
            // Only the start times of booked entries are passed to the adapter.
            for (int i = 0; i < alreadyOrderTimes.size(); i++) {
                orderedTimes.add(alreadyOrderTimes.get(i).getStartAt());
            }
            timeAdapter.setOrderedTimes(orderedTimes);

            // 格式化日期字符串，设置当前选中日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String currentDateStr;
            String date = selectedYear + "." + selectedMonth + "." + selectedDay;
            try {
                Date tDate = sdf.parse(date);
                currentDateStr = sdf.format(tDate);
            } catch (ParseException e) {
                e.printStackTrace();
                currentDateStr = "";
            }

            timeAdapter.setSelectedDate(currentDateStr);

            timeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                    // A slot the adapter holds as disabled only shows a toast; the selection and
                    // the confirm button stay as they were.
                    if (!timeAdapter.getItem(position).isEnable()) {
                        MessageToast.showMessageToast(context, "此时间段无法预约");
                        timeAdapter.getItem(position).setEnable(false);
                        return;
                    }else{
                        // Reads the start time by position from the fixed list, which lines up
                        // with the adapter rows because both come from buildTimeSlots.
                        selectedStartTime = buildTimeSlots().get(position).getStartAt();
                    }

                    // 设置选中位置
                    timeAdapter.setSelectedPosition(position);
                    // Confirm becomes usable only after an enabled slot is tapped, so
                    // requestCreateOrder gets a start time for this popup.
                    chooseTimePop.confirmButton.setEnabled(true);

                    chooseTimePop.confirmButton.setBackgroundResource(R.drawable.btn_red_bg);
                }
            });
            chooseTimePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The popup stays open here; onCreateOrderResult dismisses it once the reply
                    // arrives.
                    requestCreateOrder(selectedStartTime);

                }
            });

            // Unpadded parts, so month 5 shows as "5".
            chooseTimePop.dateText.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日");
            chooseTimePop.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTimePop.dismiss();
                }
            });

            chooseTimePop.setBlurBackgroundEnable(false);
            chooseTimePop.setOutSideTouchable(false);
            chooseTimePop.setOutSideDismiss(false);
            chooseTimePop.setPopupGravity(Gravity.BOTTOM);
            chooseTimePop.showPopupWindow();

        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    /**
     * On success closes the time popup if there is one, reads the new order id and opens the
     * payment screen with it. Codes other than 99 also close the popup before showing the message,
     * while 99 leaves it to the login restart.
     */
    @Override
    public void onCreateOrderResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            if (chooseTimePop != null) {
                chooseTimePop.dismiss();
            }
            RSAPassBean rsaPassBean = new RSAPassBean();
            String content = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(bean.getData());
            Gson gson = new Gson();
            CreateOrderBean createOrderBean = gson.fromJson(content, CreateOrderBean.class);
            Bundle bundle = new Bundle();
            // payType "1" and the consultant id travel alongside the order id.
            bundle.putString("payType", "1");
            bundle.putInt("id", consultantId);
            bundle.putInt("orderId",createOrderBean.getId());
            bundle.putInt("isCurrent", orderMode);
            bundle.putSerializable("tagIdList", (Serializable) tagIds);
            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            if (chooseTimePop != null) {
                chooseTimePop.dismiss();
            }
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    /**
     * Success clears followPending, marks the consultant followed and shows the minus icon. Any
     * other code except 99 clears followPending so the icon can be tapped again; 99 leaves it set
     * while the app goes to login.
     */
    @Override
    public void onFollowResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            followPending = 0;
            isFollowed = true;
            binding.iconImage.setImageResource(R.mipmap.minus_icon);
            MessageToast.showMessageToast(context, "关注成功");

        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();

            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            followPending = 0;
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    /**
     * Mirrors onFollowResult: success clears followPending, marks not followed and shows the plus
     * icon.
     */
    @Override
    public void onUnfollowResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            followPending = 0;
            isFollowed = false;
            binding.iconImage.setImageResource(R.mipmap.plus_icon);
            MessageToast.showMessageToast(context, "取消关注");

        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();

            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            followPending = 0;
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    /**
     * Stores the parsed detail in consultant and redraws the profile; a later reply replaces it
     * and redraws again.
     */
    @Override
    public void onConsultantResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String content = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(bean.getData());
            Gson gson = new Gson();
            consultant = gson.fromJson(content, ConsultantDetailBean.class);
            showConsultantInfo();
        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();

            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }
}
