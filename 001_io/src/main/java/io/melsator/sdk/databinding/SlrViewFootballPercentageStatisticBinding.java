/*
 * Gives typed access to the label, left and right progress bars and left and right texts of the
 * slr_view_football_percentage_statistic layout. inflate merges the layout's views into a required
 * parent and passes that parent to bind. bind looks up all five views by ID and builds the binding
 * only when each one is found. Otherwise it throws with the name of the first missing ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewFootballPercentageStatisticBinding implements ViewBinding {
  /**
   * For a binding made by inflate this is the parent that received the layout's views, not a view
   * created from the layout, and getRoot returns it as is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slPercentageStatisticLabelTV;

  @NonNull
  public final ProgressBar slPercentageStatisticLeftProgress;

  @NonNull
  public final TextView slPercentageStatisticLeftTV;

  @NonNull
  public final ProgressBar slPercentageStatisticRightProgress;

  @NonNull
  public final TextView slPercentageStatisticRightTV;

  private SlrViewFootballPercentageStatisticBinding(@NonNull View rootView,
      @NonNull TextView slPercentageStatisticLabelTV,
      @NonNull ProgressBar slPercentageStatisticLeftProgress,
      @NonNull TextView slPercentageStatisticLeftTV,
      @NonNull ProgressBar slPercentageStatisticRightProgress,
      @NonNull TextView slPercentageStatisticRightTV) {
    this.rootView = rootView;
    this.slPercentageStatisticLabelTV = slPercentageStatisticLabelTV;
    this.slPercentageStatisticLeftProgress = slPercentageStatisticLeftProgress;
    this.slPercentageStatisticLeftTV = slPercentageStatisticLeftTV;
    this.slPercentageStatisticRightProgress = slPercentageStatisticRightProgress;
    this.slPercentageStatisticRightTV = slPercentageStatisticRightTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFootballPercentageStatisticBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a clear
    // message; without a parent the inflated views would have nowhere to be added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, and its return value is dropped
    // because bind searches parent itself.
    inflater.inflate(R.layout.slr_view_football_percentage_statistic, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFootballPercentageStatisticBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its ID and jump straight to the error path.
    // Example: if the label and left progress are found but the left text is not, id becomes
    // R.id.slPercentageStatisticLeftTV and the later lookups never run. A view found under the
    // right ID but of another type fails with a ClassCastException at its assignment instead.
    missingId: {
      TextView slPercentageStatisticLabelTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLabelTV);
      if (slPercentageStatisticLabelTV == null) {
        id = R.id.slPercentageStatisticLabelTV;
        break missingId;
      }
      ProgressBar slPercentageStatisticLeftProgress = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLeftProgress);
      if (slPercentageStatisticLeftProgress == null) {
        id = R.id.slPercentageStatisticLeftProgress;
        break missingId;
      }
      TextView slPercentageStatisticLeftTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLeftTV);
      if (slPercentageStatisticLeftTV == null) {
        id = R.id.slPercentageStatisticLeftTV;
        break missingId;
      }
      ProgressBar slPercentageStatisticRightProgress = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticRightProgress);
      if (slPercentageStatisticRightProgress == null) {
        id = R.id.slPercentageStatisticRightProgress;
        break missingId;
      }
      TextView slPercentageStatisticRightTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticRightTV);
      if (slPercentageStatisticRightTV == null) {
        id = R.id.slPercentageStatisticRightTV;
        break missingId;
      }
      return new SlrViewFootballPercentageStatisticBinding(rootView, slPercentageStatisticLabelTV,
          slPercentageStatisticLeftProgress, slPercentageStatisticLeftTV,
          slPercentageStatisticRightProgress, slPercentageStatisticRightTV);
    }
    // Reached only after a break; the numeric ID is turned into its "package:id/name" form so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
