/*
 * Runs a timed voice consultation for one order. The order id comes as JSON in the launching
 * intent, and an encrypted request fetches the call's app id, token, uid, channel name and
 * remaining seconds. Once the microphone is granted, an Agora RtcEngine joins the channel. Engine
 * callbacks drive the server side: a remote user joining triggers startCall, whose success starts
 * the per-second countdown, and a remote user leaving triggers endCall. A token about to expire
 * clears canJoin, so the same fetch path renews the token instead of joining again. The countdown,
 * the hang-up button and server results each leave the channel and open MainActivity.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.CallBean;
import net.jaldalia.jkqs.android.bean.ConBean;
import net.jaldalia.jkqs.android.bean.OrderEvent;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.CallScreenBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.ConsultingServiceView;
import net.jaldalia.jkqs.android.presenter.ConsultingServicePresenter;
import net.jaldalia.jkqs.android.ui.popwindow.TipPop;
import net.jaldalia.jkqs.android.util.IntentUtil;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.view.BlurUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingServiceActivity extends BaseCallActivity<ConsultingServicePresenter> implements ConsultingServiceView {
    private CallScreenBinding binding;

    /**
     * Id of the order from the intent's ConBean; it stays 0 when the extra is empty, and every
     * encrypted request here sends it as "Id".
     */
    private int orderId;

    private RtcEngine rtcEngine;

    private TipPop tipPop;
    /**
     * True until onTokenPrivilegeWillExpire clears it; after that, onCallInfoResult and
     * joinOrRenewChannel renew the token rather than join.
     */
    private boolean canJoin = true;
    /**
     * Set only by a successful startCall result; it decides whether hanging up needs the
     * confirmation popup.
     */
    private boolean joined = false;
    private String appId;
    private String token;
    private int uid;
    /**
     * Seconds left in the call, taken from the first call-info result; countdownTask lowers it by
     * one per tick.
     */
    private long remainSeconds;
    private ConBean conBean;
    /**
     * Filled only by the sticky OrderEvent in onReceiveMsg.
     */
    private String avatarUrl;
    private String channelName;

    @Override
    protected View createContentView() {
        binding = CallScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // With an avatar, the blurred avatar is loaded as the backdrop; otherwise the bundled call
        // background is decoded and blurred at radius 5.
        if (avatarUrl != null) {
            com.bumptech.glide.Glide.with(this).load(avatarUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(14, 5))).into(binding.secondaryImage);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_background);
            Bitmap newBitmap = BlurUtil.blur(this, bitmap, 5f);
            binding.secondaryImage.setImageBitmap(newBitmap);
        }
        // Reads the name from the "why" preferences, not from the order, and prefixes it with the
        // counsellor label.
        String name = SPUtils.getInstance("why").getString("ziName");
        binding.detailText.setText("咨询师" + name);
    }

    @Override
    protected void parseIntentExtras(Bundle savedInstanceState) {
        presenter = new ConsultingServicePresenter(this);
        String channelJson = getIntent().getStringExtra("key-calling-channel");
        Gson gson = new Gson();
        // The JSON is parsed before the emptiness check, so an empty extra only skips reading the
        // id.
        conBean = gson.fromJson(channelJson, ConBean.class);
        if (!TextUtils.isEmpty(channelJson)) {
            orderId = conBean.getId();
        }
        // The call info is requested as soon as the intent is parsed; everything else about
        // joining waits for onCallInfoResult.
        requestCallInfo();
    }

    /**
     * Builds {"Id": orderId}, encrypts it with the RSAPassBean key pair and asks the presenter for
     * call info. The answer arrives in onCallInfoResult, which joins or renews depending on
     * canJoin.
     */
    private void requestCallInfo() {
        PublicBody publicBody = new PublicBody();
        JSONObject object = new JSONObject();
        try {
            object.put("Id", orderId);
            RSAPassBean pair = new RSAPassBean();
            RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
            publicBody.setData(cipher.encrypt(object.toString()));
            presenter.getCallToken(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs appId, token, uid and channelName from onCallInfoResult to be set first, because the
     * engine is created with appId and joined with the rest.
     */
    private void initRtc() {
        createRtcEngine();
        joinOrRenewChannel();
    }

    private void createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), appId, rtcEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        } catch (Exception e) {
            // Any engine creation failure is rethrown unchecked with its stack trace, so the
            // activity stops here.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinOrRenewChannel() {
        // Either of these two token strings is passed to the engine as null.
        if (TextUtils.equals(token, "") || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null;
        }
        // The first pass joins with the fetched uid; after the expiry callback has cleared
        // canJoin, the same method only renews the token.
        if (canJoin) {
            rtcEngine.joinChannel(token, channelName, "Extra Optional Data", uid);
        } else {
            rtcEngine.renewToken(token);
        }
        // After every join or renew, the engine goes back to earpiece output with the microphone
        // unmuted.
        rtcEngine.setEnableSpeakerphone(false);
        rtcEngine.muteLocalAudioStream(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        bindThrottledClicks(binding.primaryImage, binding.thirdImage, binding.fifthImage);
        // Registering here lets the sticky OrderEvent with the avatar be delivered; the check
        // prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onThrottledClick(View view) {
        switch (view.getId()) {
            case R.id.fifth_image:
                // No engine before the call joins (the microphone not yet granted): nothing to set.
                if (rtcEngine == null) break;
                // The view's selected state mirrors the engine: selected means speakerphone on;
                // the mute button below follows the same rule for muting.
                if (!binding.fifthImage.isSelected()) {
                    binding.fifthImage.setSelected(true);
                    rtcEngine.setEnableSpeakerphone(true);
                } else {
                    binding.fifthImage.setSelected(false);
                    rtcEngine.setEnableSpeakerphone(false);
                }
                break;
            case R.id.third_image:
                if (rtcEngine == null) break;
                if (!binding.thirdImage.isSelected()) {
                    binding.thirdImage.setSelected(true);
                    rtcEngine.muteLocalAudioStream(true);
                } else {
                    binding.thirdImage.setSelected(false);
                    rtcEngine.muteLocalAudioStream(false);
                }
                break;
            case R.id.primary_image:
                // Before startCall has succeeded, hanging up leaves at once; after it, the user
                // must confirm in the popup.
                if (!joined) {
                    leaveChannel();
                    IntentUtil.startActivity(context, MainActivity.class);
                } else {
                    if (tipPop == null)
                        tipPop = new TipPop(context);
                    // The popup is created once and reused, and its listeners are set again on
                    // each click.
                    tipPop.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipPop.dismiss();
                        }
                    });
                    tipPop.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipPop.dismiss();
                            leaveChannel();
                            ActivityUtils.startActivity(MainActivity.class);
                            // Confirming closes every other activity so only MainActivity stays.
                            ActivityUtils.finishOtherActivities(MainActivity.class);
                        }
                    });
                    tipPop.setBlurBackgroundEnable(false);
                    tipPop.setOutSideTouchable(false);
                    tipPop.setOutSideDismiss(false);
                    tipPop.setPopupGravity(Gravity.CENTER);//设置窗口位置
                    tipPop.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The SDK calls these methods off the main thread, so each one posts its work with
     * runOnUiThread before touching views or the presenter.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onTokenPrivilegeWillExpire(final String t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing canJoin first makes the fetched token be used for renewToken
                    // instead of a second join.
                    canJoin = false;
                    requestCallInfo();
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            // Any remote user going offline, for any reason, asks the server to end the call; the
            // result goes to onEndCallResult.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PublicBody publicBody = new PublicBody();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Id", orderId);
                        RSAPassBean pair = new RSAPassBean();
                        RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
                        publicBody.setData(cipher.encrypt(object.toString()));
                        presenter.endCall(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // A remote user joining updates the subtitle and reports the call start; onJoinResult
            // then starts the countdown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.subtitleText.setText("结束");

                    PublicBody publicBody = new PublicBody();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Id", orderId);
                        RSAPassBean pair = new RSAPassBean();
                        RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
                        publicBody.setData(cipher.encrypt(object.toString()));
                        presenter.startCall(publicBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 后边直接return了
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The channel is left before the static destroy, and the pending countdown tick is removed
        // so it cannot fire after the activity is gone.
        leaveChannel();
        RtcEngine.destroy();
        rtcEngine = null;
        remainSeconds = 0;
        countdownHandler.removeCallbacks(countdownTask);//一定要记得关闭
        EventBus.getDefault().unregister(this);
    }

    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Sticky delivery means an OrderEvent posted before this activity registered still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    public void onReceiveMsg(OrderEvent orderEvent) {
        avatarUrl = orderEvent.getAvatar();
    }

    @Override
    public void onEndCallResult(PublicBean result) {
        // On success the user is told to call again and MainActivity opens with extra id 1,
        // closing the other activities.
        if (result.getCode() == 200) {
            ToastUtils.showShort("服务端结束通话，请您重新拨打语音");
            leaveChannel();

            Intent intent = new Intent();
            intent.setClass(ConsultingServiceActivity.this, MainActivity.class);
            intent.putExtra("id", 1);
            startActivity(intent);
            ActivityUtils.finishOtherActivities(MainActivity.class);
        } else if (result.getCode() == 99) {
            SPUtils.getInstance("why").remove("Token");
            SPUtils.getInstance("why").remove("isLogin");
            SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    public void onJoinResult(PublicBean result) {
        if (result.getCode() == 200) {
            joined = true;
            // The first tick runs one second after the join is confirmed.
            countdownHandler.postDelayed(countdownTask, 1000);
            ToastUtils.showShort("加入成功,开始通话");
        } else if (result.getCode() == 99) {
            SPUtils.getInstance("why").remove("Token");
            SPUtils.getInstance("why").remove("isLogin");
            SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    public void onCallInfoResult(PublicBean result) {
        if (result.getCode() == 200) {
            RSAPassBean pair = new RSAPassBean();
            RsaCipher cipher = new RsaCipher(pair.getPub(), pair.getPri());
            // The data field is decrypted with the same key pair used for the request and then
            // parsed as a CallBean.
            String data = cipher.decrypt(result.getData());
            Gson gson = new Gson();
            CallBean callBean = gson.fromJson(data, CallBean.class);
            uid = callBean.getUid();
            token = callBean.getToken();
            appId = callBean.getAppId();
            channelName = callBean.getChannelName();
            // Only the first result sets remainSeconds and asks for the microphone; after the
            // expiry callback, the result just renews the token on the existing engine.
            if (canJoin) {
                remainSeconds = callBean.getRemainSeconds();
                // If the permission is missing, the request is sent and the join happens later in
                // onRequestPermissionsResult with request code 22.
                if (checkPermission(Manifest.permission.RECORD_AUDIO, 22)) {
                    initRtc();
                    rtcEngine.setEnableSpeakerphone(false);
                    rtcEngine.muteLocalAudioStream(false);
                } else {
                    Log.d("permission", "call: 111");
                }
            } else rtcEngine.renewToken(token);

        } else if (result.getCode() == 99) {
            SPUtils.getInstance("why").remove("Token");
            SPUtils.getInstance("why").remove("isLogin");
            SPUtils.getInstance().clear();
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    /** The microphone asked for in onCallInfoResult: once it is granted, the call joins. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the code-22 request joins; a denial leaves the screen without an
        // engine.
        if (requestCode == 22 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initRtc();
        }
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request and returns false at once.
     */
    public boolean checkPermission(String permission, int code) {
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(
                    this, new String[]{permission}, code
            );
        }
        return granted;
    }

    Handler countdownHandler = new Handler();

    /**
     * Each tick decrements first and then checks the value. With remainSeconds 2, the first tick
     * shows "00:01" and posts again, and the second reaches 0 and sends the timeout message
     * instead of posting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainSeconds--;
            if (remainSeconds > 0) {
                // The five-minute warning shows only on the tick that lands exactly on 300.
                if (remainSeconds == 300) {
                    MessageToast.showMessageToast(context, "距离咨询服务结束还有五分钟");
                }
                String time = formatDuration(remainSeconds);
                binding.footerText.setText("剩余时长" + " " + time);
                countdownHandler.postDelayed(this, 1000);
            } else {
                // The end of time is handed to timeoutHandler as message 1 rather than handled
                // inside the task.
                Message msg = new Message();
                msg.what = 1;
                timeoutHandler.sendMessage(msg);
            }
        }
    };

    /**
     * On message 1, it zeroes the time, drops any queued tick, leaves the channel and opens
     * MainActivity; other messages only reach the superclass.
     */
    final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                remainSeconds = 0;
                countdownHandler.removeCallbacks(countdownTask);//一定要记得关闭
                leaveChannel();
                MessageToast.showMessageToast(context, "咨询结束");

                IntentUtil.startActivity(context, MainActivity.class);

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Pads minutes and seconds to two digits each. For example, 125 becomes 2 and 5, giving
     * "02:05", and 754 becomes 12 and 34, giving "12:34". Minutes are not capped, so 6000 gives
     * "100:00".
     */
    public String formatDuration(Long seconds) {
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;
        String minuteValue;
        String secondsValue;
        // The four conditions cover every combination of minutes below or at least 10 and seconds
        // below or at least 10, so the empty defaults are always overwritten.
        if (minutes < 10 && remainingSeconds >= 10) {
            minuteValue = "0" + minutes;
            secondsValue = remainingSeconds + "";
        } else {
            minuteValue = "";
            secondsValue = "";
        }
        if (minutes < 10 && remainingSeconds < 10) {
            minuteValue = "0" + minutes;
            secondsValue = "0" + remainingSeconds;
        }
        if (minutes >= 10 && remainingSeconds >= 10) {
            minuteValue = minutes + "";
            secondsValue = remainingSeconds + "";
        }
        if (minutes >= 10 && remainingSeconds < 10) {
            minuteValue = minutes + "";
            secondsValue = "0" + remainingSeconds;
        }
        return minuteValue + ":" + secondsValue;
    }

}
