/*
 * Binds the blank view and progress bar of the slr_twitter_list_header layout, whose root is a
 * ConstraintLayout. inflate creates a new root, adds it to parent only when asked, and passes it
 * to bind. bind looks up both ids under that root and throws a NullPointerException naming the
 * first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrTwitterListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slBlankView;

  @NonNull
  public final ProgressBar slProgressBar;

  private SlrTwitterListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slBlankView, @NonNull ProgressBar slProgressBar) {
    this.rootView = rootView;
    this.slBlankView = slBlankView;
    this.slProgressBar = slProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTwitterListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached header root; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTwitterListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater can take layout params from parent without
    // attaching; the explicit addView below handles attachment.
    View root = inflater.inflate(R.layout.slr_twitter_list_header, parent, false);
    // A true flag with a null parent would fail on addView, so callers must pair the two.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTwitterListHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.slBlankView;
      // Typed as plain View, so any widget class carrying this id satisfies the lookup.
      View slBlankView = ViewBindings.findChildViewById(rootView, id);
      if (slBlankView == null) {
        break missingId;
      }

      id = R.id.slProgressBar;
      ProgressBar slProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (slProgressBar == null) {
        break missingId;
      }

      // bind's argument must be a ConstraintLayout, or this cast fails.
      return new SlrTwitterListHeaderBinding((ConstraintLayout) rootView, slBlankView,
          slProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
