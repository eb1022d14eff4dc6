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
import net.jaldalia.jkqs.android.contract.ConsultingServiceView;

/**
 * Presenter for the call screen. It holds the shared ApiManager instance and a view that is set
 * through attachView and cleared by destroy.
 */
public class ConsultingServicePresenter implements BasePresenter {
    private ApiManager apiManager;
    private ConsultingServiceView view;

    public ConsultingServicePresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    /**
     * Clearing the view is what stops late responses from reaching a screen that is gone. Every
     * onSuccess below checks for null before calling the view.
     */
    @Override
    public void destroy() {
        view = null;
    }

    /**
     * The cast throws ClassCastException unless the view is a ConsultingServiceView, so each screen must
     * attach to its matching presenter.
     */
    @Override
    public void attachView(BaseView view) {
        // A null view passes the cast and detaches, so later results are dropped.
        setView((ConsultingServiceView) view);
    }

    public void setView(ConsultingServiceView view) {
        // Responses go to whichever view is set when they arrive, so a replaced view stops getting
        // results for calls it started.
        this.view = view;
    }

    /**
     * Without the NetworkUtils.isConnected() check passing, no request is made. R.string.network_error is
     * passed to ToastUtils.showShort instead, and the view is not called.
     */
    public void getCallToken(PublicBody body) {
        // body goes to getCallToken as given, and the returned data is passed to onCallInfoResult
        // without inspection.
        if (NetworkUtils.isConnected())
            apiManager.getCallToken(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                // This may run after destroy. The null check drops the result instead of calling a
                // released view.
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCallInfoResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Uses the same guard and null check as getCallToken. Only the endpoint and the view callback
     * differ.
     */
    public void endCall(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.endCall(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    // After destroy the end-call request still completes. Only onEndCallResult is
                    // skipped, and nothing here retries or reports it.
                    if (view != null) view.onEndCallResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Repeated calls each start their own request, and results reach the view in whatever order
     * they arrive.
     */
    public void startCall(PublicBody body) {
        // startCall and endCall are not ordered. An endCall sent right after startCall may be
        // answered first, so onEndCallResult can come before onJoinResult.
        if (NetworkUtils.isConnected())
            apiManager.startCall(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onJoinResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
