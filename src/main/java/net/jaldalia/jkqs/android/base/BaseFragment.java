/*
 * Base for fragments that calls subclass hooks along the fragment lifecycle: createContentView in
 * onCreateView, parseArguments then initView in onViewCreated, and initData in onActivityCreated.
 * Data setup therefore runs after the view exists. Throttled click subscriptions live in a
 * CompositeDisposable that each onCreateView replaces and onDestroyView clears.
 */
package net.jaldalia.jkqs.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 描 述：Fragment基类
 */

public abstract class BaseFragment extends Fragment implements BaseView {

    protected Activity activity;
    protected Context context;
    private View contentView;
    private CompositeDisposable disposables;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so initView has already set up the
        // views.
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // activity comes from getActivity(), while context is the value passed to onAttach.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView();
        // A new set for each view creation; the previous view's set was already cleared in
        // onDestroyView.
        disposables = new CompositeDisposable();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops click subscriptions tied to views that are being torn down.
        clearDisposables();
    }

    protected void bindThrottledClicks(View... views) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // The same one-second throttleFirst as the activity: clicks at 0 ms, 400 ms and 1200
            // ms deliver 0 and 1200.
            Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(view)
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's arguments are parsed; they are null when none were set.
        parseArguments(getArguments());
        // The stored contentView is the view returned by onCreateView, so it matches the view
        // parameter.
        initView(savedInstanceState, contentView);
    }

    protected abstract View createContentView();

    protected abstract void initData();

    protected abstract void parseArguments(Bundle arguments);

    protected abstract void initView(Bundle savedInstanceState, View contentView);
}
