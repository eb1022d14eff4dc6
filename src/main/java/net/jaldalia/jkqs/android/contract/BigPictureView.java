package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Callbacks for the result of uploading a picture and of setting it as the head image.
 */
public interface BigPictureView extends BaseView {
    void onUploadResult(PublicBean responseBody);

    void onUpdateHeadImgResult(PublicBean publicBean);
}
