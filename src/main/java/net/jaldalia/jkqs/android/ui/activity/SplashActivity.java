/*
 * Startup screen. If the stored Rule flag is true it calls presenter.initAccount at once;
 * otherwise it shows a privacy dialog whose agree button stores the flag and then calls
 * initAccount, and whose cancel button closes the app screen. onSplashResult decrypts the 200
 * reply into a SplashBean. Its RTM appId, token and uid set up chat and calls, log in to chat,
 * register the push alias and tags, and are saved to the named store. One second later
 * MainActivity opens. The back key is consumed throughout, so the user cannot leave while the
 * request runs.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import net.jaldalia.jkqs.android.MyApplication;
import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseActivity;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.bean.SplashBean;
import net.jaldalia.jkqs.android.binding.ConstraintRootBinding2;
import net.jaldalia.jkqs.android.contract.SplashView;
import net.jaldalia.jkqs.android.presenter.SplashPresenter;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.ui.popwindow.RulePop;

public class SplashActivity extends BaseActivity<SplashPresenter>
	implements SplashView {
	private ConstraintRootBinding2 binding;

	/**
	 * Built with no Looper argument, so it posts to the looper of the thread that creates the
	 * activity, which is the UI thread.
	 */
	private Handler handler = new Handler();
	private SplashBean splashBean;
	private RulePop rulePop;
	/**
	 * A HashSet ignores repeat adds, so a second successful reply still leaves the single tag.
	 */
	private Set<String> tags = new HashSet<>();

	/**
	 * Both links open ArticleActivity and differ only in the articleType value they put in the
	 * bundle.
	 */
	private void showPrivacyDialog() {
		if (rulePop == null) {
			rulePop = new RulePop(context);
		}

		// 定义完整文本
		String fullText = "即刻倾诉非常重视您的隐私保护和个人信息保护，在您使用我们提供的服务前，请您真阅读《用户协议》和《隐私政策》的全部条款，我们将严格按照协议保护您的隐私和个人信息，点击“同意”将视为您接受协议中的全部内容。";

		// 创建 SpannableStringBuilder
		SpannableStringBuilder spannableString = new SpannableStringBuilder();
		// 添加完整文本内容
		spannableString.append(fullText);

		// 设置点击事件和颜色
		ClickableSpan clickableSpan1 = new android.text.style.ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// 处理第一个可点击文部分的点击事件
				Bundle bundle = new Bundle();
				bundle.putString("articleType", "serviceRule");
				IntentUtil.startActivityWithBundle(context, ArticleActivity.class, bundle);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// 设置文本颜色
				ds.setColor(getResources().getColor(R.color.colorBright7));
			}
		};

		ClickableSpan clickableSpan2 = new android.text.style.ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// 处理第二个可点击文部分的点击事件
				Bundle bundle = new Bundle();
				bundle.putString("articleType", "secretAgreement");
				IntentUtil.startActivityWithBundle(context, ArticleActivity.class, bundle);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// 设置文本颜色
				ds.setColor(getResources().getColor(R.color.colorBright7));
			}
		};

		// 设置第一个可点击文部分的范围
		spannableString.setSpan(clickableSpan1, 40, 46, 0);

		// 设置第二个可点击文部分的范围
		spannableString.setSpan(clickableSpan2, 47, 53, 0);

		// 设置 TextView 的 MovementMethod 以启用点击事件
		rulePop.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		// 设置 TextView 的文本内容
		rulePop.tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);

		rulePop.tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
				// The flag is saved before initAccount, so later launches skip the dialog even if
				// this request fails.
				SPStaticUtils.put("Rule", true);
				rulePop.dismiss();
				presenter.initAccount();
			}
		});

		rulePop.tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rulePop.dismiss();
				finish();
			}
		});

		// Back and outside touches are disabled, so the dialog closes only through agree or
		// cancel.
		rulePop.setBackPressEnable(false);
		rulePop.setBlurBackgroundEnable(false);
		rulePop.setOutSideTouchable(false);
		rulePop.setOutSideDismiss(false);
		rulePop.setPopupGravity(Gravity.CENTER);
		rulePop.showPopupWindow();
	}

	@Override
	protected View createContentView() {
		binding = ConstraintRootBinding2.inflate(getLayoutInflater());
		return binding.getRoot();
	}


	@Override
	protected void parseIntentExtras(Bundle intentExtras) {
		presenter = new SplashPresenter(context);
	}

	@Override
	protected void initView(Bundle savedInstanceState, View contentView) {
		// A missing key reads as false, so the first launch always shows the dialog.
		if (SPUtils.getInstance("why").getBoolean("Rule")) {
			presenter.initAccount();
		} else {
			showPrivacyDialog();
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onThrottledClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSplashResult(PublicBean basePublicBean) {
		if (basePublicBean.getCode() == 200) {
			RSAPassBean rsaPassBean = new RSAPassBean();
			String encryptedData = basePublicBean.getData();
			String decryptedData = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri()).decrypt(encryptedData);

			Gson gson = new Gson();
			splashBean = gson.fromJson(decryptedData, SplashBean.class);
			// Chat is initialised before loginChat is called, and the appId is passed to initCall
			// as well.
			MyApplication.getInstance().initChat(splashBean.getRtmToken().getAppId(), splashBean.getRtmToken().getToken(), splashBean.getRtmToken().getUid());
			MyApplication.getInstance().initCall(splashBean.getRtmToken().getAppId());
			MyApplication.getInstance().loginChat();
			JPushInterface.getRegistrationID(context);
			JPushInterface.setAlias(context, 100999, splashBean.getRtmToken().getUid());
			tags.add("customer_production");
			JPushInterface.setTags(context, 100099, tags);
			SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
			SPStaticUtils.put("appId", splashBean.getRtmToken().getAppId());
			SPStaticUtils.put("token", splashBean.getRtmToken().getToken());
			SPStaticUtils.put("personId", splashBean.getRtmToken().getUid());
			// After 1000 ms MainActivity starts and the splash finishes, so it is not left in the
			// back stack. On a non-200 reply no navigation happens, and with back blocked the
			// screen stays on the toast.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
					finish();
				}
			}, 1000);

		} else {
			MessageToast.showMessageToast(context, basePublicBean.getMessage());
		}
	}
}
