/*
 * Drives the login screen under Robolectric against a StubServer. Each test opens LoginNewActivity
 * fresh, fills fields of LoginFragment or RegisterFragment, clicks, and checks either a toast or
 * that MainActivity starts with a stored Token. Accounts for the login tests are created first,
 * straight through ApiManager, with the SMS code read back from the server's state, so that only
 * the login itself goes through the UI.
 */
package net.jaldalia.jkqs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.order.LoginFragment;
import net.jaldalia.jkqs.android.order.RegisterFragment;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Logging in with a password or an SMS code, and registering, on the login screen's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private LoginNewActivity login;

    /**
     * Runs before each test, so every test gets a newly installed server and its own login screen;
     * account() relies on server being set here.
     */
    @Before
    public void openLogin() {
        server = App.install();
        login = App.open(LoginNewActivity.class, null);
    }

    /** An account made through the app's own routes, as the register screen makes it. */
    private void account(String mobile, String password) throws Exception {
        ApiManager api = ApiManager.getInstance();
        // The send must come first: register reads the code the server holds for this mobile under
        // type 0, and blockingFirst waits for each reply before going on.
        api.sendSms(body("{\"SmsType\":0,\"Mobile\":\"" + mobile + "\"}")).blockingFirst();
        api.register(body("{\"Mobile\":\"" + mobile + "\",\"Code\":\"" + server.state.smsCode(mobile, 0)
                + "\",\"Password\":\"" + password + "\",\"RegType\":0}")).blockingFirst();
    }

    /**
     * Wraps a JSON text as the encrypted Data of a PublicBody; new JSONObject(json).toString()
     * rejects malformed JSON before anything is encrypted.
     */
    private static PublicBody body(String json) throws Exception {
        RSAPassBean keys = new RSAPassBean();
        PublicBody body = new PublicBody();
        body.setData(new RsaCipher(keys.getPub(), keys.getPri()).encrypt(new JSONObject(json).toString()));
        return body;
    }

    private TextView field(Class<? extends androidx.fragment.app.Fragment> page, int id) {
        return App.in(login, page, id);
    }

    /**
     * Success means MainActivity starts and the "why" preferences hold a non-empty Token.
     */
    private void loggedIn() {
        App.waitForStart(MainActivity.class);
        assertFalse(SPUtils.getInstance("why").getString("Token").isEmpty());
    }

    @Test
    public void logInWithPassword() throws Exception {
        account("13811110001", "pass01");
        View submit = field(LoginFragment.class, R.id.submit_button);
        App.click(submit);
        // With every field empty, the first check made is the phone number, reported at once as a
        // toast.
        assertEquals("请输入手机号码", App.toast());
        // On this page the mobile goes into password_input and the password into code_input.
        field(LoginFragment.class, R.id.password_input).setText("13811110001");
        field(LoginFragment.class, R.id.code_input).setText("wrong");
        App.click(submit);
        // A wrong password must first produce the wrong-number-or-password toast; only then is the
        // right one entered.
        App.settle(() -> "手机号或密码错误".equals(App.toast()));
        field(LoginFragment.class, R.id.code_input).setText("pass01");
        App.click(submit);
        loggedIn();
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        account("13811110002", "pass02");
        // Clicking title_text comes before the send-code step; the code then sent is looked up
        // below under type 1, while registration used type 0.
        App.click(field(LoginFragment.class, R.id.title_text));
        TextView sendCode = field(LoginFragment.class, R.id.countDownButton);
        field(LoginFragment.class, R.id.password_input).setText("13811110002");
        App.click(sendCode);
        // After a send, the button is disabled and counts down, with its text ending in the retry
        // suffix.
        App.settle(() -> !sendCode.isEnabled() && sendCode.getText().toString().endsWith("s后重试"));
        // A code the server did not issue must give the wrong-code toast before the real code is
        // tried.
        field(LoginFragment.class, R.id.code_input).setText("000000");
        View submit = field(LoginFragment.class, R.id.submit_button);
        App.click(submit);
        App.settle(() -> "验证码错误".equals(App.toast()));
        field(LoginFragment.class, R.id.code_input).setText(server.state.smsCode("13811110002", 1));
        App.click(submit);
        loggedIn();
    }

    @Test
    public void registerOnTheSecondTab() {
        // Index 1 among the tab layout's children is the register tab.
        App.click(((android.view.ViewGroup) login.findViewById(R.id.login_tab_layout)).getChildAt(1));
        View submit = field(RegisterFragment.class, R.id.submitButton);
        field(RegisterFragment.class, R.id.password_input).setText("13811110003");
        App.click(submit);
        // Submitting with only a number filled in stops at the empty-code check.
        assertEquals("验证码不能为空，请输入验证码", App.toast());
        App.click(field(RegisterFragment.class, R.id.sendCodeButton));
        App.settle(() -> server.state.smsCode("13811110003", 0) != null);
        // On the register page, phone_input receives the SMS code and code_input the password.
        field(RegisterFragment.class, R.id.phone_input).setText(server.state.smsCode("13811110003", 0));
        field(RegisterFragment.class, R.id.code_input).setText("pass03");
        App.click(submit);
        loggedIn();
        // The register code the server issued is six characters long.
        assertTrue(server.state.smsCode("13811110003", 0).length() == 6);
    }
}
