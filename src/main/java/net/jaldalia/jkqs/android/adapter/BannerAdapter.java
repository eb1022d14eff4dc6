package net.jaldalia.jkqs.android.adapter;

import android.widget.ImageView;

import net.jaldalia.jkqs.android.R;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import net.jaldalia.jkqs.android.bean.BannerBean;

/**
 * Each banner page is one image loaded by URL into the view inflated from the layout returned by
 * getLayoutId.
 */
public class BannerAdapter extends BaseBannerAdapter<BannerBean.ListBean> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerBean.ListBean> holder, BannerBean.ListBean data, int position, int pageSize) {
        ImageView imageView = holder.itemView.findViewById(R.id.banner_image);
        Glide.with(imageView)
                .load(data.getUrl())
                .into(imageView);
    }

}
