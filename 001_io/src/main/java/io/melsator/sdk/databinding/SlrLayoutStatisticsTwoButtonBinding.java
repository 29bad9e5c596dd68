/*
 * Gives typed access to a FormationView placed directly into a caller-supplied parent. inflate
 * adds the layout's views to parent and binds parent itself as the root, so getRoot() returns the
 * caller's own view group.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.statistics.soccer.views.FormationView;

public final class SlrLayoutStatisticsTwoButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FormationView slFormation;

  private SlrLayoutStatisticsTwoButtonBinding(@NonNull View rootView,
      @NonNull FormationView slFormation) {
    this.rootView = rootView;
    this.slFormation = slFormation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutStatisticsTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is annotated non-null but is checked anyway. A null parent fails with a plain
    // NullPointerException named parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root and no attach flag, LayoutInflater attaches the inflated views to parent, which
    // is why bind searches under parent.
    inflater.inflate(R.layout.slr_layout_statistics_two_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrLayoutStatisticsTwoButtonBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.slFormation;
      FormationView slFormation = ViewBindings.findChildViewById(rootView, id);
      if (slFormation == null) {
        break missingId;
      }

      return new SlrLayoutStatisticsTwoButtonBinding(rootView, slFormation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
