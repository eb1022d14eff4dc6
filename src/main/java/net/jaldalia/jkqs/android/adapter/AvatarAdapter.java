/*
 * Shows a list of image URL strings, loading each one with Glide into the img_avatar
 * RoundImageView of the row layout passed to the constructor. BaseQuickAdapter calls convert once
 * for each bound row.
 */
package net.jaldalia.jkqs.android.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrania.library.commonview.imageview.RoundImageView;

import net.jaldalia.jkqs.android.R;

public class AvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AvatarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {//绑定数据
        RoundImageView view = helper.itemView.findViewById(R.id.img_avatar);//绑定控件
        Glide.with(getContext()).load(item).into(view);
    }
}
