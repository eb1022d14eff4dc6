package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Getting the call token, ending and starting the call each have their own callback.
 */
public interface ConsultingServiceView extends BaseView {
    /**
     * The call token reply comes here; ending and joining report separately.
     */
    void onCallInfoResult(PublicBean publicBean);

    void onEndCallResult(PublicBean publicBean);

    void onJoinResult(PublicBean publicBean);
}
