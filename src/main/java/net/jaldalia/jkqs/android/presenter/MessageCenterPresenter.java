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
import net.jaldalia.jkqs.android.contract.MessageCenterView;

/**
 * Presenter bound to MessageCenterView. It has one guarded consultant lookup with a null-checked
 * callback.
 */
public class MessageCenterPresenter implements BasePresenter {
    /**
     * Set once from ApiManager.getInstance(). The Context is not used.
     */
    private ApiManager apiManager;
    /**
     * Null until attachView, and cleared by destroy.
     */
    private MessageCenterView view;

    public MessageCenterPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    /**
     * After destroy, a response to getConsultantsByIds is discarded instead of reaching the old view.
     */
    @Override
    public void destroy() {
        view = null;
    }

    /**
     * Throws ClassCastException unless the view implements MessageCenterView.
     */
    @Override
    public void attachView(BaseView view) {
        // A null view passes the cast, so attachView(null) acts like destroy.
        setView((MessageCenterView) view);
    }

    public void setView(MessageCenterView view) {
        this.view = view;
    }

    /**
     * If the NetworkUtils.isConnected() guard fails, ToastUtils.showShort shows network_error and nothing is sent.
     */
    public void getConsultantsByIds(PublicBody body) {
        if (NetworkUtils.isConnected())
            apiManager.getConsultantsByIds(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.onMessageListResult(data);
                }
            });
        else ToastUtils.showShort(R.string.network_error);
    }
}
