/*
 * Shows the user's pending orders as a paged list, and lets them delete an order, call the
 * consultant, or book a time slot and go on to payment. Every request encrypts a small JSON object
 * with a new RsaCipher built from RSAPassBean keys and sends it through OrderListPresenter. Every
 * reply arrives in an OrderListView callback that decrypts its data first. Booking runs as a
 * chain: the confirm button asks for available days, the reply opens a calendar, and confirming a
 * day asks for booked times. That reply opens a slot popup, and confirming a slot creates an order
 * and opens payment. The chain shares conId and the selectedYear, selectedMonth and selectedDay
 * fields. Code 99 in any reply clears the "why" preferences and restarts at LoginNewActivity.
 */
package net.jaldalia.jkqs.android.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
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
import net.jaldalia.jkqs.android.adapter.MultiTypeOrderAdapter;
import net.jaldalia.jkqs.android.adapter.TimeSlotAdapter;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.OrderEvent;
import net.jaldalia.jkqs.android.bean.OrderListBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.RefreshListBinding3;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.OrderListView;
import net.jaldalia.jkqs.android.presenter.OrderListPresenter;
import net.jaldalia.jkqs.android.util.ClickThrottle;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.ui.activity.CallActivity;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.popwindow.CalendarPop;
import net.jaldalia.jkqs.android.ui.popwindow.ChooseTimePop;
import net.jaldalia.jkqs.android.ui.popwindow.DeletePop;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works as both the view for OrderListPresenter and the owner of all popups, so the presenter
 * callbacks below continue flows that the click listeners start.
 */
public class AwaitingCallOrdersFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListView {
    private RefreshListBinding3 binding;
    /**
     * One-based page number. Refresh resets it to 1 and each load-more adds one, so after two
     * load-mores the next request asks for page 3.
     */
    private int pageIndex = 1;
    /**
     * Read by onOrderListResult: an empty string replaces the list with the reply, and "loadMore"
     * appends the reply to it.
     */
    private String loadType = "";
    /**
     * The adapter gets this same list instance, so clearing, adding to or retyping it and then
     * notifying the adapter is enough to update the rows.
     */
    private List<OrderListBean.ListBean> orderList = new ArrayList<>();
    private MultiTypeOrderAdapter orderAdapter;
    private OrderListBean orderListBean;
    private DeletePop deletePop;
    /**
     * Set only when delete is confirmed, and read by onDeleteResult to pick which row to remove.
     */
    private int deletePosition;
    /**
     * Picked calendar day with a one-based month; setupCalendar resets all three to 0 until a day
     * is selected or today is filled in.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Consultant id of the row whose confirm button was tapped; it is the Id or ConId in every
     * booking request and the "id" extra for payment.
     */
    private int conId;
    /**
     * Overwritten both inside setupCalendar's marking loop and when confirm runs with no picked
     * day.
     */
    private Calendar calendar;
    /**
     * Date strings in yyyy.MM.dd form from the available-days reply; setupCalendar marks each one
     * on the calendar.
     */
    private List<String> availableDates;
    private CalendarPop calendarPop;
    private List<AlreadyOrderTimeBean> alreadyOrderTimes;
    private TimeSlotAdapter timeAdapter;
    /**
     * Sent as the serializable "tagIdList" extra when payment opens.
     */
    private List<String> tagIds = new ArrayList<>();
    private ChooseTimePop chooseTimePop;
    /**
     * Start text of the last slot tapped, such as "08:00"; the slot popup's confirm button passes
     * it to submitBooking.
     */
    private String selectedStartTime;
    private int orderId;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {

    }

    @Override
    protected void onThrottledClick(View view) {

    }

