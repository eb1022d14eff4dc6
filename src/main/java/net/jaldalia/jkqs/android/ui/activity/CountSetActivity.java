/*
 * Account settings screen that shows the masked bound phone number and leads to phone and password
 * change screens. It also offers logout and account deletion, each behind a confirmation popup.
 * Logout and successful deletion both set an empty JPush alias and tag set and clear the "why"
 * preferences. Logout then goes to the login screen, while deletion ends the process. Deletion
 * asks for the password only when the stored "ispws" flag is true; otherwise it sends an empty
 * password directly. The presenter's result returns in onDestroyAccountResult.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

import net.jaldalia.jkqs.android.MyApplication;
import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.AccountSettingsBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.CountSetView;
import net.jaldalia.jkqs.android.presenter.CountSetPresenter;
import net.jaldalia.jkqs.android.ui.popwindow.CheckPassPop;
import net.jaldalia.jkqs.android.ui.popwindow.DestroyPop;
import net.jaldalia.jkqs.android.ui.popwindow.LoginOutPop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CountSetActivity extends BaseCallActivity<CountSetPresenter> implements CountSetView {

    private AccountSettingsBinding binding;
    private CheckPassPop checkPassPop;
    private LoginOutPop logoutPop;
    private DestroyPop destroyPop;
    /**
     * Loaded from "ispws" in initData; it chooses whether deletion goes through the password
     * popup.
     */
    private boolean hasPassword;

    /**
     * Stays empty in this class and is passed as the tag set on logout and deletion.
     */
    private Set<String> pushTags = new HashSet<>();

    @Override
    protected View createContentView() {
        binding = AccountSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onThrottledClick(View view) {
        switch (view.getId()) {
            case R.id.footer_layout:
                showLogoutPop();
                break;
            case R.id.confirm_button:
                showDestroyPop();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.body_layout:
                IntentUtil.startActivity(context, ChangePhoneNumActivity.class);
                break;
            case R.id.header_layout:
                IntentUtil.startActivity(context, ChangePassActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once and reused; its button listeners are set again each time it opens.
     */
    private void showLogoutPop() {
        if (logoutPop == null)
            logoutPop = new LoginOutPop(context);
        logoutPop.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutPop.dismiss();
            }
        });
        logoutPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application-level logout runs before the push identity is changed and the
                // "why" preferences are cleared.
                MyApplication.getInstance().logout();

                JPushInterface.getRegistrationID(context);
                JPushInterface.setAlias(context, 100999, "");
                JPushInterface.setTags(context, 100099, pushTags);

                SPUtils.getInstance("why").clear();

                IntentUtil.startActivity(context, LoginNewActivity.class);
                // Closing the other activities leaves the login screen as the only one.
                ActivityUtils.finishOtherActivities(LoginNewActivity.class);
            }
        });
        logoutPop.setBlurBackgroundEnable(false);
        logoutPop.setOutSideTouchable(false);
        logoutPop.setOutSideDismiss(false);
        logoutPop.setPopupGravity(Gravity.CENTER);//设置窗口位置
        logoutPop.showPopupWindow();
    }

    /**
     * Confirming either opens the password prompt or, for accounts without a password, sends the
     * delete request with an empty "Password".
     */
    private void showDestroyPop() {
        if (destroyPop == null)
            destroyPop = new DestroyPop(context);
        destroyPop.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyPop.dismiss();
            }
        });
        destroyPop.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPassword) {
                    onDestroyConfirmed();
                } else {
                    PublicBody publicBody = new PublicBody();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Password", "");
                        RSAPassBean pair = new RSAPassBean();
                        RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
                        publicBody.setData(cipher.encrypt(object.toString()));
                        presenter.destroyAccount(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        destroyPop.setBlurBackgroundEnable(false);
        destroyPop.setOutSideTouchable(false);
        destroyPop.setOutSideDismiss(false);
        destroyPop.setPopupGravity(Gravity.CENTER);//设置窗口位置
        destroyPop.showPopupWindow();
    }

    /**
     * Closes the delete confirmation before showing the password prompt, so only one popup is
     * visible.
     */
    private void onDestroyConfirmed() {
        destroyPop.dismiss();
        showCheckPassPop();
    }

    private void showCheckPassPop() {
        if (checkPassPop == null)
            checkPassPop = new CheckPassPop(context);
        checkPassPop.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPassPop.dismiss();
            }
        });
        checkPassPop.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A password that is blank after trimming is rejected locally; otherwise the
                // trimmed text is encrypted and sent.
                if (TextUtils.isEmpty(checkPassPop.passwordEdit.getText().toString().trim())) {
                    MessageToast.showMessageToast(context, "密码不能为空");
                } else {
                    PublicBody publicBody = new PublicBody();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Password", checkPassPop.passwordEdit.getText().toString().trim());
                        RSAPassBean pair = new RSAPassBean();
                        RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
                        publicBody.setData(cipher.encrypt(object.toString()));
                        presenter.destroyAccount(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        checkPassPop.setBlurBackgroundEnable(false);
        checkPassPop.setOutSideTouchable(false);
        checkPassPop.setOutSideDismiss(false);
        checkPassPop.setPopupGravity(Gravity.CENTER);//设置窗口位置
        checkPassPop.showPopupWindow();
    }

    @Override
    protected void initData() {
        String phone = SPUtils.getInstance("why").getString("Mobile");
        hasPassword = SPUtils.getInstance("why").getBoolean("ispws");
        // An empty stored number shows the bind prompt instead of a masked number.
        if (TextUtils.isEmpty(phone)) {
            binding.descriptionText.setText("去绑定");
        } else {
            // Keeps the first three and the characters from the eighth on, so "12345678901" shows
            // as "123****8901". substring(7) needs the number to have at least seven characters.
            String newphone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            binding.descriptionText.setText(newphone);
        }
        binding.titleText.setText("修改密码");
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new CountSetPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.includedItem.titleText.setText("账户设置");
        bindThrottledClicks(binding.footerLayout, binding.bodyLayout, binding.headerLayout, binding.confirmButton, binding.includedItem.back);
    }

    /**
     * Both popups are dismissed on every outcome; checkPassPop is checked for null because it
     * exists only when the password path was taken.
     */
    @Override
    public void onDestroyAccountResult(PublicBean result) {
        if (result.getCode() == 200) {
            destroyPop.dismiss();
            if (checkPassPop != null)
                checkPassPop.dismiss();
            JPushInterface.getRegistrationID(context);
            JPushInterface.setAlias(context, 100999, "");
            JPushInterface.setTags(context, 100099, pushTags);
            SPUtils.getInstance("why").clear();
            // The one-second delay lets the screen finish before System.exit ends the whole
            // process.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                    System.exit(0);
                }
            }, 1000);
        } else {
            destroyPop.dismiss();
            if (checkPassPop != null)
                checkPassPop.dismiss();
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    /**
     * Consumes the back key so this screen can only be left with its own back button; other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 后边直接return了
        }
        return super.onKeyDown(keyCode, event);
    }

}
