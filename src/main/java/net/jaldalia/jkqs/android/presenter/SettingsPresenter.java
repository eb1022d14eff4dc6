package net.jaldalia.jkqs.android.presenter;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.w;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.base.BasePresenter;
import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.network.ApiManager;
import net.jaldalia.jkqs.android.network.BaseObserver;
import net.jaldalia.jkqs.android.e.MessageCenterView;

/**
 * Presenter bound to MessageCenterView. It has one guarded update call with a null-checked
 * callback.
 */
public class SettingsPresenter implements BasePresenter {
    private ApiManager apiService;
    private MessageCenterView view;

    public SettingsPresenter(Context context) {
        apiService = ApiManager.getInstance();
    }

    /**
     * After destroy, a response to updateSettings is discarded instead of reaching the old view.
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
        setView((MessageCenterView) view);
    }

    public void setView(MessageCenterView view) {
        this.view = view;
    }

    /**
     * If the NetworkUtils.c() guard fails, w.n shows network_error and nothing is sent.
     */
    public void updateSettings(PublicBody body) {
        if (NetworkUtils.c())
            apiService.fetchTopics(body).k(d.a.t.a_2.b()).d(d.a.m.c.a_2.a()).a(new BaseObserver<PublicBean>() {
                @Override
                public void onSuccess(PublicBean data) {
                    if (view != null) view.showSettingsUpdated(data);
                }
            });
        else w.n(R.string.network_error);
    }
}
