/*
 * Shows a consultant order for confirmation and runs its payment through Alipay or WeChat.
 * parseIntentExtras reads payType and orderId, creates the presenter and subscribes to the wxOK
 * and wxCancel events, and initData then uses those fields to request the consultant details and
 * wire the two payment checkboxes. A confirm click asks the presenter for a payment order. The
 * result callbacks either run Alipay on a worker thread, whose result returns through the handler,
 * or send a WeChat request, whose outcome returns through the events. Both success paths end in
 * jumpToCompletePay, which reads detail, so a detail response must have arrived first.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.TagAdapter;
import net.jaldalia.jkqs.android.base.BaseActivity;
import net.jaldalia.jkqs.android.bean.DetailBean;
import net.jaldalia.jkqs.android.bean.PayResult;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.WXBean;
import net.jaldalia.jkqs.android.binding.CheckableItemBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.presenter.ConfirmationPaymentPresenter;
import net.jaldalia.jkqs.android.ui.popwindow.FailPop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.contract.ConfirmationPaymentView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 确认付款页面
 */

public class ConfirmationPaymentActivity extends BaseActivity<ConfirmationPaymentPresenter> implements ConfirmationPaymentView {
    /**
     * Filled by onDetailResult from the response data; showDetail and jumpToCompletePay both
     * dereference it.
     */
    private DetailBean detail;
    /**
     * Holds "AliPay" or "WeChat" and is set only when a checkbox becomes checked; unchecking keeps
     * the old value but disables the confirm button instead.
     */
    private String paymentMethod;
    /**
     * Read from the "orderId" extra and sent as "Id" in every request body this screen builds.
     */
    private int orderId;
    /**
     * Read from the "payType" extra; initData compares it with "1" to choose which request loads
     * the details.
     */
    private String payType;
    /**
     * Created in initView and replaced by a new instance each time startWxPay runs.
     */
    private IWXAPI wxApi;
    /**
     * Parsed in onWxPayOrderResult and read by the WeChat pay thread to fill the request.
     */
    private WXBean wxPayBean;
    /**
     * Created on first failure and reused afterwards, so later failures show the same popup.
     */
    private FailPop failPop;
    /**
     * Signed order string from a successful Alipay order response, passed unchanged to payV2.
     */
    private String alipayOrderInfo;
    private CheckableItemBinding binding;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        jumpToCompletePay();
                    } else {
                        // Every status other than the success code, including a user cancel, shows
                        // the same failure popup.
                        showPayFailPop();
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread, and its
     * result map is posted to the handler rather than used here.
     */
    private void startAliPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmationPaymentActivity.this);
                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
                Message msg = new Message();
                // Must match case 1 in handleMessage, or the result is silently dropped.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends {"Id": orderId} through orderDetail; if building the JSON fails, the exception is only
     * printed and no request goes out.
     */
    private void requestOrderInfo() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", orderId);
            publicBody.setData(jsonObject.toString());
            presenter.orderDetail(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The display options are reapplied on every call, so the popup always appears centred and
     * closes on an outside touch.
     */
    private void showPayFailPop() {
        if (failPop == null) {
            failPop = new FailPop(context);
        }
        failPop.setBlurBackgroundEnable(false);
        failPop.setOutSideTouchable(true);
        failPop.setOutSideDismiss(true);
        failPop.setPopupGravity(Gravity.CENTER);
        failPop.showPopupWindow();
    }

    /**
     * Passes the consultant id from detail as "ConId" together with "OrderId"; the activity is not
     * finished, so it stays on the back stack beneath the completion screen.
     */
    private void jumpToCompletePay() {
        Bundle bundle = new Bundle();
        bundle.putInt("ConId", detail.getId());
        bundle.putInt("OrderId", orderId);
        IntentUtil.startActivityWithBundle(context, CompletePayActivity.class, bundle);
    }

    /**
     * The API object is created without an app id, and the app id from the server response is
     * registered before the request is sent. The request goes out on a new thread, and sendReq
     * only hands it to WeChat, so the outcome reaches this screen only through the wxOK and
     * wxCancel events observed in parseIntentExtras.
     */
    private void startWxPay() {
        wxApi = WXAPIFactory.createWXAPI(ConfirmationPaymentActivity.this, null);
        wxApi.registerApp(wxPayBean.getPayData().getAppid());
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                req.appId = wxPayBean.getPayData().getAppid();
                req.partnerId = wxPayBean.getPayData().getPartnerid();
                req.prepayId = wxPayBean.getPayData().getPrepayid();
                // "Sign=WXPay" is the fixed package value the WeChat app-pay request expects,
                // unlike the other fields, which come from the server.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayBean.getPayData().getNoncestr();
                req.timeStamp = wxPayBean.getPayData().getTimestamp();
                req.sign = wxPayBean.getPayData().getPaySign();
                wxApi.sendReq(req);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showDetail() {
        Glide.with(context).load(detail.getHeadImg())
                .into(binding.consultantInfo.ivAvatar);
        // Status codes 0 to 3 each set a label and background; any other value leaves the status
        // view as it was.
        if (detail.getStatus() == 0) {
            binding.consultantInfo.tvStatus.setText("在线");
            binding.consultantInfo.tvStatus.setBackgroundResource(R.drawable.bg_status_online);
        } else if (detail.getStatus() == 1) {
            binding.consultantInfo.tvStatus.setText("请稍后");
            binding.consultantInfo.tvStatus.setBackgroundResource(R.drawable.bg_status_online);
        } else if (detail.getStatus() == 2) {
            binding.consultantInfo.tvStatus.setText("通话中");
            binding.consultantInfo.tvStatus.setBackgroundResource(R.drawable.bg_status_busy);
        } else if (detail.getStatus() == 3) {
            binding.consultantInfo.tvStatus.setText("离线");
            binding.consultantInfo.tvStatus.setBackgroundResource(R.drawable.bg_status_offline);
        }
        binding.consultantInfo.tvName.setText(detail.getName());
        // Only gender 0 shows the male icon, and every other value shows the female one.
        if (detail.getGender() == 0) {
            binding.consultantInfo.ivGender.setImageResource(R.drawable.ic_gender_male);
        } else {
            binding.consultantInfo.ivGender.setImageResource(R.drawable.ic_gender_female);
        }
        binding.consultantInfo.tvGrade.setText(detail.getGrade());
        binding.consultantInfo.tvHelpInfo.setText("帮助" + detail.getHelpPeople() + "人    服务" + detail.getHelpHours() + "小时");
        binding.consultantInfo.tvDuration.setText("支付后10分钟后开始计时（时长" + detail.getUnit() + "）");
        binding.tvPrice.setText(detail.getPrice() + " 元");
        String tags = detail.getTags();
        List<String> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(tags)) {
            // split drops trailing empty strings, so "a,b," gives ["a","b"], ",a" gives ["","a"]
            // and "," gives an empty array.
            if (tags.contains(",")) {
                String[] split = tags.split(",");
                for (int i = 0; i < split.length; i++) {
                    tagList.add(split[i]);
                }
            } else {
                tagList.add(tags);
            }
            // Needed because a tags value of "," leaves the list empty, and in that case no
            // adapter is attached.
            if (tagList.size() > 0) {
                TagAdapter tagAdapter = new TagAdapter(R.layout.item_tag);
                // A new layout manager and adapter are attached on every call, so a reload through
                // changeConsultant replaces the tags shown before.
                binding.consultantInfo.rvTags.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.consultantInfo.rvTags.setAdapter(tagAdapter);
                tagAdapter.setNewData(tagList);
            }
        }
    }

    @Override
    public void onAliPayOrderResult(PublicBean publicBean) {
        // Only code 200 is treated as success; any other code shows the server's message and
        // starts no payment.
        if (publicBean.getCode() == 200) {
            alipayOrderInfo = publicBean.getData();
            startAliPay();
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onDetailResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            // The response data is parsed directly as JSON into DetailBean, and then every
            // consultant view is redrawn.
            detail = new Gson().fromJson(publicBean.getData(), DetailBean.class);
            showDetail();
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    public void onChangeConsultantResult(PublicBean publicBean) {
        // A change-consultant response is handled exactly like a detail response, so its data must
        // parse as DetailBean too.
        onDetailResult(publicBean);
    }

    @Override
    public void onWxPayOrderResult(PublicBean publicBean) {
        if (publicBean.getCode() == 200) {
            // WXBean carries the payData fields that startWxPay copies into the request.
            wxPayBean = new Gson().fromJson(publicBean.getData(), WXBean.class);
            startWxPay();
        } else {
            MessageToast.showMessageToast(context, publicBean.getMessage());
        }
    }

    @Override
    protected View createContentView() {
        // Assigned here, and every view access in this class goes through it.
        binding = CheckableItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // The agreement text is built in two colours; tapping anywhere on the view opens the
        // agreement through the click handler.
        SpanUtils.with(binding.tvAgreement).append("提交即表示同意")
                .setForegroundColor(ContextCompat.getColor(this, R.color.text_notice))
                .append("《咨询服务协议》")
                .setForegroundColor(ContextCompat.getColor(this, R.color.text_link)).create();
        // payType "1" requests order info through orderDetail and hides "continue to buy". Any
        // other value requests details through changeConsultant. payType must be present in the extras,
        // or equals throws.
        if (payType.equals("1")) {
            binding.consultantInfo.llContinueToBuy.setVisibility(View.INVISIBLE);
            requestOrderInfo();
        } else {
            binding.consultantInfo.llContinueToBuy.setVisibility(View.VISIBLE);
            PublicBody publicBody = new PublicBody();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Id", orderId);
                publicBody.setData(jsonObject.toString());
                presenter.changeConsultant(publicBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Checking one box unchecks the other, which fires the other listener with false and
        // disables the button. The enable call comes after that, so the button ends enabled: with
        // WeChat checked, tapping Alipay disables and then re-enables it. Unchecking the checked
        // box leaves both boxes unchecked and the button disabled.
        binding.cbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMethod = "AliPay";

                    binding.cbAliPay.setChecked(true);
                    binding.cbWeChat.setChecked(false);
                    binding.btnConfirmPay.setEnabled(true);
                    binding.btnConfirmPay.setBackgroundResource(R.drawable.bg_button_enabled);
                } else {
                    binding.cbAliPay.setChecked(false);
                    binding.btnConfirmPay.setEnabled(false);
                    binding.btnConfirmPay.setBackgroundResource(R.drawable.bg_button_disabled);
                }
            }
        });

        binding.cbWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMethod = "WeChat";

                    binding.cbWeChat.setChecked(true);
                    binding.cbAliPay.setChecked(false);
                    binding.btnConfirmPay.setEnabled(true);
                    binding.btnConfirmPay.setBackgroundResource(R.drawable.bg_button_enabled);
                } else {
                    binding.cbWeChat.setChecked(false);
                    binding.btnConfirmPay.setEnabled(false);
                    binding.btnConfirmPay.setBackgroundResource(R.drawable.bg_button_disabled);
                }
            }
        });
    }

    @Override
    protected void parseIntentExtras(Bundle intentExtras) {
        // The presenter is created here, before initData sends its first request through it.
        presenter = new ConfirmationPaymentPresenter(this);
        payType = intentExtras.getString("payType");
        int id = intentExtras.getInt("id");
        orderId = intentExtras.getInt("orderId");
        List<String> tagIdList = intentExtras.getStringArrayList("tagIdList");
        // Both observers are tied to this activity's lifecycle, so they stop receiving events once
        // it is destroyed.
        LiveEventBus
                .get("wxOK", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent publicStrEvent) {
                        String publicStr = publicStrEvent.getPublicStr();
                        // Only the matching payload string triggers the jump, and any other string
                        // on this channel is ignored.
                        if (publicStr.equals("wxOK")) {
                            jumpToCompletePay();
                        }
                    }
                });
        LiveEventBus
                .get("wxCancel", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent publicStrEvent) {
                        String publicStr = publicStrEvent.getPublicStr();
                        if (publicStr.equals("wxCancel")) {
                            showPayFailPop();
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.titleBar.titleText.setText("确认付款");
        bindThrottledClicks(binding.titleBar.back,
                binding.consultantInfo.llContinueToBuy,
                binding.btnConfirmPay,
                binding.tvAgreement);
        // startWxPay builds its own instance before sending, so this one is replaced before any
        // payment request.
        wxApi = WXAPIFactory.createWXAPI(ConfirmationPaymentActivity.this, "WECHAT_APP_ID");
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_pay:
                // Only "AliPay" and "WeChat" send a request; each builds the same {"Id": orderId}
                // body and differs only in the presenter call.
                if (paymentMethod.equals("AliPay")) {
                    PublicBody publicBody = new PublicBody();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Id", orderId);
                        publicBody.setData(jsonObject.toString());
                        // payAlipay leads to onAliPayOrderResult and payWechat leads to
                        // onWxPayOrderResult. Each request is keyed only by orderId.
                        presenter.payAlipay(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (paymentMethod.equals("WeChat")) {
                    // 微信支付
                    PublicBody publicBody = new PublicBody();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Id", orderId);
                        publicBody.setData(jsonObject.toString());
                        presenter.payWechat(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Requests a different consultant for the same order; the response passes through
            // onChangeConsultantResult and redraws the details.
            case R.id.ll_continue_to_buy:
                PublicBody publicBody1 = new PublicBody();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("Id", orderId);
                    publicBody1.setData(jsonObject1.toString());
                    presenter.changeConsultant(publicBody1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.agreement_of_service:
                // 咨询服务协议
                Bundle bundle1 = new Bundle();
                // ArticleActivity receives "serviceAgreement" under the "articleType" key.
                bundle1.putString("articleType", "serviceAgreement");
                IntentUtil.startActivityWithBundle(context, ArticleActivity.class, bundle1);
                break;
        }
    }
}
