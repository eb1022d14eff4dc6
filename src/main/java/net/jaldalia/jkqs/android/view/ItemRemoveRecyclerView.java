/*
 * RecyclerView that handles horizontal drags on a row itself. On touch down it takes the row's
 * containerView and deleteButton from a MsgCenterAdapter.MsgCenterViewHolder. Moves scroll that
 * containerView between 0 and the button's width. On release, a Scroller settles the row, driven
 * frame by frame by computeScroll. swipeState is shared by the touch handler, computeScroll and
 * the button's click listeners. Every event that is not returned early still reaches
 * super.onTouchEvent, so normal vertical scrolling keeps working.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.adapter.MsgCenterAdapter;

/**
 * Swipe-to-reveal list. A row slides left by up to the width of its deleteButton, which then
 * triggers delete or edit. Only one row is tracked at a time.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    /**
     * Set through setOnItemClickListener. The release handler skips onItemClick while it is null.
     */
    private RecyclerItemListener listener;
    /**
     * The row under the latest touch down, picked only while closed. Later move and release
     * events, computeScroll and the click listeners all act on it.
     */
    private ConstraintLayout contentView;
    private TextView deleteButton;
    /**
     * Read from the laid-out button at touch down. It is also the largest scrollX a row may reach.
     */
    private int deleteWidth;
    private Scroller scroller;
    /**
     * Coordinates of the previous event, updated at the end of onTouchEvent. Early returns skip
     * the update, so the next delta is measured from an older point.
     */
    private int lastX;
    private int lastY;
    private VelocityTracker velocityTracker;
    /**
     * STATE_CLOSING and STATE_OPENING mark a settle in progress. When the scroller ends,
     * computeScroll turns STATE_CLOSING into STATE_CLOSE and STATE_OPENING into STATE_OPEN.
     */
    private static final int STATE_CLOSING = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_OPEN = 3;
    private static final int STATE_CLOSE = 0;
    /**
     * Mirrors SCROLL_STATE_DRAGGING so that a vertical list drag is not reported as an item click.
     */
    private boolean isDragging;
    private int swipeState;
    /**
     * Set once a move is more horizontal than vertical, and cleared on release.
     */
    private boolean isSwiping;
    /**
     * Set only when a release starts a settle. computeScroll finalizes swipeState only while this
     * is true.
     */
    private boolean isSettling;
    /**
     * Adapter position taken at touch down and used by later click callbacks.
     */
    private int touchedPosition;


    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }


    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        velocityTracker = VelocityTracker.obtain();
        scroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {

        // While the scroller runs, each frame moves contentView to its current position.
        // invalidate then schedules another computeScroll until the scroll ends.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //手动刷新View
            invalidate();
        } else if (isSettling) {
            isSettling = false;
            if (swipeState == STATE_CLOSING) {
                swipeState = STATE_CLOSE;
            }
            if (swipeState == STATE_OPENING) {
                swipeState = STATE_OPEN;
            }
        }
    }


    /** The tracker recycled at detach is obtained again when the list is attached once more. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        velocityTracker.recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        isDragging = state == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        velocityTracker.addMovement(e);

        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new row is picked only while closed. In any other state the touch down returns
                // false, so the rest of that gesture is not delivered to this view.
                if (swipeState == STATE_CLOSE) {
                    View childView = findChildViewUnder(x, y);
                    if (childView == null) {
                        return false;

                    }
                    ViewHolder holder = getChildViewHolder(childView);
                    // The cast requires every holder to be a MsgCenterAdapter.MsgCenterViewHolder;
                    // any other holder type throws ClassCastException here.
                    contentView = ((MsgCenterAdapter.MsgCenterViewHolder) holder).containerView;
                    touchedPosition = holder.getAdapterPosition();
                    deleteButton = contentView.findViewById(R.id.deleteButton);
                    // getWidth is 0 before the button is laid out, and that leaves the row no room
                    // to swipe.
                    deleteWidth = deleteButton.getWidth();
                    // The button's text chooses the action: "删除" wires onDelete and any other text
                    // wires onEdit. The listener is replaced on every touch down, and both
                    // versions close the row at once with scrollTo and no animation.
                    if(deleteButton.getText().toString().equals("删除")){
                        deleteButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onDelete(touchedPosition);
                                contentView.scrollTo(0, 0);
                                swipeState = STATE_CLOSE;
                            }
                        });
                    }else{
                        deleteButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onEdit(touchedPosition);
                                contentView.scrollTo(0, 0);
                                swipeState = STATE_CLOSE;
                            }
                        });
                    }

                } else {
                    if (swipeState == STATE_OPEN) {

                        // Animates from the current scrollX by minus deleteWidth over 200 ms; with
                        // scrollX 120 and deleteWidth 120 it ends at 0. The state becomes
                        // STATE_CLOSE immediately because isSettling is not set here.
                        scroller.startScroll(contentView.getScrollX(), 0, -deleteWidth, 0, 200);
                        invalidate();
                        swipeState = STATE_CLOSE;
                    }
                    return false;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The deltas are positive when the finger moves left or up. A positive dX raises
                // scrollX and reveals the button.
                int dX = lastX - x;
                int dY = lastY - y;
                int scrollX = contentView.getScrollX();

                // Only moves that are more horizontal than vertical count as a swipe. scrollX is
                // clamped to the range 0 to deleteWidth: with deleteWidth 150, scrollX 140 and dX
                // 20, the sum 160 snaps the row to 150.
                if (Math.abs(dX) > Math.abs(dY)) {
                    isSwiping = true;
                    if (scrollX + dX <= 0) {
                        contentView.scrollTo(0, 0);
                        return true;
                    } else if (scrollX + dX >= deleteWidth) {
                        contentView.scrollTo(deleteWidth, 0);
                        return true;
                    }
                    contentView.scrollBy(dX, 0);//滑动使用scrollBy
                }

                break;
            case MotionEvent.ACTION_UP:
                // A release counts as an item click only when there was no horizontal swipe and no
                // list drag. It reports the row and position from this gesture's touch down.
                if (!isSwiping && !isDragging && listener != null) {
                    listener.onItemClick(contentView, touchedPosition);
                }
                isSwiping = false;

                float xv = 0;
                float yv = 0;

                // Velocities are in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                xv = velocityTracker.getXVelocity();
                yv = velocityTracker.getYVelocity();

                int newDuration;
                int newScrollX = 0;
                int startX = contentView.getScrollX();
                // A fling counts when horizontal speed is above 100 and exceeds vertical speed:
                // leftward opens, rightward closes. Otherwise position decides: at least half of
                // deleteWidth opens. With deleteWidth 150 and scrollX 80, 80 is at least 75, so
                // the row opens by 70 more. newScrollX is a delta from startX.
                if (Math.abs(xv) > 100 && Math.abs(xv) > Math.abs(yv)) {
                    if (xv <= -100) {
                        newScrollX = deleteWidth - startX;
                        swipeState = STATE_OPENING;
                    } else if (xv > 100) {
                        newScrollX = -startX;
                        swipeState = STATE_CLOSING;
                    }

                } else {
                    if (startX >= deleteWidth / 2) {
                        newScrollX = deleteWidth - startX;
                        swipeState = STATE_OPENING;
                    } else if (startX >= deleteWidth / 2) {

                    } else {
                        newScrollX = -startX;
                        swipeState = STATE_CLOSING;
                    }
                }
                newDuration = 200;
                // startScroll takes a delta, and LinearInterpolator moves the row at a constant
                // speed for 200 ms.
                scroller.startScroll(startX, 0, newScrollX, 0, newDuration);//惯性滚动
                isSettling = true;
                invalidate();
                // Clearing the tracker keeps this gesture's samples out of the next gesture's
                // velocity.
                velocityTracker.clear();
                break;
        }

        lastX = x;
        lastY = y;
        // Passing the event on keeps RecyclerView scrolling and lets onScrollStateChanged update
        // isDragging.
        return super.onTouchEvent(e);
    }

    public void setOnItemClickListener(RecyclerItemListener listener) {
        this.listener = listener;
    }


}
