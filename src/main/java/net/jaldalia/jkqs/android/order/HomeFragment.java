/*
 * Fragment that lists consultants with paging and gender and tag filters, shows a banner, a
 * scrolling notice line and an update prompt, and drives a booking flow. Each request packs a JSON
 * object, encrypts its text with RsaCipher into a PublicBody and hands it to the presenter, and
 * each callback below decrypts the reply's data and parses it with Gson, with code 200 meaning
 * success and 99 sending the user back to login. Booking runs in order: an appointment tap records
 * consultantId and asks for open dates, onAvailableDates opens the calendar, its confirm asks for
 * booked times, onBookedTimes opens the slot picker, its confirm creates the order, and
 * onCreateOrder opens the payment screen. The selected date fields, consultantId and isCurrent are
 * the state these steps share. Paging state is pageIndex plus loadMode, which decide whether a
 * consultant reply replaces or extends the list.
 */
package net.jaldalia.jkqs.android.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.zhpan.bannerview.BannerViewPager;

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
import net.jaldalia.jkqs.android.adapter.BannerAdapter;
import net.jaldalia.jkqs.android.adapter.ConsultantAdapter;
import net.jaldalia.jkqs.android.adapter.TimeSlotAdapter;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.BannerBean;
import net.jaldalia.jkqs.android.bean.ConsultantsBean;
import net.jaldalia.jkqs.android.bean.CreateOrderBean;
import net.jaldalia.jkqs.android.bean.InfoBean;
import net.jaldalia.jkqs.android.bean.LatestBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.bean.TagBean;
import net.jaldalia.jkqs.android.bean.VersionBean;
import net.jaldalia.jkqs.android.binding.HomeBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.presenter.ConsultPresenter;
import net.jaldalia.jkqs.android.ui.activity.ConsultImmediatelyActivity;
import net.jaldalia.jkqs.android.ui.activity.IntroductionOfConActivity;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.MessageActivity;
import net.jaldalia.jkqs.android.ui.popwindow.CalendarPop;
import net.jaldalia.jkqs.android.ui.popwindow.ChooseTimePop;
import net.jaldalia.jkqs.android.ui.popwindow.LoadingPop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.contract.ConsultView;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen side of the presenter pattern: the presenter field is created in parseArguments, and the
 * ConsultView callbacks below receive the replies.
 */
public class HomeFragment extends BaseMvpFragment<ConsultPresenter> implements ConsultView {

    /**
     * Tag list from the last successful onTags; spinner selection maps into it, so it must be set
     * before the tag spinner listener runs.
     */
    private List<TagBean> tags = new ArrayList<>();
    /**
     * One list instance that buildTimeSlots clears and refills on each call, so every call returns
     * the same object with fresh slot beans.
     */
    private List<AlreadyOrderTimeBean> timeSlots = new ArrayList<>();
    /**
     * Consultants gathered across pages; the adapter is bound to this same instance, so adding to
     * it and notifying is enough to update the screen.
     */
    private List<ConsultantsBean.ListBean> consultantList = new ArrayList<>();

    private ArrayAdapter<String> genderAdapter;
    private ArrayAdapter<String> tagAdapter;
    private HomeBinding binding;
    private BannerBean bannerInfo;
    private ConsultantsBean consultants;
    private ConsultantAdapter consultantAdapter;
    private ChooseTimePop timePop;
    private CalendarPop calendarPop;
    private Calendar calendar;
    private String onlineStatus;
    private TimeSlotAdapter timeAdapter;
    /**
     * Open days for the current consultant as "yyyy.MM.dd" strings, replaced by each
     * onAvailableDates and read by showCalendar and its confirm button.
     */
    private List<String> availableDates;
    /**
     * Consultant the current booking or immediate order is for; later requests and the payment
     * bundle read it.
     */
    private int consultantId;
    private List<AlreadyOrderTimeBean> bookedTimes;
    /**
     * Selected day with a 1-based month; showCalendar resets all three to 0, and the calendar
     * click or the confirm default then sets them.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String selectedTime;
    /**
     * Page number for the next consultant request, 1 after a refresh or filter change and raised
     * by one on each pull-up.
     */
    private int pageIndex = 1;
    private String genderFilter = "";
    private String tagFilter = "";
    /**
     * Empty string means the next consultant reply replaces the list; "loadMore" means it is
     * appended.
     */
    private String loadMode = "";
    private static String[] genderOptions;
    private List<String> tagIdList = new ArrayList<>();
    private LoadingPop loadingPop;
    /**
     * True only after a day was tapped in the calendar since it was last opened; confirm falls
     * back to today when it is false.
     */
    private boolean dateSelected = false;
    /**
     * 1 after an appointment tap, 0 after an immediate-consult tap; passed to the payment screen
     * as "isCurrent".
     */
    private int isCurrent = 0;
    private VersionBean versionInfo;

