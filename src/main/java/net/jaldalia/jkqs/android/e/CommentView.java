package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers showing, loading, posting, liking, deleting, reporting and replying to comments.
 */
public interface CommentView extends BaseView {

    void showComments(PublicBean responseBody);

    void showCommentPosted(PublicBean bean);

    void showLiked(PublicBean responseBody);

    void showReplied(PublicBean publicBean);

    void showDeleted(PublicBean responseBody);

    void showReported(PublicBean responseBody);

    void showCommentDetail(PublicBean publicBean);
}
