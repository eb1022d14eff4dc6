/*
 * View callback that receives the reply to a password change request.
 */
package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

public interface ChangePassView extends BaseView {
    void onChangePassResult(PublicBean responseBody);
}
