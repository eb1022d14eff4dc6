/*
 * Exercises chat, voice calls and push handling from a fresh app start. Each test installs a
 * StubServer, taps through the splash screen's consent, and records the signed-in personId as uid.
 * The test class is itself the consultant's RTM listener, so messages sent to it land in inbox and
 * call invitations in ringing, and the tests wait on both. Helpers send text or pictures to uid,
 * read messages back from MessageDbManager or from visible TextViews, and synthesize touches. They
 * also set up a paid one-minute voice order, whose call button leads through CallActivity to
 * ConsultingServiceActivity and the RtcEngine.
 */
package net.jaldalia.jkqs.android;

import static net.jaldalia.jkqs.android.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import cn.jpush.android.api.JPushInterface;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.*;

import java.time.Duration;
import java.util.*;

import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.db.*;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.ui.activity.*;
import net.jaldalia.jkqs.android.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Messages, calls and push from the app's start; the test's own chat client is the consultant. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest implements RtmClientListener, RtmCallEventListener, ResultCallback<Void> {
    /**
     * The microphone permission a call needs; the tests grant it, deny it and check requests for
     * it.
     */
    private static final String MIC = android.Manifest.permission.RECORD_AUDIO;
    /**
     * Each message the consultant receives, in arrival order: the text as sent, or "image" for a
     * picture.
     */
    private final List<String> inbox = new ArrayList<>();
    /**
     * The invitation currently ringing at the consultant; null before any call or once it is
     * cancelled.
     */
    private RemoteInvitation ringing;
    private stubserver.StubServer server;
    private MainActivity main;
    private String uid;

    /** Forgets the event observers of earlier tests' screens, which Robolectric never destroys. */
    @Before
    public void forgetScreens() throws Exception {
        // setAccessible lets the reflective read succeed whatever the field's declared access; the
        // map it returns is then cleared in place.
        java.lang.reflect.Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        // The app starts only after the clear, so observers registered from here on belong to this
        // test's screens.
        start();
    }

    /**
     * pushIdentity also calls this after logging out; uid is re-read from the "why" preferences
     * each time.
     */
    public void start() {
        server = install();
        open(SplashActivity.class, null);
        tap("同意");
        main = follow(MainActivity.class);
        uid = SPUtils.getInstance("why").getString("personId");
    }

    /** The consultant's chat client: what reaches it goes to inbox, a call to ringing. */
    private RtmClient consultant(int id) throws Exception {
        RtmClient c = RtmClient.createInstance(main, "stub-rtm-app", this);
        // The consultant's user id is the number as text, the same id used as ConId, as the
        // stored-chat key and in deleteByUid.
        c.login("t", "" + id, this);
        c.getRtmCallManager().setEventListener(this);
        frame();
        return c;
    }

    public void onMessageReceived(RtmMessage m, String from) {
        // Image messages carry no text worth comparing, so they are recorded as the word image,
        // which chatFromAProfile waits for.
        inbox.add(m.getMessageType() == RtmMessageType.IMAGE ? "image" : m.getText());
    }

    /**
     * ring() clears this before clicking, so a non-null value means the new invitation has
     * arrived; a cancellation sets it back to null.
     */
    public void onRemoteInvitationReceived(RemoteInvitation i) { ringing = i; }
    public void onRemoteInvitationCanceled(RemoteInvitation i) { ringing = null; }
    public void onConnectionStateChanged(int state, int reason) {}
    public void onLocalInvitationAccepted(LocalInvitation i, String r) {}
    public void onLocalInvitationRefused(LocalInvitation i, String r) {}
    public void onLocalInvitationCanceled(LocalInvitation i) {}
    public void onLocalInvitationFailure(LocalInvitation i, int e) {}
    /**
     * These Void callbacks serve every login, send, accept and refuse call and ignore the outcome,
     * so a failure shows up only as a later wait that never completes.
     */
    public void onSuccess(Void v) {}
    public void onFailure(ErrorInfo e) {}

    private void say(RtmClient c, String... texts) {
        for (String text : texts) {
            RtmMessage m = c.createMessage();
            m.setText(text);
            // Messages go to uid, the signed-in app user, and frame() follows each send before the
            // next one is made.
            c.sendMessageToPeer(uid, m, null, this);
            frame();
        }
    }

    private void picture(RtmClient c) {
        // The image is sent only from the upload's success callback; a failed upload sends nothing
        // and leaves inbox unchanged.
        c.createImageMessageByUploading("stubs/data/images/c1.png", new RtmRequestId(), new ResultCallback<RtmImageMessage>() {
            public void onSuccess(RtmImageMessage m) { c.sendMessageToPeer(uid, m, null, MessagesTest.this); }
            public void onFailure(ErrorInfo e) {}
        });
        frame();
    }

    @SuppressWarnings("unchecked")
    private List<String> stored(int con) {
        // queryChat is keyed by the consultant id as text and by uid; only each message's content
        // is kept, in the order the query returns, with a picture stored as [图片].
        return ((List<MessageInfo>) MessageDbManager.getInstance(main).queryChat("" + con, uid)).stream().map(MessageInfo::getContent).toList();
    }

    private static List<String> texts(Integer... ids) {
        // Every matched view must be a TextView; with two ids, their texts come back merged in the
        // order find yields them, not grouped by id.
        return find(v -> Arrays.asList(ids).contains(v.getId())).stream().map(v -> ((TextView) v).getText().toString()).toList();
    }

    private static void hit(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static RtcEngine rtc() {
        return RtcEngine.current();
    }

    private String tab() {
        // The message tab's label: 消息 followed by the unread count in brackets, or bare when
        // nothing is unread, as the assertions expect.
        return ((TextView) main.findViewById(R.id.text_third)).getText().toString();
    }

    /** A finger down at y and xs[0], moved through xs, held for hold ms and lifted. */
    private static void touch(View view, float y, int hold, int... xs) {
        long at = SystemClock.uptimeMillis();
        for (int i = 0, last = xs.length - 1; i <= last; i++) {
            // The hold is spent just before the last event, so delayed handlers such as a long
            // press can fire while the finger is still down.
            if (i == last) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
            // The first point is DOWN, the last is UP and the rest are MOVE; with a single x, only
            // a DOWN is sent, after the hold.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 20 ms per point, with the hold added to the last; touch(v, 10,
            // 1000, 10, 10) gives a DOWN at x 10 at time at, then an UP at x 10 at time at+1020.
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20 * i + (i == last ? hold : 0), action, xs[i], y, 0));
        }
        frame();
    }

    private View touchRow(String name, int... xs) {
        // The row is the parent of the first titleView showing name; get(0) throws if no row shows
        // it.
        View row = (View) find(v -> v.getId() == R.id.titleView && ((TextView) v).getText().toString().equals(name)).get(0).getParent();
        // The touch goes to recycler_view at the row's y plus 10, with no hold; 300,250,150,100 is
        // a leftward swipe that exposes deleteButton, and 100,100 is a plain tap that opens the
        // chat.
        touch(main.findViewById(R.id.recycler_view), row.getY() + 10, 0, xs);
        return row;
    }

    private void forgetConversations() {
        // Ids 1 to 12 cover every consultant id these tests use, so no conversation carries over
        // from an earlier test.
        for (int i = 1; i <= 12; i++) UserDbManager.getInstance(main).deleteByUid("" + i);
    }

    @Test
    public void conversations() throws Exception {
        forgetConversations();
        hit(main, R.id.layout_third);
        settle(() -> main.findViewById(R.id.image_view).isShown());
        // A stored conversation with consultant 2; the tab count of 2 below matches only the two
        // messages that arrive after it.
        MessageSaver.saveContact(2, "", "", "2020.01.01 08:00", "旧", false, false);
        picture(consultant(5));
        say(consultant(1), "你好");
        // Rows pair up by index across title, status and content: consultant 1's greeting, then
        // the saved contact, then consultant 5's picture shown as [图片].
        settle(() -> texts(R.id.titleView).equals(List.of("林静", "周明", "赵敏")) && tab().equals("消息(2)"));
        assertEquals(List.of("(在线)", "(在线)", "(离线)"), texts(R.id.statusView));
        assertEquals(List.of("你好", "旧", "[图片]"), texts(R.id.content));
        // Swiping the first row open and pressing its delete removes the row and takes its unread
        // message out of the tab count.
        click(touchRow("林静", 300, 250, 150, 100).findViewById(R.id.deleteButton));
        settle(() -> texts(R.id.titleView).equals(List.of("周明", "赵敏")) && tab().equals("消息(1)"));
    }

    @Test
    public void chatFromAProfile() throws Exception {
        forgetConversations();
        RtmClient con = consultant(10);
        say(con, "你好");
        settle(() -> tab().equals("消息(1)"));
        // The profile for consultant 10 offers buttonThird, which starts the chat; opening the
        // chat marks the conversation read, leaving the tab label bare.
        Activity profile = open(IntroductionOfConActivity.class, new Intent(main, IntroductionOfConActivity.class).putExtra("ID", 10));
        settle(() -> profile.findViewById(R.id.buttonThird).isShown());
        hit(profile, R.id.buttonThird);
        Activity chat = follow(MessageActivity.class);
        settle(() -> tab().equals("消息"));
        // An empty input is refused with a toast before anything reaches the consultant.
        hit(chat, R.id.chat_send);
        assertEquals("请输入消息内容", toast());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("约吗");
        hit(chat, R.id.chat_send);
        settle(() -> inbox.contains("约吗"));
        say(con, "好的");
        hit(chat, R.id.chat_picture);
        LocalMedia media = new LocalMedia();
        media.setRealPath("stubs/data/images/c1.png");
        // Delivers a PictureSelector result carrying the file as the answer to the picker the chat
        // just started, so the chat uploads the file and sends it.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        settle(() -> inbox.contains("image"));
        // Bubbles from both sides read in order; the picture has no text bubble, yet it is stored
        // as [图片].
        assertEquals(List.of("你好", "约吗", "好的"), texts(R.id.other_text, R.id.self_text));
        assertEquals(List.of("你好", "约吗", "好的", "[图片]"), stored(10));
        // right_text toggles the refusal of messages: one click switches to the undo label, the
        // next switches back.
        hit(chat, R.id.right_text);
        settle(() -> shows("取消拒收"));
        hit(chat, R.id.right_text);
        settle(() -> shows("拒收消息"));
    }

    private void withdraw(String message) {
        // A custom push naming ConId 6 and the text of the message to withdraw.
        JPushInterface.sendCustomMessage(main, "{\"ConId\":6,\"Message\":\"" + message + "\"}");
    }

    @Test
    public void withdrawal() throws Exception {
        forgetConversations();
        say(consultant(6), "早", "在", "早", "回");
        withdraw("早");
        withdraw("无");
        // Of the two 早, the later one is removed, since the stored order stays 早, 在, 回; 无 matches
        // no message and changes nothing.
        settle(() -> stored(6).equals(List.of("早", "在", "回")));
        hit(main, R.id.layout_third);
        // Three unread messages remain after the withdrawal, shown both on the row and in the tab.
        settle(() -> texts(R.id.count_view).equals(List.of("3")) && tab().equals("消息(3)"));
        touchRow("孙浩", 100, 100);
        Activity chat = follow(MessageActivity.class);
        // Withdrawing while the chat is open removes the bubble at once, as well as the stored
        // row.
        withdraw("回");
        settle(() -> texts(R.id.other_text).equals(List.of("早", "在")));
        assertEquals(List.of("早", "在"), stored(6));
        chat.finish();
        // Back on the list, the row shows the remaining last message, 在, and no count, since it
        // has been read.
        settle(() -> texts(R.id.content).equals(List.of("在")) && texts(R.id.count_view).isEmpty() && tab().equals("消息"));
    }

    @Test
    public void chatNotification() {
        // An order notice starts no screen; a chat notice starts MainActivity on page index 2.
        JPushInterface.openNotification(main, "{\"NoticeType\":\"order\"}");
        frame();
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        JPushInterface.openNotification(main, "{\"NoticeType\":\"chat\"}");
        assertEquals(2, ((ViewPager) follow(MainActivity.class).findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The page after paying for a one-minute voice consultation: its call button. */
    private View payPage(int con) throws Exception {
        // Encrypts the order request, then decrypts the reply's data to read the new order's Id.
        RsaCipher rsa = new RsaCipher(new RSAPassBean().getPub(), new RSAPassBean().getPri());
        PublicBody body = new PublicBody();
        body.setData(rsa.encrypt("{\"ConId\":" + con + ",\"Type\":1,\"Minutes\":1,\"Tags\":\"\"}"));
        int order = new JSONObject(rsa.decrypt(ApiManager.getInstance().createOrder(body).blockingFirst().getData())).getInt("Id");
        // The order is marked paid on the server before CompletePayActivity opens; the wait for 帮助
        // confirms the page has loaded.
        server.state.pay(order, "1");
        Activity pay = open(CompletePayActivity.class, new Intent(main, CompletePayActivity.class).putExtra("OrderId", order));
        settle(() -> shows(pay, "帮助"));
        return pay.findViewById(R.id.option_one_button);
    }

    private Activity ring(View button) {
        // Cleared first, so the wait below sees only this click's invitation.
        ringing = null;
        click(button);
        Activity ring = follow(CallActivity.class);
        settle(() -> ringing != null);
        return ring;
    }

    /** The consultant answers; the call screen joins the voice channel. */
    private Activity answer(RtmClient con) {
        RtcEngine before = rtc(); // an earlier call's engine is not the one this call joins with
        con.getRtmCallManager().acceptRemoteInvitation(ringing, this);
        Activity talk = follow(ConsultingServiceActivity.class);
        // The call counts as joined once a new engine exists and has a channel.
        settle(() -> rtc() != before && rtc() != null && rtc().getChannel() != null);
        return talk;
    }

    @Test
    public void voiceConsultation() throws Exception {
        RtmClient con = consultant(9);
        View button = payPage(9);
        click(button);
        // Without the microphone, the first click only requests it; the call starts on a second
        // click, after the grant.
        assertEquals(MIC, shadowOf((Activity) button.getContext()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(MIC);
        ring(button);
        Activity talk = answer(con);
        // Once consultant 9 joins, the remaining-time readout must reach 00:5 followed by a digit,
        // below the paid minute.
        rtc().remoteJoins(9);
        settle(() -> shows(talk, "剩余时长 00:5"));
        hit(talk, R.id.third_image);
        hit(talk, R.id.fifth_image);
        // third_image mutes the call and fifth_image turns on the speakerphone.
        assertTrue(rtc().isMuted() && rtc().isSpeakerphoneEnabled());
        rtc().remoteLeaves(9);
        // When the consultant leaves, MainActivity starts with extra id 1, and a toast says the
        // other side ended the call.
        assertEquals(1, waitForStart(MainActivity.class).getIntExtra("id", 0));
        assertEquals("服务端结束通话，请您重新拨打语音", toast());
    }

    @Test
    public void aCallWithoutTheMicrophoneAsksForItAndJoinsOnceGiven() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(MIC);
        RtmClient con = consultant(7);
        ring(payPage(7));
        shadowOf(main.getApplication()).denyPermissions(MIC); // taken back while it rings
        con.getRtmCallManager().acceptRemoteInvitation(ringing, this);
        Activity talk = follow(ConsultingServiceActivity.class);
        settle(() -> shadowOf(talk).getLastRequestedPermission() != null);
        hit(talk, R.id.third_image); // no call yet: the mute has nothing to act on
        RtcEngine before = rtc();
        shadowOf(main.getApplication()).grantPermissions(MIC);
        // Delivering the grant through onRequestPermissionsResult is what lets the screen join,
        // which shows up as a new engine with a channel.
        talk.onRequestPermissionsResult(shadowOf(talk).getLastRequestedPermission().requestCode,
                new String[] {MIC}, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        settle(() -> rtc() != before && rtc().getChannel() != null);
    }

    @Test
    public void callRefusedHungUpOrTimedOut() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(MIC);
        RtmClient con = consultant(11);
        View button = payPage(11);
        Activity ring = ring(button);
        // First ending: a refusal closes the ring screen with a cannot-answer toast.
        con.getRtmCallManager().refuseRemoteInvitation(ringing, this);
        settle(ring::isFinishing);
        assertEquals("咨询师暂时无法接听，请稍后再拨", toast());
        Activity ring2 = ring(button);
        // Second ending: hanging up while it rings cancels the invitation at the consultant.
        hit(ring2, R.id.ring_hang_up);
        settle(() -> ringing == null && ring2.isFinishing());
        ring(button);
        // Third ending: primary_image, pressed before the consultant joins, hangs up straight to
        // MainActivity with no channel left.
        click(answer(con).findViewById(R.id.primary_image));
        waitForStart(MainActivity.class);
        assertNull(rtc().getChannel());
        ring(button);
        Activity talk = answer(con);
        rtc().remoteJoins(11);
        settle(() -> shows(talk, "剩余时长 00:5"));
        // Fourth ending: once the consultant has joined, primary_image asks for confirmation
        // first.
        hit(talk, R.id.primary_image);
        tap("确定");
        waitForStart(MainActivity.class);
        assertNull(rtc().getChannel());
        ring(button);
        answer(con);
        rtc().remoteJoins(11);
        // Fifth ending: idling past the paid minute ends the consultation on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle(() -> "咨询结束".equals(toast()));
    }

    @Test
    public void fullScreenImages() throws Exception {
        Activity images = open(BigImageActivity.class, new Intent(main, BigImageActivity.class)
                .putExtra("list", new ArrayList<>(List.of("c1.png", "p1.png"))));
        ViewPager pager = images.findViewById(R.id.content_pager);
        pager.beginFakeDrag();
        // Ten drags of a sixteenth of the width each move 10/16 of a page, past half, so the pager
        // settles on the second image.
        for (int step = 0; step < 10; step++, frame()) pager.fakeDragBy(-pager.getWidth() / 16f);
        pager.endFakeDrag();
        settle(() -> shows("2/2") && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        // With storage reported as unknown the long-press save fails; once storage is mounted it
        // succeeds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // A 1000 ms hold at one point is a long press on the image shown.
        touch(pager.getChildAt(1), 10, 1000, 10, 10);
        settle(() -> "图片保存失败,请稍后再试...".equals(toast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        touch(pager.getChildAt(1), 10, 1000, 10, 10);
        settle(() -> "图片保存成功,请到相册查看".equals(toast()));
    }

    private static boolean pushCleared() {
        // Logged out means both the JPush alias and the tags are empty.
        return JPushInterface.getAlias().isEmpty() && JPushInterface.getTags().isEmpty();
    }

    @Test
    public void pushIdentity() {
        // After start, the alias is the user's personId.
        assertEquals(uid, JPushInterface.getAlias());
        Activity account = open(CountSetActivity.class, null);
        hit(account, R.id.footer_layout);
        // Cancelling the logout prompt keeps the alias.
        tap("取消");
        assertEquals(uid, JPushInterface.getAlias());
        hit(account, R.id.footer_layout);
        tap("退出");
        waitForStart(LoginNewActivity.class);
        assertTrue(pushCleared());
        start();
        assertEquals(uid, JPushInterface.getAlias());
        // An expired token sends the next MainActivity back to login, which also clears the push
        // identity.
        SPUtils.getInstance("why").put("Token", "expired-token");
        open(MainActivity.class, null);
        waitForStart(LoginNewActivity.class);
        assertTrue(pushCleared());
    }
}
