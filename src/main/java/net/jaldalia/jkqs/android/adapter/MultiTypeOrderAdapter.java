/*
 * Binds order rows of two layouts, chosen by each bean's item type: type 1 uses item_list_order
 * and type 2 uses item_list_verify_order. Both cases fill the order number, name, gender icon,
 * avatar, grade, a connection-status label, a horizontal tag list and the call button. Type 2 adds
 * a coloured help and hours summary plus a start-to-end time. Type 1 instead shows the service
 * time, shows or hides action views by order status, and shows a price. Within each case the
 * status label set from conStatus can be replaced afterwards by the expiry label, and the
 * call-button block at the end decides how the button finally looks.
 */
package net.jaldalia.jkqs.android.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.bean.OrderListBean;

public class MultiTypeOrderAdapter extends BaseMultiItemQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {
    /**
     * Item types coming from the beans must match these two keys for a row to get a layout.
     */
    public MultiTypeOrderAdapter(List<OrderListBean.ListBean> data) {
        super(data);
        addItemType(1, R.layout.item_list_order);
        addItemType(2, R.layout.item_list_verify_order);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.ListBean item) {//绑定数据
        // An item type other than 1 or 2 binds nothing.
        switch (item.getItemType()) {//区分具体的条目类型
            case 2:
                holder.setText(R.id.orderNo, item.getNo());//设置展示的文字

                holder.setText(R.id.titleView, item.getName());
                // Gender 0 gets the woman icon; every other value gets the man icon.
                if (item.getGender() == 0){
                    holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_woman);
                } else {
                    holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_man);
                }
                ImageView imgAvatar = holder.itemView.findViewById(R.id.img_avatar);
                // Passes 4 into the transform RoundedCorners for the avatar.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4));
                // A null or empty head image shows the local icon_head instead of a Glide load.
                if (item.getHeadImg() == null || item.getHeadImg().length() == 0) {
                    holder.setImageResource(R.id.img_avatar, R.drawable.icon_head);
                } else {
                    Glide.with(getContext()).load(item.getHeadImg()).apply(options).into(imgAvatar);
                }
                holder.setText(R.id.itemGrade, item.getGrade());
                String endTimeVerify = null;
                // keep the last whitespace-separated part of the end time
                String[] frags = item.getEndAt().split("\\s+");
                // For an end time such as "day 18:30" the loop leaves "18:30"; a value with no
                // whitespace is kept whole.
                for (int i = 0; i < frags.length; i++) {
                    endTimeVerify = frags[i];
                }
                AppCompatTextView helpView = holder.getView(R.id.contentView);
                // Builds the text "帮助N人    服务M小时". Each setForegroundColor() call colours the piece just appended:
                // labels use Main_Home and the numbers use gray, with setBold() between them.
                SpanUtils spanUtils = SpanUtils.with(helpView);
                spanUtils.append("帮助");
                spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.Main_Home));
                spanUtils.append(String.valueOf(item.getHelpPeople()));
                spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                spanUtils.setBold();
                spanUtils.append("人    服务");
                spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.Main_Home));
                spanUtils.append(String.valueOf(item.getHelpHours()));
                spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                spanUtils.setBold();
                spanUtils.append("小时");
                spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.Main_Home));
                // create() applies the built spans to helpView, so it has to come after the last
                // append or style call.
                spanUtils.create();
                // A start of "S" and an end of "day 18:30" show "S 至 18:30" (至 means "to").
                holder.setText(R.id.timeView, item.getStartAt() + " 至 " + endTimeVerify);
                // conStatus 0 to 3 map to the labels online, please wait, in call and offline.
                // Values 2 and 3 also grey out and disable the button. Any other value leaves the
                // label as the recycled row last had it.
                if (item.getConStatus() == 0) {
                    holder.setText(R.id.tv_status, "在线");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_green_radius_other);
                } else if (item.getConStatus() == 1) {
                    holder.setText(R.id.tv_status, "请稍后");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                } else if (item.getConStatus() == 2) {
                    holder.setText(R.id.tv_status, "通话中");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                    holder.setEnabled(R.id.button, false);
                    holder.setBackgroundResource(R.id.button, R.drawable.bg_rect_gray);
                    holder.setTextColor(R.id.button, R.color.gray_dark);
                } else if (item.getConStatus() == 3) {
                    holder.setText(R.id.tv_status, "离线");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_gray_other);
                    holder.setEnabled(R.id.button, false);
                    holder.setBackgroundResource(R.id.button, R.drawable.bg_rect_gray);
                    holder.setTextColor(R.id.button, R.color.gray_dark);
                }

                // Runs after the conStatus branch, so an expired order (status 3) shows "已过期"
                // (expired) on the blue background whatever its connection state.
                if (item.getStatus() == 3) {
                    holder.setText(R.id.tv_status, "已过期");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                }
                String verifyTags = item.getTags();
                List<String> verifyTagList = new ArrayList<>();
                // The tag list is emptied first, so a recycled row never keeps an earlier item's
                // tags.
                ((RecyclerView) holder.itemView.findViewById(R.id.tagRecyclerView)).setAdapter(null);
                // Tags arrive as one comma-separated string: "a,b" gives two tags and "a" gives
                // one. "," gives none, because split drops trailing empty strings, so no adapter
                // is attached.
                if (!TextUtils.isEmpty(verifyTags)) {
                    if (verifyTags.contains(",")) {
                        String[] split = verifyTags.split(",");
                        for (int i = 0; i < split.length; i++) {
                            verifyTagList.add(split[i]);
                        }
                    } else {
                        verifyTagList.add(verifyTags);
                    }

                    if (verifyTagList.size() > 0) {
                        RecyclerView tagRecyclerView = holder.itemView.findViewById(R.id.tagRecyclerView);
                        // A fresh TagAdapter and a horizontal LinearLayoutManager are made on
                        // every bind, so the row keeps no tag state between items.
                        BaseQuickAdapter<String, BaseViewHolder> tagAdapter = new TagAdapter(R.layout.item_list_taglist);
                        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        tagRecyclerView.setAdapter(tagAdapter);
                        tagAdapter.setList(verifyTagList);
                    }
                }

                // Runs after the conStatus branch, so for conStatus 2 or 3 the background, text
                // colour and enabled state set here are the ones that remain.
                if (item.isShowCallButton()) {
                    holder.setBackgroundResource(R.id.button, R.drawable.blue_round_box);
                    holder.setTextColorRes(R.id.button, R.color.white);
                    holder.setEnabled(R.id.button, true);
                } else {
                    holder.setBackgroundResource(R.id.button, R.drawable.bg_rect_gray);
                    holder.setTextColorRes(R.id.button, R.color.Main_Home);
                    holder.setEnabled(R.id.button, false);
                }
                break;
            // Binds the number, name, gender, avatar, grade and tags the same way as type 2. It
            // differs in the service-time text, the status-driven visibility and the price.
            case 1:
                holder.setText(R.id.orderNo, item.getNo());//设置展示的文字

                holder.setText(R.id.titleView, item.getName());
                if (item.getGender() == 0){
                    holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_woman);
                } else {
                    holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_man);
                }
                ImageView avatarView = holder.findView(R.id.img_avatar);
                RequestOptions avatarOptions = RequestOptions.bitmapTransform(new RoundedCorners(4));
                if (item.getHeadImg() == null || item.getHeadImg().length() == 0) {
                    holder.setImageResource(R.id.img_avatar, R.drawable.icon_head);
                } else {
                    Glide.with(getContext()).load(item.getHeadImg()).apply(avatarOptions).into(avatarView);
                }
                holder.setText(R.id.itemGrade, item.getGrade());
                String endTime = null;
                // keep the last whitespace-separated part of the end time
                String[] endTimeParts = item.getEndAt().split("\\s+");
                for (int i = 0; i < endTimeParts.length; i++) {
                    // Keeps only the last whitespace-separated part, so "day 18:30" becomes
                    // "18:30".
                    endTime = endTimeParts[i];
                }
                // A start of "S" and an end of "day 18:30" give "服务时间：S 至 18:30" (service time: S
                // to 18:30).
                holder.setText(R.id.contentView, "服务时间：" + item.getStartAt() + " 至 " + endTime);
                // Unlike type 2, conStatus changes only the label here; the button is decided by
                // isShowCallButton below.
                if (item.getConStatus() == 0) {
                    holder.setText(R.id.tv_status, "在线");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_green_radius_other);
                } else if (item.getConStatus() == 1) {
                    holder.setText(R.id.tv_status, "请稍后");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                } else if (item.getConStatus() == 2) {
                    holder.setText(R.id.tv_status, "通话中");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                } else if (item.getConStatus() == 3) {
                    holder.setText(R.id.tv_status, "离线");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_gray_other);
                }

                // Status picks which of button2, the right arrow and tv_order_seller_dest show.
                // Status 0 shows only the seller text, 1 and 3 show only the arrow, and 2 shows
                // none. setVisible(false) makes a view INVISIBLE, so it keeps its space. Other
                // status values keep the previous bind's visibility.
                if (item.getStatus() == 0) {
                    holder.setVisible(R.id.button2, false);
                    holder.setVisible(R.id.item_right_arrow, false);
                    holder.setVisible(R.id.tv_order_seller_dest, true);
                } else if (item.getStatus() == 1) {
                    holder.setVisible(R.id.button2, false);
                    holder.setVisible(R.id.item_right_arrow, true);
                    holder.setVisible(R.id.tv_order_seller_dest, false);
                } else if (item.getStatus() == 2) {
                    holder.setVisible(R.id.button2, false);
                    holder.setVisible(R.id.item_right_arrow, false);
                    holder.setVisible(R.id.tv_order_seller_dest, false);
                } else if (item.getStatus() == 3) {
                    holder.setVisible(R.id.button2, false);
                    holder.setVisible(R.id.item_right_arrow, true);
                    holder.setVisible(R.id.tv_order_seller_dest, false);
                    holder.setText(R.id.tv_status, "已过期");
                    holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_bluevirten);
                }
                //赋值给价格
                holder.setText(R.id.priceView, item.getPrice() + "元/" + item.getUnit());
                String tags = item.getTags();
                List<String> tagList = new ArrayList<>();
                ((RecyclerView) holder.itemView.findViewById(R.id.tagRecyclerView)).setAdapter(null);
                // The tag list was cleared just above, so an item with no tags shows an empty tag
                // row rather than the previous item's tags. "a,b" gives two tags.
                if (!TextUtils.isEmpty(tags)) {
                    if (tags.contains(",")) {
                        String[] split = tags.split(",");
                        for (int i = 0; i < split.length; i++) {
                            tagList.add(split[i]);
                        }
                    } else {
                        tagList.add(tags);
                    }

                    if (tagList.size() > 0) {
                        RecyclerView tagRecyclerView = holder.itemView.findViewById(R.id.tagRecyclerView);
                        BaseQuickAdapter<String, BaseViewHolder> tagAdapter = new TagAdapter(R.layout.item_list_taglist);
                        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        tagRecyclerView.setAdapter(tagAdapter);
                        tagAdapter.setList(tagList);
                    }
                }

                // Applies the same call-button rules as type 2.
                if (item.isShowCallButton()) {
                    holder.setBackgroundResource(R.id.button, R.drawable.blue_round_box);
                    holder.setTextColorRes(R.id.button, R.color.white);
                    holder.setEnabled(R.id.button, true);
                } else {
                    holder.setBackgroundResource(R.id.button, R.drawable.bg_rect_gray);
                    holder.setTextColorRes(R.id.button, R.color.Main_Home);
                    holder.setEnabled(R.id.button, false);
                }
                break;
        }
    }

}
