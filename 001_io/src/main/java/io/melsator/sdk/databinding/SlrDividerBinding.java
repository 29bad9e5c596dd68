/*
 * Binds the divider layout by inflating it straight into a required parent and using that parent
 * as the root, so getRoot returns the caller's ViewGroup rather than a new view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private SlrDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrDividerBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, which is why bind
        // receives parent and not the return value.
        inflater.inflate(R.layout.slr_divider, parent);
        return bind(parent);
    }

    @NonNull
    public static SlrDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SlrDividerBinding(rootView);
    }
}
