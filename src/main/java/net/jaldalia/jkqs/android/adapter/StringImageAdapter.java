package net.jaldalia.jkqs.android.adapter;

import cn.jpush.client.android.R;

import com.bumptech.glide.Glide;
import com.pelrania.library.commonview.adapter.viewholder.BaseViewHolder;
import com.pelrania.library.commonview.base.BaseListAdapter;
import com.pelrania.library.commonview.imageview.RoundImageView;

/**
 * Each item is an image URL or path loaded straight into a round image view.
 */
public class StringImageAdapter extends BaseListAdapter<String, BaseViewHolder> {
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
