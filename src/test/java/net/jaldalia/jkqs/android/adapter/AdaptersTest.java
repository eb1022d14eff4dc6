/*
 * Robolectric tests bind the app's list adapters directly, creating and binding holders by hand
 * instead of through layout passes. bind() gives each position a fresh holder, while rebind()
 * binds two items into one holder to catch state left over from the first. The tests cover tags
 * and unread counts on reused rows, time slots being enabled, consultant status and price text,
 * which side of a chat row is shown, and order rows choosing their layout by item type.
 */
package net.jaldalia.jkqs.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.agora.rtm.RtmMessage;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.bean.AlreadyOrderTimeBean;
import net.jaldalia.jkqs.android.bean.ConsultantsBean;
import net.jaldalia.jkqs.android.bean.MessageBean;
import net.jaldalia.jkqs.android.bean.MsgCenterBean;
import net.jaldalia.jkqs.android.bean.OrderListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private AppCompatActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // A fully set-up activity supplies the context and theme for inflating rows.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    /** Binds every row as the list does and returns the row views. */
    private List<View> bind(RecyclerView.Adapter adapter) {
        // The adapter is attached to the list before holders are created, and the list is used as
        // the parent for each holder.
        list.setAdapter(adapter);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder, so nothing carries over from one row to the next.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Binds the first item into a row, then the second into that same row, as a scrolled list does. */
    private View rebind(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Item 1 has no tags or unread count, so anything still shown after this bind comes from
        // item 0.
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    /**
     * The row's nested tag list counts as zero when it has no adapter.
     */
    private static int tags(View row, int id) {
        RecyclerView.Adapter<?> tags = ((RecyclerView) row.findViewById(id)).getAdapter();
        return tags == null ? 0 : tags.getItemCount();
    }

    /** An order of the given row type, with tags or none. */
    private static OrderListBean.ListBean order(int type, String tags) {
        OrderListBean.ListBean order = new OrderListBean.ListBean(type);
        order.setStartAt("2026.12.12 10:00");
        order.setEndAt("2026.12.12 11:00");
        order.setPrice("199.00");
        order.setUnit("小时");
        order.setTags(tags);
        return order;
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnTagsAndUnreadCount() {
        // Only the first consultant has tags.
        ConsultantsBean.ListBean tagged = new ConsultantsBean.ListBean(), plain = new ConsultantsBean.ListBean();
        tagged.setTags("情感困扰,婚姻家庭");
        for (ConsultantsBean.ListBean consultant : Arrays.asList(tagged, plain)) {
            consultant.setPrice("199.00");
            consultant.setUnit("小时");
        }
        ConsultantAdapter consultants = new ConsultantAdapter(R.layout.consultant_item);
        consultants.setList(Arrays.asList(tagged, plain));
        assertEquals(0, tags(rebind(consultants), R.id.recy));
        // Item types 1 and 2 use different row layouts, so both are checked.
        for (int type : new int[] {1, 2}) {
            MultiTypeOrderAdapter orders = new MultiTypeOrderAdapter(new ArrayList<>(Arrays.asList(order(type, "焦虑"), order(type, ""))));
            assertEquals(0, tags(rebind(orders), R.id.tagRecyclerView));
        }
        UnpaidOrderAdapter unpaid = new UnpaidOrderAdapter(R.layout.order_item);
        unpaid.setList(Arrays.asList(order(2, "焦虑"), order(2, null)));
        assertEquals(0, tags(rebind(unpaid), R.id.tagRecyclerView));
        CompletedOrderAdapter scheduled = new CompletedOrderAdapter(R.layout.item_consult_order);
        scheduled.setList(Arrays.asList(order(2, "焦虑"), order(2, "")));
        assertEquals(0, tags(rebind(scheduled), R.id.recy));

        // The two conversations differ in one count, 3 versus 0; once the row is rebound to the
        // second, count_view must be hidden.
        String now = net.jaldalia.jkqs.android.util.TimeUtil.currentTimeText();
        MsgCenterAdapter conversations = new MsgCenterAdapter(activity);
        conversations.setData(Arrays.asList(new MsgCenterBean(1, "", "林静", now, "你好", 3, false, 7, 0),
                new MsgCenterBean(2, "", "周明", now, "好的", 0, false, 7, 0)));
        assertEquals(View.GONE, rebind(conversations).findViewById(R.id.count_view).getVisibility());
    }

    @Test
    public void timeSlotsAreDisabledWhenBookedOrAlreadyStartedToday() {
        // The selected date is set far ahead so no slot has started yet; only the 10:00 slot is
        // booked, so it alone is disabled.
        AlreadyOrderTimeBean booked = new AlreadyOrderTimeBean("10:00", "11:00");
        AlreadyOrderTimeBean free = new AlreadyOrderTimeBean("14:00", "15:00");
        TimeSlotAdapter adapter = new TimeSlotAdapter(R.layout.item_time_slot);
        adapter.setList(Arrays.asList(booked, free));
        adapter.setSelectedDate("2099.01.01");
        adapter.setOrderedTimes(new ArrayList<>(Collections.singletonList("10:00")));
        bind(adapter);
        assertFalse(booked.isEnable());
        assertTrue(free.isEnable());

        // Today's 00:00 slot has always begun by the time the test runs, so it must be disabled
        // even with no booked times.
        AlreadyOrderTimeBean started = new AlreadyOrderTimeBean("00:00", "01:00");
        adapter.setList(Collections.singletonList(started));
        adapter.setOrderedTimes(new ArrayList<>());
        // Today is formatted as yyyy.MM.dd, the same form as the date set above.
        adapter.setSelectedDate(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date()));
        bind(adapter);
        assertFalse(started.isEnable());
    }

    @Test
    public void consultantRowsShowTheStatusAndThePriceWithItsUnit() {
        // Status 2 must read 通话中 and hide the order image but keep its space (INVISIBLE); the
        // price text joins price, 元/ and unit.
        ConsultantsBean.ListBean busy = new ConsultantsBean.ListBean();
        busy.setStatus(2);
        busy.setPrice("199.00");
        busy.setUnit("小时");
        ConsultantAdapter adapter = new ConsultantAdapter(R.layout.consultant_item);
        adapter.setList(Collections.singletonList(busy));
        View row = bind(adapter).get(0);
        assertEquals("通话中", ((TextView) row.findViewById(R.id.text_status)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.image_text_order).getVisibility());
        assertEquals("199.00元/小时", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
    }

    @Test
    public void messageRowsShowOnlyTheSenderSide() {
        RtmMessage sent = new RtmMessage();
        sent.setText("你好");
        RtmMessage received = new RtmMessage();
        received.setText("您好，请讲");
        // The boolean marks which message is the user's own: that row shows only self_layout, and
        // the other shows other_layout with its text.
        MessageAdapter adapter = new MessageAdapter(activity, Arrays.asList(
                new MessageBean("7", sent, true, "2026.12.12 10:00"),
                new MessageBean("12", received, false, "2026.12.12 10:01")), "", "");
        adapter.setOnlineStatus("在线");
        List<View> rows = bind(adapter);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.self_layout).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.other_layout).getVisibility());
        assertEquals("你好", ((TextView) rows.get(0).findViewById(R.id.self_text)).getText().toString());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.self_layout).getVisibility());
        assertEquals("您好，请讲", ((TextView) rows.get(1).findViewById(R.id.other_text)).getText().toString());
    }

    @Test
    public void orderRowsTakeTheirLayoutFromTheItemType() {
        // The constructor argument sets the item type, and each type's layout must still bind the
        // order number into orderNo.
        OrderListBean.ListBean expired = new OrderListBean.ListBean(1);
        OrderListBean.ListBean valid = new OrderListBean.ListBean(2);
        for (OrderListBean.ListBean order : Arrays.asList(expired, valid)) {
            order.setStartAt("2026.12.12 10:00");
            order.setEndAt("2026.12.12 11:00");
        }
        expired.setNo("JK1");
        valid.setNo("JK2");
        MultiTypeOrderAdapter adapter = new MultiTypeOrderAdapter(new ArrayList<>(Arrays.asList(expired, valid)));
        List<View> rows = bind(adapter);
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals("JK1", ((TextView) rows.get(0).findViewById(R.id.orderNo)).getText().toString());
        assertEquals("JK2", ((TextView) rows.get(1).findViewById(R.id.orderNo)).getText().toString());
    }
}
