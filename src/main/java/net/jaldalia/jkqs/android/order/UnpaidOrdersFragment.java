/*
 * Shows a paged list of orders fetched with status 0 and lets the user delete one, pay for one, or
 * book a new hour-long session under the same ConId. Every request builds a JSON object, encrypts
 * its text with an RsaCipher made from the RSAPassBean key pair and hands it to the presenter. The
 * presenter answers through the OrderListView callbacks, which decrypt 200 payloads and parse them
 * with Gson. Rebooking is a chain: the order-again button asks for available days, and
 * onAvailableDatesResult opens the calendar popup. Confirming a date asks for booked times,
 * onTimeListResult opens the time popup, and confirming a slot creates an order whose id goes to
 * the payment activity. The date fields, conId and the orders list are shared across these steps,
 * so each step reads what the one before it wrote, and code 99 in any callback sends the user to
 * the login screen.
 */
package net.jaldalia.jkqs.android.order;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
import net.jaldalia.jkqs.android.adapter.UnpaidOrderAdapter;
import net.jaldalia.jkqs.android.adapter.TimeSlotAdapter;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.OrderListBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.binding.RefreshListSecondaryBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.OrderListView;
import net.jaldalia.jkqs.android.presenter.OrderListPresenter;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.popwindow.CalendarPop;
import net.jaldalia.jkqs.android.ui.popwindow.ChooseTimePop;
import net.jaldalia.jkqs.android.ui.popwindow.DeletePop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnpaidOrdersFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListView {

    /**
     * Starts at 1. A refresh resets it to 1 and each load-more adds one before sending, so it
     * always holds the page number last requested.
     */
    private int pageIndex = 1;
    /**
     * An empty value makes the next list result clear orders and rebuild the adapter. "loadMore"
     * makes it append and only notify the adapter. These are the only two values assigned.
     */
    private String loadMode = "";
    /**
     * Last parsed page; only onOrderListResult uses it.
     */
    private OrderListBean orderList;
    /**
     * The same list is passed to the adapter by initOrderAdapter, and positions from row clicks
     * are looked up in it, so its order must match the rows shown.
     */
    private List<OrderListBean.ListBean> orders = new ArrayList<>();

    private UnpaidOrderAdapter orderAdapter;

    private CalendarPop calendarPop;
    private Calendar calendar;
    /**
     * Available days as "yyyy.MM.dd" strings from onAvailableDatesResult. showCalendarPop marks
     * them on the calendar, and the calendar confirm button compares the first entry with today.
     */
    private List<String> calendarDates;

    private RefreshListSecondaryBinding binding;
    private DeletePop deletePop;
    /**
     * Row index chosen in the delete popup, read later by onDeleteResult.
     */
    private int deletePosition;

    /**
     * The selected year, month and day are 1-based calendar values, because the calendar view's
     * month and Calendar.MONTH + 1 both land here. All three are set to 0 each time the calendar
     * opens, until a day is tapped or confirm falls back to today.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private int selectedOrderId;

    /**
     * Nothing in this class adds to this list; it is sent as a Serializable in each payment
     * bundle.
     */
    private List<String> tagIdList = new ArrayList<>();

    private ChooseTimePop timePop;
    private TimeSlotAdapter timeAdapter;
    /**
     * Holds the fixed one-hour slots refilled in place by buildTimeSlots; this same list object is
     * given to the time adapter.
     */
    private List<AlreadyOrderTimeBean> timeSlots = new ArrayList<>();
    /**
     * Times already booked for the chosen day; only their start times are used.
     */
    private List<AlreadyOrderTimeBean> alreadyOrderTimes;


    /**
     * ConId of the row picked for rebooking. It is sent as Id when asking for days and times, as
     * ConId when creating the order, and as id to the payment activity.
     */
    private int conId;

    /**
     * Becomes true once a day is tapped in the current calendar popup; the confirm handler uses it
     * to decide whether to fall back to today.
     */
    private boolean dateSelected = false;

    /**
     * "HH:mm" start of the last tapped free slot; createOrder appends ":00" to it.
     */
    private String selectedStartAt;

    /**
     * Sends {"Status":0,"Page":n,"PageSize":10} in encrypted form; the answer arrives in
     * onOrderListResult. If building the JSON throws, the error is only printed and no request is
     * sent.
     */
    private void requestOrderList(int pageIndex){
        PublicBody body = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Status", 0);
            jsonObject.put("Page", pageIndex);
            jsonObject.put("PageSize", 10);
            RSAPassBean rsaPassBean = new RSAPassBean();
            // A new cipher is built from the key pair for every request; all the request and
            // result methods here follow the same pattern.
            body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));
            presenter.getOrderList(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared slot list, refills it with eight fixed one-hour ranges and returns that
     * same list, so anything holding it sees the refill. The entries always come in the same
     * order, so position 2 always maps to "10:00".
     */
    private List<AlreadyOrderTimeBean> buildTimeSlots(){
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
     * Builds a calendar-view day with the given scheme color and lunar label. showCalendarPop uses
     * it for the map key, through toString, and for the map value.
     */
    private com.haibin.calendarview.Calendar createSchemeDay(int year, int month, int day, int schemeColor){
        com.haibin.calendarview.Calendar calendarDay = new com.haibin.calendarview.Calendar();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        calendarDay.setSchemeColor(schemeColor);
        calendarDay.setScheme("");
        calendarDay.setLunar("不可约");
        return calendarDay;
    }

    @Override
    protected View createContentView() {
        // The binding is made here, so every method that touches binding must run after this one.
        binding = RefreshListSecondaryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // The presenter is created before loadLazyData triggers the first list request. The event
        // observer is bound to this fragment as lifecycle owner.
        presenter = new OrderListPresenter(context);
        // onDeleteResult posts "DeleteOk" itself, so this fragment also receives its own event.
        LiveEventBus
                .get("DeleteOk", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent publicStrEvent) {
                        // After a successful delete, pull-to-refresh is replaced by one that
                        // reloads the first page and ends the refresh, as the original one does.
                        if (publicStrEvent.getPublicStr().equals("DeleteOk"))
                            binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                @Override
                                public void onRefresh(RefreshLayout refreshLayout) {
                                    loadMode = "";
                                    pageIndex = 1;
                                    requestOrderList(pageIndex);
                                    binding.refreshLayout.finishRefresh();
                                }
                            });
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {

    }

    @Override
    protected void loadLazyData() {
        // Configures the refresh layout and starts an automatic refresh. initRefreshListener
        // installs the listeners that actually send the list requests.
        binding.refreshLayout.setHeaderHeight(60f);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // Load-more also starts by itself when the list is scrolled to its end.
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        initRefreshListener();
    }

    private void initRefreshListener(){
        // A pull resets to page 1 in replace mode. finishRefresh is called right after the request
        // is handed to the presenter, not when the result comes back.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = "";
                pageIndex = 1;
                requestOrderList(pageIndex);
                binding.refreshLayout.finishRefresh();
            }
        });
        // A load-more bumps the page first: after page 1 has loaded, the first load-more asks for
        // page 2, and that result is appended to orders.
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = "loadMore";
                pageIndex++;
                requestOrderList(pageIndex);
                binding.refreshLayout.finishLoadMore();
                // Load-more is turned back on after every request, whatever that page returns.
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Called on every replace-mode result, so a fresh adapter with new listeners and the empty
     * view replaces the old one each time.
     */
    private void initOrderAdapter(){
        orderAdapter = new UnpaidOrderAdapter(R.layout.order_item);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(orderAdapter);
        orderAdapter.setEmptyView(R.layout.empty);
        orderAdapter.setNewData(orders);
        // Cancel opens the delete popup, order-again asks for the ConId's available days, and pay
        // opens the payment screen for the existing order.
        orderAdapter.addChildClickViewIds(R.id.item_cancel, R.id.item_orderAgain, R.id.item_pay);
        orderAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_cancel:
                        // One DeletePop is kept and reused. Its button listeners are set again on
                        // each click, so confirm captures the current row's position.
                        if (deletePop == null){
                            deletePop = new DeletePop(context);
                        }
                        deletePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is kept so onDeleteResult can remove the same
                                // row once the server agrees.
                                deletePosition = position;
                                PublicBody body = new PublicBody();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The server id of the tapped row is what gets deleted.
                                    jsonObject.put("Id", orders.get(position).getId());
                                    RSAPassBean rsaPassBean = new RSAPassBean();
                                    body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));
                                    presenter.deleteOrder(body);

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
                        break;

                        case R.id.item_orderAgain:
                            // The days request uses the row's ConId, not its order id; conId is
                            // kept for the later time and create steps.
                            selectedOrderId = orders.get(position).getId();
                            conId = orders.get(position).getConId();
                            PublicBody body = new PublicBody();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("Id", conId);
                                RSAPassBean rsaPassBean = new RSAPassBean();
                                body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));
                                presenter.consultantDays(body);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case R.id.item_pay:
                            // Payment bundle: payType "1", id is the row's ConId and orderId is
                            // the row's own id. onCreateOrderResult sends the same keys for a new
                            // order.
                            Bundle bundle = new Bundle();
                            bundle.putString("payType", "1");
                            bundle.putInt("id", orders.get(position).getConId());
                            bundle.putInt("orderId", orders.get(position).getId());
                            bundle.putSerializable("tagIdList", (Serializable) tagIdList);
                            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
                    break;
                }
            }
        });
    }

    /**
     * A new popup is built on each call, and any earlier selection is cleared before listeners are
     * attached.
     */
    private void showCalendarPop(){
        calendarPop = new CalendarPop(context);
        selectedYear = 0;
        selectedMonth = 0;
        selectedDay = 0;
        dateSelected = false;
        calendarPop.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.dismiss();
            }
        });
        calendarPop.previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month navigation only scrolls the view; it does not change the selected date
                // fields.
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
                // A tap stores the day and marks it as explicitly chosen, so confirm will not
                // substitute today.
                selectedYear = calendar.getYear();
                selectedMonth = calendar.getMonth();
                selectedDay = calendar.getDay();
                dateSelected = true;

                calendarPop.monthTitle.setText(selectedYear + "年" + selectedMonth + "月");
                // Confirm becomes usable and styled as active once a day is tapped.
                calendarPop.confirmButton.setEnabled(true);
                calendarPop.confirmButton.setBackgroundResource(R.drawable.btn_bg);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });
        calendarPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day tapped, confirm stops here when the first available day equals
                // today's date in the same "yyyy.MM.dd" form. The popup then stays open.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String format = sd.format(new Date(System.currentTimeMillis()));
                if (calendarDates != null){
                    if (!calendarDates.isEmpty()){
                        if (!dateSelected){
                            if (format.equals(calendarDates.get(0))){
                                return;
                            }
                        }
                    }
                }

                // the chosen day may lie at most three months ahead
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                // The limit is today plus three months, formatted and parsed back so the time of
                // day is dropped. Both sides are compared in whole seconds.
                Calendar limitCalendar = Calendar.getInstance();
                limitCalendar.setTime(new Date());
                limitCalendar.add(Calendar.MONTH, 3);
                String limitDateStr = simpleDateFormat.format(limitCalendar.getTime());
                // The date is built without zero padding, for example month 7 and day 5 as ".7.5".
                // Parsing with "yyyy.MM.dd" still reads these single-digit fields.
                String selectedDateStr = selectedYear + "." + selectedMonth + "." + selectedDay;
                int limitDateTime = 0;
                int selectedDateTime = 0;
                try {
                     limitDateTime = (int) (simpleDateFormat.parse(limitDateStr).getTime()/1000L);
                     selectedDateTime = (int) (simpleDateFormat.parse(selectedDateStr).getTime()/1000L);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A day past the limit makes confirm do nothing; the popup stays open.
                if (limitDateTime < selectedDateTime){
                    return;
                }

                // With no day tapped, the selection becomes today's date, using 1-based months.
                if (!dateSelected){
                    calendar = Calendar.getInstance();
                    selectedYear = calendar.get(Calendar.YEAR);
                    selectedMonth = calendar.get(Calendar.MONTH) + 1;
                    selectedDay = calendar.get(Calendar.DATE);
                }

                // Both dates are parsed at midnight, so today passes and only earlier days are
                // rejected.
                String nowFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String dayFormat  = selectedYear + "." + selectedMonth + "." + selectedDay;
                try {
                    Date date = sdf.parse(dayFormat);
                    Date nowDate = sdf.parse(nowFormat);
                    if (date != null && nowDate != null){
                        if (date.before(nowDate)){
                            return;
                        }
                        // Booked times are requested before the calendar closes; the time popup
                        // opens later from onTimeListResult.
                        loadBookedTimes();
                        calendarPop.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // mark the days returned by the server on the calendar
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // calendarDates must not be null here. onAvailableDatesResult assigns it just before it opens
        // this popup.
        for (int i = 0; i < calendarDates.size(); i++) {
            try {
                // An entry that fails to parse is printed and skipped, and the remaining days are
                // still marked.
                Date date = simpleDateFormat.parse(calendarDates.get(i));
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Two equal scheme days are built, one to derive the map key through toString and
                // one stored as the value.
                map.put(createSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0xff40db25).toString(),
                        createSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0xff40db25));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarPop.calendarView.setSchemeDate(map);
        calendarPop.setBlurBackgroundEnable(false);
        calendarPop.setOutSideTouchable(false);
        calendarPop.setOutSideDismiss(false);
        calendarPop.setPopupGravity(Gravity.BOTTOM);
        calendarPop.showPopupWindow();
    }

    /**
     * Normalises the selected date to a zero-padded "yyyy.MM.dd" string by parsing and
     * reformatting it, so month 7 and day 5 become 07 and 05. It then sends {"Id": conId, "Day":
     * that string}.
     */
    private void loadBookedTimes(){
        PublicBody body = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String format = "";
        try {
            format = simpleDateFormat.format(simpleDateFormat.parse(selectedYear + "." + selectedMonth + "." + selectedDay));
        } catch (ParseException e) {
            // If parsing fails, the error is printed and the request still goes out with Day as an
            // empty string.
            e.printStackTrace();
        }
        try {
            jsonObject.put("Id", conId);
            jsonObject.put("Day", format);
            RSAPassBean rsaPassBean = new RSAPassBean();
            body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));
            presenter.consultantTime(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * StartAt is the padded day, a space, the slot start and ":00", so the "10:00" slot gives a
     * time ending " 10:00:00".
     */
    private void createOrder(String startAt){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String format = "";
        try {
            format = simpleDateFormat.format(simpleDateFormat.parse(selectedYear + "." + selectedMonth + "." + selectedDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String startTime = format + " " + startAt + ":00";
        PublicBody body = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ConId", conId);
            // Minutes is fixed at 60, matching the one-hour slots offered in the time popup; Type
            // is 0 and Tags is empty.
            jsonObject.put("Minutes", 60);
            jsonObject.put("StartAt", startTime);
            jsonObject.put("Type", 0);
            jsonObject.put("Tags", "");
            RSAPassBean rsaPassBean = new RSAPassBean();
            body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));
            presenter.createOrder(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderListResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200){
            RSAPassBean rsaPassBean = new RSAPassBean();
            String data = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            orderList = new Gson().fromJson(data, OrderListBean.class);
            if (loadMode.equals("")){
                orders.clear();
            }
            orders.addAll(orderList.getList());
            if (loadMode.equals("loadMore")){
                orderAdapter.notifyDataSetChanged();
            }else {
                // Replace mode rebuilds the adapter on orders instead of only notifying it.
                initOrderAdapter();
            }
        }else if (publicBean.getCode() == 99){
            // Code 99 clears the "why" preferences, resets push settings, opens the login screen
            // and finishes every other activity.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onDeleteResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200){
            // Removes the row saved when the delete was confirmed, closes the popup and posts
            // "DeleteOk", which the observer set up in parseArguments receives.
            orderAdapter.removeAt(deletePosition);
            deletePop.dismiss();
            LiveEventBus.get("DeleteOk").post(new PublicStrEvent("DeleteOk"));
            MessageToast.showMessageToast(context, "删除成功");

        }else if (publicBean.getCode() == 99){
            // Here code 99 clears the "why" preferences and opens login without resetting push
            // settings.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else {
            // Other codes close the time popup if one exists and show the server message; the
            // delete popup stays open.
            if (timePop != null){
                timePop.dismiss();
            }
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onAvailableDatesResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200){
            RSAPassBean rsaPassBean = new RSAPassBean();
            String data = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            // Parses the payload as a JSON array of date strings, then opens the calendar with
            // them.
            calendarDates = new Gson().fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            showCalendarPop();

        }else if (publicBean.getCode() == 99){
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onTimeListResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200){
            RSAPassBean rsaPassBean = new RSAPassBean();
            String data = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            alreadyOrderTimes = new Gson().fromJson(data, new TypeToken<List<AlreadyOrderTimeBean>>() {
            }.getType());

            // A new time popup, adapter and listeners are made on each result. Old handlers
            // therefore never see stale slot data, and confirm starts disabled.
            timePop = new ChooseTimePop(context);
            timeAdapter = new TimeSlotAdapter(R.layout.item_time_slot);
            timePop.timeList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            timePop.timeList.setAdapter(timeAdapter);
            timeAdapter.setEmptyView(R.layout.empty);
            timeAdapter.setList(buildTimeSlots());
            List<String> startTimes = new ArrayList<>();
            // Only the start time of each booked entry is handed to the adapter.
            for (int i = 0; i < alreadyOrderTimes.size(); i++) {
                startTimes.add(alreadyOrderTimes.get(i).getStartAt());
            }
            timeAdapter.setOrderedTimes(startTimes);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String selectedDate = "";
            try {
                selectedDate = simpleDateFormat.format(simpleDateFormat.parse(selectedYear + "." + selectedMonth + "." + selectedDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeAdapter.setSelectedDate(selectedDate);

            timeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // A disabled slot only shows a toast and leaves the current selection and the
                    // confirm button unchanged.
                    if (!timeAdapter.getItem(position).isEnable()){
                        MessageToast.showMessageToast(context, "此时间段无法预约");
                        timeAdapter.getItem(position).setEnable(false);
                    }else {
                        // buildTimeSlots refills the same list in the same order, so the position
                        // still maps to the start time shown in that row.
                        selectedStartAt = buildTimeSlots().get(position).getStartAt();
                        timeAdapter.setSelectedPosition(position);
                        // Confirm becomes usable and styled as active after a free slot is tapped.
                        timePop.confirmButton.setEnabled(true);
                        timePop.confirmButton.setBackgroundResource(R.drawable.btn_bg);
                    }
                }
            });

            timePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is created for the slot last tapped, using the date fields still
                    // held from the calendar step.
                    createOrder(selectedStartAt);
                }
            });

            timePop.dateText.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日");
            timePop.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePop.dismiss();
                }
            });
            timePop.setBlurBackgroundEnable(false);
            timePop.setOutSideTouchable(false);
            timePop.setOutSideDismiss(false);
            timePop.setPopupGravity(Gravity.BOTTOM);
            timePop.showPopupWindow();

        }else if (publicBean.getCode() == 99){
            // In this callback code 99 removes only Token and isLogin from the "why" preferences
            // and clears the default preferences; push settings are not reset.
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);

        }else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onCreateOrderResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200){
            if (timePop != null){
                timePop.dismiss();
            }

            RSAPassBean rsaPassBean = new RSAPassBean();
            String data = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            CreateOrderBean createOrderBean = new Gson().fromJson(data, CreateOrderBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("payType", "1");
            bundle.putInt("id", conId);
            bundle.putInt("orderId", createOrderBean.getId());
            bundle.putSerializable("tagIdList", (Serializable) tagIdList);
            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
        }else if (publicBean.getCode() == 99){
            // Code 99 clears the "why" preferences and opens the login screen, finishing every
            // other activity.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else {
            if (timePop != null){
                timePop.dismiss();
            }
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    protected void onThrottledClick(View v) {

    }
}
