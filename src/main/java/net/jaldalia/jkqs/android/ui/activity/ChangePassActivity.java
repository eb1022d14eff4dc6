/*
 * Collects a new password, and also the current one when the stored flag says one exists, checks
 * the fields and sends them RSA-encrypted to the presenter. parseIntentExtras creates the
 * presenter and reads the flag. initData then reveals the matching input group and attaches
 * watchers that enable the confirm button. A confirm tap runs that mode's validator, which calls
 * submitPassword only when the fields are filled and match. The presenter answers in
 * onChangePassResult, which on success records that a password now exists so the next visit opens
 * the three-field form.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.EditFormBinding;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.ChangePassView;
import net.jaldalia.jkqs.android.presenter.ChangePassPresenter;
import net.jaldalia.jkqs.android.util.SuccessToast;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two forms share one layout: with an existing password the header group (old, new, confirm) is
 * shown, otherwise the content group (new, confirm). The flag read in parseIntentExtras picks the group,
 * the validator and the JSON fields sent.
 */
public class ChangePassActivity extends BaseCallActivity<ChangePassPresenter> implements ChangePassView {
    /**
     * Inflated in createContentView; every other method reads the inputs and the button through
     * it.
     */
    private EditFormBinding binding;
    /**
     * True when the "why" store holds ispws as true. It chooses the validator in onThrottledClick,
     * the group shown in initData and the JSON fields in submitPassword.
     */
    private boolean oldPassMode;

    /**
     * Validator for the three-field form: emailInput holds the old password, nameInput the new one
     * and addressInput the confirmation. Checks run in that order and stop at the first empty
     * field, each with its own toast.
     */
    private void checkOldPassInput() {
        if (TextUtils.isEmpty(binding.emailInput.getText().toString())) {
            MessageToast.showMessageToast(context, "请填写旧密码");
            return;
        }

        if (TextUtils.isEmpty(binding.nameInput.getText().toString())) {
            MessageToast.showMessageToast(context, "请填写新密码");
            return;
        }

        if (TextUtils.isEmpty(binding.addressInput.getText().toString())) {
            MessageToast.showMessageToast(context, "请填写确认密码");
            return;
        }

        // The comparison is exact, untrimmed and case-sensitive, so "abc" and "abc " differ even
        // though the watchers trim before enabling the button.
        if (binding.addressInput.getText().toString().equals(binding.nameInput.getText().toString())) {
            submitPassword();
        } else {
            // On a mismatch both new-password fields are cleared but the old password is kept. No
            // watcher disables the button again, so the empty-field checks are what stop an
            // immediate resubmit.
            binding.nameInput.getText().clear();
            binding.addressInput.getText().clear();
            MessageToast.showMessageToast(context, "新密码与确认密码不一致");
        }
    }

    /**
     * Builds {OldPwd, NewPwd} and encrypts its JSON text with an RsaCipher made from the
     * RSAPassBean keys. The cipher text goes to the presenter as the body data, and the reply
     * arrives in onChangePassResult.
     */
    private void submitPassword() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            if (oldPassMode) {
                jsonObject.put("OldPwd", binding.emailInput.getText().toString());
                jsonObject.put("NewPwd", binding.nameInput.getText().toString());
            } else {
                // no existing password: only the new one is sent
                jsonObject.put("OldPwd", "");
                jsonObject.put("NewPwd", binding.phoneInput.getText().toString());
            }
            RSAPassBean rsaPassBeanPut = new RSAPassBean();
            RsaCipher rsa = new RsaCipher(rsaPassBeanPut.getPub(), rsaPassBeanPut.getPri());
            publicBody.setData(rsa.encrypt(jsonObject.toString()));
            presenter.updatePassword(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validator for the two-field form: phoneInput holds the new password and codeInput the
     * confirmation. It uses the same check order and the same clearing on a mismatch as
     * checkOldPassInput.
     */
    private void checkNewPassInput() {
        if (TextUtils.isEmpty(binding.phoneInput.getText().toString())) {
            MessageToast.showMessageToast(context, "请填写新密码");
            return;
        }

        if (TextUtils.isEmpty(binding.codeInput.getText().toString())) {
            MessageToast.showMessageToast(context, "请填写确认密码");
            return;
        }

        if (binding.phoneInput.getText().toString().equals(binding.codeInput.getText().toString())) {
            submitPassword();
        } else {
            binding.phoneInput.getText().clear();
            binding.codeInput.getText().clear();
            MessageToast.showMessageToast(context, "新密码与确认密码不一致");
        }
    }

    @Override
    protected View createContentView() {
        binding = EditFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // parseIntentExtras runs before this, otherwise the flag would still be false and the wrong group
        // would show.
        if (oldPassMode) {
            binding.headerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        // Only edits to codeInput re-check this form. The button is enabled once codeInput changes
        // while phoneInput is already non-blank after trimming.
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(binding.phoneInput.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(binding.codeInput.getText().toString().trim())) {
                    return;
                }
                binding.confirmButton.setBackgroundResource(R.drawable.bg_shape_gradient);
                binding.confirmButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same gate for the three-field form, keyed on addressInput edits; all three fields must
        // be non-blank after trimming.
        binding.addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(binding.emailInput.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(binding.nameInput.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(binding.addressInput.getText().toString().trim())) {
                    return;
                }
                binding.confirmButton.setBackgroundResource(R.drawable.bg_shape_gradient);
                binding.confirmButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new ChangePassPresenter(this);

        // SPUtils getBoolean returns false for a missing key, so a fresh store shows the two-field
        // form.
        oldPassMode = SPUtils.getInstance("why").getBoolean("ispws");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.confirmButton, binding.titleBar.back);
        binding.titleBar.titleText.setText("修改密码");
    }

    @Override
    public void onChangePassResult(PublicBean result) {
        // On code 200 the success toast shows, ispws is set so the three-field form is used from
        // now on, and the screen closes.
        if (result.getCode() == 200) {
            SuccessToast.showMessageToast(context, "修改成功");
            // Points SPStaticUtils at the "why" store so the put below lands where
            // parseIntentExtras reads it.
            com.blankj.utilcode.util.SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
            com.blankj.utilcode.util.SPStaticUtils.put("ispws", true);
            finish();
        } else if (result.getCode() == 99) {
            // On code 99 this clears the whole "why" store, resets push settings, opens
            // LoginNewActivity and finishes every other activity. Any other code just shows the
            // server message.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    @Override
    protected void onThrottledClick(View v) {
        // The confirm id dispatches on oldPassMode to the validator that matches the visible
        // group.
        switch (v.getId()) {
            case R.id.confirm_button:
                if (oldPassMode) {
                    checkOldPassInput();
                } else {
                    checkNewPassInput();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
