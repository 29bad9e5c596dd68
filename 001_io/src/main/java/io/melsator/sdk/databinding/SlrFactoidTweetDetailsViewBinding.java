/*
 * Binds a factoid details view that shows an account block (container, icon, name and account
 * text), a title, a body, a logo, a media container and two plain divider views. inflate adds the
 * layout's children straight into a required parent and binds that parent, so getRoot returns the
 * caller's ViewGroup. bind walks all ten ids in order. It either builds the binding with every
 * field non-null or throws, naming the first id it could not find. Callers therefore need no null
 * checks on the public fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.AspectRatioRoundedFrameLayout;
import io.melsator.sdk.R;

public final class SlrFactoidTweetDetailsViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout slAccountContainer;

    @NonNull
    public final ShapeableImageView slAccountIconView;

    @NonNull
    public final AppCompatTextView slAccountNameView;

    @NonNull
    public final AppCompatTextView slAccountView;

    @NonNull
    public final AppCompatTextView slBodyView;

    /**
     * Typed as plain View, so the lookup succeeds whatever kind of view carries this id.
     */
    @NonNull
    public final View slDivider;

    @NonNull
    public final ShapeableImageView slLogoView;

    @NonNull
    public final AspectRatioRoundedFrameLayout slMediaContainer;

    @NonNull
    public final AppCompatTextView slTitleView;

    @NonNull
    public final View slVerticalDivider;

    private SlrFactoidTweetDetailsViewBinding(@NonNull View rootView,
        @NonNull ConstraintLayout slAccountContainer,
        @NonNull ShapeableImageView slAccountIconView,
        @NonNull AppCompatTextView slAccountNameView, @NonNull AppCompatTextView slAccountView,
        @NonNull AppCompatTextView slBodyView, @NonNull View slDivider,
        @NonNull ShapeableImageView slLogoView,
        @NonNull AspectRatioRoundedFrameLayout slMediaContainer,
        @NonNull AppCompatTextView slTitleView, @NonNull View slVerticalDivider) {
        this.rootView = rootView;
        this.slAccountContainer = slAccountContainer;
        this.slAccountIconView = slAccountIconView;
        this.slAccountNameView = slAccountNameView;
        this.slAccountView = slAccountView;
        this.slBodyView = slBodyView;
        this.slDivider = slDivider;
        this.slLogoView = slLogoView;
        this.slMediaContainer = slMediaContainer;
        this.slTitleView = slTitleView;
        this.slVerticalDivider = slVerticalDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrFactoidTweetDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Checked up front because parent is both the inflation target and the future root; a null
        // would leave nothing to attach to or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent during inflation, so the return value is ignored and parent is what
        // bind searches and stores as root.
        inflater.inflate(R.layout.slr_factoid_tweet_details_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrFactoidTweetDetailsViewBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // The ten lookups run in constructor order. If, say, the first five are found and
        // slDivider is not, id is left at R.id.slDivider, the last four lookups are skipped, and
        // the exception message carries that id's resource name.
        missingId: {
            id = R.id.slAccountContainer;
            ConstraintLayout slAccountContainer = ViewBindings.findChildViewById(rootView, id);
            if (slAccountContainer == null) {
                break missingId;
            }

            id = R.id.slAccountIconView;
            ShapeableImageView slAccountIconView = ViewBindings.findChildViewById(rootView, id);
            if (slAccountIconView == null) {
                break missingId;
            }

            id = R.id.slAccountNameView;
            AppCompatTextView slAccountNameView = ViewBindings.findChildViewById(rootView, id);
            if (slAccountNameView == null) {
                break missingId;
            }

            id = R.id.slAccountView;
            AppCompatTextView slAccountView = ViewBindings.findChildViewById(rootView, id);
            if (slAccountView == null) {
                break missingId;
            }

            id = R.id.slBodyView;
            AppCompatTextView slBodyView = ViewBindings.findChildViewById(rootView, id);
            if (slBodyView == null) {
                break missingId;
            }

            id = R.id.slDivider;
            // Plain View lookups skip any type check, unlike the typed ones above, where a
            // mismatch raises ClassCastException on assignment.
            View slDivider = ViewBindings.findChildViewById(rootView, id);
            if (slDivider == null) {
                break missingId;
            }

            id = R.id.slLogoView;
            ShapeableImageView slLogoView = ViewBindings.findChildViewById(rootView, id);
            if (slLogoView == null) {
                break missingId;
            }

            id = R.id.slMediaContainer;
            AspectRatioRoundedFrameLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (slMediaContainer == null) {
                break missingId;
            }

            id = R.id.slTitleView;
            AppCompatTextView slTitleView = ViewBindings.findChildViewById(rootView, id);
            if (slTitleView == null) {
                break missingId;
            }

            id = R.id.slVerticalDivider;
            View slVerticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (slVerticalDivider == null) {
                break missingId;
            }

            // Reached only after all ten views were found, so every public field is non-null;
            // rootView is stored uncast.
            return new SlrFactoidTweetDetailsViewBinding(rootView, slAccountContainer,
                slAccountIconView, slAccountNameView, slAccountView, slBodyView, slDivider,
                slLogoView, slMediaContainer, slTitleView, slVerticalDivider);
        }
        // Reached only through a break, when id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
