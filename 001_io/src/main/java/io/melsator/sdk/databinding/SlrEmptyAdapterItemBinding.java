/*
 * Binds an item layout whose root is a ConstraintLayout with no child views held, so the binding
 * carries only that root. Both inflate overloads end in bind, which rejects null and casts.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrEmptyAdapterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private SlrEmptyAdapterItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrEmptyAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrEmptyAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.slr_empty_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrEmptyAdapterItemBinding bind(@NonNull View rootView) {
        // The explicit check makes a null argument fail with an exception naming rootView, instead
        // of null reaching the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout causes a ClassCastException here.
        return new SlrEmptyAdapterItemBinding((ConstraintLayout) rootView);
    }
}
