/*
 * Binds one order row per OrderListBean.ListBean: order number, client name, gender icon, avatar,
 * grade, an hourly price span, the service time range, a status badge and a horizontal tag list.
 * The status badge is set in two passes. The connection state picks the text and background first,
 * and an order status of 3 or 2 then overwrites both. Each bind clears the nested tag list's
 * adapter and, when there are tags, creates a fresh TagAdapter for it.
 */
package net.jaldalia.jkqs.android.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.bean.OrderListBean;

public class CompletedOrderAdapter extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {

    public CompletedOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        helper.setText(R.id.text_order_code,item.getNo());
        helper.setText(R.id.text_client_name,item.getName());
        // Only 0 selects the male icon; every other value shows the female icon.
        if(item.getGender()==0){
            helper.setImageResource(R.id.image_sex_v,R.drawable.ic_gender_male);
        }else {
            helper.setImageResource(R.id.image_sex_v,R.drawable.ic_gender_female);
        }

        ImageView imageView=helper.findView(R.id.img_head);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4));
        // A null or empty URL falls back to the default order avatar drawable; any other value is
        // loaded by Glide with 4-pixel rounded corners.
        if(item.getHeadImg()!=null&&item.getHeadImg().length()!=0){
            Glide.with(getContext())
                    .load(item.getHeadImg())
                    .apply(options)
                    .into(imageView);
        }else {
            helper.setImageResource(R.id.img_head, R.drawable.ic_order_avatar_default);
        }

        helper.setText(R.id.text_grade,item.getGrade());

        // 取结束时间中最后一段（时间部分）
        String[] endTimeParts = item.getEndAt().split("\\s+");
        String endTime=null;
        // The loop keeps the last whitespace-separated piece, so an end value like "day 18:00"
        // yields "18:00"; a value with no whitespace is used whole.
        for(int j=0;j<endTimeParts.length;j++){
            endTime=endTimeParts[j];
        }
        AppCompatTextView priceView = helper.getView(R.id.text_help);
        SpanUtils.with(priceView)
                .append(item.getPrice())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_price))
                .setFontSize(16, true)
                .setBold()
                .append("元/小时")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_highlight))
                .create();


        // The start value is shown exactly as received, while the end shows only the piece picked
        // above.
        helper.setText(R.id.text_time,"服务时间："+item.getStartAt()+" 至 "+endTime);
        if(item.getConStatus()==0){//在线
            helper.setText(R.id.text_status,"在线");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_online);
        }else if(item.getConStatus()==1){//忙线
            helper.setText(R.id.text_status,"请稍后");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_busy);
        }else if(item.getConStatus()==2){//忙线
            helper.setText(R.id.text_status,"通话中");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_busy);
        }else if(item.getConStatus()==3){//离线
            helper.setText(R.id.text_status,"离线");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_offline);
        }
        // Runs after the connection-state branch, so status 3 or 2 replaces whatever badge that
        // branch set; other status values leave the connection badge in place.
        if(item.getStatus()==3){//过期
            helper.setText(R.id.text_status,"已过期");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_offline);
        }else if(item.getStatus()==2){//已沟通
            helper.setText(R.id.text_status,"已沟通");
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_online);
        }
        String tags=item.getTags();
        List<String> tagList=new ArrayList<>();
        // The tag list is emptied first, so a recycled row never keeps an earlier item's tags.
        ((RecyclerView) helper.itemView.findViewById(R.id.recy)).setAdapter(null);
        if(!TextUtils.isEmpty(tags)) {
            // For example, "a,b" gives two tags, "a,,b" gives three including an empty one, and
            // "," gives none because String.split drops trailing empty strings.
            if (tags.contains(",")) {
                String[] split = tags.split(",");
                for (int i = 0; i < split.length; i++) {
                    tagList.add(split[i]);
                }
            }else {
                tagList.add(tags);
            }
            // Needed for inputs like "," that are non-empty yet produce no tags; the nested list
            // then keeps the null adapter set above.
            if (tagList.size() > 0) {
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.recy);
                TagAdapter adapter = new TagAdapter(R.layout.item_tag);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                adapter.setList(tagList);
            }
        }
    }
}
