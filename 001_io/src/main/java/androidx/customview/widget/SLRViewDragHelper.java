/*
 * Every method is a one-line forward to the wrapped helper. Touch slop, interception, capture and
 * settling therefore behave exactly as ViewDragHelper's do for the parent given to create.
 */
package androidx.customview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The drag helper of the SDK's side sheets (SwipeSheetBehavior): the calls the sheets make,
 * carried out by ViewDragHelper.
 */
public class SLRViewDragHelper {

    /** Callbacks of a drag; the same contract as ViewDragHelper's. */
    public abstract static class Callback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    /**
     * The constructor is private, so instances only come from create.
     */
    private SLRViewDragHelper(@NonNull ViewDragHelper helper) {
        this.helper = helper;
    }

    @NonNull
    public static SLRViewDragHelper create(@NonNull ViewGroup forParent, @NonNull Callback cb) {
        // Callback extends ViewDragHelper's callback, so it is handed to the wrapped helper as is.
        return new SLRViewDragHelper(ViewDragHelper.create(forParent, cb));
    }

    public int getTouchSlop() {
        return helper.getTouchSlop();
    }

    public boolean shouldInterceptTouchEvent(@NonNull MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(@NonNull MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public void captureChildView(@NonNull View childView, int activePointerId) {
        helper.captureChildView(childView, activePointerId);
    }

    public boolean smoothSlideViewTo(@NonNull View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    /**
     * True while a settle is still moving the view; callers keep calling it each frame until it
     * returns false.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }
}
