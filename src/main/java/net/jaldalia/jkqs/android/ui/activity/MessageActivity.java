/*
 * Runs a one-to-one chat screen over the app's shared RTM client. Startup reads extras and
 * preferences (parseIntentExtras), builds the list (initView), then loads stored history and hooks
 * the application-wide chat listener (initData), which onDestroy unhooks. Outgoing texts and
 * pictures go through send and incoming ones through receive, and both append through show to the
 * messages list that the adapter draws. The refuse switch and withdrawn-message reports go to two
 * presenters whose answers come back through the view callbacks, and body builds each of their
 * request bodies.
 */
package net.jaldalia.jkqs.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmMessageType;
import io.agora.rtm.RtmRequestId;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.MyApplication;
import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.MessageAdapter;
import net.jaldalia.jkqs.android.agora.base.BaseCallActivity;
import net.jaldalia.jkqs.android.bean.MessageBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.WithdrawnMessageBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.binding.ChatScreenBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.db.MessageDbManager;
import net.jaldalia.jkqs.android.db.MessageInfo;
import net.jaldalia.jkqs.android.db.MessageUserInfo;
import net.jaldalia.jkqs.android.db.UserDbManager;
import net.jaldalia.jkqs.android.contract.MessageView;
import net.jaldalia.jkqs.android.contract.WithdrawnMessageView;
import net.jaldalia.jkqs.android.presenter.MessagePresenter;
import net.jaldalia.jkqs.android.presenter.WithdrawnMessagePresenter;
import net.jaldalia.jkqs.android.util.GlideImageLoader;
import net.jaldalia.jkqs.android.util.MessageCache;
import net.jaldalia.jkqs.android.util.MessageSaver;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat with one consultant (extras userId, the consultant's id and chat peer; targetName; msgava;
 * STATUS): the stored conversation, and texts and pictures sent and received over the chat client,
 * each stored. Opening it reads the conversation's unread messages. The title bar's switch refuses
 * the consultant's messages (chat/refuseMsg) or takes them again (chat/cancelRefuseMsg); a message
 * the consultant withdraws leaves the screen and is reported done (chat/cancelMessageSuccess).
 */
public class MessageActivity extends BaseCallActivity<MessagePresenter> implements MessageView, WithdrawnMessageView {
    /**
     * Inflated in createContentView; every view access goes through it, so it must exist before
     * initView.
     */
    private ChatScreenBinding binding;
    /**
     * The same list instance is handed to the adapter, so every add or remove here must be
     * followed by a notify call on the adapter.
     */
    private final List<MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private WithdrawnMessagePresenter withdrawnMessagePresenter;
    private RtmClient rtmClient;
    /**
     * peerId is the chat peer and the ConId sent to the server; it goes through Integer.parseInt,
     * so it must be decimal digits. selfId comes from the "why" preferences.
     */
    private String peerId, peerName, peerAvatar, status, selfId;
    /**
     * Mirrors the preference "refuse" + peerId and changes only after the server answers 200.
     */
    private boolean refused;

