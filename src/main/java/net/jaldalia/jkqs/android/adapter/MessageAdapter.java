/*
 * Renders chat messages in one row layout that holds both a self side and an other side. Each bind
 * fills the side named by isBeSelf and hides the opposite layout. Text messages set text, image
 * messages load a thumbnail, and other message types get only the time, avatar and click handling.
 * The other party's avatar is styled by the status text from setOnlineStatus, which must be called
 * before the first bind.
 */
package net.jaldalia.jkqs.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelrania.library.commonview.imageview.RoundImageView;

import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessageType;

import java.util.List;

import net.jaldalia.jkqs.android.bean.MessageBean;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private LayoutInflater inflater;
    private List<MessageBean> messages;
    private Context context;
    /**
     * Compared with 在线; any other text takes the offline avatar branch.
     */
    private String onlineStatus;
    /**
     * Avatar URL of the other party; null or empty shows the default chat avatar.
     */
    private String avatarUrl="";
    /**
     * The user's own avatar URL, loaded only for self text messages; null or empty shows the
     * default chat avatar.
     */
    private String selfAvatarUrl="";

    private MessageClickListener listener;

    public MessageAdapter(Context context,List<MessageBean> messages,String avatarUrl,String selfAvatarUrl){
        // context must be an Activity, since it is cast to get the layout inflater.
        this.inflater=((Activity)context).getLayoutInflater();
        this.messages=messages;
        this.context=context;
        this.avatarUrl=avatarUrl;
        this.selfAvatarUrl=selfAvatarUrl;
    }

    private void bindMessage(MessageViewHolder viewHolder, int position) {
        final MessageBean message = messages.get(position);
        // Online loads the avatar unchanged. Otherwise Glide applies a circle crop, and the view
        // background is then set to the offline drawable.
        if(onlineStatus.equals("在线")){
            if(avatarUrl!=null&&!avatarUrl.isEmpty()){
                Glide.with(context).load(avatarUrl).into(viewHolder.otherAvatar);
            }else {
                viewHolder.otherAvatar.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_avatar_default));
            }

        }else {
            if(avatarUrl!=null&&!avatarUrl.isEmpty()) {
                Glide.with(context).load(avatarUrl).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation())).into(viewHolder.otherAvatar);
            }else 
                viewHolder.otherAvatar.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_avatar_default));
            viewHolder.otherAvatar.setBackground(context.getResources().getDrawable(R.drawable.bg_avatar_offline));
        }
        viewHolder.timeText.setText(message.getTime());
        // The handler is replaced on each bind, and taps are ignored while listener is null.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onMessageClick(message);
        });
        final int type = message.getMessage().getMessageType();
        switch (type) {
            case RtmMessageType.TEXT:
                if (message.isBeSelf()) {
                    viewHolder.selfText.setVisibility(View.VISIBLE);
                    viewHolder.selfText.setText(message.getMessage().getText());
                    if(selfAvatarUrl!=null&&!selfAvatarUrl.isEmpty()){
                        Glide.with(context).load(selfAvatarUrl).into(viewHolder.selfAvatar);
                    }else 
                        viewHolder.selfAvatar.setImageResource(R.drawable.ic_chat_avatar_default);
                } else {
                    viewHolder.otherText.setVisibility(View.VISIBLE);
                    viewHolder.otherText.setText(message.getMessage().getText());
                }
                // Both image views are hidden so a row that last showed an image message shows no
                // picture.
                viewHolder.selfImage.setVisibility(View.GONE);
                viewHolder.otherImage.setVisibility(View.GONE);
                break;

            case RtmMessageType.IMAGE:
                RtmImageMessage imageMessage = (RtmImageMessage) message.getMessage();
                // override makes Glide load the thumbnail at the width and height the message
                // declares, not at the view's size.
                RequestBuilder<Drawable> draw =
                        Glide.with(viewHolder.itemView).load(imageMessage.getThumbnail())
                                .override(imageMessage.getThumbnailWidth(), imageMessage.getThumbnailHeight());
                if (message.isBeSelf()) {
                    viewHolder.selfImage.setVisibility(View.VISIBLE);
                    draw.into(viewHolder.selfImage);
                } else {
                    viewHolder.otherImage.setVisibility(View.VISIBLE);
                    draw.into(viewHolder.otherImage);
                }
                // Hides both text views for the same reason the text case hides the image views.
                viewHolder.selfText.setVisibility(View.GONE);
                viewHolder.otherText.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Runs for every message type, including the default case.
        viewHolder.selfLayout.setVisibility(message.isBeSelf() ? View.VISIBLE : View.GONE);
        viewHolder.otherLayout.setVisibility(message.isBeSelf() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @Override
    public int getItemCount() {
        // messages must not be null.
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView otherAvatar; // 对方头像
        private RoundImageView selfAvatar; // 自己头像
        private TextView otherText; // 接收到的文本信息
        private ImageView otherImage; // 接收到的图片信息
        private TextView selfText; // 自己输入的文本信息
        private ImageView selfImage; // 自己输入的图片信息
        private RelativeLayout otherLayout; // 接受到的信息
        private RelativeLayout selfLayout; // 自己输入的信息
        private TextView timeText;

        MessageViewHolder(View itemView) {
            super(itemView);
            this.otherAvatar = itemView.findViewById(R.id.other_avatar);
            this.selfAvatar = itemView.findViewById(R.id.self_avatar);
            this.otherText = itemView.findViewById(R.id.other_text);
            this.otherImage = itemView.findViewById(R.id.other_album);
            this.selfText = itemView.findViewById(R.id.self_text);
            this.selfImage = itemView.findViewById(R.id.self_album);
            this.otherLayout = itemView.findViewById(R.id.other_layout);
            this.selfLayout = itemView.findViewById(R.id.self_layout);
            this.timeText=itemView.findViewById(R.id.text_time);
        }
    }

    public interface MessageClickListener {
        void onMessageClick(MessageBean item);
    }
}
