/*
 * Robolectric tests drive the order lists reached from the mine page's badges, seeding orders
 * through the same ApiManager routes the app calls and through the stub server's state. Each test
 * begins in start(), which installs the app, puts a random device id in place, agrees on the
 * splash screen and switches to the mine tab. order() creates orders through call(), myOrders()
 * opens the list on an expected tab, and row() finds an order's row by its padded number. touch()
 * and pullDown() scroll and refresh the lists, while slots() and bookAgain() walk the calendar and
 * time-slot picker into the payment entry activity.
 */
package net.jaldalia.jkqs.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.CalendarView;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Function;

import net.jaldalia.jkqs.android.bean.*;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.order.*;
import net.jaldalia.jkqs.android.ui.activity.*;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.view.BadgeView;
import net.jaldalia.jkqs.android.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** My orders: the three tabs from the mine page's badges, delete, pay, book again and call. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Shared route object that call() invokes directly, outside any screen, to create, end, delete
     * or look up orders.
     */
    private final ApiManager api = ApiManager.getInstance();
    /**
     * Returned by App.install; its state marks orders paid without going through the payment
     * screens.
     */
    private stubserver.StubServer server;
    private MainActivity main;

    /** A fresh install on a fresh device, which the server gives an account of its own; the mine page. */
    @Before
    public void start() throws Exception {
        server = App.install();
        // DeviceUtils' private static udid is overwritten by reflection before the splash screen
        // opens, so the app sees this fresh id the first time it reads it.
        Field udid = DeviceUtils.class.getDeclaredField("udid");
        udid.setAccessible(true);
        udid.set(null, UUID.randomUUID().toString());
        App.open(SplashActivity.class, null);
        App.tap("同意");
        main = App.follow(MainActivity.class);
        App.tap("我的");
    }

    /**
     * Encrypts the JSON with the RSA pair from RSAPassBean, sends it as the body's data, blocks
     * for the first reply and asserts code 200, using the reply's message as the failure text. A
     * null data field, or decrypted text that does not start with "{", yields an empty JSONObject,
     * so a caller that then asks for a key gets a JSONException.
     */
    private static JSONObject call(Function<PublicBody, io.reactivex.Observable<PublicBean>> route, String json) throws Exception {
        RsaCipher rsa = new RsaCipher(new RSAPassBean().getPub(), new RSAPassBean().getPri());
        PublicBody body = new PublicBody();
        body.setData(rsa.encrypt(json));
        PublicBean reply = route.apply(body).blockingFirst();
        assertEquals(reply.getMessage(), 200, reply.getCode());
        String data = reply.getData() == null ? "" : rsa.decrypt(reply.getData());
        return new JSONObject(data.startsWith("{") ? data : "{}");
    }

    /** An immediate order: state 0 unpaid, 1 paid (awaiting consultation), 2 completed. */
    private int order(int conId, int state) throws Exception {
        // A 60-minute order of type 1 for the given consultant; its new Id comes from the
        // decrypted reply.
        int id = call(api::createOrder, "{\"ConId\":" + conId + ",\"Minutes\":60,\"Type\":1}").getInt("Id");
        if (state > 0) {
            // Payment is recorded directly in the stub server's state, not through the payment
            // screens.
            server.state.pay(id, "1");
        }
        if (state > 1) {
            // A completed order is paid first and then ended through endCall, so state 2 always
            // passes through state 1.
            call(api::endCall, "{\"Id\":" + id + "}");
        }
        return id;
    }

    /**
     * Clicks a badge on MineFragment and asserts the pager opened on the expected tab; in these
     * tests couponBadge leads to tab 0, orderBadge to tab 1 and messageBadge to tab 2.
     */
    private OrderListActivity myOrders(int badge, int tab) {
        App.click(App.in(main, MineFragment.class, badge));
        OrderListActivity orders = App.follow(OrderListActivity.class);
        assertEquals(tab, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        return orders;
    }

    /** The mine page's counts: unpaid/awaiting consultation. */
    private String badges() {
        try {
            // badgeText is private, so it is read by reflection. When both badges hold empty text
            // the result is "/", which the delete test expects once no orders remain.
            Field text = BadgeView.class.getDeclaredField("badgeText");
            text.setAccessible(true);
            return text.get(App.in(main, MineFragment.class, R.id.couponBadge)) + "/" + text.get(App.in(main, MineFragment.class, R.id.orderBadge));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * With no adapter yet, a one-element list is returned, so a wait for size 0 or size 10 cannot
     * succeed before the adapter exists.
     */
    private static List<?> data(RecyclerView list) {
        return list.getAdapter() == null ? List.of(0) : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Only attached children are searched, so the order must be scrolled into view. The number
     * view's id depends on which row layout is used. A row matches when its number ends with the
     * id padded to six digits, so order 42 matches text ending in "000042"; if several children
     * match, the last one wins.
     */
    private static View row(RecyclerView list, int orderId) {
        View[] row = new View[1];
        App.settle(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View each = list.getChildAt(i);
                TextView number = each.findViewById(each.findViewById(R.id.orderNo) != null ? R.id.orderNo : R.id.text_order_code);
                row[0] = number.getText().toString().endsWith(String.format("%06d", orderId)) ? each : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Sends DOWN at (x, y), then twenty MOVEs 10 ms apart that each travel dy/20, then UP at 210
     * ms, and finally runs 30 frames so any fling or refresh can play out. With dy = -300 each
     * step moves 15 px upward, which scrolls the list toward later items. With dy = 0 no MOVE is
     * sent, so the gesture is a tap.
     */
    private static void touch(View view, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20 && dy != 0; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
        for (int i = 0; i < 30; i++) {
            App.frame();
        }
    }

    /**
     * First drags the list down, at most 20 times, until it can no longer scroll up. The final 400
     * px pull is sent to the list's parent so that it starts with the list already at its top.
     */
    private static void pullDown(RecyclerView list) {
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
            touch(list, 9, 5, 300);
        }
        touch((View) list.getParent(), 99, 40, 400);
    }

    /**
     * When several views carry the id, the last one App.find returns is clicked.
     */
    private static void click(int id) {
        List<View> found = App.find(v -> v.getId() == id);
        App.click(found.get(found.size() - 1));
    }

    private static boolean calendarShown() {
        return !App.find(v -> v instanceof CalendarView).isEmpty();
    }

    @Test
    public void badgesOpenTheirTabsWhoseListsPageAndReload() throws Exception {
        // No orders exist yet, so the completed tab opens empty.
        OrderListActivity orders = myOrders(R.id.messageBadge, 2);
        App.settle(() -> App.shows("暂无预约"));
        orders.finish();
        // 21 unpaid orders span three pages of 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            order(1, 0);
        }
        // Ten paid orders plus `paid` below make 11 awaiting consultation, which takes a second
        // page of one row.
        for (int i = 0; i < 10; i++) {
            order(2, 1);
        }
        int paid = order(2, 1), done = order(3, 2);
        // Leaving the mine page and coming back is what makes it show the new counts.
        App.tap("首页");
        App.tap("我的");
        App.settle(() -> badges().equals("21/11"));
        orders = myOrders(R.id.couponBadge, 0);
        RecyclerView unpaid = orders.findViewById(R.id.recyclerViewSecondary);
        // Only the first page of 10 is loaded at first.
        App.settle(() -> data(unpaid).size() == 10);
        for (int i = 0; i < 30 && data(unpaid).size() < 21; i++) { // three pages
            touch(unpaid, 9, unpaid.getHeight() - 5, -300);
        }
        App.settle(() -> data(unpaid).size() == 21);
        App.tap("已完成"); // two tabs away and back: the list is shown and refreshes
        App.tap("待付款");
        RecyclerView back = orders.findViewById(R.id.recyclerViewSecondary);
        // This order is created after the list has loaded, so it can only appear after the
        // pull-to-refresh, which also resets the list to its first page of 10.
        int newest = order(1, 0);
        pullDown(back);
        App.settle(() -> data(back).size() == 10);
        row(back, newest);

        orders = myOrders(R.id.orderBadge, 1);
        RecyclerView waiting = orders.findViewById(R.id.recyclerView);
        View row = row(waiting, paid);
        // The expected text depends on the stub server's data for consultant 2.
        assertEquals("帮助512人    服务1304小时", ((TextView) row.findViewById(R.id.contentView)).getText().toString());
        // Stops at 11 rows, the second page of one; the assertion below then checks the list was
        // not scrolled back to the top.
        for (int i = 0; i < 30 && data(waiting).size() < 11; i++) {
            touch(waiting, 9, waiting.getHeight() - 5, -300);
        }
        App.settle(() -> data(waiting).size() == 11);
        assertNotEquals(0, ((LinearLayoutManager) waiting.getLayoutManager()).findFirstVisibleItemPosition()); // kept its place

        orders = myOrders(R.id.messageBadge, 2);
        RecyclerView completed = orders.findViewById(R.id.recycler_view);
        assertEquals("已沟通", ((TextView) row(completed, done).findViewById(R.id.text_status)).getText());
        // The completed order must still be listed after a refresh.
        pullDown(completed);
        row(completed, done);
    }

    @Test
    public void deletingAnOrderRemovesItsRowAndUpdatesTheMinePage() throws Exception {
        // Two unpaid orders and one paid order for consultant 4, so the badges read 2/1.
        int first = order(4, 0), second = order(4, 0), paid = order(4, 1);
        App.tap("首页");
        App.tap("我的");
        App.settle(() -> badges().equals("2/1"));
        OrderListActivity orders = myOrders(R.id.couponBadge, 0);
        RecyclerView unpaid = orders.findViewById(R.id.recyclerViewSecondary);
        App.click(row(unpaid, first).findViewById(R.id.item_cancel));
        App.tap("删除");
        // The row must go from the list and the unpaid count must drop while the paid count stays,
        // giving 1/1.
        App.settle(() -> "删除成功".equals(App.toast()) && data(unpaid).size() == 1 && badges().equals("1/1"));
        assertFalse(App.shows("确定要删除该订单吗？"));

        // The second order is deleted behind the screen's back, so deleting it through the UI gets
        // the server's error toast and the confirm dialog stays open.
        call(api::deleteOrder, "{\"Id\":" + second + "}");
        App.click(row(unpaid, second).findViewById(R.id.item_cancel));
        App.tap("删除");
        App.settle(() -> "订单不存在".equals(App.toast()));
        assertTrue(App.shows("确定要删除该订单吗？"));
        App.tap("取消");
        // A refresh drops the stale row, leaving the unpaid list empty.
        pullDown(unpaid);
        App.settle(() -> App.shows("暂无订单"));

        App.tap("待沟通");
        RecyclerView waiting = orders.findViewById(R.id.recyclerView);
        // On the awaiting tab the delete control is a different view, delete_ll; with both counts
        // gone the badges read "/".
        App.click(row(waiting, paid).findViewById(R.id.delete_ll));
        App.tap("删除");
        App.settle(() -> data(waiting).size() == 0 && badges().equals("/"));
    }

    /**
     * Waits for the intent that starts WXPayEntryActivity, checks it carries the order id, opens
     * the activity with that same intent and follows it to the confirmation screen. The amount
     * label must read 259.00 元, which depends on the stub server's price for these consultant-6
     * orders.
     */
    private static ConfirmationPaymentActivity payment(int orderId) {
        Intent entry = App.waitForStart(WXPayEntryActivity.class);
        assertEquals(orderId, entry.getIntExtra("orderId", 0));
        App.open(WXPayEntryActivity.class, entry);
        ConfirmationPaymentActivity pay = App.follow(ConfirmationPaymentActivity.class);
        App.settle(() -> ((TextView) pay.findViewById(R.id.item_label_one)).getText().toString().equals("259.00 元"));
        return pay;
    }

    @Test
    public void payingOpensThePaymentScreenWithTheOrder() throws Exception {
        int due = order(6, 0), stale = order(6, 0);
        RecyclerView unpaid = myOrders(R.id.couponBadge, 0).findViewById(R.id.recyclerViewSecondary);
        App.click(row(unpaid, due).findViewById(R.id.item_pay));
        payment(due).finish();

        // The second order is paid on the server after the list has loaded, so confirming payment
        // for it again must end in the already-paid toast.
        server.state.pay(stale, "1");
        App.click(row(unpaid, stale).findViewById(R.id.item_pay));
        ConfirmationPaymentActivity paid = payment(stale);
        App.click(paid.findViewById(R.id.first_check_box));
        App.click(paid.findViewById(R.id.confirm_pay));
        App.settle(() -> "订单已支付".equals(App.toast()));
    }

    /** Taps the day in the calendar, confirms it; its time slots. */
    private static RecyclerView slots(Calendar day) {
        CalendarView calendar = (CalendarView) App.find(v -> v instanceof CalendarView).get(0);
        View month = calendar.getChildAt(calendar.getChildCount() - 1);
        // Grid cell of the day, assuming a Sunday-first grid of seven columns. (DAY_OF_WEEK -
        // DAY_OF_MONTH + 35) % 7 is the column of the month's 1st, with +35 keeping the value
        // non-negative. For example, the 15th on a Wednesday (4) gives (4 - 15 + 35) % 7 = 3, so
        // the 1st is also a Wednesday and the cell is 14 + 3 = 17, which is row 2, column 3.
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + (day.get(Calendar.DAY_OF_WEEK) - day.get(Calendar.DAY_OF_MONTH) + 35) % 7;
        // Taps the centre of that cell, taking the month view as seven columns wide and six rows
        // high.
        touch(month, (cell % 7 + 0.5f) * month.getWidth() / 7f, (cell / 7 + 0.5f) * month.getHeight() / 6f, 0);
        click(R.id.confirm_button);
        App.settle(() -> !calendarShown() && !App.find(v -> v.getId() == R.id.time_list).isEmpty());
        // The heading drops a leading zero after 年 and after 月, so a 03 month or a 05 day shows as
        // 3 or 5.
        assertTrue(App.shows(String.format("%tY年%<tm月%<td日", day).replaceAll("(年|月)0", "$1")));
        RecyclerView times = (RecyclerView) App.find(v -> v.getId() == R.id.time_list).get(0);
        // Every day offers eight slots.
        App.settle(() -> times.getChildCount() == 8);
        return times;
    }

    @Test
    public void bookingTheConsultantAgainFromEachTabMakesANewOrderToPay() throws Exception {
        // The 15th two months ahead is moved to Monday if it falls on a Sunday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 2);
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.add(Calendar.DATE, day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 0);
        // The date ends with a space so a time can be appended, as in the 19:00:00 booking just
        // below and in the expected start times.
        String date = String.format("%tY.%<tm.%<td ", day);
        int unpaid = order(9, 0), paid = order(9, 1), done = order(9, 2);
        // A scheduled order (type 0) for 19:00 on that day takes the slot that bookAgain expects
        // to be refused.
        call(api::createOrder, "{\"ConId\":9,\"Minutes\":60,\"Type\":0,\"StartAt\":\"" + date + "19:00:00\"}");
        OrderListActivity orders = myOrders(R.id.couponBadge, 0);
        // Each tab's row layout uses its own id for the book-again button, and each booking takes
        // a different free hour.
        bookAgain(row(orders.findViewById(R.id.recyclerViewSecondary), unpaid).findViewById(R.id.item_orderAgain), day, date + "22:00");
        App.tap("待沟通");
        bookAgain(row(orders.findViewById(R.id.recyclerView), paid).findViewById(R.id.sure_tv), day, date + "17:00");
        App.tap("已完成");
        bookAgain(row(orders.findViewById(R.id.recycler_view), done).findViewById(R.id.tvRemind), day, date + "14:00");
    }

    /** The day two months on, its booked 19:00 slot refused, the given one taken, payment. */
    private void bookAgain(View button, Calendar day, String startAt) throws Exception {
        App.click(button);
        App.settle(OrdersTest::calendarShown);
        // Two steps forward reach the month of `day`, which is two months on.
        click(R.id.next_month_button);
        click(R.id.next_month_button);
        RecyclerView times = slots(day);
        // Child 6 is the 19:00 slot in the hour order listed below.
        App.click(times.getChildAt(6));
        assertEquals("此时间段无法预约", App.toast());
        // Characters 11–13 of "yyyy.MM.dd HH:mm" are the hour, which is then looked up in the
        // slots' hour order; for example, "22" is index 7.
        App.click(times.getChildAt(List.of("01", "08", "10", "12", "14", "17", "19", "22").indexOf(startAt.substring(11, 13))));
        click(R.id.confirm_button);
        Intent entry = App.waitForStart(WXPayEntryActivity.class);
        // The id extra carries the consultant, 9, while orderId names the new order, whose stored
        // StartAt must match the chosen slot.
        assertEquals(9, entry.getIntExtra("id", 0));
        assertEquals(startAt, call(api::orderDetail, "{\"Id\":" + entry.getIntExtra("orderId", 0) + "}").getString("StartAt"));
    }

    @Test
    public void theCalendarTakesTodayToThreeMonthsAndTodaysStartedSlotsAreClosed() throws Exception {
        int unpaid = order(4, 0);
        App.click(row(myOrders(R.id.couponBadge, 0).findViewById(R.id.recyclerViewSecondary), unpaid).findViewById(R.id.item_orderAgain));
        App.settle(OrdersTest::calendarShown);
        for (int step : new int[] {-1, 5, -4}) { // last month's 1st, then the 1st four months on: refused
            for (int i = 0; i < Math.abs(step); i++) {
                click(step < 0 ? R.id.previous_month_button : R.id.next_month_button);
            }
            // Only the -1 and +5 positions are confirmed, and both must be refused. The final -4
            // just returns to the current month, where slots() picks today.
            if (step > -4) {
                click(R.id.confirm_button);
                assertTrue(calendarShown());
            }
        }
        RecyclerView times = slots(Calendar.getInstance());
        // HH:mm is zero-padded, so comparing the strings orders the times correctly. A slot stays
        // enabled only if it starts strictly after now.
        String now = String.format("%tR", new Date());
        for (Object slot : data(times)) {
            String start = ((AlreadyOrderTimeBean) slot).getStartAt();
            assertEquals(start, start.compareTo(now) > 0, ((AlreadyOrderTimeBean) slot).isEnable());
        }
    }

    @Test
    public void callingNeedsTheMicrophoneAndOpensTheCallScreen() throws Exception {
        int paid = order(2, 1);
        OrderListActivity orders = myOrders(R.id.orderBadge, 1);
        View call = row(orders.findViewById(R.id.recyclerView), paid).findViewById(R.id.tel_tv);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The last requested permission is cleared so the assertion below sees only the request
        // made by this click.
        Field asked = ShadowActivity.class.getDeclaredField("lastRequestedPermission");
        asked.setAccessible(true);
        asked.set(shadowOf(orders), null);
        // Activity starts already recorded are drained, so the later null check covers only what
        // happens after the denied click.
        while (app.getNextStartedActivity() != null) {
            App.frame();
        }
        App.click(call);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(orders).getLastRequestedPermission().requestedPermissions[0]);
        // After 60 frames with the permission still missing, no activity may have started.
        for (int i = 0; i < 60; i++) {
            App.frame();
        }
        assertNull(app.getNextStartedActivity());

        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        App.click(call);
        Intent ringing = App.waitForStart(CallActivity.class);
        assertEquals("周明", ringing.getStringExtra("key-calling-name"));
        // The call channel is the order id, and the peer is consultant 2.
        assertEquals(paid + "/2", ringing.getExtras().get("key-calling-channel") + "/" + ringing.getExtras().get("key-calling-peer"));
    }
}
