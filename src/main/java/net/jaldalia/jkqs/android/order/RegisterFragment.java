/*
 * Runs the phone registration form. Three labels each shrink away to reveal an input row, a
 * send-code button requests an SMS code, and submit sends mobile, code and password to a
 * RegisterPresenter. Requests are JSON encrypted with an RsaCipher built from RSAPassBean's key
 * pair, and the presenter answers through the RegisterView callbacks. A successful registration
 * stores the returned token and replaces the back stack with MainActivity.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.LoginBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.VerifyCodeFormBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.RegisterView;
import net.jaldalia.jkqs.android.presenter.RegisterPresenter;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseMvpFragment<RegisterPresenter> implements RegisterView {

    /**
     * Set in createContentView; the countdown-end callback checks it for null before touching the
     * button.
     */
    private VerifyCodeFormBinding binding;

    /**
     * On 200 it decrypts the reply into a LoginBean and saves its token in the "why" store, made
     * the default first so the put lands there. Code 99 wipes that store, resets push settings and
     * returns to login. Any other code shows the server message.
     */
    @Override
    public void onRegisterResult(PublicBean dataBean) {
        if (dataBean.getCode() == 200) {
            LoginBean loginBean = new Gson().fromJson(new RsaCipher(new RSAPassBean().getPub(), new RSAPassBean().getPri()).decrypt(dataBean.getData()), LoginBean.class);
            SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
            SPStaticUtils.put("Token", loginBean.getToken());
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishOtherActivities(MainActivity.class);
        }else if (dataBean.getCode() == 99){
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, dataBean.getMessage());
        }
    }

    /**
     * On 200 it starts a 60000 ms (60 second) countdown on the send button with an "s后重试" suffix;
     * when the countdown ends the button text becomes "重新验证码". A failed send only shows the
     * message, with no code-99 branch.
     */
    @Override
    public void onSendSmsResult(PublicBean productData) {
        if (productData.getCode() == 200) {
            binding.sendCodeButton.startCountdown(60000);
            binding.sendCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
            binding.sendCodeButton.setCountdownText("", "s后重试", "");
            binding.sendCodeButton.setOnCountdownEndListener(button -> {
                if (binding != null) {
                    binding.sendCodeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                    binding.sendCodeButton.setText("重新验证码");
                }
            });
        } else {
            MessageToast.showMessageToast(context, productData.getMessage());
        }
    }

    @Override
    public void onCheckMobileResult(PublicBean dataBody) {

    }

    @Override
    protected View createContentView() {
        binding = VerifyCodeFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadLazyData() {

    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Created here so it exists before any tap can call sendSms or register.
        presenter = new RegisterPresenter(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Taps on these five views go through the base class's throttled handler,
        // onThrottledClick.
        bindThrottledClicks(binding.labelOne, binding.labelThree, binding.labelFour, binding.sendCodeButton, binding.submitButton);
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.labelOne:
                // Shrinks the label to nothing on both axes over 500 ms, and fillAfter keeps it
                // shrunk. When the animation ends the label is hidden and made unclickable so it
                // cannot start the animation again, and phoneRow appears.
                Animation animation1 = new ScaleAnimation(1f, 0f, 1f, 0f);
                animation1.setDuration(500);
                animation1.setRepeatCount(0);
                animation1.setFillAfter(true);//动画结束停留在动画结束的位置上
                binding.labelOne.startAnimation(animation1);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.labelOne.setVisibility(View.INVISIBLE);
                        binding.labelOne.setClickable(false);
                        binding.phoneRow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case R.id.labelThree:
                // Same reveal for labelThree, which shows codeRow.
                Animation animation2 = new ScaleAnimation(1f, 0f, 1f, 0f);
                animation2.setDuration(500);
                animation2.setRepeatCount(0);
                animation2.setFillAfter(true);//动画结束停留在动画结束的位置上
                binding.labelThree.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.labelThree.setVisibility(View.INVISIBLE);
                        binding.labelThree.setClickable(false);
                        binding.codeRow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case R.id.labelFour:
                // Same reveal for labelFour, which shows passwordRow; here the listener is
                // attached before the animation starts.
                Animation animation3 = new ScaleAnimation(1f, 0f, 1f, 0f);
                animation3.setDuration(500);
                animation3.setRepeatCount(0);
                animation3.setFillAfter(true);//动画结束停留在动画结束的位置上
                animation3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.labelFour.setVisibility(View.INVISIBLE);
                        binding.labelFour.setClickable(false);
                        binding.passwordRow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.labelFour.startAnimation(animation3);
                break;
            case R.id.submitButton:
                // Checks the fields in order and stops at the first empty one: passwordInput (sent
                // as the mobile), then phoneInput (sent as the code), then codeInput (sent as the
                // password). Each toast names the value that field carries.
                if (TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                    MessageToast.showMessageToast(context, "手机号不能为空，请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(binding.phoneInput.getText().toString())) {
                    MessageToast.showMessageToast(context, "验证码不能为空，请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(binding.codeInput.getText().toString())) {
                    MessageToast.showMessageToast(context, "密码不能为空，请输入密码");
                    return;
                }
                submitRegister();
                break;
            case R.id.sendCodeButton:
                // Only the mobile, read from passwordInput, is needed to request a code.
                if (TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                    MessageToast.showMessageToast(context, "手机号不能为空，请输入手机号");
                    return;
                }
                requestSmsCode();
                break;
        }
    }

    /**
     * Builds {"SmsType":0,"Mobile":...} from the trimmed passwordInput text, encrypts it and sends
     * it; on a JSONException nothing is sent.
     */
    private void requestSmsCode() {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("SmsType", 0);
            object.put("Mobile", binding.passwordInput.getText().toString().trim());

            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));

            presenter.sendSms(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed field values under Mobile, Code and Password. The emptiness checks ran on
     * the untrimmed text, so input of only spaces passes them and is sent as an empty string.
     */
    private void submitRegister() {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("Mobile", binding.passwordInput.getText().toString().trim());
            object.put("Code", binding.phoneInput.getText().toString().trim());
            object.put("Password", binding.codeInput.getText().toString().trim());

            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));

            presenter.register(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
