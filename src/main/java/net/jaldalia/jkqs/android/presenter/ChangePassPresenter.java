/*
 * Sends a password change through ApiManager.updatePassword and reports the returned PublicBean to
 * the attached ChangePassView's onChangePassResult. The request runs on the io scheduler and the
 * result arrives on the main thread. After destroy the result is dropped, and with no connection
 * only a toast is shown.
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
import net.jaldalia.jkqs.android.contract.ChangePassView;

/**
 * Serves the password-change screen; updatePassword calls ApiManager.updatePassword.
 */
public class ChangePassPresenter implements BasePresenter {
    /**
     * Set by attachView or setView and cleared by destroy; it is the only state this presenter
     * changes after construction.
     */
    private ChangePassView view;
    private ApiManager apiManager;

    public ChangePassPresenter(Context context) {
        apiManager = ApiManager.getInstance();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException if the given view is not a ChangePassView.
        setView((ChangePassView) baseView);
    }

    public void setView(ChangePassView view) {
        this.view = view;
    }

    public void updatePassword(PublicBody param) {
        if (NetworkUtils.isConnected()) {
            apiManager.updatePassword(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicBean>() {
                        @Override
                        public void onSuccess(PublicBean value) {
                            if (view != null) {
                                // Reached only for results that BaseObserver passes to onSuccess;
                                // this class does not override any failure path.
                                view.onChangePassResult(value);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }
}
