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
import net.jaldalia.jkqs.android.contract.MessageView;

/**
 * Presenter for the chat screen. Its seven calls all share the guard, the scheduling chain and
 * the null-checked onSuccess.
 */
public class MessagePresenter implements BasePresenter {
    /**
     * Taken from ApiManager.getInstance(). The constructor's Context is not kept.
     */
    private ApiManager apiManager;
    /**
     * destroy clears this while requests may still be running, so read it only through a null
     * check.
     */
    private MessageView view;

    public MessagePresenter(Context context) {
        apiManager = ApiManager.getInstance();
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
     * The cast throws ClassCastException for any view that is not a MessageView.
     */
    @Override
    public void attachView(BaseView view) {
        // Passing null is not an error. The cast accepts it and no view stays attached.
        setView((MessageView) view);
    }

    /**
     * setView(null) has the same effect as destroy.
     */
    public void setView(MessageView view) {
        this.view = view;
    }

    /**
     * If the NetworkUtils.isConnected() guard fails, no request is made. R.string.network_error goes to ToastUtils.showShort
     * instead.
     */
    public void consultantDays(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantDays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onDateListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Each call starts its own request, so repeated calls are not merged.
     */
    public void consultantTime(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantTime(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onTimeListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Results of separate cancel-refuse, detail and send calls may reach the view in any order.
     */
    public void cancelRefuseMessage(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.cancelRefuseMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCancelRefuseMessageResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void consultantDetail(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.consultantDetail(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onConsultantResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Only success reaches the view, so the view gets no callback when a send fails.
     */
    public void sendChat(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.sendChat(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onSendChatResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    public void createOrder(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.createOrder(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onCreateOrderResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }

    /**
     * Uses the same pattern as the other calls. Only the endpoint and the callback differ.
     */
    public void refuseMessage(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.refuseMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onRefuseMessageResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
