/*
 * Robolectric tests of the account side of the app, run against the stub server that App.install
 * starts and resets. The call helper reaches API routes directly through ApiManager with
 * RSA-encrypted bodies, to set up server state or check what a screen saved. The UI is driven by
 * opening MainActivity on its mine page and pressing shown texts, with App.settle waiting for
 * replies. signIn stores the registration's Token in the "why" preferences, and the later calls
 * and screens in a test act for that account. Each test uses its own phone numbers, so accounts
 * from other tests do not collide.
 */
package net.jaldalia.jkqs.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.function.Function;

import net.jaldalia.jkqs.android.bean.*;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.ui.activity.*;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The account: the mine page, its settings, the avatar and the articles. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final ApiManager api = ApiManager.getInstance();
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test instance re-installs: the "why" store and the click guard are emptied, and the
     * server is started once per JVM.
     */
    private final StubServer server = App.install();
    /**
     * Set by mine() and by tests that open MainActivity themselves; pick reads the avatar from it.
     */
    private MainActivity main;

    /** A route called as the app calls it (lenient JSON): the reply's Data, decrypted. */
    private JSONObject call(Function<PublicBody, Observable<PublicBean>> route, String json) throws Exception {
        // Both halves of the key pair come from RSAPassBean, so one cipher encrypts the request
        // Data and decrypts the reply's.
        RsaCipher rsa = new RsaCipher(new RSAPassBean().getPub(), new RSAPassBean().getPri());
        PublicBody body = new PublicBody();
        // Parsing and re-serializing turns the lenient input into strict JSON, e.g.
        // {Type:1,Mobile:'1'} becomes {"Type":1,"Mobile":"1"}, before encryption.
        body.setData(rsa.encrypt(new JSONObject(json).toString()));
        // blockingFirst waits on the test thread for the route's first reply and rethrows an error
        // the Observable emits.
        PublicBean reply = route.apply(body).blockingFirst();
        // Any code other than 200 fails the test, with the server's message.
        assertEquals(reply.getMessage(), 200, reply.getCode());
        // A route that replies with no Data gives null.
        return reply.getData() == null ? null : new JSONObject(rsa.decrypt(reply.getData()));
    }

    private static SPUtils why() {
        return SPUtils.getInstance("why");
    }

    private String code(String mobile, int type) {
        // The stub server may not have the code yet when this is asked, so this waits for it; type
        // is the SMS type, e.g. 2 for the old number and 3 for the new one in the phone change
        // test.
        App.settle(() -> server.state.smsCode(mobile, type) != null);
        return server.state.smsCode(mobile, type);
    }

    private JSONObject info() throws Exception {
        // The encrypted body is built but unused, as getAccountInfo takes no argument.
        return call(body -> api.getAccountInfo(), "{}");
    }

    /** Signs in on this device as a new account with this number and password ("" for none). */
    private void signIn(String mobile, String password) throws Exception {
        // SMS type 0 is the one the code is read back with on the next line.
        call(api::sendSms, "{SmsType:0,Mobile:'" + mobile + "'}");
        // RegType 0 with an empty Password registers an account with no password, which the
        // set-password case below relies on.
        why().put("Token", call(api::register, "{Mobile:'" + mobile + "',Code:'"
                + server.state.smsCode(mobile, 0) + "',Password:'" + password + "',RegType:0}").getString("Token"));
    }

    private void logIn(String mobile, String password) throws Exception {
        // Only asserts that the login answers 200; its data, token included, is dropped, so the
        // stored Token stays as it was.
        call(api::login, "{LoginType:0,Mobile:'" + mobile + "',Password:'" + password + "',Code:''}");
    }

    /** Signs in (password null: as before), then the mine page (MainActivity, "id" 1) once it shows the number. */
    private void mine(String mobile, String password) throws Exception {
        // null re-opens the page for the account already signed in.
        if (password != null) {
            signIn(mobile, password);
        }
        main = App.open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("id", 1));
        // The page masks the number, e.g. 13911190001 shows as 139****0001 (the first three
        // digits, then from index 7 on); waiting until this very screen shows it means the profile
        // has arrived.
        App.settle(() -> App.shows(main, mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    /**
     * Needs the mine page showing: goes to the account settings screen, then presses the named row
     * there.
     */
    private void settings(String row) throws InterruptedException {
        press("账户设置");
        App.follow(CountSetActivity.class);
        press(row);
    }

    /**
     * Takes the last match, the one in the topmost window since App.windows lists the topmost
     * last; throws if nothing matches.
     */
    private static <V extends View> V view(int id) {
        List<View> found = App.find(v -> v.getId() == id);
        return (V) found.get(found.size() - 1);
    }

    /**
     * Pairs of id and text, e.g. type(R.id.a, "x", R.id.b, "y"); an odd count throws on the
     * missing text.
     */
    private static void type(Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) view((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /**
     * Time of each view's last tap; weak keys let views of finished screens go.
     */
    private static final Map<View, Long> tapped = new WeakHashMap<>();

    /** App.click, tapping a view again 1.5 s on: the app's 1 s click throttle ends late on a busy machine. */
    private static void tap(View view) throws InterruptedException {
        // Sleeps out the rest of 1.5 s since this view's last tap, e.g. tapped 400 ms ago sleeps
        // 1100 ms; a first or long-past tap sleeps 0.
        Thread.sleep(Math.max(0, tapped.getOrDefault(view, 0L) + 1500 - java.time.Instant.now().toEpochMilli()));
        tapped.put(view, java.time.Instant.now().toEpochMilli());
        App.click(view);
    }

    /** App.tap, by tap(). */
    private static void press(String text) throws InterruptedException {
        // Matches as App.tap does, trimmed text equal and the topmost window last, but goes
        // through tap() so repeated presses are spaced.
        List<View> found = App.find(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        View target = found.get(found.size() - 1);
        // Walks up to the nearest clickable ancestor, e.g. from a row's label to the row.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    private static void toast(String text) {
        // Waits until the latest toast, not any earlier one, has this text.
        App.settle(() -> text.equals(App.toast()));
    }

    /**
     * The badge text is in a private field named badgeText, read by reflection; getDeclaredField
     * sees only fields declared on the view's exact class.
     */
    private static Object badge(int id) throws Exception {
        java.lang.reflect.Field field = view(id).getClass().getDeclaredField("badgeText");
        field.setAccessible(true);
        return field.get(view(id));
    }

    @Test
    public void theMinePageShowsTheAccountOrdersNoticesAndUpdate() throws Exception {
        signIn("13911190001", "pw0001");
        // One order is paid and two left unpaid before the page opens; the badges below are
        // expected at 2 and 1 for this state.
        server.state.pay(call(api::createOrder, "{Type:1,ConId:1,Minutes:30}").getInt("Id"), "ali");
        call(api::createOrder, "{Type:1,ConId:2,Minutes:30}");
        call(api::createOrder, "{Type:1,ConId:6,Minutes:30}");
        mine("13911190001", null);
        // The dot shows once the version reply is in, so the page's own calls have answered by the
        // checks below.
        App.settle(() -> main.findViewById(R.id.new_version_dot).isShown());
        assertTrue(App.shows("设置昵称") && App.shows("欢迎使用心理咨询服务"));
        assertEquals("2", badge(R.id.couponBadge));
        assertEquals("1", badge(R.id.orderBadge));
        // The update dialog must add exactly one window.
        int windows = App.windows().size();
        press("版本更新");
        assertEquals(windows + 1, App.windows().size());
        assertTrue(App.shows("修复已知问题，优化预约流程"));
        press("立即更新");
        File apk = new File(app.getCacheDir(), "update.apk");
        // The download is done when the cached file reaches the stub APK's full length.
        App.settle(() -> apk.length() == new File("stubs/data/jkqs-1.0.2.apk").length());

        // publishVersion returns the version it replaces, which the finally block puts back so
        // other tests see the usual one.
        String latest = server.state.publishVersion("1.0.1.7");
        try {
            mine("13911190001", null);
            // Nothing on screen marks this reply, so the main thread runs one second of real time
            // instead.
            long until = System.nanoTime() + 1_000_000_000L; // the version's reply, which shows nothing
            App.settle(() -> System.nanoTime() > until);
            assertFalse(main.findViewById(R.id.new_version_dot).isShown());
            press("版本更新");
            // press has already run 30 frames, so the toast is read at once.
            assertEquals("暂时没有更新内容", App.toast());
        } finally {
            server.state.publishVersion(latest);
        }
    }

    @Test
    public void theAccountRowWaitsForTheProfile() throws Exception {
        signIn("13911190011", "pw0011");
        main = App.open(MainActivity.class, new Intent(app, MainActivity.class));
        // performClick switches to the mine tab without tap's spacing, so the account row is
        // tapped before the profile reply lands.
        main.findViewById(R.id.layout_fourth).performClick(); // the mine tab, and its account row at once:
        tap(main.findViewById(R.id.infoPanel)); // the profile is still on its way
        // With the profile missing the row starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        App.settle(() -> App.shows(main, "139****0011"));
        tap(main.findViewById(R.id.infoPanel));
        App.follow(CountSetActivity.class);
    }

    @Test
    public void theNicknameIsEditedInPlace() throws Exception {
        mine("13911190002", "pw0002");
        tap(view(R.id.iconLeft));
        tap(view(R.id.iconSetting));
        // The settings icon saves, and empty input is refused with a toast.
        assertEquals("昵称不能为空", App.toast());
        type(R.id.nickname_input, "小林");
        tap(view(R.id.iconSetting));
        // This view shows the saved nickname.
        TextView name = main.findViewById(R.id.birthday_text);
        App.settle(() -> name.isShown() && name.getText().toString().equals("小林"));
        // The server has it too, not only the screen.
        assertEquals("小林", info().getString("Nickname"));
    }

    @Test
    public void aKnownNumberIsLinkedFromTheMinePage() throws Exception {
        signIn("13911190003", "pw0003");
        // The old account gets a nickname, so linking can be recognized by it afterwards.
        call(api::updateNickname, "{Nickname:老林}");
        // A fresh install empties the "why" store, Token included, while the stub server keeps the
        // account.
        App.install();
        mine("13911190003", null);
        press("注册");
        App.follow(RegisterActivity.class);
        type(R.id.edit_second, "13911190003");
        press("获取验证码");
        // The number is known to the server, so linking the old account is offered.
        App.settle(() -> App.shows("关联旧账户"));
        press("关联旧账户");
        // The resend countdown shows once the code was sent.
        App.settle(() -> App.shows("s后重新发送"));
        type(R.id.edit_third, server.state.smsCode("13911190003", 0), R.id.edit_fourth, "pw0103", R.id.edit_fifth, "pw0104");
        press("注册");
        // Mismatched passwords are refused with a toast before registering.
        assertEquals("两次输入密码不一致，请重新输入密码", App.toast());
        type(R.id.edit_fifth, "pw0103");
        press("注册");
        App.waitForStart(MainActivity.class);
        // After linking the device keeps the anonymous flag, and the account is the old one,
        // nickname included.
        assertTrue(why().getBoolean("anonymous"));
        assertEquals("老林", info().getString("Nickname"));
    }

    /** Answers the picker with a picture file as PictureSelector does; waits for the mine page to show it. */
    private void pick(BigPictureActivity screen, String choice, boolean cropped) throws Exception {
        press("更换");
        press(choice);
        // The picker intent the app started for a result; the result must be delivered against it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), choice + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 40 image is enough to upload and show.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cropped ? "content://media/external/images/media/1" : picture.getPath());
        media.setCutPath(cropped ? picture.getPath() : null);
        // The server's image address and the shown drawable before the pick, so the wait below
        // sees both change.
        String before = info().getString("HeadImg");
        ImageView avatar = main.findViewById(R.id.avatarPanel);
        Object shown = avatar.getDrawable();
        // RESULT_OK with the one media item, packed in PictureSelector's own result format.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        App.settle(() -> !why().getString("userIMG").equals(before) && avatar.getDrawable() != shown);
        // The stored address equals the server's, so the upload reached the server.
        assertEquals(why().getString("userIMG"), info().getString("HeadImg"));
    }

    @Test
    public void theAvatarIsChangedFromTheAlbumOrTheCameraAndSaved() throws Exception {
        mine("13911190004", "pw0004");
        tap(main.findViewById(R.id.avatarPanel));
        BigPictureActivity avatar = App.follow(BigPictureActivity.class);
        pick(avatar, "从相册选择", true);
        pick(avatar, "拍照", false);
        // An uploaded picture gets an address on the stub file host.
        assertTrue(info().getString("HeadImg").startsWith("https://file.example/files/"));
        press("更换");
        press("保存图片");
        toast("图片保存成功,请到相册查看");
        // Exactly one file in the public Pictures folder, as the picture is saved once.
        assertEquals(1, android.os.Environment.getExternalStoragePublicDirectory("Pictures").list().length);
    }

    @Test
    public void thePasswordIsChangedWithOrWithoutTheOldOneOrSetFirst() throws Exception {
        mine("13911190005", "pw0005");
        settings("修改密码");
        Activity change = App.follow(ChangePassActivity.class);
        type(R.id.email_input, "wrong", R.id.name_input, "pw0105", R.id.address_input, "pw0105");
        press("确定");
        // A wrong old password is refused and the screen stays open.
        toast("原密码错误");
        type(R.id.email_input, "pw0005");
        press("确定");
        App.settle(change::isFinishing);
        // The new password works: call asserts a 200 reply.
        logIn("13911190005", "pw0105");

        // An account signed up with no password changes it through other fields, without the old
        // one.
        mine("13911190006", "");
        settings("修改密码");
        Activity without = App.follow(ChangePassActivity.class);
        type(R.id.phone_input, "pw0106", R.id.code_input, "pw0107");
        press("确定");
        // Mismatched new passwords are refused with a toast.
        assertEquals("新密码与确认密码不一致", App.toast());
        type(R.id.phone_input, "pw0106", R.id.code_input, "pw0106");
        press("确定");
        App.settle(without::isFinishing);
        logIn("13911190006", "pw0106");

        // A third account with no password sets its first one on SetPassActivity, opened directly.
        signIn("13911190016", "");
        Activity first = App.open(SetPassActivity.class, null);
        type(R.id.edit_fourth, "pw0116", R.id.edit_fifth, "pw0116");
        press("确定");
        App.settle(first::isFinishing);
        assertEquals("设置成功", App.toast());
        logIn("13911190016", "pw0116");
    }

    @Test
    public void thePhoneNumberIsChangedInTwoSteps() throws Exception {
        mine("13911190007", "pw0007");
        settings("修改手机号");
        App.follow(ChangePhoneNumActivity.class);
        assertTrue(App.shows("139****0007"));
        press("获取验证码");
        type(R.id.verification_code_input, "000000");
        press("下一步");
        // A wrong code for the old number stops at the first step.
        toast("原手机号验证码错误");
        type(R.id.verification_code_input, code("13911190007", 2));
        press("下一步");
        App.follow(NewPhoneNumActivity.class);
        type(R.id.edit_second, "13911190017");
        press("获取验证码");
        // The new number's code is SMS type 3.
        type(R.id.edit_first, code("13911190017", 3));
        press("确定");
        App.follow(CountSetActivity.class);
        assertTrue(App.shows("139****0017"));
        // The server holds the new number, not only the settings screen.
        assertEquals("13911190017", info().getString("Mobile"));
    }

    @Test
    public void loggingOutClearsThePushAliasAndTagsAndOpensLogin() throws Exception {
        mine("13911190008", "pw0008");
        // An alias and a tag as a signed-in app would have them, so the logout can be seen
        // clearing both.
        JPushInterface.setAlias(app, 1, "100008");
        JPushInterface.setTags(app, 2, Set.of("customer_production"));
        settings("退出登录");
        // Cancelling the confirm dialog first, then logging out for real.
        press("取消");
        press("退出登录");
        press("退出");
        App.waitForStart(LoginNewActivity.class);
        assertEquals("", why().getString("Token"));
        assertEquals("", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
    }

    @Test
    public void deletingTheAccountAsksForThePasswordAndRemovesIt() throws Exception {
        mine("13911190009", "pw0009");
        JPushInterface.setAlias(app, 1, "100009");
        settings("注销账户");
        press("确定");
        type(R.id.password_edit, "wrong");
        press("确定");
        toast("密码错误");
        // A wrong password leaves the push alias in place, so nothing was cleared.
        assertEquals("100009", JPushInterface.getAlias());
        press("注销账户");
        press("确定");
        type(R.id.password_edit, "pw0009");
        // Kept to ask the server, after the deletion, whether the account still answers.
        String token = why().getString("Token");
        press("确定");
        // then the app exits (System.exit) after a second: the test ends before
        App.settle(() -> why().getString("Token").isEmpty());
        assertEquals("", JPushInterface.getAlias());
        why().put("Token", token);
        // With the old token back, the server answers 99 instead of 200, so the account is gone.
        assertEquals(99, api.getAccountInfo().blockingFirst().getCode());
    }

    @Test
    public void theArticlesAboutUsAndThePdfAgreementsAreShown() throws Exception {
        mine("13911190010", "pw0010");
        byte[] pdf = java.nio.file.Files.readAllBytes(new File("stubs/data/agreement.pdf").toPath());
        // Each row: the mine page text to press, or null to open the screen directly; the screen's
        // class; and the title it must show.
        Object[][] screens = {{"服务规则", ArticleActivity.class, "用户协议"}, {"隐私政策", ArticleActivity.class, "隐私政策"},
                {"关于我们", AboutUsActivity.class, "关于我们"},
                {null, AgreementActivity.class, "咨询服务协议"}, {null, PrivacyAgreementActivity.class, "隐私协议"},
                {null, ServiceRegulationsActivity.class, "服务规则"}};
        for (Object[] row : screens) {
            Class<? extends Activity> screen = (Class<? extends Activity>) row[1];
            if (row[0] instanceof String) {
                press((String) row[0]);
            }
            // In the open case row[0] is null, so the cast gives a null intent.
            Activity shown = row[0] instanceof String ? App.follow(screen) : App.open(screen, (Intent) row[0]);
            App.settle(() -> ((TextView) shown.findViewById(R.id.title)).getText().toString().equals(row[2]));
            if (shown instanceof ArticleActivity) {
                // Article screens load HTML into their WebView, whose data must carry paragraph
                // markup.
                assertTrue(shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("</p>"));
            }
            PDFView document = shown.findViewById(R.id.pdf_view);
            // Only screens with a pdf_view have a document; its bytes must be the stub agreement
            // file's.
            if (document != null) {
                App.settle(() -> document.getDocument() != null);
                assertArrayEquals(pdf, document.getDocument());
            }
        }
        // With no active network the article screen toasts the network error instead of loading.
        shadowOf((android.net.ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(null);
        App.open(ArticleActivity.class, new Intent(app, ArticleActivity.class).putExtra("articleType", "serviceRule"));
        toast(app.getString(R.string.network_error));
    }
}
