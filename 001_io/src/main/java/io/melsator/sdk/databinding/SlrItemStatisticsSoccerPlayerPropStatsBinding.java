/*
 * Binds the slr_item_statistics_soccer_player_prop_stats layout, a ConstraintLayout holding two
 * required AppCompat text views, slTitleTV and slValueTV. inflate builds the tree and delegates to
 * bind. bind resolves both views by ID and either returns a binding with them or throws a
 * NullPointerException naming the missing one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerPlayerPropStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The game stats binding also binds R.id.slTitleTV, but each binding searches only below its
     * own root, so the two lookups do not clash.
     */
    @NonNull
    public final AppCompatTextView slTitleTV;

    @NonNull
    public final AppCompatTextView slValueTV;

    private SlrItemStatisticsSoccerPlayerPropStatsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView slTitleTV, @NonNull AppCompatTextView slValueTV) {
        this.rootView = rootView;
        this.slTitleTV = slTitleTV;
        this.slValueTV = slValueTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsSoccerPlayerPropStatsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsSoccerPlayerPropStatsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true, addView below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.slr_item_statistics_soccer_player_prop_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsSoccerPlayerPropStatsBinding bind(@NonNull View rootView) {
        int id;
        // If slTitleTV is found but slValueTV is not, id is R.id.slValueTV at the break, and the
        // message names that view.
        missingId: {
            id = R.id.slTitleTV;
            AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (slTitleTV == null) {
                break missingId;
            }

            id = R.id.slValueTV;
            AppCompatTextView slValueTV = ViewBindings.findChildViewById(rootView, id);
            if (slValueTV == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new SlrItemStatisticsSoccerPlayerPropStatsBinding((ConstraintLayout) rootView,
                    slTitleTV, slValueTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
