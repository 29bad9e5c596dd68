/*
 * Binds the invite contacts header, which has four required children: an empty sync view, a share
 * link container, a share icon and a via text. inflate builds the layout detached and adds it to
 * parent only when asked. bind checks each id in a fixed order and throws, naming the first one
 * missing. The root view must be a ConstraintLayout, and slShareLink is also a ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLREmptySyncView;
import io.melsator.sdk.R;

public final class SlrInviteContactsHeaderBinding implements ViewBinding {
    @NonNull
    public final SLREmptySyncView slEmptyView;

    @NonNull
    public final ConstraintLayout slShareLink;

    @NonNull
    public final AppCompatImageView slShareLinkIcon;

    @NonNull
    public final TextView slShareLinkVia;

    @NonNull
    private final ConstraintLayout rootView;

    private SlrInviteContactsHeaderBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final SLREmptySyncView slEmptyView,
            @NonNull final ConstraintLayout slShareLink,
            @NonNull final AppCompatImageView slShareLinkIcon,
            @NonNull final TextView slShareLinkVia) {
        this.rootView = rootView;
        this.slEmptyView = slEmptyView;
        this.slShareLink = slShareLink;
        this.slShareLinkIcon = slShareLinkIcon;
        this.slShareLinkVia = slShareLinkVia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrInviteContactsHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrInviteContactsHeaderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent supplies layout params during inflation; attaching is done separately below, so a
        // null parent requires attachToParent false.
        final View root = inflater.inflate(R.layout.slr_invite_contacts_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrInviteContactsHeaderBinding bind(@NonNull final View rootView) {
        int id;
        // Order is empty view, share link, icon, via text. With both the icon and the via text
        // missing, the message names only slShareLinkIcon.
        missingId: {
            id = R.id.slEmptyView;
            final SLREmptySyncView slEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (slEmptyView == null) {
                break missingId;
            }

            id = R.id.slShareLink;
            final ConstraintLayout slShareLink = ViewBindings.findChildViewById(rootView, id);
            if (slShareLink == null) {
                break missingId;
            }

            id = R.id.slShareLinkIcon;
            final AppCompatImageView slShareLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (slShareLinkIcon == null) {
                break missingId;
            }

            id = R.id.slShareLinkVia;
            final TextView slShareLinkVia = ViewBindings.findChildViewById(rootView, id);
            if (slShareLinkVia == null) {
                break missingId;
            }

            // Runs only when all four lookups have succeeded. The root cast throws
            // ClassCastException for a non-ConstraintLayout root.
            return new SlrInviteContactsHeaderBinding((ConstraintLayout) rootView, slEmptyView, slShareLink, slShareLinkIcon, slShareLinkVia);
        }
        // id holds the last id assigned before the break, which is always the one whose lookup
        // returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
