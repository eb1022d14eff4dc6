/*
 * Changes the account's phone number. The new number goes in editSecond and the SMS code in
 * editFirst. The timer button asks the presenter to send a code. The submit button sends the old
 * code from the intent together with the new number and new code. Each payload is a JSON object
 * encrypted with RsaCipher and wrapped in a PublicBody. The presenter answers through
 * handleSmsResult and handleChangeResult, which share one rule: code 200 is success, 99 signs the
 * user out to LoginNewActivity, and anything else shows the server message.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.CountdownFormBinding2;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.NewPhoneNumView;
import net.jaldalia.jkqs.android.presenter.NewPhoneNumPresenter;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.SuccessToast;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPhoneNumActivity extends BaseCallActivity<NewPhoneNumPresenter> implements NewPhoneNumView {

    private CountdownFormBinding2 binding;
    /**
     * Verification code for the old number, read from the "checkNUM" extra and sent as CodeOld on
     * submit.
     */
    private String oldCode;

    @Override
    protected View createContentView() {
        binding = CountdownFormBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.editFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only on edits to editFirst. It sets the enabled background once both the
                // code and the number are non-empty, and otherwise returns early, leaving the
                // background unchanged.
                if (TextUtils.isEmpty(binding.editFirst.getText().toString())) {
                    return;
                }

                if (TextUtils.isEmpty(binding.editSecond.getText().toString())) {
                    return;
                }
                binding.button.setBackgroundResource(R.drawable.bg_button_enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void parseIntentExtras(Bundle params) {
        // Both click requests use the presenter created here, so this must run before any click is
        // handled.
        oldCode = params.getString("checkNUM");
        presenter = new NewPhoneNumPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.included.titleText.setText("修改手机号");
        bindThrottledClicks(binding.timerButton, binding.button, binding.included.back);
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.timerButton:
                // The number is trimmed before the check, so whitespace-only input counts as empty
                // and no request is made.
                if (TextUtils.isEmpty(binding.editSecond.getText().toString().trim())) {
                    MessageToast.showMessageToast(context, "请填写手机号");
                    return;
                }

                PublicBody smsBody = new PublicBody();

                JSONObject smsJson = new JSONObject();
                try {
                    // SmsType 3 is sent with the trimmed number. The whole JSON text is encrypted
                    // and set as the body data.
                    smsJson.put("SmsType", 3);
                    smsJson.put("Mobile", binding.editSecond.getText().toString().trim());

                    RSAPassBean rsaPassBean = new RSAPassBean();

                    RsaCipher enRsa = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                    smsBody.setData(enRsa.encrypt(smsJson.toString()));
                    presenter.sendSms(smsBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button:
                // The number is checked before the code, so with both fields empty only the
                // phone-number toast appears.
                if (TextUtils.isEmpty(binding.editSecond.getText().toString().trim())) {
                    MessageToast.showMessageToast(context, "请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(binding.editFirst.getText().toString().trim())) {
                    MessageToast.showMessageToast(context, "请填写验证码");
                    return;
                }

                PublicBody changeBody = new PublicBody();
                JSONObject jsonObject = new JSONObject();
                try {
                    //JsonBody
                    jsonObject.put("CodeOld", oldCode);
                    jsonObject.put("Mobile", binding.editSecond.getText().toString().trim());
                    jsonObject.put("CodeNew", binding.editFirst.getText().toString().trim());

                    RSAPassBean rsaPassBean = new RSAPassBean();

                    RsaCipher enRsa = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                    changeBody.setData(enRsa.encrypt(jsonObject.toString()));
                    presenter.updateMobile(changeBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void handleSmsResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            // The countdown text shows the remaining seconds followed by the retry suffix. When it
            // ends, the listener restores a resend label, guarded by a null check on binding.
            binding.timerButton.startCountdown(60000L);//60s的倒数
            binding.timerButton.setTextColor(ContextCompat.getColor(context, R.color.text_link));
            binding.timerButton.setCountdownText("", "s后重试", "");
            binding.timerButton.setOnCountdownEndListener(button -> {
                if (binding != null) {
                    binding.timerButton.setTextColor(ContextCompat.getColor(context, R.color.text_link));
                    binding.timerButton.setText("重新验证码");
                }
            });
        } else if (bean.getCode() == 99) {
            // Code 99 clears the "why" preferences, resets push settings, opens login and finishes
            // every other activity.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }

    @Override
    public void handleChangeResult(PublicBean bean) {
        if (bean.getCode() == 200) {
            SuccessToast.showMessageToast(context, "修改成功");
            // On success the trimmed new number is saved under "Mobile". CountSetActivity is then
            // opened and a "changeOk" event is posted before this screen closes.
            com.blankj.utilcode.util.SPUtils.getInstance("why").put("Mobile", binding.editSecond.getText().toString().trim());
            IntentUtil.startActivity(context, CountSetActivity.class);
            LiveEventBus.get("changeOk")
                    .post(new PublicStrEvent("changeOk"));
            finish();
        } else if (bean.getCode() == 99) {
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, bean.getMessage());
        }
    }
}
