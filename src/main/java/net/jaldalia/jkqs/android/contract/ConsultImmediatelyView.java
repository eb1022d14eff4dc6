package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Order creation and the consultant tags report back separately.
 */
public interface ConsultImmediatelyView extends BaseView {
    void onOrderCreated(PublicBean bean);
    void onTagsLoaded(PublicBean bean);
}
