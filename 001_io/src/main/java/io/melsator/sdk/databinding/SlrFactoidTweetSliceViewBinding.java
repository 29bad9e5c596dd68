/*
 * Binds a compact factoid view with an account block (container, icon, name), a title, a body, a
 * logo, a notification badge and two plain divider views. Unlike the details variant above, it has
 * no media container and no separate account text view. Its inflate writes the layout's children
 * into a required parent and then binds that parent, so the parent doubles as root. bind resolves
 * the nine ids in order and either returns a fully populated binding or throws, naming the first
 * missing id.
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

import io.melsator.common.views.SLRNotificationBadge;
import io.melsator.sdk.R;

public final class SlrFactoidTweetSliceViewBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate, or the view given to bind, without any cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout slAccountContainer;

    @NonNull
    public final ShapeableImageView slAccountIconView;

    @NonNull
    public final AppCompatTextView slAccountNameView;

    @NonNull
    public final AppCompatTextView slBodyView;

    @NonNull
    public final View slDivider;

    @NonNull
    public final ShapeableImageView slLogoView;

    /**
     * Typed as SLRNotificationBadge, so the view with this id must be of that class or the lookup
     * assignment throws ClassCastException.
     */
    @NonNull
    public final SLRNotificationBadge slMenuSubitemIconBadge;

    @NonNull
    public final AppCompatTextView slTitleView;

    @NonNull
    public final View slVerticalDivider;

    private SlrFactoidTweetSliceViewBinding(@NonNull View rootView,
        @NonNull ConstraintLayout slAccountContainer,
        @NonNull ShapeableImageView slAccountIconView,
        @NonNull AppCompatTextView slAccountNameView, @NonNull AppCompatTextView slBodyView,
        @NonNull View slDivider, @NonNull ShapeableImageView slLogoView,
        @NonNull SLRNotificationBadge slMenuSubitemIconBadge, @NonNull AppCompatTextView slTitleView,
        @NonNull View slVerticalDivider) {
        this.rootView = rootView;
        this.slAccountContainer = slAccountContainer;
        this.slAccountIconView = slAccountIconView;
        this.slAccountNameView = slAccountNameView;
        this.slBodyView = slBodyView;
        this.slDivider = slDivider;
        this.slLogoView = slLogoView;
        this.slMenuSubitemIconBadge = slMenuSubitemIconBadge;
        this.slTitleView = slTitleView;
        this.slVerticalDivider = slVerticalDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrFactoidTweetSliceViewBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // parent is mandatory because it receives the inflated children and becomes the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches, so nothing is added by hand and the
        // returned view is not needed.
        inflater.inflate(R.layout.slr_factoid_tweet_slice_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrFactoidTweetSliceViewBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Nine lookups run in order. For example, with everything up to slLogoView present but
        // slMenuSubitemIconBadge absent, id stays at R.id.slMenuSubitemIconBadge, and slTitleView
        // and slVerticalDivider are never looked up.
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

            id = R.id.slBodyView;
            AppCompatTextView slBodyView = ViewBindings.findChildViewById(rootView, id);
            if (slBodyView == null) {
                break missingId;
            }

            id = R.id.slDivider;
            // Searched as plain View, so no type is enforced for either divider.
            View slDivider = ViewBindings.findChildViewById(rootView, id);
            if (slDivider == null) {
                break missingId;
            }

            id = R.id.slLogoView;
            ShapeableImageView slLogoView = ViewBindings.findChildViewById(rootView, id);
            if (slLogoView == null) {
                break missingId;
            }

            id = R.id.slMenuSubitemIconBadge;
            SLRNotificationBadge slMenuSubitemIconBadge = ViewBindings.findChildViewById(rootView, id);
            if (slMenuSubitemIconBadge == null) {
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

            // All nine references are non-null at this point, which is what lets the fields carry
            // @NonNull.
            return new SlrFactoidTweetSliceViewBinding(rootView, slAccountContainer, slAccountIconView,
                slAccountNameView, slBodyView, slDivider, slLogoView, slMenuSubitemIconBadge,
                slTitleView, slVerticalDivider);
        }
        // Turns the numeric id into its resource name so the message is readable; only break
        // statements reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