    @Override
    protected View createContentView() {
        binding = ChatScreenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseIntentExtras(Bundle extras) {
        presenter = new MessagePresenter(this);
        withdrawnMessagePresenter = new WithdrawnMessagePresenter(this);
        withdrawnMessagePresenter.setView(this);
        // The client is held by the application; this screen only creates and sends messages on
        // it.
        rtmClient = MyApplication.getInstance().getRtmClient();
        peerId = extras.getString("userId");
        peerName = extras.getString("targetName");
        peerAvatar = extras.getString("msgava");
        status = extras.getString("STATUS");
        selfId = SPUtils.getInstance("why").getString("personId");
        // Keyed per peer, e.g. peer 42 reads "refuse42".
        refused = SPUtils.getInstance("why").getBoolean("refuse" + peerId);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.titleBar.titleText.setText(peerName);
        // The label names the action the next tap performs: cancel-refuse while refused, refuse
        // otherwise.
        binding.titleBar.rightText.setText(refused ? R.string.chat_cancel_refuse : R.string.chat_refuse);
        adapter = new MessageAdapter(this, messages, peerAvatar, "");
        adapter.setOnlineStatus(status);
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.messageList.setAdapter(adapter);
        bindThrottledClicks(binding.titleBar.back, binding.titleBar.rightText, binding.pictureButton, binding.sendButton);
    }

    @Override
    protected void initData() {
        // Stored rows become text-only RTM messages, so a stored picture comes back as its stored
        // label text, not an image.
        List<MessageInfo> history = MessageDbManager.getInstance(this).queryChat(peerId, selfId);
        for (MessageInfo info : history) {
            RtmMessage message = rtmClient.createMessage();
            message.setText(info.getContent());
            // A row is ours when its sender id, as text, equals selfId; every other row is drawn
            // as the peer's.
            boolean self = String.valueOf(info.getSendId()).equals(selfId);
            messages.add(new MessageBean(self ? selfId : peerId, message, self, info.getTime()));
        }
        adapter.notifyDataSetChanged();
        binding.messageList.scrollToPosition(messages.size() - 1);
        UserDbManager contacts = UserDbManager.getInstance(this);
        // Each contact row this query returns for the peer is written back through updateUser.
        for (MessageUserInfo contact : contacts.queryByUidMarkedRead(Integer.parseInt(peerId))) {
            contacts.updateUser(contact);
        }
        LiveEventBus.get("mainnum").post(new PublicStrEvent("mainnum"));
        // Observed with this activity as lifecycle owner, so withdrawn-message events stop
        // arriving once it is destroyed.
        LiveEventBus.get("DBCANCELOK", WithdrawnMessageBean.class).observe(this, this::dropWithdrawn);
        // The application holds a single chat listener; this screen replaces it and clears it in
        // onDestroy, so incoming messages reach only the open chat.
        MyApplication.getInstance().setChatListener(new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, String from) {
                // The callback may arrive off the main thread, and receive touches the list and
                // views, so it is posted to the UI thread.
                runOnUiThread(() -> receive(message, from));
            }
        });
    }

    @Override
    protected void onThrottledClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_text:
                // Sends the opposite of the current state; refused flips only in onRefuseResult,
                // so taps before an answer repeat the same request.
                if (refused) {
                    presenter.cancelRefuseMessage(body(null));
                } else {
                    presenter.refuseMessage(body(null));
                }
                break;
            case R.id.chat_picture:
                // One image only, which lets onActivityResult read item 0 of the result.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                        .imageEngine(GlideImageLoader.getInstance()).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.chat_send:
                String text = binding.messageInput.getText().toString().trim();
                // The text is trimmed first, so a line of spaces counts as empty and the field is
                // left untouched.
                if (text.isEmpty()) {
                    ToastUtils.showShort(R.string.chat_empty);
                    return;
                }
                RtmMessage message = rtmClient.createMessage();
                message.setText(text);
                send(message, text);
                // The field clears at once, before the send result; the message enters the list
                // only when sending succeeds.
                binding.messageInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker are ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            String path = PictureSelector.obtainMultipleResult(data).get(0).getRealPath();
            // The picture is uploaded first; only the resulting image message, given a thumbnail,
            // is then sent.
            rtmClient.createImageMessageByUploading(path, new RtmRequestId(), new ResultCallback<RtmImageMessage>() {
                @Override
                public void onSuccess(RtmImageMessage image) {
                    // Thumbnail decoded from the file at up to 200 by 200 pixels and packed into
                    // the message as JPEG at quality 80.
                    Bitmap thumbnail = ImageUtils.getBitmap(path, 200, 200);
                    image.setThumbnail(ImageUtils.bitmap2Bytes(thumbnail, Bitmap.CompressFormat.JPEG, 80));
                    image.setThumbnailWidth(thumbnail.getWidth());
                    image.setThumbnailHeight(thumbnail.getHeight());
                    // The list shows the image message, while the record and contact store the
                    // picture label text.
                    send(image, getString(R.string.chat_picture_text));
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    runOnUiThread(() -> ToastUtils.showShort(R.string.chat_send_failed));
                }
            });
        }
    }

    /** Sends a message to the consultant (kept for a consultant who is away); once sent it shows and is stored as text. */
    private void send(RtmMessage message, String text) {
        SendMessageOptions options = new SendMessageOptions();
        // Asks the service to hold the message for a peer who is offline.
        options.enableOfflineMessaging = true;
        rtmClient.sendMessageToPeer(peerId, message, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // Result callbacks may come off the main thread, so the list change and the saves
                // run on the UI thread.
                runOnUiThread(() -> {
                    show(message, true);
                    // Saving only on success keeps failed messages out of history; the contact's
                    // last text becomes this text.
                    MessageSaver.saveMessageRecord(peerId, text, true, "");
                    MessageSaver.saveContact(Integer.parseInt(peerId), peerName, peerAvatar, "", text, false, false);
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(() -> ToastUtils.showShort(R.string.chat_send_failed));
            }
        });
    }

    /** A message from this consultant shows and is stored as read; another consultant's is kept as unread. */
    private void receive(RtmMessage message, String from) {
        // An image is stored as the picture label text; any other type by its own text.
        String text = message.getMessageType() == RtmMessageType.IMAGE ? getString(R.string.chat_picture_text) : message.getText();
        // Messages from other peers also land here, because this screen holds the app's one
        // listener.
        boolean here = from.equals(peerId);
        if (here) {
            show(message, false);
        } else {
            // Kept in MessageCache for that peer's own chat instead of this list.
            MessageCache.addMessage(from, message);
        }
        MessageSaver.saveMessageRecord(from, text, false, "");
        // Name and avatar are passed only for this peer; for another peer they are empty and the
        // last flag is true.
        MessageSaver.saveContact(Integer.parseInt(from), here ? peerName : "", here ? peerAvatar : "", "", text, false, !here);
    }

    private void show(RtmMessage message, boolean self) {
        // The time is the current time text, not a time carried by the message.
        messages.add(new MessageBean(self ? selfId : peerId, message, self, TimeUtil.currentTimeText()));
        // Inserted at the end, then scrolled there so the newest message shows.
        adapter.notifyItemInserted(messages.size() - 1);
        binding.messageList.scrollToPosition(messages.size() - 1);
    }

    /** The consultant's latest copy of a withdrawn message leaves the screen. */
    private void dropWithdrawn(WithdrawnMessageBean withdrawn) {
        // Events for other peers are ignored; the id is compared as decimal text, e.g. id 42
        // matches peerId "42".
        if (!String.valueOf(withdrawn.getId()).equals(peerId)) {
            return;
        }
        // Scans newest to oldest and removes only the first received message whose text equals the
        // withdrawn text; sent messages never match, and older duplicates stay.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!messages.get(i).isBeSelf() && withdrawn.getMessage().equals(messages.get(i).getMessage().getText())) {
                messages.remove(i);
                adapter.notifyItemRemoved(i);
                // Reported with the withdrawn text right after removal; when nothing matches, no
                // report is sent.
                withdrawnMessagePresenter.cancelMessageSuccess(body(withdrawn.getMessage()));
                return;
            }
        }
    }

    /** {"ConId": the consultant[, "Message": message]}, encrypted. */
    private PublicBody body(String message) {
        PublicBody body = new PublicBody();
        try {
            // ConId goes as a number, e.g. {"ConId":42} or, with a message,
            // {"ConId":42,"Message":"hi"}.
            JSONObject data = new JSONObject().put("ConId", Integer.parseInt(peerId));
            if (message != null) {
                data.put("Message", message);
            }
            // The key pair comes from RSAPassBean; the JSON text is encrypted and set as the
            // body's data.
            RSAPassBean keys = new RSAPassBean();
            body.setData(new RsaCipher(keys.getPub(), keys.getPri()).encrypt(data.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private void onRefuseResult(PublicBean result, boolean refuse) {
        // 200 is success: the flag, the stored preference and the label change together.
        if (result.getCode() == 200) {
            refused = refuse;
            SPUtils.getInstance("why").put("refuse" + peerId, refuse);
            binding.titleBar.rightText.setText(refuse ? R.string.chat_cancel_refuse : R.string.chat_refuse);
            ToastUtils.showShort(refuse ? R.string.chat_refused : R.string.chat_refuse_canceled);
        } else if (result.getCode() == 99) {
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            // Any other code shows the server's message and changes no state.
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }

    @Override
    public void onRefuseMessageResult(PublicBean publicBean) {
        // Example: while not refused, a tap sends refuseMessage; a 200 here sets refused true and
        // relabels the switch to cancel-refuse.
        onRefuseResult(publicBean, true);
    }

    @Override
    public void onCancelRefuseMessageResult(PublicBean responseBody) {
        onRefuseResult(responseBody, false);
    }

    /**
     * The withdraw report needs no follow-up, and the other MessageView callbacks below do nothing
     * on this screen.
     */
    @Override
    public void onCancelMessageSuccessResult(PublicBean responseBody) {
    }

    @Override
    public void onDateListResult(PublicBean responseBody) {
    }

    @Override
    public void onTimeListResult(PublicBean bean) {
    }

    @Override
    public void onConsultantResult(PublicBean publicBean) {
    }

    @Override
    public void onSendChatResult(PublicBean responseBody) {
    }

    @Override
    public void onCreateOrderResult(PublicBean responseBody) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the app-wide listener stops incoming messages from being routed to this
        // finished screen.
        MyApplication.getInstance().setChatListener(null);
        withdrawnMessagePresenter.destroy();
    }
}
