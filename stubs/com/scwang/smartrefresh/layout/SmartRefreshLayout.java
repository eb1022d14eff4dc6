// Replacement for SmartRefreshLayout 1.x (not served): a ViewGroup around one content view (the
// first child, e.g. a RecyclerView). Dragging down while the content can't scroll up, past the
// header height, refreshes; dragging up at the end past the footer height, or (auto load-more)
// scrolling a RecyclerView to its end, loads more. The content is moved by translationY; no header
// or footer view is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final float DRAG_RATE = 0.5f, MAX_DRAG = 2.5f;
    private static final int REBOUND_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float headerHeight, footerHeight;
    private boolean enableRefresh = true, enableLoadMore, enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true, enableOverScrollDrag;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float downY, dragStartY;
    private int dragDirection; // 0 none, 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private View content() {
        // The first child is always taken as the content here. The library instead recognises
        // header and footer children by their type, so a header view placed first in a layout
        // would be moved as if it were the content in this stub.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Stored only: this replacement has no fling bounce. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /** When on, the content can be dragged past its edges even where refresh/load-more is off. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * Enters the refreshing state now; the listener is called on the next main-loop turn, so a
     * listener set right after this call is the one that runs.
     */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            moveContent(0);
        }
        return this;
    }

    // ---- state changes ----

    private void startRefresh() {
        state = REFRESHING;
        moveContent(headerHeight);
        handler.post(() -> {
            if (state != REFRESHING) return;
            // With no refresh listener, this stub ends the refresh on the next main-loop turn. The
            // library, when no listener of any kind is set, holds the refreshing state and
            // finishes it itself after a fixed delay.
            if (refreshListener != null) refreshListener.onRefresh(this);
            else finishRefresh();
        });
    }

    private boolean canLoadMore() {
        return state == IDLE && enableLoadMore;
    }

    private void startLoadMore(float holdAt) {
        state = LOADING;
        moveContent(holdAt);
        handler.post(() -> {
            if (state != LOADING) return;
            // As with refreshing, a missing load-more listener makes the loading state end at once
            // here, where the library finishes it after a fixed delay.
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
            else finishLoadMore();
        });
    }

    private void moveContent(float translationY) {
        View content = content();
        if (content != null) content.animate().translationY(translationY).setDuration(REBOUND_MS).start();
    }

    // ---- auto load-more when a RecyclerView content reaches its end ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView && child == content()) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && canLoadMore() && !view.canScrollVertically(1)) {
                        startLoadMore(0);
                    }
                }
            });
        }
    }

    // ---- dragging ----

    private int startableDirection(float dy) {
        View content = content();
        if (content == null || state != IDLE || Math.abs(dy) <= touchSlop) return 0;
        if (dy > 0 && !content.canScrollVertically(-1) && (enableRefresh || enableOverScrollDrag)) return 1;
        if (dy < 0 && !content.canScrollVertically(1) && (canLoadMore() || enableOverScrollDrag)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startableDirection(event.getY() - downY);
                    dragStartY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startableDirection(event.getY() - downY);
                    dragStartY = event.getY();
                    return true;
                }
                content.animate().cancel();
                content.setTranslationY(dragOffset(event.getY() - dragStartY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) release(content.getTranslationY());
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private float dragOffset(float dy) {
        float offset = dy * DRAG_RATE;
        if (dragDirection > 0) return Math.max(0, Math.min(offset, headerHeight * MAX_DRAG));
        return Math.min(0, Math.max(offset, -footerHeight * MAX_DRAG));
    }

    private void release(float offset) {
        if (dragDirection > 0 && enableRefresh && offset >= headerHeight) {
            startRefresh();
        } else if (dragDirection < 0 && canLoadMore() && -offset >= footerHeight) {
            startLoadMore(-footerHeight);
        } else {
            moveContent(0);
        }
    }

    // ---- measuring and layout: children stacked at the top-left, like a FrameLayout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
