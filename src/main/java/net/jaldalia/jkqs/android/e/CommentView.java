package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers showing, loading, posting, liking, deleting, reporting and replying to comments.
 */
public interface CommentView extends BaseView {

    void showComments(PublicBean responseBody);

    void onCommentsLoaded(PublicBean bean);

    void onCommentPosted(PublicBean responseBody);

    void onCommentLiked(PublicBean publicBean);

    void onCommentDeleted(PublicBean responseBody);

    void onCommentReported(PublicBean responseBody);

    void onCommentReplied(PublicBean publicBean);
}
