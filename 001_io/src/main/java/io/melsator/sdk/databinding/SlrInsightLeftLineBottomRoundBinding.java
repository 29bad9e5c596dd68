/*
 * Binds a layout with a rounded constraint layout root and one required child, slLine. The inflate
 * overloads build the view detached and add it to parent only when asked. bind then looks up
 * slLine and either returns the binding or throws an exception naming that id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrInsightLeftLineBottomRoundBinding implements ViewBinding {
    @NonNull
    public final View slLine;

    @NonNull
    private final SLRRoundedConstraintLayout rootView;

    private SlrInsightLeftLineBottomRoundBinding(
            @NonNull final SLRRoundedConstraintLayout rootView, @NonNull final View slLine) {
        this.rootView = rootView;
        this.slLine = slLine;
    }

    @Override
    @NonNull
    public SLRRoundedConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrInsightLeftLineBottomRoundBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrInsightLeftLineBottomRoundBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Always inflates detached and adds the view only when attachToParent is true, so a null
        // parent is allowed only with false.
        final View root = inflater.inflate(R.layout.slr_insight_left_line_bottom_round, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrInsightLeftLineBottomRoundBinding bind(@NonNull final View rootView) {
        int id;
        // With a single required view, the only id that can reach the error path is R.id.slLine.
        missingId: {
            id = R.id.slLine;
            final View slLine = ViewBindings.findChildViewById(rootView, id);
            if (slLine == null) {
                break missingId;
            }

            // The root must be an SLRRoundedConstraintLayout, or the cast throws
            // ClassCastException.
            return new SlrInsightLeftLineBottomRoundBinding((SLRRoundedConstraintLayout) rootView, slLine);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
