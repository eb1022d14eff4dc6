/*
 * Sends one cancelMessageSuccess request with the given body and passes the response to the
 * attached WithdrawnMessageView's onCancelMessageSuccessResult on the main thread. A
 * NetworkUtils.isConnected() check comes first, and when it fails the network_error toast is shown
 * and nothing is sent.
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
import net.jaldalia.jkqs.android.contract.WithdrawnMessageView;

/**
 * Presenter that reports a withdrawn chat message done. It has a single guarded call and the standard attach and
 * destroy handling.
 */
public class WithdrawnMessagePresenter implements BasePresenter {
    /**
     * Comes from ApiManager.getInstance() in the constructor.
     */
    private ApiManager apiManager;
    private WithdrawnMessageView view;

    public WithdrawnMessagePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        // Clearing the view makes a response that arrives after teardown skip the callback.
        view = null;
    }

    /**
     * Throws ClassCastException if the view passed in is not a WithdrawnMessageView.
     */
    @Override
    public void attachView(BaseView view) {
        setView((WithdrawnMessageView) view);
    }

    public void setView(WithdrawnMessageView view) {
        this.view = view;
    }

    /**
     * The body goes to ApiManager unchanged, and repeated calls send repeated requests.
     */
    public void cancelMessageSuccess(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.cancelMessageSuccess(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // Checked on the main thread when the response is delivered, not when the
                    // request was sent.
                    if (view != null) view.onCancelMessageSuccessResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
