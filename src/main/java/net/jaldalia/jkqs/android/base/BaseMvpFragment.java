package net.jaldalia.jkqs.android.base;

import com.blankj.utilcode.util.LogUtils;

/**
 * 描 述：MVP Fragment基类
 */

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment {

    protected T presenter;
    /**
     * Set to false after the first onResume, so loadLazyData runs once, and later only when
     * shouldReloadOnResume returns true.
     */
    private boolean firstLoad = true;

    protected abstract void loadLazyData();

    /**
     * Returns false by default, so data is loaded only once; override it to reload on every
     * onResume.
     */
    protected boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            loadLazyData();
            firstLoad = false;
        } else if (shouldReloadOnResume()) {
            loadLazyData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.attachView(this);
        } else {
            // A missing presenter is only logged; nothing is attached.
            LogUtils.d("Presenter is null");
        }
    }
}
