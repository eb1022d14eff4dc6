/*
 * Binds unpaid-order rows from a single layout. Each row shows the order number, name, gender
 * icon, avatar, grade, either the service time or a pending-start note, a validity label, a styled
 * price and a horizontal tag list. convert sets every field on each call. The only exception is a
 * status other than 0 or 4, which leaves the label and visibility of the recycled row.
 */
package net.jaldalia.jkqs.android.adapter;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.bean.OrderListBean;

public class UnpaidOrderAdapter extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {
    /**
     * The layout must contain tagRecyclerView, because convert calls setAdapter on it for every
     * row.
     */
    public UnpaidOrderAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.ListBean item) {//绑定数据
        holder.setText(R.id.orderNo, item.getNo());//设置展示的文字

        holder.setText(R.id.titleView, item.getName());
        // Gender 0 gets the woman icon; any other value gets the man icon.
        if (item.getGender() == 0){
            holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_woman);
        } else {
            holder.setImageResource(R.id.genderIcon, R.drawable.bg_item_man);
        }
        ImageView imgAvatar = holder.findView(R.id.img_avatar);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4));
        // A null or empty head image shows the local icon_head; otherwise Glide loads it with
        // 4-pixel rounded corners.
        if (item.getHeadImg() == null || item.getHeadImg().length() == 0) {
            holder.setImageResource(R.id.img_avatar, R.drawable.icon_head);
        } else {
            Glide.with(getContext()).load(item.getHeadImg()).apply(options).into(imgAvatar);
        }
        holder.setText(R.id.itemGrade, item.getGrade());

        // A start time of "--" means timing has not begun. The row then shows "timing starts 10
        // minutes after payment succeeds (duration 1 hour)" instead of a time range.
        if (item.getStartAt().equals("--")) {
            holder.setText(R.id.contentView, "支付成功后10分钟开始计时（时长1小时）");
        } else {
            String endTime = null;
            // keep the last whitespace-separated part of the end time
            String[] endTimeParts = item.getEndAt().split("\\s+");
            // Keeps the last whitespace-separated part, so "day 18:30" gives "18:30" and
            // contentView reads "服务时间：S 至 18:30" for a start "S".
            for (int i = 0; i < endTimeParts.length; i++) {
                endTime = endTimeParts[i];
            }
            holder.setText(R.id.contentView, "服务时间：" + item.getStartAt() + " 至 " + endTime);
        }


        // Status 0 is labelled valid (green) and shows the seller text. Status 4 is labelled
        // invalid (grey) and shows the arrow.
        if (item.getStatus() == 0) {
            holder.setText(R.id.tv_status, "有效");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_green_radius_other);
            holder.setVisible(R.id.tv_order_seller_dest, true);
            holder.setVisible(R.id.item_right_arrow, false);
        } else if (item.getStatus() == 4) {
            holder.setText(R.id.tv_status, "无效");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_rect_gray_other);
            holder.setVisible(R.id.tv_order_seller_dest, false);
            holder.setVisible(R.id.item_right_arrow, true);
        }

        //赋值给价格
        AppCompatTextView priceView = holder.getView(R.id.priceView);
        // For price "50" and unit "小时" this builds "50元/小时": "50" in red, bold and 16sp, then "元/"
        // at 14sp and the unit, both in Main_Home.
        SpanUtils spanUtils = SpanUtils.with(priceView);
        spanUtils.append(item.getPrice());
        spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.red_icon));
        spanUtils.setFontSize(16, true);
        spanUtils.setBold();
        spanUtils.append("元/");
        spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.Main_Home));
        spanUtils.setFontSize(14, true);
        spanUtils.append(item.getUnit());
        spanUtils.setForegroundColor(ContextCompat.getColor(getContext(), R.color.Main_Home));
        // create() writes the spans into priceView, so it comes after the last append.
        spanUtils.create();
        String tags = item.getTags();
        List<String> tagList = new ArrayList<>();
        // The tag list is emptied first, so a recycled row never keeps an earlier item's tags.
        ((RecyclerView) holder.itemView.findViewById(R.id.tagRecyclerView)).setAdapter(null);
        // "a,b" gives two tags and "a" one. "," gives none, since split drops trailing empty
        // strings, so no adapter is attached.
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
                // A new TagAdapter and horizontal layout manager are made on every bind, so no tag
                // state carries over between items.
                BaseQuickAdapter<String, BaseViewHolder> tagAdapter = new TagAdapter(R.layout.item_list_taglist);
                tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                tagRecyclerView.setAdapter(tagAdapter);
                tagAdapter.setList(tagList);
            }
        }
    }

}
