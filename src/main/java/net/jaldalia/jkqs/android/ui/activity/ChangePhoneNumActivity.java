/*
 * Runs the first step of changing the account's phone number: it masks the number saved in the
 * "why" store, sends an SMS code to it and verifies the code the user types. sendCode and
 * verifyCode each encrypt a small JSON object with RsaCipher and hand it to the presenter. The
 * presenter's answers return in onSendCodeResult and onVerifyPhoneResult. A verified code is
 * passed on to NewPhoneNumActivity under the key checkNUM, and code 99 in either answer clears the
 * store and returns to login.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.CountdownFormBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.ChangePhoneNumView;
import net.jaldalia.jkqs.android.presenter.ChangePhoneNumPresenter;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumActivity extends BaseCallActivity<ChangePhoneNumPresenter> implements ChangePhoneNumView {
    private CountdownFormBinding binding;
    /**
     * Stored number, read in initData. sendCode sends it, so initData must run before a code is
     * requested.
     */
    private String mobile;

    @Override
    protected View createContentView() {
        binding = CountdownFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        mobile = com.blankj.utilcode.util.SPUtils.getInstance("why").getString("Mobile");
        // mask the middle digits of the stored number
        String old = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        binding.labelTwo.setText(old);

        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled on the first non-empty code and is not disabled
                // again if the field is later cleared.
                if (TextUtils.isEmpty(binding.codeInput.getText().toString())) {
                    return;
                }
                binding.submitButton.setEnabled(true);
                binding.submitButton.setBackgroundResource(R.drawable.bg_shape_gradient);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new ChangePhoneNumPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.titleBar.titleText.setText("修改手机号");
        bindThrottledClicks(binding.submitButton, binding.countdownButton, binding.titleBar.back);
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.countdown_button:
                sendCode();
                break;
            // This case uses the confirm_button id while the bound view is submitButton. The click
            // only reaches verifyCode if that view carries this id.
            case R.id.confirm_button:
                verifyCode();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends SmsType 2 with the stored number; the countdown starts only when the reply code is
     * 200.
     */
    private void sendCode() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SmsType", 2);
            jsonObject.put("Mobile", mobile);
            RSAPassBean rsaPassBeanPut = new RSAPassBean();
            RsaCipher rsa = new RsaCipher(rsaPassBeanPut.getPub(), rsaPassBeanPut.getPri());
            publicBody.setData(rsa.encrypt(jsonObject.toString()));
            presenter.sendSms(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only CodeOld carries a value in this step, trimmed; Mobile and CodeNew go as empty strings.
     */
    private void verifyCode() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CodeOld", binding.codeInput.getText().toString().trim());
            jsonObject.put("Mobile", "");
            jsonObject.put("CodeNew", "");
            RSAPassBean rsaPassBeanPut = new RSAPassBean();
            RsaCipher rsa = new RsaCipher(rsaPassBeanPut.getPub(), rsaPassBeanPut.getPri());
            publicBody.setData(rsa.encrypt(jsonObject.toString()));
            presenter.updateMobile(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendCodeResult(PublicBean result) {
        if (result.getCode() == 200) {
            // 60 * 1000 = 60000 milliseconds, a one-minute countdown on the button.
            binding.countdownButton.startCountdown(60 * 1000);
            binding.countdownButton.setTextColor(ContextCompat.getColor(context, R.color.message_label_blue));
            binding.countdownButton.setCountdownText("", "s后重试", "");
            // The end listener checks binding for null before restoring the button colour and its
            // retry text.
            binding.countdownButton.setOnCountdownEndListener(countDownButton -> {
                if (binding != null) {
                    binding.countdownButton.setTextColor(ContextCompat.getColor(context, R.color.message_label_blue));
                    binding.countdownButton.setText("重新验证码");
                }
            });
        } else if (result.getCode() == 99) {
            // On code 99 this clears the "why" store, resets push settings, opens LoginNewActivity
            // and finishes all other activities.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    @Override
    public void onVerifyPhoneResult(PublicBean result) {
        if (result.getCode() == 200) {
            Bundle bundle = new Bundle();
            // The trimmed code is forwarded under checkNUM. This screen is not finished, so it
            // stays on the back stack.
            bundle.putString("checkNUM", binding.codeInput.getText().toString().trim());
            IntentUtil.startActivityWithBundle(context, NewPhoneNumActivity.class, bundle);
        } else if (result.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }
}
