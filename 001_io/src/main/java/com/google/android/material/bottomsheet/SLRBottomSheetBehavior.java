/*
 * Adds four things to BottomSheetBehavior: an is-prefixed skip-collapsed getter, a shown check,
 * callback methods typed to the SDK's callback, and a from() that finds the behavior on a view's
 * layout params. Every call reaches the superclass unchanged, so the sheet's states and drag
 * behave as BottomSheetBehavior's.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The SDK's bottom sheet behavior. It lives in the material package so that its subclasses there
 * (PortraitOverlayBehavior) reach the sheet's package-level drag state; the sheet logic itself is
 * BottomSheetBehavior's.
 */
public class SLRBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Callback for the sheet's state changes and slides. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    public SLRBottomSheetBehavior() {
        super();
    }

    public SLRBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSkipCollapsed() {
        return getSkipCollapsed();
    }

    /** True while the sheet is in any state but hidden. */
    public boolean isShown() {
        // A collapsed, expanded, dragging or settling sheet therefore counts as shown.
        return getState() != STATE_HIDDEN;
    }

    /** @deprecated use addBottomSheetCallback and removeBottomSheetCallback */
    @Deprecated
    public void setBottomSheetCallback(@Nullable BottomSheetCallback callback) {
        // Each callback method takes the SDK's subclass, which the superclass accepts because it
        // extends BottomSheetCallback.
        super.setBottomSheetCallback(callback);
    }

    public void addBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        super.addBottomSheetCallback(callback);
    }

    public void removeBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        super.removeBottomSheetCallback(callback);
    }

    /**
     * Throws IllegalArgumentException when the view is not a CoordinatorLayout child or its
     * behavior is not an SLRBottomSheetBehavior.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> SLRBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views outside a CoordinatorLayout have other params and so no behavior to find.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        // A plain BottomSheetBehavior fails this check too, so only this class or its subclasses
        // are returned.
        if (!(behavior instanceof SLRBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with SLRBottomSheetBehavior");
        }
        // V is erased, so this cast never checks the view type.
        return (SLRBottomSheetBehavior<V>) behavior;
    }
}
