/*
 * Feeds a banner view with drawable resource ids. Every page inflates item_banner_layout, whatever
 * its view type, and bindData sets the page's id as the image of banner_image.
 */
package net.jaldalia.jkqs.android.adapter;

import net.jaldalia.jkqs.android.R;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class DrawableBannerAdapter extends BaseBannerAdapter<Integer> {
    public DrawableBannerAdapter(int layoutResId) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_layout;
    }

    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {//绑定数据
        holder.setImageResource(R.id.banner_image, data);
    }
}
