/*
 * Holds typed references to the views of the slr_item_statistics_soccer_player_stats layout, whose
 * root is a ConstraintLayout. Either inflate overload creates the view tree and passes it to bind,
 * which looks up five child views by id and hands them to the private constructor. bind can also
 * be called directly on a tree inflated elsewhere. Every public field is final and non-null once
 * an instance exists, so callers can set images and text without further lookups.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerPlayerStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView slAvatarIV;

  @NonNull
  public final AppCompatImageView slClubIV;

  @NonNull
  public final LinearLayoutCompat slContainerView;

  @NonNull
  public final AppCompatTextView slNameTV;

  @NonNull
  public final AppCompatTextView slTitleTV;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private SlrItemStatisticsSoccerPlayerStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView slAvatarIV, @NonNull AppCompatImageView slClubIV,
      @NonNull LinearLayoutCompat slContainerView, @NonNull AppCompatTextView slNameTV,
      @NonNull AppCompatTextView slTitleTV) {
    this.rootView = rootView;
    this.slAvatarIV = slAvatarIV;
    this.slClubIV = slClubIV;
    this.slContainerView = slContainerView;
    this.slNameTV = slNameTV;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsSoccerPlayerStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attachToParent false so the parent's layout params
   * apply, and it is added separately only when asked; passing true requires a non-null parent, or
   * addView throws.
   */
  @NonNull
  public static SlrItemStatisticsSoccerPlayerStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_statistics_soccer_player_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since the cast on success would otherwise throw
   * ClassCastException.
   */
  @NonNull
  public static SlrItemStatisticsSoccerPlayerStatsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Ids are checked in field order, so with both slNameTV and slTitleTV absent the exception
      // names slNameTV.
      id = R.id.slAvatarIV;
      CircleImageView slAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (slAvatarIV == null) {
        break missingId;
      }

      id = R.id.slClubIV;
      AppCompatImageView slClubIV = ViewBindings.findChildViewById(rootView, id);
      if (slClubIV == null) {
        break missingId;
      }

      id = R.id.slContainerView;
      LinearLayoutCompat slContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slContainerView == null) {
        break missingId;
      }

      id = R.id.slNameTV;
      AppCompatTextView slNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slNameTV == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      return new SlrItemStatisticsSoccerPlayerStatsBinding((ConstraintLayout) rootView, slAvatarIV,
          slClubIV, slContainerView, slNameTV, slTitleTV);
    }
    // Reached only by a break; id still holds the id that failed, and getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
