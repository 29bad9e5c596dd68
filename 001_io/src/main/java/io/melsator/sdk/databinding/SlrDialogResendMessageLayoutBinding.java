/*
 * Binds the resend-message dialog layout so callers get typed fields instead of repeated lookups:
 * a ConstraintLayout root holding three buttons and an inner ConstraintLayout. The short inflate
 * delegates to the three-argument one, which inflates, optionally attaches and hands the root to
 * bind. bind resolves every child or throws, so a returned object always has all four fields set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrDialogResendMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final Button resendButton;

    private SlrDialogResendMessageLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button cancelButton, @NonNull Button deleteButton,
        @NonNull ConstraintLayout linearLayout, @NonNull Button resendButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.linearLayout = linearLayout;
        this.resendButton = resendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrDialogResendMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrDialogResendMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent provides layout parameters while the view stays detached
        // until addView runs; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.slr_dialog_resend_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrDialogResendMessageLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Lookups run in a fixed order, and the first one that comes back null breaks out of the
        // block and skips the rest. For example, if cancelButton is found but deleteButton is not,
        // id still holds R.id.deleteButton and the exception names that entry, even if
        // resendButton is also absent.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.resendButton;
            Button resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            return new SlrDialogResendMessageLayoutBinding((ConstraintLayout) rootView, cancelButton,
                deleteButton, linearLayout, resendButton);
        }
        // getResourceName gives the full package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
