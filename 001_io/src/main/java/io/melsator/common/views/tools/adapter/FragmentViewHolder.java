/*
 * Builds a RecyclerView row holder whose item view is a new FrameLayout that fills its parent.
 * create makes the holder, and getContainer returns that same FrameLayout by casting itemView.
 */
package io.melsator.common.views.tools.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This is a {@link RecyclerView.ViewHolder} wrapping a {@link FrameLayout} container.
 */
public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    private FragmentViewHolder(@NonNull FrameLayout container) {
        super(container);
    }

    @NonNull
    static FragmentViewHolder create(@NonNull ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Each container gets a distinct view ID generated at runtime.
        container.setId(ViewCompat.generateViewId());
        // With saving off, this container's own instance state is skipped when the hierarchy saves
        // or restores state.
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @NonNull
    FrameLayout getContainer() {
        // The cast holds because the private constructor accepts only a FrameLayout.
        return (FrameLayout) itemView;
    }
}
