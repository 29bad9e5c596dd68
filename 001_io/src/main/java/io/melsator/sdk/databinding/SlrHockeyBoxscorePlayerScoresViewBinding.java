/*
 * Binds the hockey box score player scores view: a heading text, five column label texts and the
 * RecyclerView for the rows, all of them required. inflate adds the layout's content into the
 * supplied parent and binds that parent, so the parent serves as root. bind can also be called on
 * an existing view that already contains these children. Lookups run in field order, and the first
 * missing id ends binding with a NullPointerException that names that id. On success the final
 * fields keep the found views for the life of the binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrHockeyBoxscorePlayerScoresViewBinding implements ViewBinding {
    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabel;

    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV;

    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabelSavesAgainstTV;

    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabelSavesPercentageTV;

    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabelSavesTV;

    @NonNull
    public final TextView slHockeyBoxScorePlayerScoresLabelTimeOnIceTV;

    /**
     * The list that shows the rows; this binding only exposes it and does not set an adapter.
     */
    @NonNull
    public final RecyclerView slHockeyBoxScorePlayerScoresRV;

    /**
     * The root exactly as given to bind; after inflate this is the parent passed in.
     */
    @NonNull
    private final View rootView;

    private SlrHockeyBoxscorePlayerScoresViewBinding(@NonNull final View rootView,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabel,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabelSavesAgainstTV,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabelSavesPercentageTV,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabelSavesTV,
            @NonNull final TextView slHockeyBoxScorePlayerScoresLabelTimeOnIceTV,
            @NonNull final RecyclerView slHockeyBoxScorePlayerScoresRV) {
        this.rootView = rootView;
        this.slHockeyBoxScorePlayerScoresLabel = slHockeyBoxScorePlayerScoresLabel;
        this.slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV = slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV;
        this.slHockeyBoxScorePlayerScoresLabelSavesAgainstTV = slHockeyBoxScorePlayerScoresLabelSavesAgainstTV;
        this.slHockeyBoxScorePlayerScoresLabelSavesPercentageTV = slHockeyBoxScorePlayerScoresLabelSavesPercentageTV;
        this.slHockeyBoxScorePlayerScoresLabelSavesTV = slHockeyBoxScorePlayerScoresLabelSavesTV;
        this.slHockeyBoxScorePlayerScoresLabelTimeOnIceTV = slHockeyBoxScorePlayerScoresLabelTimeOnIceTV;
        this.slHockeyBoxScorePlayerScoresRV = slHockeyBoxScorePlayerScoresRV;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrHockeyBoxscorePlayerScoresViewBinding inflate(
            @NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Guards the explicit null case, because the parent is used both as the inflate target and
        // as the root that bind searches.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Each call adds another full set of these views to parent, so a parent should be inflated
        // into only once.
        inflater.inflate(R.layout.slr_hockey_boxscore_player_scores_view, parent);
        // bind finds the children inside parent, because the two-argument inflate has already
        // attached them there.
        return bind(parent);
    }

    @NonNull
    public static SlrHockeyBoxscorePlayerScoresViewBinding bind(@NonNull final View rootView) {
        int id;
        // Every required lookup sets id first, so a break from this block carries the id of the
        // view that was not found to the error path.
        missingId: {
            id = R.id.slHockeyBoxScorePlayerScoresLabel;
            final TextView slHockeyBoxScorePlayerScoresLabel = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabel == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV;
            final TextView slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresLabelSavesAgainstTV;
            final TextView slHockeyBoxScorePlayerScoresLabelSavesAgainstTV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabelSavesAgainstTV == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresLabelSavesPercentageTV;
            final TextView slHockeyBoxScorePlayerScoresLabelSavesPercentageTV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabelSavesPercentageTV == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresLabelSavesTV;
            final TextView slHockeyBoxScorePlayerScoresLabelSavesTV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabelSavesTV == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresLabelTimeOnIceTV;
            final TextView slHockeyBoxScorePlayerScoresLabelTimeOnIceTV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresLabelTimeOnIceTV == null) {
                break missingId;
            }

            id = R.id.slHockeyBoxScorePlayerScoresRV;
            final RecyclerView slHockeyBoxScorePlayerScoresRV = ViewBindings.findChildViewById(rootView, id);
            if (slHockeyBoxScorePlayerScoresRV == null) {
                break missingId;
            }

            // Constructed only after all seven lookups succeed, so none of the NonNull fields can
            // be null.
            return new SlrHockeyBoxscorePlayerScoresViewBinding(rootView, slHockeyBoxScorePlayerScoresLabel, slHockeyBoxScorePlayerScoresLabelGoalsAgainstTV, slHockeyBoxScorePlayerScoresLabelSavesAgainstTV, slHockeyBoxScorePlayerScoresLabelSavesPercentageTV, slHockeyBoxScorePlayerScoresLabelSavesTV, slHockeyBoxScorePlayerScoresLabelTimeOnIceTV, slHockeyBoxScorePlayerScoresRV);
        }
        // Reached only through a break. For example, a missing RecyclerView gives a message ending
        // in id/slHockeyBoxScorePlayerScoresRV.
        final String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException reports a layout that lacks a required child, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
