/*
 * Drives the account tab. It asks a MinePresenter for notices, account details and the latest
 * version, and renders each encrypted reply when the presenter calls back through the MineView
 * methods. Each request body here is a JSON object encrypted with an RsaCipher built from
 * RSAPassBean's key pair, and each 200 reply's data is decrypted the same way before Gson parses
 * it. The parsed account and version replies are kept in fields that later taps read, so those
 * taps do nothing until the replies arrive. Reply code 99 ends the session and returns to login,
 * any other non-200 code shows the server message, and three event-bus signals trigger fresh
 * account fetches.
 */
package net.jaldalia.jkqs.android.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import model.UiConfig;
import model.UpdateConfig;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.binding.ProfileBinding;
import net.jaldalia.jkqs.android.bean.InfoBean;
import net.jaldalia.jkqs.android.bean.NoticeBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.bean.VersionBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.MineView;
import net.jaldalia.jkqs.android.presenter.MinePresenter;
import net.jaldalia.jkqs.android.ui.activity.AboutUsActivity;
import net.jaldalia.jkqs.android.ui.activity.ArticleActivity;
import net.jaldalia.jkqs.android.ui.activity.BigPictureActivity;
import net.jaldalia.jkqs.android.ui.activity.CountSetActivity;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.OrderListActivity;
import net.jaldalia.jkqs.android.ui.activity.RegisterActivity;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.SuccessToast;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {

    /**
     * Messages parsed from the notices reply; a null or empty list hides the notice panel instead
     * of starting the ticker.
     */
    private List<NoticeBean> noticeList;
    /**
     * View binding set in createContentView; every presenter callback and click handler reads
     * views through it.
     */
    private ProfileBinding binding;
    /**
     * Shared by the order-list and avatar launches, so each launch also carries keys put by
     * earlier taps, such as the last "change" value when the avatar screen is opened.
     */
    private Bundle extras = new Bundle();

    /**
     * Last parsed account reply; null until onUserInfoLoaded succeeds, which is why the info and
     * avatar taps check it first.
     */
    private InfoBean userInfo;
    /**
     * Last parsed version reply; the update tap does nothing while it is null, and
     * showUpdateDialog reads it throughout.
     */
    private VersionBean versionInfo;


    /**
     * Handles the nickname update reply: on 200 it swaps from edit mode back to display mode, the
     * reverse of the iconLeft tap, and re-fetches account info so onUserInfoLoaded shows the new
     * name.
     */
    @Override
    public void onNicknameSaved(PublicBean dataBean) {
        if (dataBean.getCode() == 200) {
            SuccessToast.showMessageToast(context, "修改成功");
            binding.birthdayText.setVisibility(View.VISIBLE);
            binding.iconLeft.setVisibility(View.VISIBLE);
            binding.nicknameInput.setVisibility(View.INVISIBLE);
            binding.iconSetting.setVisibility(View.INVISIBLE);
            binding.dividerView.setVisibility(View.INVISIBLE);
            presenter.getAccountInfo();
        }else if (dataBean.getCode() == 99){
            // Code 99 ends the session: the "why" store holding the login data is wiped, push
            // settings are reset, and the login screen opens with every other activity finished.
            // The other three handlers in this class repeat this branch.
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, dataBean.getMessage());
        }
    }

    /**
     * Turns the notices reply into an auto-scrolling ticker of each notice's message, holding each
     * one for 3000 ms with a 200 ms transition.
     */
    @Override
    public void onNoticesLoaded(PublicBean mineDatabean) {
        if (mineDatabean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            // The reply data is ciphertext, decrypted with a cipher built from RSAPassBean's key
            // pair as for requests, then parsed by Gson as a list of NoticeBean.
            String decryptedData = rsaCipher.decrypt(mineDatabean.getData());
            noticeList = new Gson().fromJson(decryptedData, (new TypeToken<List<NoticeBean>>() {
            }).getType());
            ArrayList<String> list = new ArrayList<String>();
            if (null != noticeList && noticeList.size() > 0) {
                for (int i = 0; i < noticeList.size(); i++) {
                    list.add(noticeList.get(i).getMessage());
                }
                binding.verticalText.setTextList(list);
                binding.verticalText.setTextStillTime(3000);
                binding.verticalText.setAnimTime(200);
                binding.verticalText.setText(12, 0, ContextCompat.getColor(context, R.color.colorPrimary));
                binding.verticalText.startAutoScroll();
            } else {
                binding.noticePanel.setVisibility(View.GONE);
            }
        }else if (mineDatabean.getCode() == 99){
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, mineDatabean.getMessage());
        }
    }

    /**
     * Renders the account reply: caches its key fields, masks the phone number, loads the avatar,
     * sets the nickname label and hint, and fills the two order badges.
     */
    @Override
    public void onUserInfoLoaded(PublicBean minebean) {
        // Runs before the code check so the refresh layout's load-more state ends on failed
        // replies too.
        binding.refreshLayout.finishLoadMore();
        if (minebean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String decryptedData = rsaCipher.decrypt(minebean.getData());
            userInfo = new Gson().fromJson(decryptedData, InfoBean.class);
            // Makes the "why" store the SPStaticUtils default so the following puts land in the
            // store that the code-99 branches clear.
            SPStaticUtils.setDefaultSPUtils(SPUtils.getInstance("why"));
            SPStaticUtils.put("Mobile", userInfo.getMobile());
            SPStaticUtils.put("nicname", userInfo.getNickname());
            SPStaticUtils.put("ispws", userInfo.isSetPwd());
            SPStaticUtils.put("userIMG", userInfo.getHeadImg());
            // An empty mobile shows a bind-phone prompt. Otherwise the masking below needs at
            // least seven characters: for example "13812345678" becomes "138****5678".
            if (TextUtils.isEmpty(userInfo.getMobile())) {
                binding.genderText.setText("绑定手机");
            } else {
                // Mask the middle digits of the phone number
                binding.genderText.setText(userInfo.getMobile().substring(0, 3) + "****" + userInfo.getMobile().substring(7, userInfo.getMobile().length()));
            }
            // A null or empty image URL falls back to the bundled default avatar; otherwise Glide
            // loads the URL into the view.
            if (userInfo.getHeadImg() == null || userInfo.getHeadImg().length() == 0) {
                binding.avatarImage.setImageResource(R.drawable.login_avadar);
            } else {
                com.bumptech.glide.Glide.with(getContext()).load(userInfo.getHeadImg()).into(binding.avatarImage);
            }
            // The label and the edit hint both show the current nickname, or a set-nickname prompt
            // when it is empty.
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                binding.birthdayText.setText("设置昵称");
                binding.nicknameInput.setHint("设置昵称");
            } else {
                binding.birthdayText.setText(userInfo.getNickname());
                binding.nicknameInput.setHint(userInfo.getNickname());
            }

            // A nonzero waitPay count shows on couponBadge in yellow, so 3 shows "3"; zero clears
            // the text and turns the badge grey.
            if (userInfo.getWaitPay() != 0) {
                binding.couponBadge.setBadgeText(String.valueOf(userInfo.getWaitPay()));
                binding.couponBadge.setBadgeColor(getResources().getColor(R.color.yellow));
            } else {
                binding.couponBadge.setBadgeText("");
                binding.couponBadge.setBadgeColor(getResources().getColor(R.color.c_gray));
            }

            // Same rule for orderBadge, driven by the waitCall count.
            if (userInfo.getWaitCall() != 0) {
                binding.orderBadge.setBadgeText(String.valueOf(userInfo.getWaitCall()));
                binding.orderBadge.setBadgeColor(getResources().getColor(R.color.yellow));
            } else {
                binding.orderBadge.setBadgeText("");
                binding.orderBadge.setBadgeColor(getResources().getColor(R.color.c_gray));
            }

        }else if (minebean.getCode() == 99){
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, minebean.getMessage());
        }
    }

    /**
     * Parses the version reply; status true shows the new-version dot and later makes
     * showUpdateDialog open a dialog rather than a no-update toast.
     */
    @Override
    public void onVersionLoaded(PublicBean minebean) {
        if (minebean.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String decryptedData = rsaCipher.decrypt(minebean.getData());
            versionInfo = new Gson().fromJson(decryptedData, VersionBean.class);
            if (versionInfo.isStatus()) {
                binding.newVersionDot.setVisibility(View.VISIBLE);
            } else {
                binding.newVersionDot.setVisibility(View.GONE);
            }
        } else if (minebean.getCode() == 99){
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, minebean.getMessage());
        }
    }



    @Override
    protected View createContentView() {
        binding = ProfileBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {

        // The displayed label is kept in step with the VersionCode sent in the check below.
        binding.addressText.setText("V1.0.1.7");
        // Reads "anonymous" from whichever store SPStaticUtils currently uses as its default; true
        // hides the name and email views.
        if (SPStaticUtils.getBoolean("anonymous")) {
            binding.nameText.setVisibility(View.INVISIBLE);
            binding.emailText.setVisibility(View.INVISIBLE);
        } else {
            binding.nameText.setVisibility(View.VISIBLE);
            binding.emailText.setVisibility(View.VISIBLE);
        }
        PublicBody versionBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VersionCode", "1.0.1.7");
            jsonObject.put("Plat", "Android");
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            // The whole JSON payload is encrypted and carried as the body's data; a JSONException
            // means the version check is never sent.
            versionBody.setData(rsaCipher.encrypt(jsonObject.toString()));
            presenter.checkVersion(versionBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadLazyData() {
        // The reply arrives in onUserInfoLoaded.
        presenter.getAccountInfo();
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // The presenter must exist before requestNotices and the observers below call it.
        presenter = new MinePresenter(context);

        requestNotices();

        SPUtils.getInstance("why").getString("Mobile");

        // Each of the three observers is bound to this fragment's lifecycle. It re-fetches account
        // info when an event's string matches its channel name, for example "UpdateOk" on the
        // "UpdateOk" channel.
        LiveEventBus.get("UpdateOk", PublicStrEvent.class).observe(this, new Observer<PublicStrEvent>() {
            @Override
            public void onChanged(PublicStrEvent event) {
                if (event.getPublicStr().equals("UpdateOk")) {
                    presenter.getAccountInfo();
                }
            }
        });

        LiveEventBus.get("DeleteOk", PublicStrEvent.class).observe(this, new Observer<PublicStrEvent>() {
            @Override
            public void onChanged(PublicStrEvent event) {
                if (event.getPublicStr().equals("DeleteOk")) {
                    presenter.getAccountInfo();
                }
            }
        });

        LiveEventBus.get("changeOk", PublicStrEvent.class).observe(this, new Observer<PublicStrEvent>() {
            @Override
            public void onChanged(PublicStrEvent event) {
                if (event.getPublicStr().equals("changeOk")) {
                    presenter.getAccountInfo();
                }
            }
        });
    }

    @Override
    protected boolean shouldReloadOnResume() {
        // Answers true to the base class's reload-on-resume query.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Routes taps on these views through the base class's throttled handler, onThrottledClick.
        bindThrottledClicks(binding.infoPanel,
                binding.headerPanel, binding.settingsPanel, binding.couponBadge, binding.orderBadge,
                binding.messageBadge, binding.avatarImage, binding.nameText,
                binding.emailText, binding.iconLeft, binding.iconSetting,
                binding.nicknamePanel, binding.logoutPanel);
    }

    @Override
    protected void onThrottledClick(View v) {
        // Dispatches by view id. The three badges open the order list with "change" set to "1",
        // "2" or "3" respectively.
        switch (v.getId()) {
            case R.id.couponBadge:
                extras.putString("change", "1");
                IntentUtil.startActivityWithBundle(context, OrderListActivity.class, extras);
                break;
            case R.id.orderBadge:
                extras.putString("change", "2");
                IntentUtil.startActivityWithBundle(context, OrderListActivity.class, extras);
                break;
            case R.id.messageBadge:
                extras.putString("change", "3");
                IntentUtil.startActivityWithBundle(context, OrderListActivity.class, extras);
                break;
            case R.id.infoPanel:
                // userInfo and versionInfo stay null until their replies arrive; a tap before that
                // does nothing.
                if (userInfo == null) break;
                // Accounts without a mobile go to registration; the others go to account settings.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    IntentUtil.startActivity(context, RegisterActivity.class);
                } else {
                    IntentUtil.startActivity(context, CountSetActivity.class);
                }
                break;
            case R.id.aboutAppPanel:
                IntentUtil.startActivity(context, AboutUsActivity.class);
                break;
            case R.id.registerUnder:
                IntentUtil.startActivity(context, RegisterActivity.class);
                break;
            case R.id.loginUnder:
                IntentUtil.startActivity(context, LoginNewActivity.class);
                break;
            case R.id.agreementPanel:
                // The agreement and privacy taps each build a fresh bundle naming the article
                // type, so they carry none of the shared extras.
                Bundle agreementExtras = new Bundle();
                agreementExtras.putString("articleType", "serviceRule");
                IntentUtil.startActivityWithBundle(context, ArticleActivity.class, agreementExtras);
                break;
            case R.id.yszcPanel:
                Bundle privacyExtras = new Bundle();
                privacyExtras.putString("articleType", "secretAgreement");
                IntentUtil.startActivityWithBundle(context, ArticleActivity.class, privacyExtras);
                break;
            case R.id.avatarPanel:
                if (userInfo == null) break;
                // Passes the avatar URL, which may be null or empty, to the full-screen picture
                // screen.
                extras.putString("avadar", userInfo.getHeadImg());
                IntentUtil.startActivityWithBundle(context, BigPictureActivity.class, extras);
                break;
            case R.id.upDatePanel:
                if (versionInfo == null) break;
                showUpdateDialog();
                break;
            case R.id.iconLeft:
                // Enters nickname edit mode: hides the label and the left icon, and shows the
                // input, the save icon and the divider.
                binding.birthdayText.setVisibility(View.INVISIBLE);
                binding.iconLeft.setVisibility(View.INVISIBLE);
                binding.nicknameInput.setVisibility(View.VISIBLE);
                binding.iconSetting.setVisibility(View.VISIBLE);
                binding.dividerView.setVisibility(View.VISIBLE);
                // Focusability is set before requestFocus because a non-focusable view refuses
                // focus; the soft keyboard is then shown for the focused input.
                binding.nicknameInput.setFocusable(true);
                binding.nicknameInput.setFocusableInTouchMode(true);
                binding.nicknameInput.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) binding.nicknameInput.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.nicknameInput, 0);
                break;
            case R.id.iconSetting:
                // An empty nickname only shows a toast. Otherwise the encrypted update goes to the
                // presenter, and its result arrives in onNicknameSaved.
                if (TextUtils.isEmpty(binding.nicknameInput.getText().toString())) {
                    MessageToast.showMessageToast(context, "昵称不能为空");
                    return;
                }
                PublicBody nicknameBody = new PublicBody();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Nickname", binding.nicknameInput.getText().toString());
                    RSAPassBean rsaPassBean = new RSAPassBean();
                    RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
                    nicknameBody.setData(rsaCipher.encrypt(jsonObject.toString()));
                    presenter.updateNickname(nicknameBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Requests notices with Size 5; the reply arrives in onNoticesLoaded.
     */
    private void requestNotices() {
        PublicBody body = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("Size", 5);
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            body.setData(rsaCipher.encrypt(object.toString()));
            presenter.getNotice(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reached with versionInfo set; status false just shows a no-update toast. A forced
     * update uses the view_upgrade2 layout, while an optional one uses view_upgrade and adds a
     * cancel-button listener. Both paths fill the layout's version and note views from versionInfo
     * and start the update from the reply's URL.
     */
    private void showUpdateDialog() {
        if (versionInfo.isStatus()) {
            if (versionInfo.isForce()) {
                UpdateConfig config = new UpdateConfig();
                // The reply's force flag chose this path, so the config is marked forced to match.
                config.setForce(true);

                UiConfig uiConfig = new UiConfig();
                uiConfig.setUiType("CUSTOM");
                uiConfig.setCustomLayoutId(R.layout.view_upgrade2);

                update.UpdateAppUtils builder = update.UpdateAppUtils.getInstance();
                builder.apkUrl(versionInfo.getUrl());
                builder.updateTitle("发现新版本");

                builder.uiConfig(uiConfig);
                builder.updateConfig(config);
                // The download listener's callbacks do nothing here.
                builder.setUpdateDownloadListener(new listener.UpdateDownloadListener() {
                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onStart() {

                    }
                });
                // Runs when the custom layout is built; the layout must contain the version and
                // note ids, or findViewById returns null.
                builder.setOnInitUiListener(new listener.OnInitUiListener() {
                    @Override
                    public void onInitUpdateUi(View view, UpdateConfig config, UiConfig uiConfig) {
                        TextView version = view.findViewById(R.id.version);
                        version.setText(versionInfo.getShowVersion());
                        TextView note = view.findViewById(R.id.note);
                        note.setText(versionInfo.getNote());
                    }
                });
                builder.update();
            } else {
                UpdateConfig config = new UpdateConfig();
                config.setForce(false);

                UiConfig uiConfig = new UiConfig();
                uiConfig.setUiType("CUSTOM");
                uiConfig.setCustomLayoutId(R.layout.view_upgrade);

                update.UpdateAppUtils builder = update.UpdateAppUtils.getInstance();
                builder.apkUrl(versionInfo.getUrl());
                builder.updateTitle("发现新版本");

                builder.uiConfig(uiConfig);
                builder.updateConfig(config);
                // Only the optional path installs a cancel listener, which returns false on every
                // tap.
                builder.setCancelBtnClickListener(new listener.OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        return false;
                    }
                });
                builder.setUpdateDownloadListener(new listener.UpdateDownloadListener() {
                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
                builder.setOnInitUiListener(new listener.OnInitUiListener() {
                    @Override
                    public void onInitUpdateUi(View view, UpdateConfig config, UiConfig uiConfig) {
                        TextView version = view.findViewById(R.id.version);
                        version.setText(versionInfo.getShowVersion());
                        TextView note = view.findViewById(R.id.note);
                        note.setText(versionInfo.getNote());
                    }
                });
                builder.update();
            }
        } else {
            MessageToast.showMessageToast(context, "暂时没有更新内容");
        }
    }
}
