/*
 * Binds one consultant row per ConsultantsBean.ListBean: name, gender icon, avatar, grade, a help
 * summary, a status badge, a price with its unit, and a horizontal tag list. The status value sets
 * the badge's text and background. It also decides which one of image_text_order and
 * image_text_round is visible. Tags are split on commas and shown through a new TagAdapter created
 * on each bind.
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

import net.jaldalia.jkqs.android.bean.ConsultantsBean;

public class ConsultantAdapter extends BaseQuickAdapter<ConsultantsBean.ListBean, BaseViewHolder> {

    public ConsultantAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultantsBean.ListBean item) {
        helper.setText(R.id.text_client_name,item.getName());
        // Only 0 selects the male icon; any other value shows the female icon.
        if(item.getGender()==0){
            helper.setImageResource(R.id.image_sex_v,R.drawable.ic_gender_male);
        }else 
            helper.setImageResource(R.id.image_sex_v,R.drawable.ic_gender_female);
        ImageView imageView=helper.findView(R.id.img_head);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4));
        // A null or empty URL uses the consultant default drawable; otherwise Glide loads the
        // image with 4-pixel rounded corners.
        if(item.getHeadImg()!=null&&item.getHeadImg().length()!=0){
            Glide.with(getContext())
                    .load(item.getHeadImg())
                    .apply(options)
                    .into(imageView);
        }else {
            helper.setImageResource(R.id.img_head, R.drawable.ic_consultant_default);
        }

        helper.setText(R.id.text_grade,item.getGrade());

        AppCompatTextView textView=helper.getView(R.id.text_help);
        // Labels use the secondary color and the two counts are bold in the highlight color, so 12
        // people and 30 hours read as 帮助12人    服务30小时.
        SpanUtils.with(textView)
                .append("帮助")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_secondary))
                .append(String.valueOf(item.getHelpPeople()))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_highlight))
                .setBold()
                .append("人    服务")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_secondary))
                .append(String.valueOf(item.getHelpHours()))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_highlight))
                .setBold()
                .append("小时")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_secondary))
                .create();


        // Only status 0 shows image_text_order; 1, 2 and 3 show image_text_round. Values outside 0
        // to 3 leave the badge and both images as they were.
        if(item.getStatus()==0){//在线
            helper.setText(R.id.text_status,"在线");
            helper.setVisible(R.id.image_text_round,false);
            helper.setVisible(R.id.image_text_order,true);
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_online);
        }else if(item.getStatus()==1){//忙线
            helper.setText(R.id.text_status,"请稍后");
            helper.setVisible(R.id.image_text_round,true);
            helper.setVisible(R.id.image_text_order,false);
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_busy);
        }else if(item.getStatus()==2){//忙线
            helper.setText(R.id.text_status,"通话中");
            helper.setVisible(R.id.image_text_round,true);
            helper.setVisible(R.id.image_text_order,false);
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_busy);
        }else if(item.getStatus()==3){//离线
            helper.setText(R.id.text_status,"离线");
            helper.setVisible(R.id.image_text_round,true);
            helper.setVisible(R.id.image_text_order,false);
            helper.setBackgroundResource(R.id.text_status,R.drawable.bg_status_offline);
        }

        AppCompatTextView priceView = helper.getView(R.id.text_price);
        // The price is 16sp bold in the price color, "元/" is 12sp in the highlight color, and the
        // unit follows in the highlight color; a price "80" with unit "小时" reads 80元/小时.
        SpanUtils.with(priceView)
                .append(item.getPrice())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_price))
                .setFontSize(16, true)
                .setBold()
                .append("元/")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_highlight))
                .setFontSize(12, true)
                .append(item.getUnit())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_highlight))
                .create();

        String tags=item.getTags();
        List<String> tagList=new ArrayList<>();
        // The tag list is emptied first, so a recycled row never keeps an earlier item's tags.
        ((RecyclerView) helper.itemView.findViewById(R.id.recy)).setAdapter(null);
        if(!TextUtils.isEmpty(tags)) {
            // For example, "a,b" gives two tags, while "," gives none because String.split drops
            // trailing empty strings.
            if (tags.contains(",")) {
                String[] strings = tags.split(",");
                for (int i = 0; i < strings.length; i++) {
                    tagList.add(strings[i]);
                }
            }else {
                tagList.add(tags);
            }
            // Guards inputs like "," that are non-empty yet yield no tags, leaving the nested list
            // with the null adapter set above.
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
