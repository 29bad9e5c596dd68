/*
 * Wraps the loader dialog layout behind the ViewBinding interface; its root is a FrameLayout and
 * no child views are held. Both inflate overloads end in bind, which only checks for null and
 * casts the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrDialogLoaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private SlrDialogLoaderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrDialogLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrDialogLoaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates without attaching even when a parent is given, so the parent only supplies
        // layout parameters and attaching is done by hand below; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.slr_dialog_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrDialogLoaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SlrDialogLoaderBinding((FrameLayout) rootView);
    }
}
