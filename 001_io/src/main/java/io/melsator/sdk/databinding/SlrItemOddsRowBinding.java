/*
 * Binds the odds row layout: a ConstraintLayout root with a GridLayout container and a title text
 * view. Both inflate overloads feed bind, which looks up the container and then the title and
 * throws a NullPointerException carrying the resource name of the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemOddsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a GridLayout; a different ViewGroup type fails with a
   * ClassCastException at the typed assignment in bind rather than being seen as null.
   */
  @NonNull
  public final GridLayout slContainer;

  @NonNull
  public final TextView slTitle;

  private SlrItemOddsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout slContainer, @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_odds_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.slContainer;
      GridLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrItemOddsRowBinding((ConstraintLayout) rootView, slContainer, slTitle);
    }
    // id still holds the value set just before the failed lookup, for example the slTitle id when
    // the container was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
