/*
 * Shows the user's orders requested with Status 2 in a paged pull-to-refresh list, and lets the
 * user book the same consultant again from a row. The refresh and load-more listeners send
 * encrypted list requests, and onOrderListResult replaces or appends rows according to the shared
 * loadState and page fields. Tapping a row's tvRemind starts a chain carried by the OrderListView
 * callbacks: the available days open a calendar pop, and a confirmed day requests the booked
 * times. The time pop then offers fixed one-hour slots, and its confirm creates an order whose new
 * id is handed to the payment activity. Earlier steps must set conId and the selected day fields
 * before later requests read them.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;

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
import net.jaldalia.jkqs.android.adapter.CompletedOrderAdapter;
import net.jaldalia.jkqs.android.adapter.TimeSlotAdapter;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.OrderListBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.RefreshListAppointmentBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.OrderListView;
import net.jaldalia.jkqs.android.presenter.OrderListPresenter;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.popwindow.CalendarPop;
import net.jaldalia.jkqs.android.ui.popwindow.ChooseTimePop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing completed orders (Status 2), with flows to pick a day to book an order's
 * consultant again and to pick a one-hour time slot and create an order, then open payment.
 */
public class CompletedOrdersFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListView {
    private RefreshListAppointmentBinding binding;
    
    private CompletedOrderAdapter orderAdapter;
    private OrderListBean orderBean;
    
    /**
     * Page number for the next list request. It is reset to 1 on pull-to-refresh and raised before
     * each load-more request.
     */
    private int page = 1;
    /**
     * An empty value means the next list response replaces orderItems, and "loadMore" means it is
     * appended. The refresh listeners set it just before each request.
     */
    private String loadState = "";
    /**
     * Rows shown by the order adapter. onOrderListResult fills it, and the tvRemind handler reads
     * the tapped row by its position.
     */
    private List<OrderListBean.ListBean> orderItems = new ArrayList<>();
    /**
     * Passed as tagIdList in the bundle sent to the payment activity.
     */
    private List<String> tagIds = new ArrayList<>();

    // 预约相关
    private ChooseTimePop timePop;
    private CalendarPop calendarPop;
    /**
     * Day strings in yyyy.MM.dd form from the last available-days response. showCalendar marks
     * each one on the calendar.
     */
    private List<String> availableDates;
    /**
     * Scratch Calendar shared by the marking loop in showCalendar and by the today fallback of its
     * confirm button.
     */
    private Calendar calendar;
    /**
     * The chosen day, with a 1-based month. loadBookedTimes, onTimeListResult and createOrder each
     * rebuild a date string from these three fields.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * True once the user taps a day in the current calendar pop. When it is false, confirm falls
     * back to today.
     */
    private boolean dateSelected = false;
    
    /**
     * Consultant id of the last tapped row. It is sent as Id or ConId in each booking request and
     * as id in the payment bundle.
     */
    private int conId;
    private int orderId;
    
    // 时间段相关
    private List<AlreadyOrderTimeBean> alreadyOrderTimes;
    private TimeSlotAdapter timeAdapter;
    /**
     * Backing list for the fixed slots, cleared and refilled by every defaultTimeSlots call.
     */
    private List<AlreadyOrderTimeBean> timeSlots = new ArrayList<>();
    /**
     * Start time, such as "08:00", of the slot last picked in the time pop. createOrder appends
     * ":00" to it.
     */
    private String selectedStartTime;
    
    @Override
    protected View createContentView() {
        binding = RefreshListAppointmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // 空实现
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Every request in this class goes through this presenter, so it has to exist before the
        // first refresh is sent.
        presenter = new OrderListPresenter(context);
    }
    
    @Override
    protected void loadLazyData() {
        // 配置刷新控件
        binding.refreshLayout.setHeaderHeight(60f);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        
        // These listeners turn each refresh or load-more gesture into a loadOrders call.
        setRefreshListeners();
    }

    @Override
    protected void initData() {
        // 空实现
    }

    @Override
    protected void onThrottledClick(View v) {
        // 空实现
    }

