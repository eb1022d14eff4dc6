package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Receives the server response after a withdrawn message is reported done.
 */
public interface WithdrawnMessageView extends BaseView {
    /**
     * Single callback; checking the response code is left to the implementing view.
     */
    void onCancelMessageSuccessResult(PublicBean responseBody);
}