    @Override
    protected View createContentView() {
        // The binding is kept in a field because initView, initData and every callback reach views
        // through it.
        binding = HomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    //网络请求调用的地方
    @Override
    protected void parseArguments(Bundle bundle) {

        // Created before the requests below, since every request method in this class goes through
        // this presenter.
        presenter = new ConsultPresenter(context);

        presenter.getConsultantTags();

        presenter.getBanners();

        presenter.getAccountInfo();
        presenter.getLatestNotice();

        //检查版本更新
        checkVersion();
    }

    @Override
    protected void initView(Bundle bundle, View view) {
        //初始化标题
        binding.includedToolbar.tvTitle.setText("即刻倾诉");
        //设置下拉刷新上拉加载
        binding.refreshLayout.setHeaderHeight(60);
        // Starting an automatic refresh lets the refresh listener registered at the end of this
        // method fetch the first consultant page.
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);

        // Over-scroll bounce and drag are both off, so the list only moves through the refresh
        // header and footer.
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);

        //下拉刷新
        setRefreshListeners();

    }

    @Override
    protected void initData() {
        //初始化性别筛选框
        initGenderSpinner();

        //设置列表内容
        consultantAdapter = new ConsultantAdapter(R.layout.consultant_item);
        // Consultants are shown in a single vertical column.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(consultantAdapter);

    }


    @Override
    protected void onThrottledClick(View v) {

        switch (v.getId()){

        }


    }


    @Override
    protected void loadLazyData() {

    }


    /**
     * Builds the order start time as "yyyy.MM.dd HH:mm:00" from the selected day and the picked
     * slot, e.g. year Y, month 3, day 5 and slot "10:00" give "Y.03.05 10:00:00".
     */
    private void submitAppointment(String selectedTime){

        String startTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateStr= "";
        try {
            // Parsing and formatting again pads month and day to two digits; if parsing throws,
            // dateStr stays empty and only the time part is sent.
            Date date = sdf.parse(selectedYear+"."+selectedMonth+"."+selectedDay);
            dateStr= sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        startTime=dateStr+" "+selectedTime+":00";
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("ConId", consultantId);
            // Sixty minutes matches the one-hour slots offered by buildTimeSlots; Type 0 marks
            // this scheduled booking, while the immediate path sends Type 1.
            object.put("Minutes", 60);
            object.put("StartAt", startTime);
            object.put("Type", 0);
            object.put("Tags", "");
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            // Encryption of the JSON text happens before the presenter call; a JSONException skips
            // the request altogether, and no loading popup is dismissed.
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.createOrder(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests one page of ten consultants; an empty gender or tag string is what the spinners
     * send for their header entry, meaning no filter on that field.
     */
    private void loadConsultants(int pageIndex,String genderFilter,String tagFilter){
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("Page", pageIndex);
            // PageSize is fixed at 10, so page n covers entries 10(n-1)+1 through 10n of the
            // filtered list.
            object.put("PageSize", 10);
            object.put("Gender", genderFilter);
            object.put("Tags", tagFilter);
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.consultantList(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Eight fixed one-hour slots; position p in the picker grid is the p-th slot here, which the
     * item click relies on when it reads the start time by position.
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
     * 设置日历日期
     */
    private com.haibin.calendarview.Calendar buildSchemeDay(int year, int month, int day, int color) {
        // Builds a marked day for the calendar view with the given ARGB color, an empty scheme
        // text and a fixed lunar label; month is expected 1-based, as showCalendar passes it.
        com.haibin.calendarview.Calendar schemeDay = new com.haibin.calendarview.Calendar();
        schemeDay.setYear(year);
        schemeDay.setMonth(month);
        schemeDay.setDay(day);
        schemeDay.setSchemeColor(color);
        schemeDay.setScheme("");
        schemeDay.setLunar("不可约");
        return schemeDay;
    }

    /**
     * Decodes one page of consultants and merges it into consultantList according to loadMode.
     */
    @Override
    public void onConsultants(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());
            consultants = new Gson().fromJson(data, ConsultantsBean.class);
            // Refresh and filter changes set loadMode to "", so the old rows go before the new
            // page is added.
            if(loadMode.equals("")){
                consultantList.clear();
            }
            consultantList.addAll(consultants.getList());
            if(loadMode.equals("loadMore")){
                consultantAdapter.notifyDataSetChanged();
            }else{
                //设置咨询师点击事件
                setConsultantClickListener();
            }
            consultantAdapter.notifyDataSetChanged();
        } else if (baseBean.getCode() == 99) {
            // Session expired: the token and login flag leave the "why" store, the default store
            // is cleared, and the login screen opens while the others close; most callbacks below
            // repeat this.
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    private void showUpdateDialog() {
        // The "why" key is written only by the optional dialog's cancel button, so cancelling
        // hides that same version string until the server reports a different one.
        if (com.blankj.utilcode.util.SPUtils.getInstance("why").getString("why").equals(versionInfo.getShowVersion())) {
            return;
        }
        model.UpdateConfig downloadDialogOptions;
        model.UiConfig downloadUiOptions;
        update.UpdateAppUtils updater;

        // Both branches build the same updater; the forced one uses its own layout and offers no
        // cancel handler, so its version is never stored as dismissed.
        if (versionInfo.isForce()) {

            downloadDialogOptions = new model.UpdateConfig();
            downloadDialogOptions.setForce(true);

            downloadUiOptions = new model.UiConfig();
            downloadUiOptions.setUiType("CUSTOM");
            // 自定义布局id
            downloadUiOptions.setCustomLayoutId(R.layout.fragment_home);

            updater = update.UpdateAppUtils.getInstance();
            updater.apkUrl(versionInfo.getUrl());
            updater.updateTitle("发现新版本");
            updater.uiConfig(downloadUiOptions);
            updater.updateConfig(downloadDialogOptions);
            // Download progress, start, finish and error are all received and ignored.
            updater.setUpdateDownloadListener(new listener.UpdateDownloadListener() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onDownload(int progress) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
            // Fills the custom dialog's version and note views from versionInfo once the layout is
            // inflated.
            updater.setOnInitUiListener(new listener.OnInitUiListener() {
                @Override
                public void onInitUpdateUi(View view, model.UpdateConfig updatePlugin, model.UiConfig uiController) {
                    ((TextView) view.findViewById(R.id.version_new)).setText(versionInfo.getShowVersion());
                    ((TextView) view.findViewById(R.id.tv)).setText(versionInfo.getNote());
                }
            });
            updater.update();


        } else {

            downloadDialogOptions = new model.UpdateConfig();
            downloadDialogOptions.setForce(false);

            downloadUiOptions = new model.UiConfig();
            downloadUiOptions.setUiType("CUSTOM");
            // 自定义布局id
            downloadUiOptions.setCustomLayoutId(R.layout.fragment_notifications);

            updater = update.UpdateAppUtils.getInstance();
            updater.apkUrl(versionInfo.getUrl());
            updater.updateTitle("发现新版本");
            updater.uiConfig(downloadUiOptions);
            updater.updateConfig(downloadDialogOptions);
            updater.setCancelBtnClickListener(new listener.OnBtnClickListener() {
                @Override
                public boolean onClick() {
                    // Makes the "why" store the default for SPStaticUtils, which also changes
                    // where later SPStaticUtils.put calls in this class write.
                    SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
                    SPStaticUtils.put("why", versionInfo.getShowVersion());
                    return false;
                }
            });
            updater.setUpdateDownloadListener(new listener.UpdateDownloadListener() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onDownload(int progress) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
            updater.setOnInitUiListener(new listener.OnInitUiListener() {
                @Override
                public void onInitUpdateUi(View view, model.UpdateConfig updatePlugin, model.UiConfig uiController) {
                    ((TextView) view.findViewById(R.id.version_new)).setText(versionInfo.getShowVersion());
                    ((TextView) view.findViewById(R.id.tv)).setText(versionInfo.getNote());
                }
            });
            updater.update();

        }
    }

    /**
     * Sends a version string fixed in code plus the platform name; onVersion shows the dialog only
     * when the reply's status flag is true.
     */
    private void checkVersion() {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("VersionCode", "1.0.1.7");
            object.put("Plat", "Android");
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.checkVersion(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both listeners set the paging state first, because onConsultants reads loadMode when the
     * reply arrives.
     */
    private void setRefreshListeners() {
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //重置加载模式以及当前页数
                loadMode="";
                pageIndex=1;
                //刷新数据
                loadConsultants(pageIndex,genderFilter,tagFilter);
                // The header is closed right after the request is sent, not when the reply comes
                // back.
                binding.refreshLayout.finishRefresh();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //设置加载模式为加载更多，当前页+1
                loadMode="loadMore";
                // Example: after the first page loads, the first pull-up requests Page 2 in append
                // mode, the next requests Page 3.
                pageIndex=pageIndex+1;
                loadConsultants(pageIndex,genderFilter,tagFilter);
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });

    }

    /**
     * Binds the adapter to consultantList, shows the empty layout when it has no rows, and routes
     * taps on four child views of each row.
     */
    private void setConsultantClickListener() {
        consultantAdapter.setEmptyView(R.layout.empty_view);
        consultantAdapter.setNewInstance(consultantList);
        consultantAdapter.addChildClickViewIds(R.id.am_ll_appointment, R.id.am_ll_chat, R.id.am_ll_current, R.id.am_ll_about);
        consultantAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.am_ll_appointment:
                        // The guard skips empty lists; otherwise the consultant's id is saved and
                        // the date request starts the booking chain.
                        if (consultantList!=null&&consultantList.size()!=0){
                            consultantId = consultantList.get(position).getId();
                            loadAvailableDates(consultantId);
                            isCurrent = 1;
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.am_ll_current:
                        // Immediate consult: an order with Type 1, an empty start time and the
                        // current tag filter, followed by a loading popup.
                        consultantId = consultantList.get(position).getId();
                        isCurrent = 0;
                        PublicBody body = new PublicBody();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("ConId", consultantId);
                            object.put("Minutes", 60);
                            object.put("StartAt", "");
                            object.put("Type", 1);
                            object.put("Tags", tagFilter);

                            RSAPassBean rsaPassBean= new RSAPassBean();
                            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                            body.setData(rsaCipher.encrypt(object.toString()));

                            presenter.createOrder(body);
                            //跳出
                            loadingPop = new LoadingPop(context,"");
                            loadingPop.show();
                            com.bumptech.glide.Glide.with(context).asGif().load(R.drawable.loading_circle).into(loadingPop.loadingImage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.am_ll_about:
                        Bundle bundle = new Bundle();
                        bundle.putInt("ID", consultantList.get(position).getId());
                        IntentUtil.startActivityWithBundle(context, IntroductionOfConActivity.class, bundle);
                        break;
                    case R.id.am_ll_chat:
                        // Status 0 shows the online label and any other value the offline one.
                        if (consultantList.get(position).getStatus() == 0) {
                            onlineStatus = "在线";
                        } else {
                            onlineStatus = "离线";
                        }
                        String cname = consultantList.get(position).getName();
                        String userId = String.valueOf(consultantList.get(position).getId());

                        //链接跳转
                        Intent intent = new Intent(context, MessageActivity.class);
                        intent.putExtra("STATUS", onlineStatus);
                        // The head image is stored in the "why" store under "conIMG" and also
                        // passed as an extra, along with name, id and message type.
                        SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
                        SPStaticUtils.put("conIMG", consultantList.get(position).getHeadImg());
                        intent.putExtra("chatMode", true);
                        intent.putExtra("targetName", cname);
                        intent.putExtra("msgava", consultantList.get(position).getHeadImg());
                        intent.putExtra("msgType", "1");
                        intent.putExtra("userId", userId);

                        startActivity(intent);

                        break;
                }
            }
        });
    }

    /**
     * 弹出日历选择
     */
    private void showCalendar() {
        // Opens a new calendar popup for availableDates each time; confirm keeps it open unless
        // the chosen day passes all checks.
        calendarPop = new CalendarPop(context);
        calendarPop.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.dismiss();
            }
        });
        calendarPop.nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToNext();
            }
        });
        calendarPop.previousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPop.calendarView.scrollToPre();
            }
        });
        //重置已选日期
        selectedYear = 0;
        selectedMonth = 0;
        selectedDay = 0;
        dateSelected = false;
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        for (int i=0;i<availableDates.size();i++){
            try {
                Date date = sdf.parse(availableDates.get(i));
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // java.util.Calendar months start at 0, so 1 is added to match the view's 1-based
                // months; the key is the marked day's string form and the value an equal second
                // instance.
                map.put(buildSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0xff40db25).toString(), buildSchemeDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0xff40db25));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarPop.calendarView.setSchemeDate(map);
        calendarPop.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The view's month is already 1-based, so the values go straight into the shared
                // fields.
                selectedYear = calendar.getYear();
                selectedMonth = calendar.getMonth();
                selectedDay = calendar.getDay();
                dateSelected=true;
                calendarPop.monthTitle.setText(selectedYear + "年" + selectedMonth + "月");
            }
        });
        calendarPop.confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                // Only the first open date is compared with today, both as "yyyy.MM.dd" strings.
                if(!(availableDates==null||availableDates.isEmpty())) {
                    //如果选的是当天日期，且未选择其他日期，则禁止点击确定按钮
                    if(!dateSelected&&date.equals(availableDates.get(0))){
                        return;
                    }
                }
                // Dates are compared as whole seconds since the epoch; a tapped day later than the
                // same day three months from now is ignored, e.g. day 20 of a month when the limit
                // is day 15 of it.
                int maxDate = 0;
                int selectDate = 0;
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, 3);
                Date datemax = calendar.getTime();
                String maxString = format.format(datemax);
                // selectedMonth and selectedDay are unpadded here; parsing the "yyyy.MM.dd"
                // pattern still reads values such as "3" and "5".
                String selectString = selectedYear + "." + selectedMonth + "." + selectedDay;
                try {
                    maxDate = (int) (format.parse(maxString).getTime() / 1000);
                    selectDate = (int) (format.parse(selectString).getTime() / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (maxDate < selectDate) {
                    return;
                }
                if(!dateSelected) {
                    //默认选择的当前日期
                    HomeFragment.this.calendar = Calendar.getInstance();
                    selectedYear = HomeFragment.this.calendar.get(Calendar.YEAR);
                    selectedMonth = HomeFragment.this.calendar.get(Calendar.MONTH) + 1;
                    selectedDay = HomeFragment.this.calendar.get(Calendar.DATE);
                }
                //不允许选择过去日期
                String strTime = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                SimpleDateFormat formatTime = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String pickedDateStr=selectedYear+"."+selectedMonth+"."+selectedDay;
                try {
                    Date pickedDate = formatTime.parse(pickedDateStr);
                    Date todayDate = formatTime.parse(strTime);
                    if (pickedDate != null && todayDate != null) {
                        // before() is strict, so today passes and only earlier days are rejected.
                        if (pickedDate.before(todayDate)) {
                            return;
                        }
                        // Booked times are fetched for the confirmed day before the popup closes;
                        // the slot picker opens from that reply.
                        loadBookedTimes();
                        calendarPop.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // No blur, no dismiss on an outside touch, shown from the bottom of the screen.
        calendarPop.setBlurBackgroundEnable(false);
        calendarPop.setOutSideTouchable(false);
        calendarPop.setOutSideDismiss(false);
        calendarPop.setPopupGravity(Gravity.BOTTOM);
        calendarPop.showPopupWindow();
    }

    /**
     * Asks for the consultant's open days; on JSONException nothing is sent and no calendar
     * appears.
     */
    private void loadAvailableDates(int consultantId) {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("Id", consultantId);
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.consultantDays(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvailableDates(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());

            // showCalendar iterates this list, so the decoded data has to be a JSON array of
            // "yyyy.MM.dd" strings.
            availableDates = new Gson().fromJson(data, new TypeToken<List<String>>() {}.getType());

            showCalendar();

        } else if (baseBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    /**
     * Sends the consultant id and the selected day padded to "yyyy.MM.dd", the same format
     * submitAppointment uses.
     */
    private void loadBookedTimes() {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        String dayString= "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date date = sdf.parse(selectedYear+"."+selectedMonth+"."+selectedDay);
            dayString= sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            object.put("Id", consultantId);
            object.put("Day", dayString);
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.consultantTime(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在返回数据时，处理返回的时间
     */
    @Override
    public void onBookedTimes(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());
            bookedTimes = new Gson().fromJson(data, new TypeToken<List<AlreadyOrderTimeBean>>() {}.getType());

            // The picker is created once and reused, which is why its listeners are set again
            // below on each reply.
            if(timePop == null) {
                timePop = new ChooseTimePop(context);
            }
            // A reused popup starts again with no slot picked, so confirm waits for a new pick.
            timePop.confirmButton.setEnabled(false);
            timePop.confirmButton.setBackgroundResource(R.drawable.bg_button_disabled);
            // A new adapter each time, so no earlier selection carries over between days.
            timeAdapter = new TimeSlotAdapter(R.layout.item_time_slot);
            timePop.timeList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            timePop.timeList.setAdapter(timeAdapter);

            timeAdapter.setEmptyView(R.layout.empty_view);
            timeAdapter.setList(buildTimeSlots());
            List<String> list = new ArrayList<>();
            // Only the start times of booked entries go to the adapter.
            for (int i=0;i<bookedTimes.size();i++){
                list.add(bookedTimes.get(i).getStartAt());
            }
            timeAdapter.setOrderedTimes(list);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String selectedDate= "";
            try {
                Date date = sdf.parse(selectedYear+"."+selectedMonth+"."+selectedDay);
                selectedDate= sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Same day formatting as loadBookedTimes, so the adapter sees "yyyy.MM.dd".
            timeAdapter.setSelectedDate(selectedDate);

            timeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                   // A slot whose enable flag is false shows a toast and leaves the confirm button
                   // as it was.
                   if (!timeAdapter.getItem(position).isEnable()){
                       MessageToast.showMessageToast(context,"此时间段无法预约");
                       timeAdapter.getItem(position).setEnable(false);
                   }else {
                       // Reads the start time by position from the fixed slot order, e.g. position
                       // 2 gives "10:00".
                       selectedTime = buildTimeSlots().get(position).getStartAt();
                       timeAdapter.setSelectedPosition(position);
                       timePop.confirmButton.setEnabled(true);
                       timePop.confirmButton.setBackgroundResource(R.drawable.btn_main_bg);
                   }
                }
            });

            // Replaced on each reply, so confirm always submits with the latest selectedTime.
            timePop.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAppointment(selectedTime);
                    loadingPop = new LoadingPop(context,"");
                    loadingPop.show();
                    com.bumptech.glide.Glide.with(context).asGif().load(R.drawable.loading_circle).into(loadingPop.loadingImage);
                }
            });
            // Title text uses unpadded numbers, e.g. month 3 and day 5 show as 3月5日.
            timePop.dateText.setText(selectedYear+"年"+selectedMonth+"月"+selectedDay+"日");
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

        } else if (baseBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    /**
     * 发起预约
     */
    @Override
    public void onCreateOrder(PublicBean baseBean) {
        // On success both popups close, the order id is decoded and the payment screen opens with
        // that id, the consultant id, isCurrent and the tag id list.
        if(baseBean.getCode()==200){
            if (loadingPop!=null) {
                loadingPop.dismiss();
            }
            if (timePop!=null){
                timePop.dismiss();
            }
            RSAPassBean rsaPassBean= new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data=rsaCipher.decrypt(baseBean.getData());

            CreateOrderBean ordersBean = new Gson().fromJson(data, CreateOrderBean.class);
            Bundle bundle = new Bundle();
            // payType is sent as the string "1" for every order created here.
            bundle.putString("payType", "1");

            bundle.putInt("id", consultantId);
            bundle.putInt("orderId", ordersBean.getId());
            bundle.putInt("isCurrent", isCurrent);
            // The cast holds because tagIdList is only ever assigned an ArrayList, which is
            // Serializable.
            bundle.putSerializable("tagIdList", (Serializable) tagIdList);

            IntentUtil.startActivityWithBundle(context, WXPayEntryActivity.class, bundle);

        }else if(baseBean.getCode() == 99){
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        }else {
            // On other error codes the popups close as on success, and the server's message is
            // shown.
            if (loadingPop!=null) {
                loadingPop.dismiss();
            }
            if (timePop!=null){
                timePop.dismiss();
            }
            MessageToast.showMessageToast(context,baseBean.getMessage());
        }
    }

    /**
     * Sets up the banner from the decoded list; unlike most callbacks, code 99 here only shows the
     * message.
     */
    @Override
    public void onBanner(PublicBean baseBean) {

        if(baseBean.getCode()==200){
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());

            bannerInfo = new Gson().fromJson(data, BannerBean.class);

            BannerViewPager mViewPager = binding.bannerPager;

            // Pages scroll in 800 ms and advance every 5000 ms; a tap on any page opens the same
            // activity.
            mViewPager.setAutoPlay(true);
            mViewPager.setScrollDuration(800);
            mViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    IntentUtil.startActivity(context, ConsultImmediatelyActivity.class);
                }
            });
            mViewPager.setIndicatorStyle(4);

            // Passing the fragment lifecycle lets the banner follow it.
            mViewPager.setLifecycleRegistry(getLifecycle());
            mViewPager.setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.banner_margin));
            mViewPager.setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.banner_margin), getResources().getDimensionPixelOffset(R.dimen.page_margin));
            mViewPager.setOrientation(0);
            mViewPager.setInterval(5000);
            mViewPager.setAdapter(new BannerAdapter());
            mViewPager.registerOnPageChangeCallback(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            });
            // The banner is only filled once create receives the list, after all settings above
            // are in place.
            mViewPager.create(bannerInfo.getList());
        }else {
            MessageToast.showMessageToast(context,baseBean.getMessage());
        }
    }

    /**
     * Builds the tag spinner from the decoded tags and reloads the list whenever a tag is chosen.
     */
    @Override
    public void onTags(PublicBean baseBean) {
        if(baseBean.getCode()==200){
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());
            tags = new Gson().fromJson(data, new TypeToken<List<TagBean>>() {
            }.getType());

            List<String> tagList = new ArrayList<>();
            // Index 0 is a header meaning no filter. A later position p shows the name of
            // tags[p - 1] and sends that tag's id.
            tagList.add("擅长方向");
            for (int i=0;i<tags.size();i++){
                tagList.add(tags.get(i).getName());
            }

            // Same dropdown adapter shape as the gender spinner: a recycled row is reused,
            // otherwise the dropdown layout is inflated, and the label is put into tvDeviceName.
            tagAdapter = new ArrayAdapter<String>(
                    context,
                    R.layout.spinner_item,
                    tagList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.spinner_item_dropdown, parent, false);
                    }
                    TextView tv = convertView.findViewById(R.id.tvDeviceName);
                    tv.setText(getItem(position));
                    return convertView;
                }
            };

            //设置spinner的数组adapter
            binding.spinnerSecond.setAdapter(tagAdapter);
            // The selection is set before the listener is attached.
            binding.spinnerSecond.setSelection(0, true);

            binding.spinnerSecond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position==0){
                        tagFilter="";
                    }else {
                        tagFilter=String.valueOf(tags.get(position-1).getId());
                    }
                    // A filter change starts again from page 1 in replace mode, keeping the gender
                    // filter already chosen.
                    loadMode="";
                    pageIndex=1;
                    loadConsultants(pageIndex,genderFilter,tagFilter);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } else if (baseBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    //主界面跑马灯
    @Override
    public void onLatestMessages(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());

            // Messages go to the vertical scroller in order; an empty or absent list hides the
            // whole content layout instead.
            LatestBean latestList = new Gson().fromJson(data, LatestBean.class);
            ArrayList<String> texts = new ArrayList<>();
            if(latestList.getList()!=null&&latestList.getList().size()>0) {
                for (int i = 0; i < latestList.getList().size(); i++) {
                    texts.add(latestList.getList().get(i).getMsg());
                }
                binding.verticalText.setTextList(texts);
                // Each message stays 3000 ms and the change animates over 200 ms; 12 is the text
                // size passed to the scroller.
                binding.verticalText.setTextStillTime(3000);//设置停顿时长
                binding.verticalText.setAnimTime(200);
                binding.verticalText.setText(12, 0, ContextCompat.getColor(context, R.color.text_color));//设置属性
                binding.verticalText.startAutoScroll();
            }else {
                binding.contentLayout.setVisibility(View.GONE);
            }
        } else if (baseBean.getCode() == 99) {
            // This expiry path clears the whole "why" store and leaves the default store as it is.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    /**
     * Position 0 means no gender filter, position 1 sends "0" and position 2 sends "1"; each
     * change reloads page 1 with the tag filter kept.
     */
    private void initGenderSpinner() {
        genderOptions = new String[]{"性别","男","女"};
        // genderOptions is static, so every instance points at the array this method built last.
        genderAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, genderOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.spinner_item_dropdown, parent, false);
                }
                TextView tv = convertView.findViewById(R.id.tvDeviceName);
                tv.setText(getItem(position));
                return convertView;
            }
        };
        //设置spinner的数组adapter
        binding.spinnerFirst.setAdapter(genderAdapter);
        binding.spinnerFirst.setSelection(0, true);

        binding.spinnerFirst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    genderFilter="";
                } else if (position==1){
                    genderFilter="0";
                }else if (position==2){
                    genderFilter="1";
                }
                loadMode="";
                pageIndex=1;
                loadConsultants(pageIndex,genderFilter,tagFilter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onVersion(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());

            versionInfo = new Gson().fromJson(data, VersionBean.class);
            // The dialog is only considered when the status flag is true; showUpdateDialog may
            // still skip it for a dismissed version.
            if (versionInfo.isStatus()) {
                showUpdateDialog();
            }
        } else if (baseBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }

    @Override
    public void onUserInfo(PublicBean baseBean) {
        if (baseBean.getCode() == 200) {
            //decode数据
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String data = rsaCipher.decrypt(baseBean.getData());

            InfoBean info = new Gson().fromJson(data, InfoBean.class);
            SPStaticUtils.put("userIMG",info.getHeadImg());

        } else if (baseBean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("Token");
            com.blankj.utilcode.util.SPUtils.getInstance("why").remove("isLogin");
            com.blankj.utilcode.util.SPUtils.getInstance().clear();
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, baseBean.getMessage());
        }
    }


}
