/*
 * Wraps the inflated stream_ui_default_loading_view layout, whose root is itself a
 * ContentLoadingProgressBar, so the binding holds no child views. Both inflate overloads end in
 * bind, which casts the given view, so passing a view of any other type throws ClassCastException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

/**
 * Determines {@link ViewBinding} for stream_ui_default_loading_view.xml.
 */
public final class StreamUiDefaultLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ContentLoadingProgressBar rootView;

  private StreamUiDefaultLoadingViewBinding(@NonNull ContentLoadingProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.stream_ui_default_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiDefaultLoadingViewBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the cast below would let null through and getRoot would then
    // break its NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StreamUiDefaultLoadingViewBinding((ContentLoadingProgressBar) rootView);
  }
}
