/*
 * Binds the slr_fragment_statistics_timeline layout, which has one required child, slRV. inflate
 * builds the tree and calls bind, and bind either returns a binding holding the ConstraintLayout
 * root and slRV or throws.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slRV;

  private SlrFragmentStatisticsTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slRV) {
    this.rootView = rootView;
    this.slRV = slRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes the inflater return the layout's own root, not parent. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static SlrFragmentStatisticsTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsTimelineBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, reports its resource name.
    int id;
    // id is set before the lookup, so when the block is left by the break, id still holds
    // R.id.slRV for the message. If the lookup succeeds, the cast below requires a
    // ConstraintLayout root.
    missingId: {
      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      return new SlrFragmentStatisticsTimelineBinding((ConstraintLayout) rootView, slRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
