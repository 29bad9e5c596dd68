/*
 * Binds a layout whose LinearLayoutCompat root holds a RecyclerView and a MaterialTextView, giving
 * typed access to both. Inflation goes through the three-argument inflate and then bind. bind
 * looks up each child by id and either returns a binding with both fields set or throws naming the
 * first one not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrEmojiCatecoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView listItem;

    @NonNull
    public final MaterialTextView text;

    private SlrEmojiCatecoryBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull RecyclerView listItem, @NonNull MaterialTextView text) {
        this.rootView = rootView;
        this.listItem = listItem;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrEmojiCatecoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrEmojiCatecoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout parameters here; attaching happens through addView, so
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.slr_emoji_catecory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrEmojiCatecoryBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // list_item is checked before text, so when both are missing the message names list_item.
        missingId: {
            id = R.id.list_item;
            RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
            if (listItem == null) {
                break missingId;
            }

            id = R.id.text;
            MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView itself is not a LinearLayoutCompat.
            return new SlrEmojiCatecoryBinding((LinearLayoutCompat) rootView, listItem, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
