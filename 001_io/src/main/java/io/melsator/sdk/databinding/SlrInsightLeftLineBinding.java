/*
 * Wraps a layout whose root is a rounded constraint layout and which exposes no child views, so
 * the binding carries only its root. inflate creates the view detached and adds it to parent only
 * on request. bind just checks for null and casts.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrInsightLeftLineBinding implements ViewBinding {
    @NonNull
    private final SLRRoundedConstraintLayout rootView;

    private SlrInsightLeftLineBinding(@NonNull final SLRRoundedConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SLRRoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrInsightLeftLineBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrInsightLeftLineBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params; passing
        // attachToParent true with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.slr_insight_left_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrInsightLeftLineBinding bind(@NonNull final View rootView) {
        // With no children to look up, this null check is the only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given view is not an SLRRoundedConstraintLayout.
        return new SlrInsightLeftLineBinding((SLRRoundedConstraintLayout) rootView);
    }
}
