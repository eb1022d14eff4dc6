// Replacement for BannerViewPager 3.x (not served): the holder of one banner page view.
package com.zhpan.bannerview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView image = findView(viewId);
        image.setImageResource(resId);
    }
}
