/*
 * Shows a list of image URL strings, loading each unchanged through Glide into the row's img_head
 * rounded image view.
 */
package net.jaldalia.jkqs.android.adapter;

import net.jaldalia.jkqs.android.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrania.library.commonview.imageview.RoundImageView;

public class StringImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StringImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundImageView imageView = helper.itemView.findViewById(R.id.img_head);
        Glide.with(getContext())
                .load(item)
                .into(imageView);
    }
}
