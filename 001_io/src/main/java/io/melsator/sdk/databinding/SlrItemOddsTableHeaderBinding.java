/*
 * Binds the odds table header, a ConstraintLayout root with a title text view and a toggle image.
 * The inflate overloads create the view tree and pass it to bind, which requires both children and
 * throws with the name of the first missing id, so getRoot and both public fields are set whenever
 * an instance exists.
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

public final class SlrItemOddsTableHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slTitle;

  /**
   * The view under this id must be an ImageView; bind makes no type check of its own, so a
   * different view type fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView slToggle;

  private SlrItemOddsTableHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static SlrItemOddsTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are not applied, because
    // there is no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_odds_table_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsTableHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slToggle;
      ImageView slToggle = ViewBindings.findChildViewById(rootView, id);
      if (slToggle == null) {
        break missingId;
      }

      return new SlrItemOddsTableHeaderBinding((ConstraintLayout) rootView, slTitle, slToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When attachToParent was true, the root has already been added to the parent before bind
    // runs, so this exception leaves that view attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
