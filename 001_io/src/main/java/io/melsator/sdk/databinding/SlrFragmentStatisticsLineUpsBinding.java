/*
 * Binds the soccer line-ups layout, whose root is a NestedScrollView holding a formation view, a
 * soccer field view and a LinearLayoutCompat member list. inflate creates the tree from
 * R.layout.slr_fragment_statistics_line_ups and passes the root to bind. bind finds the three
 * children in order and reuses the root as the scroll field. getRoot returns that
 * NestedScrollView.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.statistics.soccer.views.FormationView;
import io.melsator.sdk.statistics.soccer.views.SoccerFieldView;

public final class SlrFragmentStatisticsLineUpsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FormationView slFormation;

  @NonNull
  public final LinearLayoutCompat slMemberListLL;

  @NonNull
  public final SoccerFieldView slSFV;

  /**
   * Same instance as rootView and getRoot(); it is public, while rootView is private.
   */
  @NonNull
  public final NestedScrollView slScroll;

  private SlrFragmentStatisticsLineUpsBinding(@NonNull NestedScrollView rootView,
      @NonNull FormationView slFormation, @NonNull LinearLayoutCompat slMemberListLL,
      @NonNull SoccerFieldView slSFV, @NonNull NestedScrollView slScroll) {
    this.rootView = rootView;
    this.slFormation = slFormation;
    this.slMemberListLL = slMemberListLL;
    this.slSFV = slSFV;
    this.slScroll = slScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsLineUpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStatisticsLineUpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_line_ups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsLineUpsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slFormation;
      FormationView slFormation = ViewBindings.findChildViewById(rootView, id);
      if (slFormation == null) {
        break missingId;
      }

      id = R.id.slMemberListLL;
      LinearLayoutCompat slMemberListLL = ViewBindings.findChildViewById(rootView, id);
      if (slMemberListLL == null) {
        break missingId;
      }

      id = R.id.slSFV;
      SoccerFieldView slSFV = ViewBindings.findChildViewById(rootView, id);
      if (slSFV == null) {
        break missingId;
      }

      // Filled from the root by a cast, because findChildViewById searches only the root's
      // children. If the root is not a NestedScrollView, this throws ClassCastException after the
      // three child lookups have already succeeded.
      NestedScrollView slScroll = (NestedScrollView) rootView;

      return new SlrFragmentStatisticsLineUpsBinding((NestedScrollView) rootView, slFormation,
          slMemberListLL, slSFV, slScroll);
    }
    // For example, when slSFV is missing, slFormation and slMemberListLL were already found, id
    // equals R.id.slSFV, and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
