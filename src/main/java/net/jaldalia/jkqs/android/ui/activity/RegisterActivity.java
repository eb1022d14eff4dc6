/*
 * Runs phone-number registration in three server steps. Requesting a code checks whether the
 * number exists, may ask the user how to proceed, then requests an SMS; submitting sends the full
 * form. Each request puts fields into a JSONObject, encrypts its string with an RsaCipher built
 * from a new RSAPassBean, and passes it in a PublicBody to the presenter, whose replies come back
 * through the three result callbacks. regType is the shared state: the check step or the dialog
 * sets it before the SMS is sent, and submitRegister reads it later. On success the token is
 * stored and MainActivity replaces every other activity.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.CheckMoBean;
import net.jaldalia.jkqs.android.bean.LoginBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.CountdownRegisterBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.RegisterView;
import net.jaldalia.jkqs.android.presenter.RegisterPresenter;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.ui.popwindow.DestroyPop;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseCallActivity<RegisterPresenter>
	implements RegisterView {
	/**
	 * 0 for a new number or the "create new account" choice, 1 for the "link old account" choice;
	 * it starts at 0, so a submit without any mobile check registers with 0.
	 */
	private int regType;
	/**
	 * Built on first use and then reused, so repeated checks show the same popup; its texts and
	 * listeners are set again on each show.
	 */
	private DestroyPop destroyPop;

	private CountdownRegisterBinding binding;

	/**
	 * Sends only the trimmed phone number. If building the JSON throws, the trace is printed and
	 * no request is made, so the user sees no message.
	 */
	private void checkMobile() {
		PublicBody publicBody = new PublicBody();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", binding.editThird.getText().toString().trim());

			RSAPassBean rsaPassBean = new RSAPassBean();

			// The same RSAPassBean key pair later decrypts the server's data field in the result
			// callbacks.
			publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));

			presenter.checkMobile(publicBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The popup cannot be closed by back or by touching outside, so the user must pick one button.
	 * Both buttons send the SMS, differ only in regType (confirm gives 1, cancel gives 0), and
	 * then store IsCheck=true.
	 */
	private void showExistingAccountDialog() {
		if (destroyPop == null) {
			destroyPop = new DestroyPop(this);
		}

		destroyPop.tvContent.setText("该手机号已存在，请选择创建新账户还是关联旧账户，创建新账户后，旧账户将被注销");
		destroyPop.tvCancel.setText("创建新账户");
		destroyPop.tvConfirm.setText("关联旧账户");
		destroyPop.tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				destroyPop.dismiss();
				regType=1;
				sendSmsCode();
				// Switching the static default store makes the following put write to that named
				// store, and it stays the default afterwards.
				SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
				SPStaticUtils.put("IsCheck", true);
			}
		});

		destroyPop.tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				destroyPop.dismiss();
				regType=0;
				sendSmsCode();
				SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
				SPStaticUtils.put("IsCheck", true);
			}
		});

		destroyPop.setBlurBackgroundEnable(false);
		destroyPop.setBackPressEnable(false);
		destroyPop.setOutSideTouchable(false);
		destroyPop.setOutSideDismiss(false);
		destroyPop.setPopupGravity(Gravity.CENTER);
		destroyPop.showPopupWindow();
	}

	/**
	 * SmsType is always 0 here. A 200 reply starts the resend countdown in onSendSmsResult.
	 */
	private void sendSmsCode() {
		PublicBody publicBody = new PublicBody();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SmsType", 0);
			jsonObject.put("Mobile", binding.editThird.getText().toString().trim());

			RSAPassBean rsaPassBean = new RSAPassBean();

			publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));

			presenter.sendSms(publicBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Code comes from editFirst and Password from editSecond, both trimmed, so leading and
	 * trailing spaces are dropped from the password; the confirm field editFourth is not sent.
	 */
	private void submitRegister() {
		PublicBody publicBody = new PublicBody();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mobile", binding.editThird.getText().toString().trim());
			jsonObject.put("Code", binding.editFirst.getText().toString().trim());
			jsonObject.put("Password", binding.editSecond.getText().toString().trim());
			jsonObject.put("RegType", regType);

			RSAPassBean rsaPassBean = new RSAPassBean();

			publicBody.setData(new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).encrypt(jsonObject.toString()));

			presenter.register(publicBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRegisterResult(PublicBean basePublicBean) {

		// The 200 data field is RSA-decrypted and parsed as a LoginBean. Its token goes into the
		// named store together with anonymous=true.
		if (basePublicBean.getCode() == 200) {
			RSAPassBean rsaPassBean = new RSAPassBean();
			String encryptedData = basePublicBean.getData();
			String decryptedData = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(encryptedData);

			Gson gson = new Gson();
			LoginBean loginBean = gson.fromJson(decryptedData, LoginBean.class);
			SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
			SPStaticUtils.put("Token", loginBean.getToken());
			SPStaticUtils.put("anonymous", true);
			ActivityUtils.startActivity(MainActivity.class);
			// Finishing all other activities leaves MainActivity as the only screen, so back
			// cannot return to registration.
			ActivityUtils.finishOtherActivities(MainActivity.class);
		} else if (basePublicBean.getCode() == 99) {
			// Code 99 wipes the whole named store, including any saved Token, resets push settings
			// and leaves LoginNewActivity as the only screen. The other two callbacks repeat this
			// branch.
			SPUtils.getInstance("why").clear();
			PushResetter.resetPushSettings(context);
			ActivityUtils.startActivity(LoginNewActivity.class);
			ActivityUtils.finishOtherActivities(LoginNewActivity.class);
		} else {
			MessageToast.showMessageToast(context, basePublicBean.getMessage());
		}
	}

	@Override
	protected View createContentView() {
		binding = CountdownRegisterBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void parseIntentExtras(Bundle savedInstanceState) {
		// Every request method dereferences presenter, so it has to exist before any click reaches
		// them.
		presenter = new RegisterPresenter(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState, View rootView) {
		binding.included.titleText.setText("账户设置");
		bindThrottledClicks(binding.included.back, binding.button, binding.timerButton);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onThrottledClick(View v) {
		// The submit branch checks phone, code, password and confirm in that order and stops at
		// the first empty one with a toast. The comparison uses trimmed text, so "abc " matches
		// "abc". A mismatch such as "abc" against "abd" clears only the confirm field.
		switch (v.getId()) {
			case R.id.btnHelp:
				if (TextUtils.isEmpty(binding.editThird.getText().toString().trim())) {
					MessageToast.showMessageToast(context, "请填写电话号码");
					break;
				}
				if (TextUtils.isEmpty(binding.editFirst.getText().toString().trim())) {
					MessageToast.showMessageToast(context, "请填写验证码");
					break;
				}
				if (TextUtils.isEmpty(binding.editSecond.getText().toString().trim())) {
					MessageToast.showMessageToast(context, "请填写密码");
					break;
				}
				if (TextUtils.isEmpty(binding.editFourth.getText().toString().trim())) {
					MessageToast.showMessageToast(context, "请填写确认密码");
					break;
				}
				if (binding.editSecond.getText().toString().trim().equals(binding.editFourth.getText().toString().trim())) {
					submitRegister();
					break;
				} else {
					binding.editFourth.getText().clear();
					MessageToast.showMessageToast(context, "两次输入密码不一致，请重新输入密码");
					break;
				}
			// Only emptiness is checked here, not number format; any non-blank text is sent to
			// checkMobile.
			case R.id.button:
				if (TextUtils.isEmpty(binding.editThird.getText().toString().trim())) {
					MessageToast.showMessageToast(context, "请填写电话号码");
					break;
				} else {
					checkMobile();
				}
				break;
			// Last case, so falling off the end of the switch needs no break.
			case R.id.back:
				finish();
		}
	}

	@Override
	public void onCheckMobileResult(PublicBean basePublicBean) {
		if (basePublicBean.getCode() == 200) {
			RSAPassBean rsaPassBean = new RSAPassBean();
			String encryptedData = basePublicBean.getData();
			String decryptedData = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(encryptedData);
			Gson gson = new Gson();
			CheckMoBean checkMoBean = gson.fromJson(decryptedData, CheckMoBean.class);
			// An existing number waits for the user's choice in the dialog. A new one sends the
			// SMS at once with regType 0.
			if(checkMoBean.isExist()){
				showExistingAccountDialog();
			}else{
				regType=0;
				sendSmsCode();
			}

		} else if (basePublicBean.getCode() == 99) {
			SPUtils.getInstance("why").clear();
			PushResetter.resetPushSettings(context);
			ActivityUtils.startActivity(LoginNewActivity.class);
			ActivityUtils.finishOtherActivities(LoginNewActivity.class);
		} else {
			MessageToast.showMessageToast(context, basePublicBean.getMessage());
		}
	}

	@Override
	public void onSendSmsResult(PublicBean basePublicBean) {
		if (basePublicBean.getCode() == 200) {
			// 60 * 1000 = 60000 ms, so the button counts down for one minute, grey on the elliptic
			// background with the seconds shown before the suffix text. When it ends, the listener
			// restores the white text, the rounded background and the request label.
			binding.timerButton.startCountdown(60 * 1000);
			binding.timerButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGray4));
			binding.timerButton.setBackgroundResource(R.drawable.btn_elliptic);
			binding.timerButton.setCountdownText("", " s后重新发送", "");
			binding.timerButton.setOnCountdownEndListener(countDownTimerButton -> {
				if (binding != null) {
					binding.timerButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorWhite));
					binding.timerButton.setBackgroundResource(R.drawable.btn_corners_bg);
					binding.timerButton.setText("获取验证码");
				}
			});
		} else if (basePublicBean.getCode() == 99) {
			SPUtils.getInstance("why").clear();
			PushResetter.resetPushSettings(context);
			ActivityUtils.startActivity(LoginNewActivity.class);
			ActivityUtils.finishOtherActivities(LoginNewActivity.class);
		} else {
			MessageToast.showMessageToast(context, basePublicBean.getMessage());
		}
	}
}
