package net.jaldalia.jkqs.android.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BasePresenter;
import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.e.CommentView;

/**
 * Presenter for the comment screen. Its seven calls all share the guard, the scheduling chain and
 * the null-checked onSuccess.
 */
public class CommentPresenter implements BasePresenter {
    private ApiManager apiService;
    private CommentView view;

    public CommentPresenter(Context context) {
        apiService = ApiManager.getInstance();
    }

    /**
     * Requests in flight are not cancelled here. Each onSuccess must keep its null check, or a
     * late result would hit a released view.
     */
    @Override
    public void destroy() {
        view = null;
    }

    /**
     * The cast throws ClassCastException for any view that is not a CommentView.
     */
    @Override
    public void attachView(BaseView view) {
        setView((CommentView) view);
    }

    public void setView(CommentView view) {
        this.view = view;
    }

    /**
     * If the NetworkUtils.isConnected() guard fails, no request is made. R.string.network_error goes to w.n
     * instead.
     */
    public void queryComments(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantDays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showComments(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Each call starts its own request, so repeated posts are not merged.
     */
    public void postComment(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantTime(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showCommentPosted(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Results of separate like, reply and delete calls may reach the view in any order.
     */
    public void likeComment(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.cancelRefuseMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showLiked(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void replyComment(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.consultantDetail(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showReplied(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Only success reaches the view, so the view gets no callback when a delete fails.
     */
    public void deleteComment(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.sendChat(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showDeleted(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void reportComment(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.createOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showReported(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Uses the same pattern as the other comment calls. Only the endpoint and the callback differ.
     */
    public void queryCommentDetail(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiService.refuseMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showCommentDetail(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
