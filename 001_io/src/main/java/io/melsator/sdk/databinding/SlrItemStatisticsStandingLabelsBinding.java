/*
 * Binds the slr_item_statistics_standing_labels layout, whose FlexboxLayout root must contain one
 * text view, slStandingsLabelSide. The inflate overloads build the tree and hand it to bind, which
 * finds that child and wraps it with the root; bind alone can wrap a tree that was inflated
 * elsewhere.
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

public final class SlrItemStatisticsStandingLabelsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final AppCompatTextView slStandingsLabelSide;

  private SlrItemStatisticsStandingLabelsBinding(@NonNull FlexboxLayout rootView,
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
  public static SlrItemStatisticsStandingLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is inflated with parent only for its
   * layout params and is added by addView afterwards.
   */
  @NonNull
  public static SlrItemStatisticsStandingLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_statistics_standing_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsStandingLabelsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.slStandingsLabelSide;
      AppCompatTextView slStandingsLabelSide = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsLabelSide == null) {
        break missingId;
      }

      return new SlrItemStatisticsStandingLabelsBinding((FlexboxLayout) rootView,
          slStandingsLabelSide);
    }
    // Only reached when the single lookup fails; the message carries the resource name of
    // slStandingsLabelSide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
