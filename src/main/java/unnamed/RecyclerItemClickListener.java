/*
 * Feeds touches over a RecyclerView row through a GestureDetector that reports only single taps,
 * and calls the OfferClickCallback with the row view and its adapter position. The listener never
 * claims the touch stream.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a RecyclerView row into callback.onItemClick(row, position).
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final RecyclerView recyclerView;
    public final OfferClickCallback callback;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OfferClickCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        // onSingleTapUp returning true makes gestureDetector.onTouchEvent return true for the up
        // event of a tap, not for scrolls or long presses.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because && short-circuits, the detector sees only events that land over a row; touches
        // on empty space skip it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row that has no
            // adapter position, and that value is passed on unchanged.
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false never intercepts, so scrolling and the row's own touch handling go on as
        // usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
