/*
 * Holds typed references to the views of the slr_fragment_statistics_summary_golf layout. inflate
 * builds the view tree and hands its root to bind, which finds each required child by id, wraps
 * the toolbar child in SlrToolbarLayoutBinding, and passes them all to the private constructor.
 * Callers then read the public final fields and getRoot instead of searching the tree themselves.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsSummaryGolfBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slEmptyView;

  @NonNull
  public final MaterialTextView slNameTV;

  @NonNull
  public final MaterialTextView slPositionTV;

  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final MaterialTextView slThruTV;

  @NonNull
  public final ConstraintLayout slTitleContainer;

  @NonNull
  public final MaterialTextView slTodayTV;

  @NonNull
  public final MaterialTextView slTotalTV;

  /**
   * The toolbar child is stored as its own binding, so its views are reached through this wrapper.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private SlrFragmentStatisticsSummaryGolfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slEmptyView, @NonNull MaterialTextView slNameTV,
      @NonNull MaterialTextView slPositionTV, @NonNull RecyclerView slRV,
      @NonNull MaterialTextView slThruTV, @NonNull ConstraintLayout slTitleContainer,
      @NonNull MaterialTextView slTodayTV, @NonNull MaterialTextView slTotalTV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slNameTV = slNameTV;
    this.slPositionTV = slPositionTV;
    this.slRV = slRV;
    this.slThruTV = slThruTV;
    this.slTitleContainer = slTitleContainer;
    this.slTodayTV = slTodayTV;
    this.slTotalTV = slTotalTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsSummaryGolfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given attachToRoot false so that it returns the layout's own root, not parent,
   * which bind needs. parent still supplies layout parameters. When attachToParent is true, parent
   * must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static SlrFragmentStatisticsSummaryGolfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_summary_golf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsSummaryGolfBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its resource name.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that failed. If
    // slThruTV is absent, four lookups succeed and the break leaves id at R.id.slThruTV.
    missingId: {
      id = R.id.slEmptyView;
      AppCompatTextView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slNameTV;
      MaterialTextView slNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slNameTV == null) {
        break missingId;
      }

      id = R.id.slPositionTV;
      MaterialTextView slPositionTV = ViewBindings.findChildViewById(rootView, id);
      if (slPositionTV == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slThruTV;
      MaterialTextView slThruTV = ViewBindings.findChildViewById(rootView, id);
      if (slThruTV == null) {
        break missingId;
      }

      id = R.id.slTitleContainer;
      ConstraintLayout slTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTitleContainer == null) {
        break missingId;
      }

      id = R.id.slTodayTV;
      MaterialTextView slTodayTV = ViewBindings.findChildViewById(rootView, id);
      if (slTodayTV == null) {
        break missingId;
      }

      id = R.id.slTotalTV;
      MaterialTextView slTotalTV = ViewBindings.findChildViewById(rootView, id);
      if (slTotalTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is bound as a separate layout, so the field holds the wrapper rather than a
      // plain View.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SlrFragmentStatisticsSummaryGolfBinding((ConstraintLayout) rootView, slEmptyView,
          slNameTV, slPositionTV, slRV, slThruTV, slTitleContainer, slTodayTV, slTotalTV,
          binding_toolbar);
    }
    // This is reached only through a break. getResourceName turns the stored id into a readable
    // name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
