package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Failure and success of a submission arrive as separate callbacks.
 */
public interface SubmitView extends BaseView {
    void handleSmsResult(PublicBean responseBody);

    void handleChangeResult(PublicBean responseBody);
}
