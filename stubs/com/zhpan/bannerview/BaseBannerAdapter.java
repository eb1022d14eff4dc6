// Replacement for BannerViewPager 3.x (not served): a banner adapter names the page layout and
// binds one item of the list given to BannerViewPager.create into each page.
package com.zhpan.bannerview;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    void setData(List<? extends T> list) {
        data.clear();
        data.addAll(list);
    }

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);
}
