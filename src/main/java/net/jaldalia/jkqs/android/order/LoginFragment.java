/*
 * Shows a phone login form that switches between password and SMS-code modes, sends the entered
 * data to the presenter as an RSA-encrypted JSON payload, and reacts to the presenter's results
 * through the LoginView callbacks. Clicks on the title, submit, countdown, label and footer views
 * all arrive at onThrottledClick. There they toggle the mode flag, dispatch to the matching login
 * or SMS method, or play a shrink animation that reveals a hidden input row. The flag isCodeLogin
 * is the state shared between the mode toggle and the submit path. On a successful login the
 * decrypted token is saved in the "why" preferences store and the app moves to MainActivity,
 * closing the other activities.
 */
package net.jaldalia.jkqs.android.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.LoginBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.binding.CardFormBinding;
import net.jaldalia.jkqs.android.contract.LoginView;
import net.jaldalia.jkqs.android.presenter.LoginPresenter;
import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseMvpFragment<LoginPresenter> implements LoginView {

    /**
     * View binding set in createContentView; every handler reads the inputs through it, so each
     * one relies on createContentView having run first.
     */
    private CardFormBinding binding;
    /**
     * False means password mode and true means SMS-code mode; the title view toggles it and the
     * submit button reads it to choose loginWithPassword or loginWithCode.
     */
    private boolean isCodeLogin = false;

    /**
     * Requests an SMS code for the number in secondInput. The JSON {SmsType: 1, Mobile} is
     * serialised, encrypted with an RsaCipher built from the keys of a new RSAPassBean, and the
     * ciphertext becomes the PublicBody data passed to presenter.sendSms. A JSONException is only
     * printed, and no request is sent. The click handler checks that the phone field is not empty
     * before calling this.
     */
    private void sendSmsCode() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SmsType", 1);
            jsonObject.put("Mobile", binding.secondInput.getText().toString().trim());

            RSAPassBean rsaPassBean = new RSAPassBean();
            String rsaStart = jsonObject.toString();

            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaEnd = rsaCipher.encrypt(rsaStart);

            publicBody.setData(rsaEnd);
            presenter.sendSms(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code-mode login. Both fields must be non-empty after trimming, otherwise a toast asks for
     * the phone number or the code and nothing is sent. In this mode firstInput holds the SMS
     * code, so it goes into Code, Password is sent empty and LoginType is 1.
     */
    private void loginWithCode() {
        if (TextUtils.isEmpty(binding.secondInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(binding.firstInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LoginType", 1);
            jsonObject.put("Mobile", binding.secondInput.getText().toString().trim());
            jsonObject.put("Password", "");
            jsonObject.put("Code", binding.firstInput.getText().toString().trim());

            RSAPassBean rsaPassBean = new RSAPassBean();
            String rsaStart = jsonObject.toString();

            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaEnd = rsaCipher.encrypt(rsaStart);

            publicBody.setData(rsaEnd);
            presenter.login(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Password-mode login, the same steps as loginWithCode with LoginType 0: firstInput becomes
     * Password and Code is sent empty. The phone is checked first, so a form with both fields
     * empty only reports the missing phone number.
     */
    private void loginWithPassword() {
        if (TextUtils.isEmpty(binding.secondInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(binding.firstInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LoginType", 0);
            jsonObject.put("Mobile", binding.secondInput.getText().toString().trim());
            jsonObject.put("Password", binding.firstInput.getText().toString().trim());
            jsonObject.put("Code", "");

            RSAPassBean rsaPassBean = new RSAPassBean();
            String rsaStart = jsonObject.toString();

            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaEnd = rsaCipher.encrypt(rsaStart);

            publicBody.setData(rsaEnd);
            presenter.login(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only code 200 counts as success. Its data is decrypted with the same key pair used for the
     * requests and parsed into a LoginBean. Any other code shows the server message and leaves the
     * form unchanged.
     */
    @Override
    public void onLoginResult(PublicBean result) {
        if (result.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaStart = result.getData();
            String rsaEnd = rsaCipher.decrypt(rsaStart);
            LoginBean loginBean = new Gson().fromJson(rsaEnd, LoginBean.class);
            // Makes the "why" store the default for SPStaticUtils before the write, so the Token
            // key lands in the same store that other screens open with SPUtils.getInstance("why").
            SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
            SPStaticUtils.put("Token", loginBean.getToken());
            // MainActivity is started first, so an activity stays on the stack;
            // finishOtherActivities then closes the rest, including the one hosting this form.
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishOtherActivities(MainActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }


    /**
     * On code 200 the countdown button starts counting down from 60000 ms, which is sixty seconds,
     * in red, with "s后重试" as its middle text piece; any other code only shows the server message.
     */
    @Override
    public void onSendCodeResult(PublicBean result) {
        if (result.getCode() == 200) {
            binding.countDownButton.startCountdown(60000L);
            binding.countDownButton.setTextColor(ContextCompat.getColor(context, R.color.md_red_500));
            binding.countDownButton.setCountdownText("", "s后重试", "");
            // When the countdown ends the button keeps its red colour and its text becomes
            // "重新验证码"; the null check skips the update if binding is null when the timer fires.
            binding.countDownButton.setOnCountdownEndListener(button -> {
                if (binding != null) {
                    binding.countDownButton.setTextColor(ContextCompat.getColor(context, R.color.md_red_500));
                    binding.countDownButton.setText("重新验证码");
                }
            });
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    @Override
    protected View createContentView() {
        binding = CardFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Every request method dereferences presenter, so it must be created here before any click
        // is handled.
        presenter = new LoginPresenter(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        // Routes clicks on these five views to onThrottledClick; subtitleText, rowFirst and
        // rowSecond are changed by the handlers but are not bound for clicks.
        bindThrottledClicks(binding.footerText, binding.labelText, binding.titleText, binding.countDownButton, binding.submitButton);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onThrottledClick(View view) {
        switch (view.getId()) {
            case R.id.countDownButton:
                // This check uses the untrimmed phone text, while sendSmsCode sends the trimmed
                // value.
                if(TextUtils.isEmpty(binding.secondInput.getText().toString())){
                    MessageToast.showMessageToast(context, "手机号不能为空，请输入手机号");
                    return;
                }
                sendSmsCode();
                break;
            case R.id.title_text:
                // Switching modes clears firstInput because the same field holds the password in
                // one mode and the SMS code in the other. The title is set to name the mode the
                // next tap switches to, and the countdown button is visible only in code mode.
                if (!isCodeLogin) {
                    binding.firstInput.getText().clear();
                    binding.labelText.setText("验证码");
                    binding.subtitleText.setText("验证码");
                    binding.titleText.setText("密码登录");

                    binding.countDownButton.setVisibility(View.VISIBLE);

                    isCodeLogin = true;
                } else {
                    binding.firstInput.getText().clear();
                    binding.labelText.setText("密码");
                    binding.subtitleText.setText("密码");

                    binding.countDownButton.setVisibility(View.GONE);

                    binding.titleText.setText("验证码登录");
                    isCodeLogin = false;
                }
                break;
            case R.id.label_text:
                // Shrinks labelText from full size to zero on both axes over 500 ms; fillAfter
                // keeps it at zero size. The end listener then hides it, makes it unclickable so
                // the shrink cannot run again, and shows rowSecond.
                Animation animation = new ScaleAnimation(1f, 0.0f, 1f, 0f);
                animation.setDuration(500);
                animation.setRepeatCount(0);
                animation.setFillAfter(true);
                binding.labelText.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.labelText.setVisibility(View.INVISIBLE);
                        binding.labelText.setClickable(false);
                        binding.rowSecond.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case R.id.submit_button:
                // false sends a password login and true a code login.
                if (!isCodeLogin) {
                    loginWithPassword();
                } else {
                    loginWithCode();
                }
                break;
            case R.id.footer_text:
                // Reuses the animation variable declared in the label_text case, since all cases
                // of a switch share one scope. It runs the same 500 ms shrink and ends by hiding
                // footerText, making it unclickable and showing rowFirst.
                animation = new ScaleAnimation(1f, 0.0f, 1f, 0f);
                animation.setDuration(500);
                animation.setRepeatCount(0);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.footerText.setVisibility(View.INVISIBLE);
                        binding.footerText.setClickable(false);
                        binding.rowFirst.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.footerText.startAnimation(animation);
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadLazyData() {

    }
}
