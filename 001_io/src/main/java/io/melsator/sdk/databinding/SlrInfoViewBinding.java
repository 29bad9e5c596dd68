/*
 * Binds the info view, made of an icon, a title and a message as AppCompat widgets, all three
 * required. inflate places the layout into the given parent and binds that parent, which then
 * serves as root. bind throws, naming the id, at the first of the three views it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrInfoViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView infoIcon;

    @NonNull
    public final AppCompatTextView infoMessage;

    @NonNull
    public final AppCompatTextView infoTitle;

    @NonNull
    private final View rootView;

    private SlrInfoViewBinding(@NonNull final View rootView,
            @NonNull final AppCompatImageView infoIcon,
            @NonNull final AppCompatTextView infoMessage,
            @NonNull final AppCompatTextView infoTitle) {
        this.rootView = rootView;
        this.infoIcon = infoIcon;
        this.infoMessage = infoMessage;
        this.infoTitle = infoTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrInfoViewBinding inflate(@NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent) {
        // The parent cannot be null because it is both where the views go and the root passed to
        // bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated content to parent, so repeated calls on one parent add duplicate
        // views.
        inflater.inflate(R.layout.slr_info_view, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrInfoViewBinding bind(@NonNull final View rootView) {
        int id;
        // Lookup order is icon, message, title; a layout missing both the message and the title
        // reports only the message.
        missingId: {
            id = R.id.infoIcon;
            final AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.infoMessage;
            final AppCompatTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
            if (infoMessage == null) {
                break missingId;
            }

            id = R.id.infoTitle;
            final AppCompatTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }

            // rootView stays a plain View here, so any container type is accepted as the root.
            return new SlrInfoViewBinding(rootView, infoIcon, infoMessage, infoTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
