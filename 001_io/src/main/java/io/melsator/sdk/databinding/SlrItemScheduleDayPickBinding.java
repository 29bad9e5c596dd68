/*
 * Binds the schedule day-pick item, whose root ConstraintLayout holds a month-day label and a
 * weekday label. Both inflate overloads end in bind. bind fetches the two labels by ID, month-day
 * first, and returns the binding, or throws an exception naming the first label it could not find.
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

public final class SlrItemScheduleDayPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slScheduleMonthDayTV;

  @NonNull
  public final TextView slScheduleWeekdayTV;

  private SlrItemScheduleDayPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slScheduleMonthDayTV, @NonNull TextView slScheduleWeekdayTV) {
    this.rootView = rootView;
    this.slScheduleMonthDayTV = slScheduleMonthDayTV;
    this.slScheduleWeekdayTV = slScheduleWeekdayTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemScheduleDayPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemScheduleDayPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.slr_item_schedule_day_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemScheduleDayPickBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return and lands on the error path with id set to the
    // missing label's ID.
    missingId: {
      id = R.id.slScheduleMonthDayTV;
      TextView slScheduleMonthDayTV = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleMonthDayTV == null) {
        break missingId;
      }

      id = R.id.slScheduleWeekdayTV;
      // Looked up only after the month-day label exists, so the weekday label is reported only
      // when the first label is present.
      TextView slScheduleWeekdayTV = ViewBindings.findChildViewById(rootView, id);
      if (slScheduleWeekdayTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SlrItemScheduleDayPickBinding((ConstraintLayout) rootView, slScheduleMonthDayTV,
          slScheduleWeekdayTV);
    }
    // The resource name, not the raw integer, goes into the message, so the failing entry can be
    // matched against the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
