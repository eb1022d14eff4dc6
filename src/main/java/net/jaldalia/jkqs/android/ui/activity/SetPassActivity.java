/*
 * Sets a new password for the account. A watcher on both fields turns the submit button on once
 * both hold non-blank text. Submitting checks that the fields match, then sends NewPwd with an
 * empty OldPwd, RSA-encrypted in a PublicBody, through updatePassword. On code 200 the reply shows
 * a success toast, posts "setOk" on LiveEventBus and closes the screen; on 99 it clears the named
 * store and goes to login; any other code shows the server message.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.CountdownLoginBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.SetPassView;
import net.jaldalia.jkqs.android.presenter.ChangePassPresenter;
import net.jaldalia.jkqs.android.util.SuccessToast;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPassActivity extends BaseCallActivity<ChangePassPresenter>
	implements SetPassView {
	private CountdownLoginBinding binding;
	@Override
	protected View createContentView() {
		binding = CountdownLoginBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void parseIntentExtras(Bundle savedInstanceState) {
		presenter = new ChangePassPresenter(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState, View rootView) {
		binding.included.titleText.setText("设置密码");
		bindThrottledClicks(binding.button, binding.included.back);
	}

	@Override
	protected void initData() {
		// Both fields are watched, so the button turns on whichever of them is filled last.
		TextWatcher bothFilled = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Returns while either trimmed field is blank. Nothing here turns the button off
				// again, so once enabled it stays enabled even if a field is later cleared.
				if (TextUtils.isEmpty(binding.editFirst.getText().toString().trim())) {
					return;
				}
				if (TextUtils.isEmpty(binding.editSecond.getText().toString().trim())) {
					return;
				}
				binding.button.setBackgroundResource(R.drawable.btn_bg);
				binding.button.setEnabled(true);
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		binding.editFirst.addTextChangedListener(bothFilled);
		binding.editSecond.addTextChangedListener(bothFilled);

	}

	/**
	 * OldPwd is sent as an empty string. NewPwd is not trimmed, so spaces typed by the user become
	 * part of the password.
	 */
	private void submitNewPassword() {
		PublicBody publicBody = new PublicBody();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OldPwd", "");
			jsonObject.put("NewPwd", binding.editFirst.getText().toString());
			RSAPassBean rsaPassBean = new RSAPassBean();
			publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));

			presenter.updatePassword(publicBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChangePassResult(PublicBean basePublicBean) {
		if (basePublicBean.getCode() == 200) {
			SuccessToast.showMessageToast(context, "设置成功");
			// The event channel key and the event's payload are the same "setOk" string.
			LiveEventBus.get("setOk").post(new PublicStrEvent("setOk"));
			finish();
		}else if (basePublicBean.getCode() == 99) {
			SPUtils.getInstance("why").clear();
			PushResetter.resetPushSettings(context);
			ActivityUtils.startActivity(LoginNewActivity.class);
			ActivityUtils.finishOtherActivities(LoginNewActivity.class);
		} else {
			MessageToast.showMessageToast(context, basePublicBean.getMessage());
		}
	}

	@Override
	protected void onThrottledClick(View v) {
		switch (v.getId()) {
			case R.id.btnHelp:
				// These checks use untrimmed text, so a field holding only spaces passes here
				// although the watcher treats it as blank.
				if (TextUtils.isEmpty(binding.editFirst.getText().toString())) {
					MessageToast.showMessageToast(context, "请填写新密码");
					break;
				}
				if (TextUtils.isEmpty(binding.editSecond.getText().toString())) {
					MessageToast.showMessageToast(context, "请填写确认密码");
					break;
				}
				// On a mismatch such as "abc1" against "abc2", both fields are cleared and the
				// user retypes both.
				if (binding.editSecond.getText().toString().equals(binding.editFirst.getText().toString())) {
					submitNewPassword();
					break;
				} else {
					binding.editFirst.getText().clear();
					binding.editSecond.getText().clear();
					MessageToast.showMessageToast(context, "新密码与确认密码不一致");
					break;
				}
			case R.id.back:
				finish();
		}
	}
}
