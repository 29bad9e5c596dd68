/*
 * Binds the schedule layout, whose root is a LinearLayout, to a RecyclerView and an
 * SLScheduleDayPickerView. inflate creates the tree from the layout resource and passes it to
 * bind. bind checks both children by id, then either returns the binding or throws an exception
 * naming the missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLScheduleDayPickerView;
import io.melsator.sdk.R;

public final class SlrFragmentStatisticsScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listScores;

  @NonNull
  public final SLScheduleDayPickerView slBaseballDayPickerView;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private SlrFragmentStatisticsScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listScores,
      @NonNull SLScheduleDayPickerView slBaseballDayPickerView) {
    this.rootView = rootView;
    this.listScores = listScores;
    this.slBaseballDayPickerView = slBaseballDayPickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used during inflation only to supply the root's layout params, because
   * attachToRoot is passed as false.
   */
  @NonNull
  public static SlrFragmentStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_schedule, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsScheduleBinding bind(@NonNull View rootView) {
    int id;
    // If listScores is missing, the block exits before slBaseballDayPickerView is looked up, so
    // the error names listScores even when both are absent.
    missingId: {
      id = R.id.listScores;
      RecyclerView listScores = ViewBindings.findChildViewById(rootView, id);
      if (listScores == null) {
        break missingId;
      }

      id = R.id.slBaseballDayPickerView;
      SLScheduleDayPickerView slBaseballDayPickerView = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballDayPickerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new SlrFragmentStatisticsScheduleBinding((LinearLayout) rootView, listScores,
          slBaseballDayPickerView);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
