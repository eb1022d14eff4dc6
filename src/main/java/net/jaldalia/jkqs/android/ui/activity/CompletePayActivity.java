/*
 * Shows one order after payment and lets the user start its call when the order allows it.
 * parseIntentExtras takes OrderId from the extras and requests the detail at once.
 * onOrderDetailResult decrypts the reply, parses it with Gson into orderDetail and renders it
 * through showOrderDetail. The option button then reads the order type: type 1 checks the
 * microphone permission, posts a sticky OrderEvent, saves the name and opens CallActivity. Back
 * opens OrderListActivity with change set to "2" and closes this screen.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.OrderDetailBean;
import net.jaldalia.jkqs.android.bean.OrderEvent;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.ProfileMenuBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.CompletePayView;
import net.jaldalia.jkqs.android.presenter.OrderDetailPresenter;
import net.jaldalia.jkqs.android.util.ClickThrottle;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletePayActivity extends BaseCallActivity<OrderDetailPresenter> implements CompletePayView {
    private ProfileMenuBinding binding;
    /**
     * Null until a 200 detail reply is parsed; showOrderDetail and the option_one_button case both
     * read it.
     */
    private OrderDetailBean orderDetail;
    /**
     * Order id from the extras. It is sent as Id in the detail request and as the call channel
     * extra.
     */
    private int orderId;

    @Override
    protected View createContentView() {
        binding = ProfileMenuBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new OrderDetailPresenter(this);

        // The ids are read from the extras Bundle, which must be non-null or this
        // throws. The ConId value is read and discarded.
        savedInstanceState.getInt("ConId");
        orderId = savedInstanceState.getInt("OrderId");

        // Runs after orderId is set, so the request carries the real id and not the field default
        // of 0.
        requestOrderDetail();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.titleBar.titleText.setText("付款完成");
        bindThrottledClicks(binding.optionOneButton, binding.titleBar.back);
    }

    /**
     * Encrypts {Id: orderId} with the RSAPassBean keys and hands it to presenter.orderDetail; the
     * reply comes back in onOrderDetailResult. A JSONException only prints its stack trace.
     */
    private void requestOrderDetail() {
        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", orderId);
            RSAPassBean rsaPassBeanPut = new RSAPassBean();
            RsaCipher rsa = new RsaCipher(rsaPassBeanPut.getPub(), rsaPassBeanPut.getPri());
            publicBody.setData(rsa.encrypt(jsonObject.toString()));
            presenter.orderDetail(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOrderDetail() {
        Glide.with(context).load(orderDetail.getHeadImg()).into(binding.iconOne);
        binding.labelOne.setText(orderDetail.getName());
        binding.labelTwo.setText(orderDetail.getGrade());

        // SpanUtils styles each segment with the calls made after its append, so the labels are
        // money_value_blue and the two counts are bold in highlight_text. With 12 people and 30
        // hours the line reads 帮助12人    服务30小时.
        SpanUtils spanHelps = SpanUtils.with(binding.labelThree);
        spanHelps.append("帮助");
        spanHelps.setForegroundColor(ContextCompat.getColor(context, R.color.money_value_blue));
        spanHelps.append(String.valueOf(orderDetail.getHelpPeople()));
        spanHelps.setForegroundColor(ContextCompat.getColor(context, R.color.highlight_text));
        spanHelps.setBold();
        spanHelps.append("人    服务");
        spanHelps.setForegroundColor(ContextCompat.getColor(context, R.color.money_value_blue));
        spanHelps.append(String.valueOf(orderDetail.getHelpHours()));
        spanHelps.setForegroundColor(ContextCompat.getColor(context, R.color.highlight_text));
        spanHelps.setBold();
        spanHelps.append("小时");
        spanHelps.setForegroundColor(ContextCompat.getColor(context, R.color.money_value_blue));
        // create applies the built spans to labelThree, the view passed to with.
        spanHelps.create();

        // Type 0 greys the button (a tap says the time has not come) and type 1 enables it. Any
        // other type leaves the button in its layout default.
        if (orderDetail.getType() == 0) {
            binding.optionOneButton.setEnabled(true);
            binding.optionOneButton.setBackgroundResource(R.drawable.bg_shape_empty_grayblue);
            binding.optionOneButton.setTextColor(getResources().getColor(R.color.money_value_blue));
        } else if (orderDetail.getType() == 1) {
            binding.optionOneButton.setEnabled(true);
            binding.optionOneButton.setBackgroundResource(R.drawable.bg_shape_empty_blue);
            binding.optionOneButton.setTextColor(getResources().getColor(R.color.message_text_white));
        }
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.option_one_button:
                if (orderDetail.getType() == 0) {
                    MessageToast.showMessageToast(context, "预约时间未到");
                } else if (orderDetail.getType() == 1) {
                    // Besides the base throttling, ClickThrottle.allowClick must also let the tap
                    // through before any permission check.
                    if (ClickThrottle.allowClick()) {
                        // Uses request code 22. When the permission is missing, this tap only asks
                        // for it and starts nothing, so the call opens on a tap made once the
                        // permission is granted.
                        if (checkAndRequestPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                            OrderEvent orderEvent = new OrderEvent(orderDetail.getHeadImg(), orderDetail.getId());
                            // Sticky, so a subscriber that registers after this post still
                            // receives the head image and order id.
                            EventBus.getDefault().postSticky(orderEvent);
                            com.blankj.utilcode.util.SPStaticUtils.setDefaultSPUtils(com.blankj.utilcode.util.SPUtils.getInstance("why"));
                            com.blankj.utilcode.util.SPStaticUtils.put("ziName", orderDetail.getName());
                            Intent intent = new Intent(context, CallActivity.class);
                            intent.putExtra("key-calling-name", orderDetail.getName());
                            intent.putExtra("key-calling-channel", orderId);
                            intent.putExtra("key-calling-peer", orderDetail.getConId());
                            intent.putExtra("key-calling-role", 0);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.back:
                Bundle bundle = new Bundle();
                bundle.putString("change", "2");
                IntentUtil.startActivityWithBundle(context, OrderListActivity.class, bundle);
                finish();
                break;
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it fires the system request
     * with requestCode and returns false without waiting for the answer.
     */
    public boolean checkAndRequestPermission(String permission, int requestCode) {
        boolean res = true;
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            res = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return res;
    }

    @Override
    public void onOrderDetailResult(PublicBean result) {
        if (result.getCode() == 200) {
            // The reply data is decrypted with the same key pair used to encrypt requests, then
            // parsed into OrderDetailBean before rendering.
            RSAPassBean rsaPassBeanPut = new RSAPassBean();
            RsaCipher rsa = new RsaCipher(rsaPassBeanPut.getPub(), rsaPassBeanPut.getPri());
            String decode = rsa.decrypt(result.getData());
            orderDetail = new Gson().fromJson(decode, OrderDetailBean.class);
            showOrderDetail();
        } else if (result.getCode() == 99) {
            // On code 99 this clears the "why" store, resets push settings, opens LoginNewActivity
            // and finishes all other activities. Other codes show the server message.
            com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginNewActivity.class);
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }
}
