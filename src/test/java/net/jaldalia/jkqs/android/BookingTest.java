/*
 * Robolectric tests of finding a consultant, booking a time or consulting now, and paying, each
 * starting from a fresh install and reaching the home page through the splash screen. Lists are
 * read through their BaseQuickAdapter data, while rows, calendar cells and popups are reached by
 * scrolling and by MotionEvent sequences dispatched as a finger would. Every order passes through
 * WXPayEntryActivity, which the tests open with the intent the app started so that it forwards the
 * order's extras to ConfirmationPaymentActivity. Payment outcomes are steered through the stubbed
 * payment SDKs' next results and the stub server's state.
 */
package net.jaldalia.jkqs.android;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.stream.Stream;

import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.ConsultantsBean;
import net.jaldalia.jkqs.android.order.*;
import net.jaldalia.jkqs.android.ui.activity.*;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Finding a consultant, booking a time or consulting now, and paying. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private StubServer server;

    @Before
    public void freshInstall() {
        // Before each test: the "why" store and the click guard start empty, the server already
        // running.
        server = App.install();
    }

    /** From the app's start to the home page, its first consultants shown. */
    private static MainActivity home() {
        // A null intent starts the splash screen as from the launcher.
        App.open(SplashActivity.class, null);
        App.tap("同意");
        MainActivity main = App.follow(MainActivity.class);
        // The home page is ready once this consultant is in the list's data.
        App.settle(() -> names(App.in(main, HomeFragment.class, R.id.home_recycler_view)).contains("林静"));
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T> Stream<T> rows(RecyclerView list) {
        // Unchecked: T must be the adapter's row type, or reading the rows fails with a
        // ClassCastException.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData().stream();
    }

    private static List<String> names(RecyclerView list) {
        return BookingTest.<ConsultantsBean.ListBean>rows(list).map(ConsultantsBean.ListBean::getName).collect(toList());
    }

    /** The button of the given id on a consultant's row, the list scrolled to it. */
    private static View row(MainActivity main, String name, int id) {
        RecyclerView list = App.in(main, HomeFragment.class, R.id.home_recycler_view);
        // Scrolls so the row gets a view; the frame lays it out.
        list.scrollToPosition(names(list).indexOf(name));
        App.frame();
        // The row is the list's direct child whose name label equals name; get(0) throws if none
        // is laid out.
        return App.find(v -> v.getParent() == list && name.equals(((TextView) v.findViewById(R.id.text_client_name))
                .getText().toString())).get(0).findViewById(id);
    }

    /** A finger put down at a point of a view (fractions of its size), moved by dy and lifted. */
    private static void touch(View view, float fx, float fy, float dy) {
        // Window coordinates, as the root view's dispatch expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Thirteen events 16 ms apart: step -1 is ACTION_DOWN (0), steps 0 to 10 ACTION_MOVE (2),
        // step 11 ACTION_UP (1).
        for (int step = -1; step <= 11; step++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, step < 0 ? 0 : step > 10 ? 1 : 2, // down, up, move
                    at[0] + view.getWidth() * fx, at[1] + view.getHeight() * fy + dy * Math.max(0, Math.min(step, 10)) / 10, 0));
        }
        // 30 frames let flings, scrolls and the loads they start run.
        for (int i = 0; i < 30; i++) {
            App.frame();
        }
    }

    private static void openCalendar(View button) {
        App.click(button);
        // The calendar popup is open once its next-month arrow shows.
        App.settle(() -> App.shows("＞"));
    }

    /** Taps a day's cell in the calendar's month grid (weeks from Sunday) and confirms it; the slots show. */
    private static void pickDay(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Index in a Sunday-first grid: DAY_OF_WEEK of the 1st (Sunday is 1) plus the day, minus
        // 2; e.g. a month starting on Wednesday (4) puts the 10th at 12, row 1, column 5.
        int cell = first.get(Calendar.DAY_OF_WEEK) + day.get(Calendar.DAY_OF_MONTH) - 2;
        ViewGroup calendar = (ViewGroup) App.find(v -> v instanceof CalendarView).get(0);
        // The CalendarView's last child is taken as the month grid; the touch lands at the centre
        // of the cell in six rows of seven.
        touch(calendar.getChildAt(calendar.getChildCount() - 1), (cell % 7 + 0.5f) / 7, (cell / 7 + 0.5f) / 6, 0);
        App.tap("确定");
        // The slot list has loaded when the first slot shows.
        App.settle(() -> App.shows("10:00 - 11:00"));
    }

    /** The calendar marks as bookable exactly the days from today on that fall Monday to Friday. */
    @SuppressWarnings("unchecked")
    private static void marksWorkdays() throws Exception {
        // The calendar's private items list holds each cell it shows.
        Field items = CalendarView.class.getDeclaredField("items");
        items.setAccessible(true);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (com.haibin.calendarview.Calendar cell : (List<com.haibin.calendarview.Calendar>) items.get(App.find(v -> v instanceof CalendarView).get(0))) {
            Calendar day = Calendar.getInstance();
            day.set(cell.getYear(), cell.getMonth() - 1, cell.getDay());
            // Compared as strings, which orders yyyyMMdd dates by date; DAY_OF_WEEK % 7 turns
            // Saturday (7) into 0 and Sunday into 1, so >= 2 keeps Monday to Friday.
            boolean bookable = cell.toString().compareTo(today) >= 0 && day.get(Calendar.DAY_OF_WEEK) % 7 >= 2;
            // A cell counts as marked when its scheme is non-empty; the message names the cell.
            assertEquals(cell.toString(), bookable, cell.getScheme() != null && !cell.getScheme().isEmpty());
        }
    }

    private static Calendar workday() {
        Calendar day = Calendar.getInstance();
        // The first Monday-to-Friday day after today, e.g. Friday and Saturday both give the next
        // Monday.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) % 7 < 2);
        return day;
    }

    private static List<Boolean> slots() {
        // Each slot's enabled flag, in list order, from the first shown time list.
        return BookingTest.<AlreadyOrderTimeBean>rows((RecyclerView) App.find(v -> v.getId() == R.id.time_list).get(0))
                .map(AlreadyOrderTimeBean::isEnable).collect(toList());
    }

    private static View confirmTime() {
        return App.find(v -> v.getId() == R.id.confirm_button).get(0);
    }

    /** Picks a slot and confirms; the payment screen opens as its callers open it, through WXPayEntryActivity. */
    private static ConfirmationPaymentActivity order(String slot, String payType, int isCurrent) {
        // A null slot means the caller has already started the order, as consulting now does.
        if (slot != null) {
            App.tap(slot);
            App.click(confirmTime());
        }
        // payType and isCurrent tell the kind of order; a missing isCurrent reads as -1 and fails.
        Intent entry = App.waitForStart(WXPayEntryActivity.class);
        assertEquals(payType, entry.getStringExtra("payType"));
        assertEquals(isCurrent, entry.getIntExtra("isCurrent", -1));
        // WXPayEntryActivity finds no WeChat reply in this intent, so it forwards the extras to
        // the payment screen.
        App.open(WXPayEntryActivity.class, entry);
        var pay = App.follow(ConfirmationPaymentActivity.class);
        // Defaults 0 and -1 differ, so a lost orderId fails.
        assertEquals(entry.getIntExtra("orderId", 0), pay.getIntent().getIntExtra("orderId", -1));
        return pay;
    }

    /** The payment's failure shows, and a finger outside it closes it. */
    private static void failed() {
        App.settle(() -> App.shows("支付失败"));
        // A touch near the popup window's top-left corner is outside its content and closes it.
        touch(App.find(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("支付失败")).get(0).getRootView(), 0.01f, 0.01f, 0);
        App.settle(() -> !App.shows("支付失败"));
    }

    private static IntroductionOfConActivity profile(MainActivity main, String name) {
        App.click(row(main, name, R.id.am_ll_about));
        var profile = App.follow(IntroductionOfConActivity.class);
        // The profile has loaded once it shows the fans, the name and a price per unit.
        App.settle(() -> App.shows(profile, "粉丝") && App.shows(profile, name) && App.shows(profile, "元/"));
        return profile;
    }

    private static ConfirmationPaymentActivity consultNow(MainActivity main) {
        App.click(row(main, "林静", R.id.am_ll_current));
        // Consulting now is payType 1 with isCurrent 0.
        var pay = order(null, "1", 0);
        App.settle(() -> App.shows(pay, "199.00 元"));
        return pay;
    }

    @Test
    public void homeListsPagesFiltersAndOffersTheUpdateOnce() {
        var main = home();
        RecyclerView list = App.in(main, HomeFragment.class, R.id.home_recycler_view);
        // The first page holds 10 consultants; pulling up past the end loads the next 2.
        App.settle(() -> names(list).size() == 10);
        App.settle(() -> App.shows("用户尾号"));
        App.settle(() -> App.shows("发现新版本"));
        // The last check of this test asserts the update is not offered again.
        App.tap("以后再说");

        touch(list, 0.5f, 0.5f, -2000);
        App.settle(() -> names(list).size() == 12);
        // Two pulls down reach the top and refresh back to the first page of 10.
        touch(list, 0.5f, 0.5f, 2000); // back to the top
        touch(list, 0.5f, 0.5f, 2000);
        App.settle(() -> names(list).size() == 10);

        Spinner gender = App.in(main, HomeFragment.class, R.id.spinner_first);
        Spinner topic = App.in(main, HomeFragment.class, R.id.spinner_second);
        // Each spinner selection refilters; gender and topic narrow together, and an empty result
        // shows the empty text.
        gender.setSelection(1);
        App.settle(() -> names(list).size() == 6);
        topic.setSelection(3);
        App.settle(() -> names(list).equals(List.of("陈晓", "赵敏")));
        gender.setSelection(2);
        App.settle(() -> names(list).equals(List.of("冯越")));
        topic.setSelection(2);
        App.settle(() -> App.shows("暂无数据"));

        var banner = (ViewPager) App.find(v -> v instanceof ViewPager && v.getParent() instanceof BannerViewPager).get(0);
        int page = banner.getCurrentItem();
        // Six seconds of main clock with no frames drawn; the banner turns exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, banner.getCurrentItem());
        App.click(banner.getChildAt(0));
        App.waitForStart(ConsultImmediatelyActivity.class);

        App.tap("咨询");
        App.settle(() -> names(App.in(main, ConsultantListFragment.class, R.id.first_recycler_view)).size() == 10);
        // A second MainActivity in the same run does not offer the update again.
        var again = App.open(MainActivity.class, null);
        App.settle(() -> names(App.in(again, HomeFragment.class, R.id.home_recycler_view)).size() == 10);
        assertFalse(App.shows("发现新版本"));
    }

    @Test
    public void aRowOpensTheProfileWithItsPhotos() {
        var profile = profile(home(), "林静");
        assertTrue(App.shows(profile, "情感困扰,婚姻家庭") && App.shows(profile, "199.00元/小时") && App.shows(profile, "立即咨询"));
        assertFalse(App.shows(profile, "私信"));
        // The introduction shows as text, its HTML tags not shown.
        assertTrue(App.shows(profile, "从事心理咨询十二年，擅长情感与婚姻议题。") && !App.shows(profile, "<p>"));
        App.click(profile.findViewById(R.id.textEight));
        RecyclerView photos = App.follow(PersonImgActivity.class).findViewById(R.id.recyclerList);
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowReachTheServer() {
        MainActivity main = home();
        // Each pass reopens the profile to see the fans count after the previous toggle.
        for (String[] step : new String[][]{{"粉丝: 0", "关注成功"}, {"粉丝: 1", "取消关注"}}) {
            var profile = profile(main, "林静");
            assertTrue(App.shows(profile, step[0]));
            App.click(profile.findViewById(R.id.iconImage));
            App.settle(() -> step[1].equals(App.toast()));
        }
        assertTrue(App.shows(profile(main, "林静"), "粉丝: 0"));
    }

    @Test
    public void bookingRefusesBadDaysAndTakenOrStartedSlots() throws Exception {
        MainActivity main = home();
        openCalendar(row(main, "林静", R.id.am_ll_appointment));
        marksWorkdays();
        App.tap("＜");
        // Confirming with no bookable day picked leaves the popup open, as the arrows are still
        // tapped afterwards.
        App.tap("确定");
        for (int month = 0; month < 9; month++) {
            // Five months ahead, confirming at the fifth, then four back.
            App.tap(month < 5 ? "＞" : "＜");
            if (month == 4) {
                App.tap("确定");
            }
        }
        pickDay(workday());
        // No slot is chosen yet, so confirm is disabled.
        assertFalse(confirmTime().isEnabled());
        order("10:00 - 11:00", "1", 1);

        openCalendar(row(main, "林静", R.id.am_ll_appointment));
        pickDay(workday());
        assertFalse(confirmTime().isEnabled());
        // The third slot, 10:00 - 11:00, is now taken by the order just made.
        assertEquals(List.of(true, true, false, true, true, true, true, true), slots());
        App.tap("10:00 - 11:00");
        assertEquals("此时间段无法预约", App.toast());
        App.tap("关闭");

        View book = profile(main, "王磊").findViewById(R.id.buttonSecond);
        openCalendar(book);
        App.tap("确定");
        pickDay(workday());
        order("19:00 - 20:00", "1", 1);
        openCalendar(book);
        pickDay(Calendar.getInstance());
        assertFalse(confirmTime().isEnabled());
        // Today a slot is enabled only if it starts after now; HH:mm compares as text in time
        // order, e.g. at 13:05 only 14:00 and later.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(Stream.of("01:00", "08:00", "10:00", "12:00", "14:00", "17:00", "19:00", "22:00")
                .map(start -> now.compareTo(start) < 0).collect(toList()), slots());
    }

    @Test
    public void consultNowOrdersWithTheConsultantFromTheRowOrTheProfile() {
        MainActivity main = home();
        consultNow(main);
        // This consultant's profile hides the consult-now button.
        assertEquals(View.GONE, profile(main, "赵敏").findViewById(R.id.buttonFirst).getVisibility());
        App.click(profile(main, "孙浩").findViewById(R.id.buttonFirst));
        var pay = order(null, "1", 0);
        App.settle(() -> App.shows(pay, "孙浩"));
    }

    @Test
    public void consultNowByTopicNeedsATopicAndSendsTheChosenOnes() {
        home();
        java.util.function.Predicate<View> page = v -> v.getParent() instanceof ViewPager && v.getParent().getParent() instanceof BannerViewPager;
        App.settle(() -> App.find(page).size() > 0);
        App.click(App.find(page).get(0));
        var topics = App.follow(ConsultImmediatelyActivity.class);
        App.settle(() -> App.shows(topics, "焦虑抑郁"));
        App.click(topics.findViewById(R.id.confirm_consult));
        assertEquals("请选择咨询主题", App.toast());
        App.tap("焦虑抑郁");
        App.tap("职场压力");
        App.click(topics.findViewById(R.id.confirm_consult));
        var pay = order(null, "2", 0);
        // Topic ids are sent in the order tapped.
        assertEquals(List.of("15", "14"), pay.getIntent().getSerializableExtra("tagIdList"));
        App.settle(() -> App.shows(pay, "焦虑抑郁") && App.shows(pay, "职场压力"));
    }

    @Test
    public void payingNeedsAMethodShowsTheFailureAndGoesOnWhenPaid() {
        var pay = consultNow(home());
        View confirm = pay.findViewById(R.id.confirm_pay);
        CheckBox ali = pay.findViewById(R.id.first_check_box), wx = pay.findViewById(R.id.second_checkbox);
        assertFalse(confirm.isEnabled());
        App.click(ali);
        App.click(wx);
        // The two boxes exclude each other; unchecking the only checked one disables paying again.
        assertFalse(ali.isChecked());
        App.click(wx);
        assertFalse(confirm.isEnabled());

        App.click(wx);
        App.click(confirm);
        App.follow(WXPayEntryActivity.class);
        // The WeChat path ends in the failure popup, as the Alipay one does below.
        failed();
        App.click(ali);
        App.click(confirm);
        failed();
        App.click(pay.findViewById(R.id.agreement_of_service));
        assertEquals("serviceAgreement", App.waitForStart(ArticleActivity.class).getStringExtra("articleType"));

        // 0 is BaseResp.ERR_OK, so WXPayEntryActivity posts "wxOK" and the payment screen goes on
        // to the completion screen with this orderId.
        WXAPIFactory.setNextErrCode(0);
        App.click(wx);
        App.click(confirm);
        App.follow(WXPayEntryActivity.class);
        assertEquals(pay.getIntent().getIntExtra("orderId", 0), App.waitForStart(CompletePayActivity.class).getIntExtra("OrderId", -1));
    }

    @Test
    public void afterPaymentAnImmediateOrderCallsAndAScheduledOneWaits() {
        MainActivity main = home();
        ConfirmationPaymentActivity now = consultNow(main);
        openCalendar(row(main, "何琳", R.id.am_ll_appointment));
        pickDay(workday());
        // The scheduled order is made first, then both it and the earlier consult-now order are
        // paid.
        for (ConfirmationPaymentActivity pay : List.of(order("22:00 - 23:00", "1", 1), now)) {
            int orderId = pay.getIntent().getIntExtra("orderId", 0);
            String name = pay == now ? "林静" : "何琳";
            App.settle(() -> App.shows(pay, name));
            App.click(pay.findViewById(R.id.first_check_box));
            PayTask.setNextResult("9000");
            App.click(pay.findViewById(R.id.confirm_pay));
            Intent paid = App.waitForStart(CompletePayActivity.class);
            // The server marks the order paid before the completion screen loads it.
            server.state.pay(orderId, "1");
            var done = App.open(CompletePayActivity.class, paid);
            App.settle(() -> App.shows(done, name));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            touch(done.findViewById(R.id.option_one_button), 0.5f, 0.5f, 0);
            // A scheduled order before its time only toasts; the immediate one goes on to the
            // call.
            assertTrue(pay == now || "预约时间未到".equals(App.toast()));
        }
        // Only the consult-now order starts a call: its consultant's name, the orderId as channel,
        // peer 1 and role 0.
        Bundle call = App.waitForStart(CallActivity.class).getExtras();
        assertEquals(List.of("林静", now.getIntent().getIntExtra("orderId", 0), 1, 0), List.of(call.get("key-calling-name"),
                call.get("key-calling-channel"), call.get("key-calling-peer"), call.get("key-calling-role")));
    }
}
