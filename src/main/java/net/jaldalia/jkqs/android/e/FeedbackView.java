package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Receives the server response after feedback is submitted.
 */
public interface FeedbackView extends BaseView {
    void showFeedbackSubmitted(PublicBean responseBody);
}
