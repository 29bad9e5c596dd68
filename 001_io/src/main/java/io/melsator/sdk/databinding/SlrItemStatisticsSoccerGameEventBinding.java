/*
 * Binds the slr_item_statistics_soccer_game_event layout to typed fields under a ConstraintLayout
 * root: two AppCompat image views, two AppCompat text views and a plain View named slSeparateLine.
 * inflate builds the tree and passes it to bind. bind looks up all five children and throws a
 * NullPointerException naming the first one it cannot find, so every field of a returned binding
 * is non-null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerGameEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView slClubIV;

    @NonNull
    public final AppCompatImageView slGameEventIV;

    @NonNull
    public final AppCompatTextView slGameMessageTV;

    @NonNull
    public final AppCompatTextView slGameTimeTV;

    /**
     * Held as a plain View, so only View methods are available on it without a cast; bind checks
     * only that it exists.
     */
    @NonNull
    public final View slSeparateLine;

    private SlrItemStatisticsSoccerGameEventBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView slClubIV, @NonNull AppCompatImageView slGameEventIV,
            @NonNull AppCompatTextView slGameMessageTV, @NonNull AppCompatTextView slGameTimeTV,
            @NonNull View slSeparateLine) {
        this.rootView = rootView;
        this.slClubIV = slClubIV;
        this.slGameEventIV = slGameEventIV;
        this.slGameMessageTV = slGameMessageTV;
        this.slGameTimeTV = slGameTimeTV;
        this.slSeparateLine = slSeparateLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameEventBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameEventBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but the view is added only by addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.slr_item_statistics_soccer_game_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsSoccerGameEventBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. For example, a layout that lacks slGameTimeTV breaks
        // out after three successful lookups, with id set to R.id.slGameTimeTV for the message.
        missingId: {
            id = R.id.slClubIV;
            AppCompatImageView slClubIV = ViewBindings.findChildViewById(rootView, id);
            if (slClubIV == null) {
                break missingId;
            }

            id = R.id.slGameEventIV;
            AppCompatImageView slGameEventIV = ViewBindings.findChildViewById(rootView, id);
            if (slGameEventIV == null) {
                break missingId;
            }

            id = R.id.slGameMessageTV;
            AppCompatTextView slGameMessageTV = ViewBindings.findChildViewById(rootView, id);
            if (slGameMessageTV == null) {
                break missingId;
            }

            id = R.id.slGameTimeTV;
            AppCompatTextView slGameTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (slGameTimeTV == null) {
                break missingId;
            }

            id = R.id.slSeparateLine;
            View slSeparateLine = ViewBindings.findChildViewById(rootView, id);
            if (slSeparateLine == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout.
            return new SlrItemStatisticsSoccerGameEventBinding((ConstraintLayout) rootView, slClubIV,
                    slGameEventIV, slGameMessageTV, slGameTimeTV, slSeparateLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
