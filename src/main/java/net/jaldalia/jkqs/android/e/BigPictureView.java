package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Callbacks for showing a picture and for the result of saving it.
 */
public interface BigPictureView extends BaseView {
    void onHeadImgResult(PublicBean responseBody);

    void onUpdateResult(PublicBean publicBean);
}
