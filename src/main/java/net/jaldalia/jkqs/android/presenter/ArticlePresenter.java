/*
 * Runs getArticle with the caller's PublicBody and passes the resulting PublicBean to the attached
 * ArticleView. The request runs on the io scheduler and the result comes back on the main thread.
 * If the device reports no connection, a network-error toast is shown and no request is made.
 */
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
import net.jaldalia.jkqs.android.contract.ArticleView;

/**
 * Loads an article through getArticle and passes it to an ArticleView.
 */
public class ArticlePresenter implements BasePresenter {
    /**
     * Cleared by destroy; onSuccess checks it, so a response arriving after destroy is dropped
     * instead of reaching a view that is gone.
     */
    private ArticleView view;
    private ApiManager apiManager;

    public ArticlePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException for a BaseView that is not an ArticleView.
        setView((ArticleView) baseView);
    }

    public void setView(ArticleView view) {
        this.view = view;
    }

    public void getArticle(PublicBody param) {
        // Connectivity is checked once, before subscribing, and not again while the request is
        // running.
        if (NetworkUtils.isConnected()) {
            apiManager.getArticle(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                view.showArticle(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
