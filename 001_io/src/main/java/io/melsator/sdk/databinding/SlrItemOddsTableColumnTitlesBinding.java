/*
 * Binds the column titles row of the odds table, a ConstraintLayout root with two column text
 * views. inflate inflates the layout and hands its root to bind, which finds the first and then
 * the second column by id and either builds the binding or throws with the name of the absent id.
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

public final class SlrItemOddsTableColumnTitlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slColumn1;

  @NonNull
  public final TextView slColumn2;

  /**
   * Only bind calls this, after both text views were found, so neither field is null.
   */
  private SlrItemOddsTableColumnTitlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slColumn1, @NonNull TextView slColumn2) {
    this.rootView = rootView;
    this.slColumn1 = slColumn1;
    this.slColumn2 = slColumn2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsTableColumnTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsTableColumnTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation rather than through inflate, which
    // keeps the returned view the row root.
    View root = inflater.inflate(R.layout.slr_item_odds_table_column_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsTableColumnTitlesBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.slColumn1;
      TextView slColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (slColumn1 == null) {
        break missingId;
      }

      id = R.id.slColumn2;
      TextView slColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (slColumn2 == null) {
        break missingId;
      }

      return new SlrItemOddsTableColumnTitlesBinding((ConstraintLayout) rootView, slColumn1,
          slColumn2);
    }
    // For example, if slColumn1 is present and slColumn2 is not, id is the slColumn2 id, and the
    // message ends with a resource name of the form package:id/slColumn2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
