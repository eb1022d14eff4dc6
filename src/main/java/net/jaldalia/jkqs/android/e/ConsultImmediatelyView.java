package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Start and end of a consultation report back separately.
 */
public interface ConsultImmediatelyView extends BaseView {
    void onOrderCreated(PublicBean bean);
    void onTagsLoaded(PublicBean bean);
}
