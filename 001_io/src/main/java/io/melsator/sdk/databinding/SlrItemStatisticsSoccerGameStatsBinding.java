/*
 * Binds the slr_item_statistics_soccer_game_stats layout under a ConstraintLayout root: two
 * AppCompat image views named for home and away teams, an AppCompat title text view and a
 * LinearLayoutCompat container. The inflate overloads create the view tree and delegate to bind.
 * bind resolves the four children by ID and returns a binding only when all of them exist. The
 * first absent one is reported through a NullPointerException carrying its resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerGameStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView slAwayTeamIV;

    /**
     * Exposed as a LinearLayoutCompat so callers can add or remove its children directly; bind
     * checks only that this container exists, not what it holds.
     */
    @NonNull
    public final LinearLayoutCompat slContainerView;

    @NonNull
    public final AppCompatImageView slHomeTeamIV;

    @NonNull
    public final AppCompatTextView slTitleTV;

    private SlrItemStatisticsSoccerGameStatsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView slAwayTeamIV,
            @NonNull LinearLayoutCompat slContainerView,
            @NonNull AppCompatImageView slHomeTeamIV, @NonNull AppCompatTextView slTitleTV) {
        this.rootView = rootView;
        this.slAwayTeamIV = slAwayTeamIV;
        this.slContainerView = slContainerView;
        this.slHomeTeamIV = slHomeTeamIV;
        this.slTitleTV = slTitleTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameStatsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameStatsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent's layout params but unattached; addView then attaches it, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.slr_item_statistics_soccer_game_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameStatsBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is away image, container, home image, title. A missing slHomeTeamIV
        // leaves id at R.id.slHomeTeamIV and skips the title lookup.
        missingId: {
            id = R.id.slAwayTeamIV;
            AppCompatImageView slAwayTeamIV = ViewBindings.findChildViewById(rootView, id);
            if (slAwayTeamIV == null) {
                break missingId;
            }

            id = R.id.slContainerView;
            LinearLayoutCompat slContainerView = ViewBindings.findChildViewById(rootView, id);
            if (slContainerView == null) {
                break missingId;
            }

            id = R.id.slHomeTeamIV;
            AppCompatImageView slHomeTeamIV = ViewBindings.findChildViewById(rootView, id);
            if (slHomeTeamIV == null) {
                break missingId;
            }

            id = R.id.slTitleTV;
            AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (slTitleTV == null) {
                break missingId;
            }

            return new SlrItemStatisticsSoccerGameStatsBinding((ConstraintLayout) rootView,
                    slAwayTeamIV, slContainerView, slHomeTeamIV, slTitleTV);
        }
        // getResourceName turns the failing integer ID into a readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
