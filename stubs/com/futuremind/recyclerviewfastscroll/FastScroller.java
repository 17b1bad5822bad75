// Stand-in for the recyclerviewfastscroll FastScroller: a small fast scroller built in code.
// A bubble TextView (section title, shown only while dragging) sits left of a vertical track with
// a coloured handle. The handle follows the list's scroll; dragging scrolls the list.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private final FrameLayout track;
    private final View handle;
    private RecyclerView recyclerView;
    private float proportion; // handle position, 0..1
    private boolean dragging;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);

        bubble = new TextView(context);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        bubble.setGravity(Gravity.CENTER);
        bubble.setMinWidth(dp(48));
        bubble.setMinHeight(dp(48));
        bubble.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable bubbleBg = new GradientDrawable();
        bubbleBg.setColor(0xDD333333);
        bubbleBg.setCornerRadius(dp(8));
        bubble.setBackground(bubbleBg);
        bubble.setVisibility(GONE);
        LayoutParams bubbleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleLp.rightMargin = dp(8);
        addView(bubble, bubbleLp);

        track = new FrameLayout(context);
        handle = new View(context);
        handle.setBackgroundColor(0xFF607D8B);
        track.addView(handle, new FrameLayout.LayoutParams(dp(8), dp(40), Gravity.CENTER_HORIZONTAL));
        addView(track, new LayoutParams(dp(16), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dragging) {
                    return;
                }
                int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                setProportion(range > 0 ? view.computeVerticalScrollOffset() / (float) range : 0f);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float p = getHeight() > 0 ? event.getY() / getHeight() : 0f;
                p = Math.max(0f, Math.min(1f, p));
                scrollListTo(p);
                setProportion(p);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubble.setVisibility(GONE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollListTo(float p) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int position = Math.round(p * (count - 1));
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (adapter instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
            bubble.setVisibility(VISIBLE);
        }
    }

    private void setProportion(float p) {
        proportion = p;
        placeViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeViews();
    }

    /** Moves the handle to the stored proportion and centres the bubble on it. */
    private void placeViews() {
        float handleY = proportion * Math.max(0, track.getHeight() - handle.getHeight());
        handle.setTranslationY(handleY);
        float bubbleY = handleY + handle.getHeight() / 2f - bubble.getHeight() / 2f;
        bubble.setTranslationY(Math.max(0, Math.min(bubbleY, getHeight() - bubble.getHeight())));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
