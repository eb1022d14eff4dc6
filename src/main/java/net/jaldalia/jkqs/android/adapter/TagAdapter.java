/*
 * Shows each tag string in the row's textView; the order adapters build one for each row's
 * horizontal tag list.
 */
package net.jaldalia.jkqs.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.jaldalia.jkqs.android.R;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {//绑定数据
        helper.setText(R.id.textView, item);
    }
}
