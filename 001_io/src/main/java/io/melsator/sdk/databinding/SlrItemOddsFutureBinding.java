/*
 * Binds the name and value text views of the odds future item layout; inflate creates the layout
 * and hands its root to bind, which throws if either view is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemOddsFutureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slName;

  @NonNull
  public final TextView slValue;

  private SlrItemOddsFutureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView slName,
      @NonNull TextView slValue) {
    this.rootView = rootView;
    this.slName = slName;
    this.slValue = slValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsFutureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attaching goes through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.slr_item_odds_future, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsFutureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // slName is checked before slValue, so if both are missing the exception names slName.
    missingId: {
      id = R.id.slName;
      TextView slName = ViewBindings.findChildViewById(rootView, id);
      if (slName == null) {
        break missingId;
      }

      id = R.id.slValue;
      TextView slValue = ViewBindings.findChildViewById(rootView, id);
      if (slValue == null) {
        break missingId;
      }

      // Casts the root, so bind fails with a ClassCastException when given a view that is not a
      // ConstraintLayout.
      return new SlrItemOddsFutureBinding((ConstraintLayout) rootView, slName, slValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
