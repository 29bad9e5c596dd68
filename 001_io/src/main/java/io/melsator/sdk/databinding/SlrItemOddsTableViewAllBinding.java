/*
 * Wraps the view-all item layout, a title label and a toggle image on a ConstraintLayout root, in
 * a binding object. inflate builds the tree and passes it to bind. bind looks up both children in
 * that order and returns the binding, or throws an exception naming the first child that is
 * absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemOddsTableViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final ImageView slToggle;

  private SlrItemOddsTableViewAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slTitle, @NonNull ImageView slToggle) {
    this.rootView = rootView;
    this.slTitle = slTitle;
    this.slToggle = slToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsTableViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsTableViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, and only
    // when requested.
    View root = inflater.inflate(R.layout.slr_item_odds_table_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsTableViewAllBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id holding the child that was not found, skipping the return.
    missingId: {
      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slToggle;
      // Reached only when slTitle was found, so if both children are missing the error names
      // slTitle.
      ImageView slToggle = ViewBindings.findChildViewById(rootView, id);
      if (slToggle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException rather than the missing-view error.
      return new SlrItemOddsTableViewAllBinding((ConstraintLayout) rootView, slTitle, slToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
