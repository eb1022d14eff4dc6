// Replacement for BannerViewPager 3.x (zhpan, not served), built on androidx ViewPager: create(List)
// shows one page per item through the adapter's layout, looping; pages change by swipe and, when
// auto-play is on, every interval (paused while touched, detached or the lifecycle is paused). Page
// taps go to the OnPageClickListener and page changes to the registered listeners, both with the
// item position. An IndicatorView at the bottom marks the current item.
// Difference: the page-change callback type is ViewPager.OnPageChangeListener (no ViewPager2 here),
// and pages always run horizontally (setOrientation is stored only).
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private static final int LOOP_ROUNDS = 1000;
    private final ViewPager viewPager;
    private final IndicatorView indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = this::showNextPage;
    private final List<ViewPager.OnPageChangeListener> callbacks = new ArrayList<>();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private ValueAnimator pageTurn;
    private boolean autoPlay = true, playing, touching;
    private int interval = 3000, scrollDuration = 500, orientation;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorView, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(itemPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(itemPosition(position));
                for (ViewPager.OnPageChangeListener callback : new ArrayList<>(callbacks)) {
                    callback.onPageSelected(itemPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int size() {
        return adapter == null ? 0 : adapter.getData().size();
    }

    private int itemPosition(int pagerPosition) {
        return size() == 0 ? 0 : pagerPosition % size();
    }

    // ---- setters ----

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) startLoop();
        else stopLoop();
        return this;
    }

    /** Duration in ms of an automatic page turn. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /** 0 circle, 2 dash, 4 round rect. */
    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        indicatorView.setIndicatorStyle(indicatorStyle);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicatorView.setSliderGap(gap);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicatorView.setSliderWidth(normalWidth, checkedWidth);
        return this;
    }

    /** Stored only: pages run horizontally (0). */
    public BannerViewPager<T> setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** Auto-play stops when the lifecycle pauses or is destroyed and starts again on resume. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager.OnPageChangeListener callback) {
        callbacks.add(callback);
        return this;
    }

    /** Shows one page per item of data, through the adapter set before. */
    public void create(List<T> data) {
        stopLoop();
        adapter.setData(data);
        int size = size();
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(size > 1 ? size * (LOOP_ROUNDS / 2) : 0, false);
        indicatorView.setPageSize(size);
        indicatorView.onPageSelected(0);
        indicatorView.setVisibility(size > 1 ? VISIBLE : GONE);
        startLoop();
    }

    // ---- auto-play ----

    private void startLoop() {
        if (autoPlay && !playing && !touching && size() > 1) {
            playing = true;
            handler.postDelayed(nextPage, interval);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(nextPage);
        if (pageTurn != null) pageTurn.end();
    }

    /**
     * Turns to the next page: scrolls the pager by one page width over scrollDuration, then makes
     * that page current (already in place, so the pager settles at once).
     */
    private void showNextPage() {
        int from = viewPager.getScrollX(), width = viewPager.getWidth();
        if (width > 0 && scrollDuration > 0) {
            pageTurn = ValueAnimator.ofInt(from, from + width).setDuration(scrollDuration);
            pageTurn.addUpdateListener(animation -> viewPager.scrollTo((int) animation.getAnimatedValue(), 0));
            pageTurn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pageTurn = null;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            });
            pageTurn.start();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        handler.postDelayed(nextPage, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            startLoop();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return size() > 1 ? size() * LOOP_ROUNDS : size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int item = itemPosition(position);
            // Every page uses the layout for view type 0, whereas the library's BaseBannerAdapter
            // takes a view type per position from getViewType, so its pages can differ in layout.
            View page = LayoutInflater.from(container.getContext()).inflate(adapter.getLayoutId(0), container, false);
            adapter.bindData(new BaseViewHolder<>(page), adapter.getData().get(item), item, size());
            page.setOnClickListener(v -> {
                if (onPageClickListener != null) onPageClickListener.onPageClick(v, item);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