    /**
     * Asks for one page of orders; the reply is handled by onOrderListResult. If building the JSON
     * throws, the trace is printed and no request is sent.
     */
    private void requestOrderList(int pageIndex) {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            // Every page request sends Status 1 with ten rows per page.
            jsonObject.put("Status", 1);
            jsonObject.put("Page", pageIndex);
            jsonObject.put("PageSize", 10);
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
            presenter.getOrderList(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One list that every buildTimeSlots call clears and refills, so callers all get the same
     * object back.
     */
    private List<AlreadyOrderTimeBean> timeSlots = new ArrayList<>();

    /**
     * Returns eight fixed one-hour slots in a fixed order, so an adapter position always maps to
     * the same slot: position 0 is 01:00 to 02:00 and position 7 is 22:00 to 23:00.
     */
    private List<AlreadyOrderTimeBean> buildTimeSlots() {
        timeSlots.clear();
        timeSlots.add(new AlreadyOrderTimeBean("01:00", "02:00"));
        timeSlots.add(new AlreadyOrderTimeBean("08:00", "09:00"));
        timeSlots.add(new AlreadyOrderTimeBean("10:00", "11:00"));
        timeSlots.add(new AlreadyOrderTimeBean("12:00", "13:00"));
        timeSlots.add(new AlreadyOrderTimeBean("14:00", "15:00"));
        timeSlots.add(new AlreadyOrderTimeBean("17:00", "18:00"));
        timeSlots.add(new AlreadyOrderTimeBean("19:00", "20:00"));
        timeSlots.add(new AlreadyOrderTimeBean("22:00", "23:00"));
        return timeSlots;
    }

    /**
     * Builds a calendarview day marker with the given ARGB colour, an empty scheme text and a
     * fixed lunar label. The month is one-based, which is why callers add 1 to
     * java.util.Calendar.MONTH.
     */
    private com.haibin.calendarview.Calendar createSchemeDay(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar schemeDay = new com.haibin.calendarview.Calendar();
        schemeDay.setYear(year);
        schemeDay.setMonth(month);
        schemeDay.setDay(day);
        schemeDay.setSchemeColor(color);
        schemeDay.setScheme("");
        schemeDay.setLunar("不可约");
        return schemeDay;
    }

    @Override
    protected void loadLazyData() {
        // The first page is not requested here directly; it is requested by the refresh listener
        // that setRefreshListeners attaches after autoRefresh is started.
        binding.refreshLayout.setHeaderHeight(60f);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        setRefreshListeners();
    }

    private void setRefreshListeners() {
        // Refresh goes back to page 1 with a replacing load type; the indicator is closed as soon
        // as the request is sent, without waiting for the reply.
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadType = "";
                pageIndex = 1;
                requestOrderList(pageIndex);
                binding.refreshLayout.finishRefresh();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Appending load: with pageIndex at 1, a load-more requests page 2 and
                // onOrderListResult adds its rows after the existing ones.
                loadType = "loadMore";
                pageIndex++;
                requestOrderList(pageIndex);
                binding.refreshLayout.finishLoadMore();
                // Re-enabled after each load so the list can keep loading further pages.
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Builds the adapter and its click listeners with the first page; later pages only refresh the
     * rows of the same list, so the list keeps its scroll position.
     * Status 3 maps to field type 1 and every other status maps to field type 2. The multi-type
     * adapter picks the row layout from this field type.
     */
    private void setupOrderList() {
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getStatus() == 3) {
                orderList.get(i).setFieldType(1);
            } else {
                orderList.get(i).setFieldType(2);
            }
        }

        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
            return;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderAdapter = new MultiTypeOrderAdapter(orderList);
        binding.recyclerView.setAdapter(orderAdapter);
        // Shown while orderList is empty, for example when the first page returns no rows.
        orderAdapter.setEmptyView(R.layout.empty_order);
        // The child listener below only receives clicks on these three views.
        orderAdapter.addChildClickViewIds(R.id.delete_ll, R.id.sure_tv, R.id.tel_tv);
        orderAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter helper, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_ll:
                        showDeleteDialog(position);
                        break;
                    case R.id.sure_tv:
                        // The row's ids are stored before the request, because the available-days
                        // reply and every later booking step read conId from the field rather than
                        // from the row.
                        orderId = orderList.get(position).getId();
                        conId = orderList.get(position).getConId();
                        PublicBody publicBody = new PublicBody();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The body carries only the consultant id under "Id";
                            // onAvailableDatesResult handles the reply and opens the calendar.
                            jsonObject.put("Id", conId);
                            RSAPassBean rsaPassBean = new RSAPassBean();
                            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                            publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
                            presenter.consultantDays(publicBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        orderAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tel_tv:
                        // Only the call button is throttled, so rapid taps cannot start two calls.
                        if (!ClickThrottle.allowClick()) return;
                        // If the microphone permission is missing, this only asks for it with
                        // request code 22 and starts nothing; the user has to tap again after
                        // granting it.
                        if (checkPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                            OrderEvent event = new OrderEvent(orderList.get(position).getHeadImg(), orderList.get(position).getId());
                            // EventBus keeps a sticky event and delivers it to subscribers that
                            // register later, so a screen opened afterwards can still read the
                            // head image and order id.
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
                            // Switches the default preferences file to "why" before storing
                            // "ziName" and "ziAvader", so both values go into that file.
                            com.blankj.utilcode.util.SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
                            com.blankj.utilcode.util.SPStaticUtils.put("ziName", orderList.get(position).getName());
                            com.blankj.utilcode.util.SPStaticUtils.put("ziAvader", orderList.get(position).getHeadImg());
                            Intent intent = new Intent(context, CallActivity.class);
                            // The channel extra is the order id, the peer extra is the consultant
                            // id and the role extra is fixed at 0.
                            intent.putExtra("key-calling-name", orderList.get(position).getName());
                            intent.putExtra("key-calling-channel", orderList.get(position).getId());
                            intent.putExtra("key-calling-peer", orderList.get(position).getConId());
                            intent.putExtra("key-calling-role", 0);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Needs availableDates to be set first; onAvailableDatesResult does this before calling it.
     * Each call builds a new popup and clears the previous selection, so every confirm tap starts
     * from no picked day.
     */
    private void setupCalendar() {
        calendarPop = new CalendarPop(context);
        selectedYear = 0;
        selectedMonth = 0;
        selectedDay = 0;
        hasPickedDate = false;
        calendarPop.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.dismiss();
            }
        });

        calendarPop.previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToPre();
            }
        });
        calendarPop.nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToNext();
            }
        });
        calendarPop.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // calendarview already gives a one-based month, so these values can be used
                // without adjustment.
                selectedYear = calendar.getYear();
                selectedMonth = calendar.getMonth();
                selectedDay = calendar.getDay();
                calendarPop.monthTitle.setText(selectedYear + "年" + selectedMonth + "月");
                // Confirm becomes usable only after some day has been selected in the view.
                calendarPop.confirmButton.setEnabled(true);
                calendarPop.confirmButton.setBackgroundResource(R.drawable.bg_button_enabled);
                hasPickedDate = true;
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        calendarPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day picked, confirm does nothing when the first available date is
                // today's date string.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String nowDateStr = dateFormat.format(new Date(System.currentTimeMillis()));
                if (availableDates != null && !availableDates.isEmpty() && !hasPickedDate) {
                    if (nowDateStr.equals(availableDates.get(0))) {
                        return;
                    }
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());

                // Today plus three months, formatted and parsed again so the time of day is
                // dropped and the bound falls at midnight.
                calendar.add(Calendar.MONTH, 3);
                String dateAfterThreeMonths = sdf.format(calendar.getTime());
                // Not zero-padded, for example year + ".3.5"; SimpleDateFormat still reads the
                // unpadded month and day here.
                String inputDate = selectedYear + "." + selectedMonth + "." + selectedDay;
                int timestampAfterThreeMonths = 0;
                int inputTimestamp = 0;

                try {
                    // Seconds since the epoch. If either parse fails, both values stay 0 and the
                    // check below lets the date through.
                    timestampAfterThreeMonths = (int) (sdf.parse(dateAfterThreeMonths).getTime() / 1000);
                    inputTimestamp = (int) (sdf.parse(inputDate).getTime() / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 超过三个月之后的日期不可预约
                if (timestampAfterThreeMonths < inputTimestamp) {
                    // With nothing picked the fields are still 0; that string parses to a date
                    // long before the bound, so the check passes and the block below fills in
                    // today.
                    return;
                }

                // No day selected means today: java.util.Calendar months start at 0, so 1 is added
                // to match the one-based fields.
                if (!hasPickedDate) {
                    AwaitingCallOrdersFragment.this.calendar = Calendar.getInstance();
                    selectedYear = AwaitingCallOrdersFragment.this.calendar.get(Calendar.YEAR);
                    selectedMonth = AwaitingCallOrdersFragment.this.calendar.get(Calendar.MONTH) + 1;
                    selectedDay = AwaitingCallOrdersFragment.this.calendar.get(Calendar.DAY_OF_MONTH);
                }

                SimpleDateFormat nowTimeSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String todayStr = nowTimeSdf.format(new Date(System.currentTimeMillis()));
                SimpleDateFormat selectTimeSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String selectDateStr = selectedYear + "." + selectedMonth + "." + selectedDay;

                // Both sides are parsed from date-only strings, so the comparison ignores time of
                // day.
                Date nowDate, selectDate;
                try {
                    selectDate = selectTimeSdf.parse(selectDateStr);
                    nowDate = selectTimeSdf.parse(todayStr);
                    if (selectDate != null && nowDate != null) {
                        // before() is strict, so today can still be booked while any earlier day
                        // is rejected silently.
                        if (selectDate.before(nowDate)) {
                            return;
                        }
                        // Asks for the booked times of the chosen day before closing the calendar;
                        // the slot popup opens from onTimeListResult.
                        loadBookedTimes();
                        calendarPop.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Each available date becomes a marked day. The map key is the toString of one marker and
        // the value is a second, equal marker. Entries that fail to parse are skipped.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; i < availableDates.size(); i++) {
            try {
                Date date = sdf.parse(availableDates.get(i));
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                map.put(createSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0xff40db25).toString(),
                        createSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0xff40db25));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarPop.calendarView.setSchemeDate(map);
        calendarPop.setBlurBackgroundEnable(false);
        // Touching outside does not close the popup; only the close button or a valid confirm
        // does.
        calendarPop.setOutSideTouchable(false);
        calendarPop.setOutSideDismiss(false);
        calendarPop.setPopupGravity(Gravity.BOTTOM);
        calendarPop.showPopupWindow();
    }

    /**
     * Set by onCalendarSelect and reset by setupCalendar; it decides whether confirm uses the
     * picked day or today.
     */
    private boolean hasPickedDate = false;

    /**
     * Reuses one DeletePop but binds a new confirm listener on each call, so the listener always
     * holds the position of the row that was tapped last.
     */
    private void showDeleteDialog(int position) {
        if (deletePop == null) {
            deletePop = new DeletePop(context);
        }
        deletePop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded at confirm time rather than when the popup opens; the popup stays open
                // until onDeleteResult succeeds or cancel is tapped.
                deletePosition = position;
                PublicBody publicBody = new PublicBody();
                JSONObject jsonObject = new JSONObject();
                try {
                    // Deletes by order id, not by consultant id.
                    jsonObject.put("Id", orderList.get(position).getId());
                    RSAPassBean rsaPassBean = new RSAPassBean();
                    RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                    publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
                    presenter.deleteOrder(publicBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        deletePop.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePop.dismiss();
            }
        });
        deletePop.setBlurBackgroundEnable(false);
        deletePop.setOutSideTouchable(false);
        deletePop.setOutSideDismiss(false);
        deletePop.setPopupGravity(Gravity.CENTER);
        deletePop.showPopupWindow();
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // The presenter is created here, so it exists before loadLazyData triggers the first page
        // request.
        presenter = new OrderListPresenter(context);
        // Bound to this fragment's lifecycle; onDeleteResult posts the "DeleteOk" event after a
        // successful delete.
        LiveEventBus.get("DeleteOk", PublicStrEvent.class).observe(this, new Observer<PublicStrEvent>() {
            @Override
            public void onChanged(PublicStrEvent publicStrEvent) {
                // When "DeleteOk" arrives, the refresh listener is replaced by one that reloads the
                // first page and ends the refresh, as the original listener does.
                if (publicStrEvent.getPublicStr().equals("DeleteOk")) {
                    binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                        @Override
                        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                            loadType = "";
                            pageIndex = 1;
                            requestOrderList(pageIndex);
                            binding.refreshLayout.finishRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        // Every other method reaches the views through binding, so this must run before
        // loadLazyData.
        binding = RefreshListBinding3.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Asks for the times already booked with conId on the selected day; onTimeListResult handles
     * the reply.
     */
    private void loadBookedTimes() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date;
        String dateTime = "";
        try {
            // The parse and format round trip zero-pads the date, so month 3 and day 5 become year
            // + ".03.05". If the parse fails, an empty Day is sent.
            date = originalSdf.parse(selectedYear + "." + selectedMonth + "." + selectedDay);
            dateTime = originalSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("Id", conId);
            jsonObject.put("Day", dateTime);
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
            presenter.consultantTime(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a one-hour order at the selected day and slot; onCreateOrderResult handles the
     * reply.
     */
    private void submitBooking(String time) {
        SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date;
        String dateTime = "";
        try {
            // Same padding round trip as in loadBookedTimes. An unparseable date leaves dateTime
            // empty, so StartAt then begins with a space.
            date = originalSdf.parse(selectedYear + "." + selectedMonth + "." + selectedDay);
            dateTime = originalSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A time of "14:00" gives StartAt as the padded date followed by " 14:00:00".
        String dateTimeStr = dateTime + " " + time + ":00";
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ConId", conId);
            // Sixty minutes matches the one-hour length of every slot in buildTimeSlots.
            jsonObject.put("Minutes", 60);
            jsonObject.put("StartAt", dateTimeStr);
            jsonObject.put("Type", 0);
            jsonObject.put("Tags", "");
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            publicBody.setData(rsaCipher.encrypt(jsonObject.toString()));
            presenter.createOrder(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteResult(PublicBean publicBean) {
        // On success the row at deletePosition is removed, the popup is closed, and "DeleteOk" is
        // posted so the observer set up in parseArguments replaces the refresh listener.
        if (publicBean.getCode() == 200) {
            orderAdapter.remove(deletePosition);
            deletePop.dismiss();
            LiveEventBus.get("DeleteOk").post(new PublicStrEvent("DeleteOk"));
            MessageToast.showMessageToast(context, "删除成功");
        } else if (publicBean.getCode() == 99) {
            // Code 99 clears the stored "why" preferences, opens login and finishes every other
            // activity.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onCreateOrderResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            // The popup may be null if no time list has arrived yet, so it is closed only when it
            // exists.
            if (null != chooseTimePop) chooseTimePop.dismiss();
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(publicBean.getData());
            Gson gson = new Gson();
            // The decrypted reply is read only for the new order's id, which goes to payment as
            // "orderId" next to the consultant id under "id".
            CreateOrderBean createOrderBean = gson.fromJson(data, CreateOrderBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("payType", "1");
            bundle.putInt("id", conId);
            bundle.putInt("orderId", createOrderBean.getId());
            bundle.putSerializable("tagIdList", (Serializable) tagIds);
            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onTimeListResult(PublicBean publicBean) {
        // Decrypts the booked times for the selected day and then builds a fresh time popup
        // with a two-column grid of slots.
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(publicBean.getData());
            Gson gson = new Gson();
            // The decrypted JSON array becomes the list of booked entries; only their start times
            // are used below.
            alreadyOrderTimes = gson.fromJson(data, new TypeToken<List<AlreadyOrderTimeBean>>() {
            }.getType());
            // Each reply builds a new popup, so chooseTimePop always refers to the one shown last,
            // and that is the one onCreateOrderResult closes.
            chooseTimePop = new ChooseTimePop(context);
            timeAdapter = new TimeSlotAdapter(R.layout.item_time_slot_order);
            chooseTimePop.timeList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            chooseTimePop.timeList.setAdapter(timeAdapter);
            timeAdapter.setEmptyView(R.layout.empty_order);
            // Shows the eight fixed slots; the booked start times and the padded date are then
            // passed to the adapter.
            timeAdapter.setNewData(buildTimeSlots());
            List<String> timeList = new ArrayList<>();
            for (int i = 0; i < alreadyOrderTimes.size(); i++) {
                timeList.add(alreadyOrderTimes.get(i).getStartAt());
            }
            timeAdapter.setOrderedTimes(timeList);

            SimpleDateFormat originalSdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date;
            String dateTime = "";
            try {
                date = originalSdf.parse(selectedYear + "." + selectedMonth + "." + selectedDay);
                dateTime = originalSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeAdapter.setSelectedDate(dateTime);
            timeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> helper, View view, int position) {
                    // 判断是否可以预约
                    if (!timeAdapter.getItem(position).isEnable()) {
                        MessageToast.showMessageToast(context, "此时间段无法预约");
                        // A disabled slot only shows a toast, and the selection and confirm state
                        // stay as they were.
                        timeAdapter.getItem(position).setEnable(false);
                        return;
                    }
                    // Because buildTimeSlots refills the same order, the tapped position gives the
                    // matching start, so position 1 gives "08:00".
                    selectedStartTime = buildTimeSlots().get(position).getStartAt();
                    timeAdapter.setSelectedPosition(position);
                    chooseTimePop.confirmButton.setEnabled(true);
                    chooseTimePop.confirmButton.setBackgroundResource(R.drawable.bg_button_enabled);
                }
            });

            chooseTimePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the last slot tapped; tapping another slot before confirming replaces
                    // it.
                    submitBooking(selectedStartTime);
                }
            });

            // Title uses the one-based month as stored, with Chinese year, month and day suffixes.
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
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onAvailableDatesResult(PublicBean publicBean) {
        // The calendar opens only after a successful reply, since setupCalendar needs
        // availableDates.
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(publicBean.getData());
            Gson gson = new Gson();
            availableDates = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            setupCalendar();
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it requests the permission
     * through the host activity with the given code and returns false right away.
     */
    public boolean checkPermission(String permission, int requestCode) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onOrderListResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(publicBean.getData());
            Gson gson = new Gson();
            orderListBean = gson.fromJson(data, OrderListBean.class);
            // A refresh clears the list before adding rows, and a load-more appends: ten rows from
            // page 1 followed by four from page 2 leaves fourteen rows.
            if (loadType.equals("")) {
                orderList.clear();
            }
            orderList.addAll(orderListBean.getList());
            // Sets the row types for the new rows and either builds the adapter on the first reply
            // or notifies the existing one.
            setupOrderList();
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }
        else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }
}
