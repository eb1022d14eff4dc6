/*
 * Places an outgoing voice-consultation call and shows the ringing screen until the call resolves.
 * BaseActivity's template runs parseIntentExtras, createContentView, initView and then initData.
 * initData registers this activity as the call manager's event listener and sends the invitation.
 * Every outcome reaches one of the invitation callbacks, each of which does its screen work
 * through runOnUiThread. Acceptance opens ConsultingServiceActivity with the order id; refusal,
 * failure and a cancelled invitation each finish the screen.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;

import net.jaldalia.jkqs.android.MyApplication;
import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.binding.RingScreenBinding;

/**
 * The ringing screen of a voice consultation (extras key-calling-name, key-calling-channel = the
 * order id, key-calling-peer = the consultant's id, key-calling-role): rings the consultant with a
 * chat call invitation whose content is the order id. When the consultant answers,
 * ConsultingServiceActivity holds the call for the order; a refusal, a consultant who can't be
 * reached, or the user's hang-up closes the screen.
 */
public class CallActivity extends BaseCallActivity implements RtmCallEventListener {
    private RingScreenBinding binding;
    private String name;
    private int channel;
    private int peer;
    private RtmCallManager callManager;
    private LocalInvitation invitation;

    @Override
    protected View createContentView() {
        binding = RingScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle extras) {
        name = extras.getString("key-calling-name");
        // The channel and peer extras are read as ints, so each is 0 when absent.
        channel = extras.getInt("key-calling-channel");
        peer = extras.getInt("key-calling-peer");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.nameText.setText(getString(R.string.call_consultant, name));
        bindThrottledClicks(binding.hangUpButton);
    }

    @Override
    protected void initData() {
        // initChat must have created the chat client before this screen opens, since getRtmClient
        // returns null when creation did not happen or failed.
        callManager = MyApplication.getInstance().getRtmClient().getRtmCallManager();
        callManager.setEventListener(this);
        // The invitation is addressed to the consultant's id as a string, and its content is the
        // order id; for example, channel 42 gives content "42".
        invitation = callManager.createLocalInvitation(String.valueOf(peer));
        invitation.setContent(String.valueOf(channel));
        callManager.sendLocalInvitation(invitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // A send that fails goes through the same handler as a failed invitation, so the
                // user sees the failure toast and the screen closes.
                onLocalInvitationFailure(invitation, errorInfo.getErrorCode());
            }
        });
    }

    @Override
    protected void onThrottledClick(View view) {
        // Hang-up only cancels the invitation; the screen closes when onLocalInvitationCanceled
        // arrives.
        callManager.cancelLocalInvitation(invitation, null);
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        runOnUiThread(() -> {
            // The order id is passed in the JSON form ConBean reads; for example, channel 42
            // becomes {"Id":42}.
            startActivity(new Intent(this, ConsultingServiceActivity.class)
                    .putExtra("key-calling-channel", "{\"Id\":" + channel + "}"));
            finish();
        });
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        runOnUiThread(() -> {
            ToastUtils.showShort(R.string.call_refused);
            finish();
        });
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        runOnUiThread(this::finish);
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        runOnUiThread(() -> {
            ToastUtils.showShort(R.string.call_failed);
            finish();
        });
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
    }
}
