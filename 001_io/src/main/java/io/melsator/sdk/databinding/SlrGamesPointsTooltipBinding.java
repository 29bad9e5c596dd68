/*
 * Binds the points tooltip layout: a title, a description, an OK button and an optional icon, each
 * exposed as a typed field. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child by id, then either builds the binding or throws an exception that names
 * the first required id it could not find. The fields are final, so a binding keeps the same views
 * for its whole life, and callers reach them through the public fields and getRoot.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrGamesPointsTooltipBinding implements ViewBinding {
    /**
     * Nullable because bind fetches this view without a null check, so a layout without the icon
     * still binds and leaves this field null.
     */
    @Nullable
    public final ImageView slIcon;

    @NonNull
    public final TextView slDescription;

    @NonNull
    public final AppCompatButton slOkBtn;

    @NonNull
    public final TextView slTitle;

    @NonNull
    private final ConstraintLayout rootView;

    private SlrGamesPointsTooltipBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView slDescription, @Nullable final ImageView slIcon,
            @NonNull final AppCompatButton slOkBtn, @NonNull final TextView slTitle) {
        this.rootView = rootView;
        this.slDescription = slDescription;
        this.slIcon = slIcon;
        this.slOkBtn = slOkBtn;
        this.slTitle = slTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrGamesPointsTooltipBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so no parent-supplied layout params are
        // applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrGamesPointsTooltipBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates detached and adds the view afterwards, so parent must be non-null
        // whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.slr_games_points_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrGamesPointsTooltipBinding bind(@NonNull final View rootView) {
        int id;
        // A break from this labeled block jumps to the error path with id still holding the id
        // that failed. For example, a missing slOkBtn leaves id at R.id.slOkBtn.
        missingId: {
            id = R.id.slDescription;
            final TextView slDescription = ViewBindings.findChildViewById(rootView, id);
            if (slDescription == null) {
                break missingId;
            }

            // The icon is not assigned to id and not null-checked, so it can never trigger the
            // exception and never appears in its message.
            final ImageView slIcon = ViewBindings.findChildViewById(rootView, R.id.slIcon);

            id = R.id.slOkBtn;
            final AppCompatButton slOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (slOkBtn == null) {
                break missingId;
            }

            id = R.id.slTitle;
            final TextView slTitle = ViewBindings.findChildViewById(rootView, id);
            if (slTitle == null) {
                break missingId;
            }

            // Reached only after the three required lookups succeed. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new SlrGamesPointsTooltipBinding((ConstraintLayout) rootView, slDescription, slIcon, slOkBtn, slTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
