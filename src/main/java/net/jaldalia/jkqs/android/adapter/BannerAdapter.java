package net.jaldalia.jkqs.android.adapter;

import android.widget.ImageView;

import cn.jpush.client.android.R;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.a_2;
import com.zhpan.bannerview.b_2;

import net.jaldalia.jkqs.android.bean.BannerBean;

/**
 * Each banner page is one image loaded by URL into the view inflated from the layout returned by
 * g.
 */
public class BannerAdapter extends a_2<BannerBean.ListBean> {

    @Override
    public int g(int viewType) {
        return 2131492970;
    }

    @Override
    protected void d(b_2<BannerBean.ListBean> holder, BannerBean.ListBean data, int position, int pageSize) {
        ImageView imageView = holder.itemView.findViewById(R.id.banner_image);
        Glide.with(imageView)
                .load(data.getUrl())
                .into(imageView);
    }

}
