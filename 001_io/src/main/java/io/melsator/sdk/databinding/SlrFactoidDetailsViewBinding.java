/*
 * Binds the factoid details view: a title, a description, a button, a media container, an image
 * view and a video view. The layout is inflated directly into a required parent, and that parent
 * becomes the root that bind searches. The object therefore wraps the caller's ViewGroup rather
 * than owning a new view. bind resolves the six children in a fixed order and returns only when
 * all are present; otherwise it throws, naming the first missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.AspectRatioRoundedFrameLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrFactoidDetailsViewBinding implements ViewBinding {
    /**
     * Held as a plain View because it is the parent passed to inflate or whatever view was given
     * to bind; no cast is applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton slButton;

    @NonNull
    public final AppCompatTextView slDescriptionTV;

    @NonNull
    public final ShapeableImageView slImageView;

    @NonNull
    public final AspectRatioRoundedFrameLayout slMediaContainer;

    @NonNull
    public final AppCompatTextView slTitleTV;

    @NonNull
    public final SLRVideoView slVideoView;

    private SlrFactoidDetailsViewBinding(@NonNull View rootView, @NonNull MaterialButton slButton,
        @NonNull AppCompatTextView slDescriptionTV, @NonNull ShapeableImageView slImageView,
        @NonNull AspectRatioRoundedFrameLayout slMediaContainer,
        @NonNull AppCompatTextView slTitleTV, @NonNull SLRVideoView slVideoView) {
        this.rootView = rootView;
        this.slButton = slButton;
        this.slDescriptionTV = slDescriptionTV;
        this.slImageView = slImageView;
        this.slMediaContainer = slMediaContainer;
        this.slTitleTV = slTitleTV;
        this.slVideoView = slVideoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrFactoidDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated children to parent, so they are then looked up under
        // parent itself; parent is required because the children have no other view to live in.
        inflater.inflate(R.layout.slr_factoid_details_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrFactoidDetailsViewBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Six lookups run in declared order. For example, if slButton and slDescriptionTV are
        // present but slImageView is not, the block exits with id equal to R.id.slImageView and
        // the remaining three are never searched.
        missingId: {
            id = R.id.slButton;
            MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
            if (slButton == null) {
                break missingId;
            }

            id = R.id.slDescriptionTV;
            AppCompatTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
            if (slDescriptionTV == null) {
                break missingId;
            }

            id = R.id.slImageView;
            ShapeableImageView slImageView = ViewBindings.findChildViewById(rootView, id);
            if (slImageView == null) {
                break missingId;
            }

            id = R.id.slMediaContainer;
            AspectRatioRoundedFrameLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (slMediaContainer == null) {
                break missingId;
            }

            id = R.id.slTitleTV;
            AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (slTitleTV == null) {
                break missingId;
            }

            id = R.id.slVideoView;
            SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
            if (slVideoView == null) {
                break missingId;
            }

            // rootView is passed uncast, so any View type is accepted as long as all six children
            // are found beneath it.
            return new SlrFactoidDetailsViewBinding(rootView, slButton, slDescriptionTV, slImageView,
                slMediaContainer, slTitleTV, slVideoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
