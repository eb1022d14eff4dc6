/*
 * Base for screens: onCreate locks portrait, reads intent extras, builds and attaches the
 * subclass's view, then runs initView and initData in that order. A presenter set by a subclass
 * gets this view on every onStart and is destroyed in onDestroy. Clicks bound through
 * bindThrottledClicks share one CompositeDisposable, which onDestroy clears.
 */
package net.jaldalia.jkqs.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Left null here; subclasses assign it, and onStart and onDestroy skip it while it is null.
     */
    protected T presenter;
    protected Activity activity;
    protected Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private View contentView;

    @Override
    public Resources getResources() {
        // Resets fontScale to 1.0 on every call, so sp-sized text ignores the system font-size
        // setting; the config is updated before res is returned.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        context = this;
        // getExtras() returns null when the intent has no extras, so parseIntentExtras must accept
        // null.
        Bundle extras = getIntent().getExtras();
        parseIntentExtras(extras);
        // Extras are parsed first so createContentView can use them; a null view skips
        // setContentView.
        contentView = createContentView();
        attachContentView();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        ImmersionBar.with(this).init();
        initView(savedInstanceState, contentView);
        com.pelrania.library.commonutils.e_2.d(this);
        initData();
        com.pelrania.library.commonview.d.a.c_2.c(this.getWindow());
    }

    private void attachContentView() {
        if (contentView == null) {
            return;
        }
        setContentView(contentView);
    }

    protected abstract View createContentView();

    protected abstract void parseIntentExtras(Bundle extras);

    protected abstract void initView(Bundle savedInstanceState, View contentView);

    protected abstract void initData();

    protected void bindThrottledClicks(View... views) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // throttleFirst passes a click and drops the rest for one second: clicks at 0 ms, 400
            // ms and 1200 ms deliver 0 and 1200. Binding a view twice adds a second subscription.
            io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(unit -> onThrottledClick(view));
            disposables.add(disposable);
        }
    }

    protected abstract void onThrottledClick(View view);

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        clearDisposables();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so attachView can be called many times on the same presenter.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

}
