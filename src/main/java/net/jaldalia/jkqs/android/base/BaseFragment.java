package net.jaldalia.jkqs.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import d.a.n.a_2;
import d.a.n.b_2;

import java.util.concurrent.TimeUnit;

/**
 * 描 述：Fragment基类
 */

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach; they stay null until the fragment has been attached.
     */
    protected Activity activity;
    protected Context context;
    private View contentView;
    private a_2 disposables;

    @Override
    public void L0(Bundle savedInstanceState) {
        // initData runs from this override, independent of the view callbacks below.
        super.L0(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // activity comes from x(), while context is the value passed to onAttach.
        this.activity = x();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView();
        // A new container is made each time the view is created, so bindings from an earlier view
        // are not kept in it.
        disposables = new d.a.n.a_2();
        return contentView;
    }

    @Override
    public void Y0() {
        super.Y0();
        // Disposing here ends click subscriptions that belong to the view being torn down.
        clearDisposables();
    }

    /**
     * Each view emits at most one click per second; a null array or null entries are skipped.
     */
    protected void bindThrottledClicks(View... views) {
        // Covers a call made before onCreateView has created the container.
        if (disposables == null) {
            disposables = new a_2();
        }
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            b_2 disposable = b.e.a.b.a_2.a(view)
                    .l(1, TimeUnit.SECONDS)
                    .h(unit -> onThrottledClick(view));
            disposables.c(disposable);
        }
    }

    protected abstract void onThrottledClick(View view);

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.d();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed from savedInstanceState, which is null on first creation, so
        // implementations must handle null.
        parseArguments(savedInstanceState);
        // The view passed on is the one createContentView returned, not the view parameter.
        initView(savedInstanceState, contentView);
    }

    protected abstract View createContentView();

    protected abstract void initData();

    protected abstract void parseArguments(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState, View contentView);
}