    // 加载订单数据
    private void loadOrders(int pageNum) {
        // Builds a JSON body with Status 2, the page number and 10 rows per page, encrypts it with
        // the RSAPassBean key pair and hands it to the presenter. A JSONException is only printed,
        // and no request is sent.
        PublicBody publicBody = new PublicBody();
        JSONObject json = new JSONObject();
        try {
            json.put("Status", 2);
            json.put("Page", pageNum);         // 页码
            json.put("PageSize", 10);          // 每页数量
            RSAPassBean rsaPassBean = new RSAPassBean();
            publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(json.toString()));
            presenter.getOrderList(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    // 初始化预约时间段
    private List<AlreadyOrderTimeBean> defaultTimeSlots() {
        // Refills the shared timeSlots list with eight one-hour slots in a fixed order and returns
        // that same list. Because the order is fixed, positions in the time grid match the indices
        // here on every call.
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
    
    // 创建日历项目
    private com.haibin.calendarview.Calendar createCalendarItem(int year, int month, int day, int color) {
        // Builds a calendar-view day (1-based month) tinted with the given scheme colour, with
        // empty scheme text and a fixed label in its lunar-text slot. showCalendar uses these
        // items to mark the bookable days.
        com.haibin.calendarview.Calendar calendarItem = new com.haibin.calendarview.Calendar();
        calendarItem.setYear(year);
        calendarItem.setMonth(month);
        calendarItem.setDay(day);
        calendarItem.setSchemeColor(color);
        calendarItem.setScheme("");
        calendarItem.setLunar("不可约");
        return calendarItem;
    }
    
    // 设置刷新组件的监听器
    private void setRefreshListeners() {
        // 设置下拉刷新
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // An empty loadState makes onOrderListResult clear orderItems and rebuild the
                // list, so a refresh replaces the old rows instead of adding to them.
                loadState = "";
                page = 1;
                loadOrders(page);
                binding.refreshLayout.finishRefresh();
            }
        });

        // 设置上拉加载
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // With "loadMore" the response is appended. The page is raised before the request,
                // so the first load-more after a refresh asks for page 2.
                loadState = "loadMore";
                page++;
                loadOrders(page);
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });
    }
    
    // 设置订单列表
    private void setupOrderList() {
        // Runs on every response that is not a load-more, so each refresh builds a new adapter,
        // layout manager and click listener over the same orderItems list.
        orderAdapter = new CompletedOrderAdapter(R.layout.item_consult_order);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(orderAdapter);
        orderAdapter.setEmptyView(R.layout.empty_layout);

        // 绑定数据
        orderAdapter.setNewInstance(orderItems);
        // Only taps on the tvRemind child view reach the listener below.
        orderAdapter.addChildClickViewIds(R.id.tvRemind);
        orderAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.tvRemind) {
                    // Remembers both ids for later requests. Only conId is sent here and in
                    // loadBookedTimes and createOrder.
                    orderId = orderItems.get(i).getId();
                    conId = orderItems.get(i).getConId();
                    PublicBody publicBody = new PublicBody();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("Id", conId);
                        RSAPassBean rsaPassBean = new RSAPassBean();
                        publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(json.toString()));
                        // Asks for the consultant's bookable days. onAvailableDatesResult stores
                        // them and then opens the calendar.
                        presenter.consultantDays(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    // 展示日历弹窗
    private void showCalendar() {
        // 初始化日历弹窗
        calendarPop = new CalendarPop(context);
        // Each call builds a new pop and clears the previous choice, so a day picked in an earlier
        // pop is never carried over.
        selectedYear = 0;
        selectedMonth = 0;
        selectedDay = 0;
        dateSelected = false;
        
        // 设置关闭按钮点击事件
        calendarPop.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.dismiss();
            }
        });
        
        // 设置上个月按钮点击事件
        calendarPop.previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToPre();
            }
        });
        
        // 设置下个月按钮点击事件
        calendarPop.nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToNext();
            }
        });
        
        // 监听日期选择
        calendarPop.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Records the tapped day and enables confirm. Months from the calendar view are
                // already 1-based, so no + 1 is needed here.
                selectedYear = calendar.getYear();
                selectedMonth = calendar.getMonth();
                selectedDay = calendar.getDay();
                dateSelected = true;
                calendarPop.monthTitle.setText(selectedYear + "年" + selectedMonth + "月");
                calendarPop.confirmButton.setEnabled(true);
                calendarPop.confirmButton.setBackgroundResource(R.drawable.ic_circle_16_bg);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }
        });
        
        // 预约按钮点击事件
        calendarPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no day was tapped, confirm books today's date.
                if (!dateSelected) {
                    // 如果没有选择日期，默认选择当前的日期
                    calendar = Calendar.getInstance();
                    selectedYear = calendar.get(Calendar.YEAR);
                    selectedMonth = calendar.get(Calendar.MONTH) + 1;  // 月份从0开始，所以需要加1
                    selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // Today is formatted and parsed again, which drops its time of day, so the before
                // test compares whole days. Today passes, while an earlier day returns with the
                // pop still open.
                String nowStr = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                // The numbers are unpadded; for example, month 3 and day 5 end in ".3.5". Lenient
                // parsing with yyyy.MM.dd still reads them.
                String dateStr = selectedYear + "." + selectedMonth + "." + selectedDay;
                try {
                    Date date = sdf.parse(dateStr);

                    Date nowDate = sdf.parse(nowStr);
                    
                    if (date != null && nowDate != null) {
                        if (date.before(nowDate))
                            return;
                        
                        // loadBookedTimes reads the selected fields, so they must be set before
                        // this call. The pop is dismissed only after a day that is not in the
                        // past.
                        loadBookedTimes();
                        calendarPop.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        
        // 在日历上标记返回的日期
        Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
        // Each available day is parsed and marked. A string that does not parse is printed and
        // skipped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; i < availableDates.size(); i++) {
            try {
                Date date = sdf.parse(availableDates.get(i));
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The map key is the toString of an item built with the same values as the stored
                // item, so the key and the value describe the same day.
                schemes.put(createCalendarItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 
                        calendar.get(Calendar.DAY_OF_MONTH), 0xFF40DB25).toString(),
                        createCalendarItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH), 0xFF40DB25));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarPop.calendarView.setSchemeDate(schemes);
        
        // Outside taps neither pass through nor dismiss the pop, so it closes only through its
        // close button or a successful confirm.
        calendarPop.setBlurBackgroundEnable(false);
        calendarPop.setOutSideTouchable(false);
        calendarPop.setOutSideDismiss(false);
        calendarPop.setPopupGravity(Gravity.BOTTOM);
        calendarPop.showPopupWindow();
    }
    
    /**
     * Requests the booked times of conId on the chosen day. onTimeListResult handles the reply and
     * opens the time pop.
     */
    private void loadBookedTimes() {
        PublicBody body = new PublicBody();
        JSONObject json = new JSONObject();
        // Normalises the unpadded date, so month 3 and day 5 become ".03.05". If parsing fails,
        // Day is sent as an empty string.
        String dateStr = selectedYear + "." + selectedMonth + "." + selectedDay;
        // 转为指定的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String newDate = "";
        try {
            Date date = sdf.parse(dateStr);
            newDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            json.put("Id", conId);
            json.put("Day", newDate);
            RSAPassBean rsaPassBean = new RSAPassBean();
            body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(json.toString()));
            presenter.consultantTime(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    // 创建订单
    private void createOrder(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateStr = selectedYear + "." + selectedMonth + "." + selectedDay;
        String date = "";
        try {
            date = sdf.format(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date is normalised the same way as in loadBookedTimes. With time "08:00", StartAt
        // becomes the day followed by " 08:00:00", and the order is a 60-minute booking of Type 0
        // with empty Tags.
        String startAt = date + " " + time + ":00";
        PublicBody body = new PublicBody();
        JSONObject json = new JSONObject();
        try {
            json.put("ConId", conId);
            json.put("Minutes", 60);
            json.put("StartAt", startAt);
            json.put("Type", 0);
            json.put("Tags", "");
            RSAPassBean rsaPassBean = new RSAPassBean();
            body.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(json.toString()));
            presenter.createOrder(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteResult(PublicBean publicBean) {
        // 空实现
    }
    
    @Override
    public void onCreateOrderResult(PublicBean publicBean) {
        // On success, the decrypted body gives the new order's id. That id goes to the payment
        // activity together with conId, payType "1" and isCurrent 1.
        if (publicBean.getCode() == 200) {
            if (timePop != null)
                timePop.dismiss();
            
            RSAPassBean rsaPassBean = new RSAPassBean();
            String decrypt = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            CreateOrderBean createOrderBean = new Gson().fromJson(decrypt, CreateOrderBean.class);

            Bundle bundle = new Bundle();
            bundle.putString("payType", "1");
            bundle.putInt("id", conId);
            bundle.putInt("isCurrent", 1);
            bundle.putInt("orderId", createOrderBean.getId());
            bundle.putSerializable("tagIdList", (Serializable) tagIds);

            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);
        } else if (publicBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            // Any other code closes the time pop before the server message is shown.
            if (timePop != null)
                timePop.dismiss();
            
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }
    
    @Override
    public void onTimeListResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String decrypt = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            Gson gson = new Gson();
            // Decrypts the booked times for the chosen day into a list; only their start times are
            // used below.
            alreadyOrderTimes = gson.fromJson(decrypt, new TypeToken<List<AlreadyOrderTimeBean>>() {
            }.getType());

            // The pop, its adapter, listeners and layout manager are made anew every time, so
            // confirm starts disabled.
            timePop = new ChooseTimePop(context);

            timeAdapter = new TimeSlotAdapter(R.layout.item_time);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            timePop.timeList.setLayoutManager(gridLayoutManager);
            timePop.timeList.setAdapter(timeAdapter);
            timeAdapter.setEmptyView(R.layout.empty_layout);
            // The grid always lists the eight fixed slots from defaultTimeSlots, in two columns.
            timeAdapter.setList(defaultTimeSlots());

            List<String> alreadyTimes = new ArrayList<>();
            for (int i = 0; i < alreadyOrderTimes.size(); i++) {
                alreadyTimes.add(alreadyOrderTimes.get(i).getStartAt());
            }
            // The booked start times and the normalised day are handed to the adapter before the
            // pop is shown.
            timeAdapter.setOrderedTimes(alreadyTimes);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String dateStr = selectedYear + "." + selectedMonth + "." + selectedDay;
            String date = "";
            try {
                date = sdf.format(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeAdapter.setSelectedDate(date);

            timeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // A slot whose enable flag is false only shows a toast. Picking an enabled
                    // slot stores its start time, highlights it and enables confirm.
                    if (!timeAdapter.getItem(i).isEnable()) {
                        MessageToast.showMessageToast(context, "此时间段无法预约");
                        timeAdapter.getItem(i).setEnable(false);
                    } else {
                        // Index i is valid in the list returned by defaultTimeSlots, because the
                        // grid was filled in that same fixed order.
                        selectedStartTime = defaultTimeSlots().get(i).getStartAt();
                        timeAdapter.setSelectedPosition(i);
                        timePop.confirmButton.setEnabled(true);
                        timePop.confirmButton.setBackgroundResource(R.drawable.ic_circle_16_bg);
                    }
                }
            });

            // 在下方预约 button 上添加点击事件，进行订单创建
            timePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedStartTime comes from the last enabled slot clicked, and that click
                    // is the only path in this pop that enables this button.
                    createOrder(selectedStartTime);
                }
            });

            // The title uses the unpadded numbers, for example 3 and 5 rather than 03 and 05.
            timePop.dateText.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日");
            timePop.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePop.dismiss();
                }
            });

            // 展示时间选择弹窗
            timePop.setBlurBackgroundEnable(false);
            timePop.setOutSideTouchable(false);
            timePop.setOutSideDismiss(false);
            timePop.setPopupGravity(Gravity.BOTTOM);
            timePop.showPopupWindow();
        } else if (publicBean.getCode() == 99) {
            // Code 99 clears the "why" preferences, resets the push settings and sends the user to
            // login, finishing every other activity.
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
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String decrypt = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            Gson gson = new Gson();
            // Stores the day strings before showCalendar runs, because it reads availableDates to
            // mark the days.
            availableDates = gson.fromJson(decrypt, new TypeToken<List<String>>() {
            }.getType());

            showCalendar();

        } else if (publicBean.getCode() == 99) {
            // Same logout path for code 99 as in onTimeListResult.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }
    
    @Override
    public void onOrderListResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            String decrypt = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(publicBean.getData());
            Gson gson = new Gson();
            // Parses the page of orders; loadState then decides whether orderItems is cleared
            // first.
            orderBean = gson.fromJson(decrypt, OrderListBean.class);

            if (loadState.equals("")) {
                orderItems.clear();
            }

            orderItems.addAll(orderBean.getList());
            // Load-more only notifies the existing adapter. A refresh, including the first load,
            // rebuilds the list through setupOrderList.
            if (loadState.equals("loadMore")) {
                orderAdapter.notifyDataSetChanged();
            } else
                setupOrderList();

        } else
            MessageToast.showMessageToast(context, publicBean.getMessage());
    }
}
