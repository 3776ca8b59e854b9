/*
 * Builds a list row that slides left to reveal a menu lying just past its right edge, and a touch
 * listener that drives such rows inside a RecyclerView. The row lays its first child across its
 * full width and its second child beyond it. It shows the menu by scrolling its own content left
 * by the menu's width. The listener records where a press starts and closes every other row the
 * list currently holds. On the first mostly horizontal move past the touch slop, it opens or
 * closes the pressed row and takes the rest of the gesture from it.
 */
package com.lorleto.wangc.black.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑列表项：第一个子 View 为内容，第二个为菜单(如删除按钮)，排在内容右侧，左滑时露出。
 * 每次重新布局(如列表刷新)时收起。
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The layout needs at least two children: with fewer, getChildAt returns null and the
        // layout call fails.
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = right - left;
        int height = bottom - top;
        content.layout(0, 0, width, height);
        // The menu starts at x = width, so it is off screen until scrolled in. With width 720 and
        // a 180-wide menu, it spans 720 to 900.
        menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        // Every layout pass scrolls back to zero, so an open row closes whenever the list lays it
        // out again.
        close();
    }

    public void open() {
        // Scrolling by the menu's laid-out width, for example 180 px, moves the content left by
        // exactly that much and leaves the menu flush with the right edge.
        scrollTo(getChildAt(1).getWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 在 RecyclerView 中横向滑动列表项：左滑展开，右滑收起；按下时收起其他展开的项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private float downX, downY;
        /**
         * Row under the current press. It is cleared once a swipe is handled, so later moves in
         * the same gesture change nothing.
         */
        private SwipeItemLayout touchedItem;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(downX, downY);
                    // Null when the press lands between rows or on a child of another type. In
                    // that case moves are ignored.
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View item = rv.getChildAt(i);
                        if (item instanceof SwipeItemLayout && item != touchedItem) {
                            ((SwipeItemLayout) item).close();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // The slop test and the horizontal-over-vertical test must both pass. With a
                    // slop of 16, a move of dx −30 and dy 10 opens the row, while dx −30 and dy 40
                    // is left to the list's vertical scroll.
                    if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        if (dx < 0) {
                            touchedItem.open();
                        } else {
                            touchedItem.close();
                        }
                        touchedItem = null;
                        // 其后的事件不再交给列表项，避免触发点击
                        return true;
                    }
                    break;
            }
            return false;
        }

        /**
         * After an intercept the list routes the rest of the gesture here. Since nothing is done,
         * the remaining moves and the up are dropped.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
