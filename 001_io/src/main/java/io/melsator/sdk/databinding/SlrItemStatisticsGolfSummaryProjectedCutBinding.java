/*
 * Binds the slr_item_statistics_golf_summary_projected_cut layout, whose only required child is
 * the slProjectedCutTV text view. inflate builds the tree and delegates to bind. bind looks up
 * that one view and either returns a binding holding it with the ConstraintLayout root, or throws
 * a NullPointerException naming the missing ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemStatisticsGolfSummaryProjectedCutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView slProjectedCutTV;

    private SlrItemStatisticsGolfSummaryProjectedCutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView slProjectedCutTV) {
        this.rootView = rootView;
        this.slProjectedCutTV = slProjectedCutTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryProjectedCutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryProjectedCutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params come from parent. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.slr_item_statistics_golf_summary_projected_cut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryProjectedCutBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block; the check and the error message
        // are inline.
        int id = R.id.slProjectedCutTV;
        MaterialTextView slProjectedCutTV = ViewBindings.findChildViewById(rootView, id);
        if (slProjectedCutTV == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
        return new SlrItemStatisticsGolfSummaryProjectedCutBinding((ConstraintLayout) rootView,
                slProjectedCutTV);
    }
}
