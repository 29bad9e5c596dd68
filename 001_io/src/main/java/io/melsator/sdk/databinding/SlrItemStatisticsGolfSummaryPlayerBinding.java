/*
 * Holds direct references to the children of the slr_item_statistics_golf_summary_player layout,
 * so callers can fill them without repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind resolves each child by ID, requires the six text views, and lets the
 * three FrameLayout containers be null. A missing required view stops binding with a
 * NullPointerException that names its resource, so a returned binding always holds non-null text
 * views. Every field is final and is set once in the private constructor.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemStatisticsGolfSummaryPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView slNameTV;

    @NonNull
    public final MaterialTextView slPositionTV;

    @NonNull
    public final MaterialTextView slStatusTV;

    @NonNull
    public final MaterialTextView slThruTV;

    /**
     * Null when the bound tree has no view with this ID; bind does not check it, so callers must
     * test for null before using it or the other two containers.
     */
    @Nullable
    public final FrameLayout slThruTVContainer;

    @NonNull
    public final MaterialTextView slTodayTV;

    @Nullable
    public final FrameLayout slTodayTVContainer;

    @NonNull
    public final MaterialTextView slTotalTV;

    @Nullable
    public final FrameLayout slTotalTVContainer;

    private SlrItemStatisticsGolfSummaryPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView slNameTV, @NonNull MaterialTextView slPositionTV,
            @NonNull MaterialTextView slStatusTV, @NonNull MaterialTextView slThruTV,
            @Nullable FrameLayout slThruTVContainer, @NonNull MaterialTextView slTodayTV,
            @Nullable FrameLayout slTodayTVContainer, @NonNull MaterialTextView slTotalTV,
            @Nullable FrameLayout slTotalTVContainer) {
        this.rootView = rootView;
        this.slNameTV = slNameTV;
        this.slPositionTV = slPositionTV;
        this.slStatusTV = slStatusTV;
        this.slThruTV = slThruTV;
        this.slThruTVContainer = slThruTVContainer;
        this.slTodayTV = slTodayTV;
        this.slTodayTVContainer = slTodayTVContainer;
        this.slTotalTV = slTotalTV;
        this.slTotalTVContainer = slTotalTVContainer;
    }

    /**
     * Returns the view that bind received, typed as ConstraintLayout; this top of the bound tree
     * is the view to add to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryPlayerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryPlayerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while the attach flag is false lets the inflater build layout params from
        // parent without adding the view. Attaching happens through addView below, so a caller
        // passing true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.slr_item_statistics_golf_summary_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsGolfSummaryPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed required lookup breaks out of this label to the shared error path below. id
        // always holds the ID of the lookup just tried, so the message names the first required
        // view not found. For example, if slNameTV and slPositionTV resolve but slStatusTV does
        // not, id is R.id.slStatusTV at the break and no later lookup runs.
        missingId: {
            id = R.id.slNameTV;
            MaterialTextView slNameTV = ViewBindings.findChildViewById(rootView, id);
            if (slNameTV == null) {
                break missingId;
            }

            id = R.id.slPositionTV;
            MaterialTextView slPositionTV = ViewBindings.findChildViewById(rootView, id);
            if (slPositionTV == null) {
                break missingId;
            }

            id = R.id.slStatusTV;
            MaterialTextView slStatusTV = ViewBindings.findChildViewById(rootView, id);
            if (slStatusTV == null) {
                break missingId;
            }

            id = R.id.slThruTV;
            MaterialTextView slThruTV = ViewBindings.findChildViewById(rootView, id);
            if (slThruTV == null) {
                break missingId;
            }

            id = R.id.slThruTVContainer;
            // No null check here, so a missing container becomes a null field rather than an
            // exception.
            FrameLayout slThruTVContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slTodayTV;
            MaterialTextView slTodayTV = ViewBindings.findChildViewById(rootView, id);
            if (slTodayTV == null) {
                break missingId;
            }

            id = R.id.slTodayTVContainer;
            FrameLayout slTodayTVContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slTotalTV;
            MaterialTextView slTotalTV = ViewBindings.findChildViewById(rootView, id);
            if (slTotalTV == null) {
                break missingId;
            }

            id = R.id.slTotalTVContainer;
            FrameLayout slTotalTVContainer = ViewBindings.findChildViewById(rootView, id);

            // The cast assumes the view given to bind is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new SlrItemStatisticsGolfSummaryPlayerBinding((ConstraintLayout) rootView, slNameTV,
                    slPositionTV, slStatusTV, slThruTV, slThruTVContainer, slTodayTV,
                    slTodayTVContainer, slTotalTV, slTotalTVContainer);
        }
        // A label and a local may share a name because Java keeps labels in their own namespace.
        // getResourceName turns the integer ID into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
