/*
 * Binds the slr_item_statistics_soccer_standing_labels layout, a FlexboxLayout root with one
 * required text view named slStandingsLabelSide. inflate creates the tree and passes it to bind,
 * which finds that one child and builds the instance; bind also works on a tree inflated by other
 * means.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerStandingLabelsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final AppCompatTextView slStandingsLabelSide;

  private SlrItemStatisticsSoccerStandingLabelsBinding(@NonNull FlexboxLayout rootView,
      @NonNull AppCompatTextView slStandingsLabelSide) {
    this.rootView = rootView;
    this.slStandingsLabelSide = slStandingsLabelSide;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsSoccerStandingLabelsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but not attaching lets the parent supply layout params; the view is
   * added by hand only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static SlrItemStatisticsSoccerStandingLabelsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_statistics_soccer_standing_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FlexboxLayout; the child is sought under it, and the cast on success throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static SlrItemStatisticsSoccerStandingLabelsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.slStandingsLabelSide;
      AppCompatTextView slStandingsLabelSide = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsLabelSide == null) {
        break missingId;
      }

      return new SlrItemStatisticsSoccerStandingLabelsBinding((FlexboxLayout) rootView,
          slStandingsLabelSide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
