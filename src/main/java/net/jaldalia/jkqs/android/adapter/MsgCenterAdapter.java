/*
 * Shows the message-center list through a plain RecyclerView.Adapter. Each row holds a contact's
 * name, an online or offline label and colour, an avatar, the last message time from
 * RelativeTimeFormatter, the last content, an unread-count badge and a red delete label. The rows
 * are read from messages: setData replaces that list without a refresh, and removeItem shrinks it
 * with a full refresh. onCreateViewHolder inflates item_list_msgcenter and MsgCenterViewHolder
 * looks up its views once, so onBindViewHolder only fills them from messages at the given
 * position.
 */
package net.jaldalia.jkqs.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrania.library.commonview.imageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.bean.MsgCenterBean;
import net.jaldalia.jkqs.android.util.RelativeTimeFormatter;

public class MsgCenterAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount works before setData is called. setData stores the
     * caller's list by reference, so later changes the caller makes to it show up here.
     */
    private List<MsgCenterBean> messages = new ArrayList<>();
    private Context context;
    /**
     * Made once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;

    public MsgCenterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Removes by position, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     * notifyDataSetChanged then rebinds every visible row, and later rows move up without a remove
     * animation.
     */
    public void removeItem(int index) {
        messages.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Swaps the list but does not notify the adapter, so the RecyclerView shows the new data only
     * after a later notify call or layout pass.
     */
    public void setData(List<MsgCenterBean> data) {
        messages = data;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MsgCenterViewHolder rows are bound, and that is the only type onCreateViewHolder
        // returns.
        if (holder instanceof MsgCenterViewHolder) {
            MsgCenterAdapter.MsgCenterViewHolder viewHolder = (MsgCenterAdapter.MsgCenterViewHolder) holder;
            if (messages != null) {
                String id = String.valueOf(messages.get(position).getUid());
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                viewHolder.nameView.setText(messages.get(position).getName());
                // online_status 0 counts as online; any other value takes the offline branch.
                if (messages.get(position).getOnline_status() == 0) {
                    // Each branch sets its own status colour, so a recycled offline row turns green
                    // again.
                    viewHolder.statusView.setText("(在线)");
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.online_status));
                    // A null or empty head_img uses the bundled icon_head_online and skips Glide.
                    if (messages.get(position).getHead_img() == null || messages.get(position).getHead_img().length() == 0) {
                        viewHolder.avatarView.setImageResource(R.drawable.icon_head_online);
                    } else {
                        Glide.with(context).load(messages.get(position).getHead_img()).into(viewHolder.avatarView);
                    }
                } else {
                    // Offline rows that have an avatar URL load it through the extra bitmap
                    // transform CropCircleTransformation. Offline rows without a URL use avatar_id_null instead of the
                    // online default icon.
                    viewHolder.statusView.setText("(离线)");
                    viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.FontPrompt));
                    if (messages.get(position).getHead_img() == null || messages.get(position).getHead_img().length() == 0) {
                        viewHolder.avatarView.setImageResource(R.drawable.avatar_id_null);
                    } else {
                        Glide.with(context).load(messages.get(position).getHead_img())
                                .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation())).into(viewHolder.avatarView);
                    }
                }
                // A new formatter is made on every bind, and its output for last_time fills
                // timeView.
                RelativeTimeFormatter formatter = new RelativeTimeFormatter();
                viewHolder.timeView.setText(formatter.formatRelativeTime(messages.get(position).getLast_time()));
                viewHolder.contentView.setText(messages.get(position).getLast_content());
                // The unread badge shows only for a count above 0, so a recycled row loses a stale
                // one.
                if (messages.get(position).getMsg_count() != 0) {
                    viewHolder.countView.setVisibility(View.VISIBLE);
                    viewHolder.countView.setText(String.valueOf(messages.get(position).getMsg_count()));
                } else {
                    viewHolder.countView.setVisibility(View.GONE);
                }

                // The delete label's text and red background are set again on every bind.
                viewHolder.deleteButton.setText("删除");
                viewHolder.deleteButton.setBackgroundResource(R.drawable.bg_rect_red);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while parent still
        // supplies its layout params.
        View view = inflater.inflate(R.layout.item_list_msgcenter, parent, false);
        return new MsgCenterAdapter.MsgCenterViewHolder(view);
    }

    /**
     * Holds the row's views, found once when the row is inflated, so binding needs no further
     * findViewById calls.
     */
    public class MsgCenterViewHolder extends RecyclerView.ViewHolder {
        public TextView deleteButton;
        public TextView nameView;
        public TextView statusView;
        public TextView contentView;
        public TextView timeView;
        public TextView countView;
        public RoundImageView avatarView;
        public ConstraintLayout containerView;

        public MsgCenterViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            nameView = itemView.findViewById(R.id.titleView);
            contentView = itemView.findViewById(R.id.content);
            timeView = itemView.findViewById(R.id.time_view);
            countView = itemView.findViewById(R.id.count_view);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            containerView = itemView.findViewById(R.id.view);
            statusView = itemView.findViewById(R.id.statusView);
        }
    }
}
