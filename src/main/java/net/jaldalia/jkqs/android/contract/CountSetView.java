package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the account removal response.
 */
public interface CountSetView extends BaseView {
    /**
     * Takes the whole removal response; checking its code is left to the implementing view.
     */
    void onDestroyAccountResult(PublicBean responseBody);
}
