/*
 * Exposes the seven views of the friends leaderboard layout as final fields, among them a
 * RecyclerView of leaders, a back button with its label, and a LeaderboardUserCard. inflate builds
 * the view tree and passes its root to bind. bind looks up each child by id in declaration order
 * and returns the holder only when all seven are present. The first missing child stops the
 * lookups and produces a NullPointerException naming its resource id. rootView must also be a
 * ConstraintLayout, or the final cast fails.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.games.leaderboard.LeaderboardUserCard;

public final class SlrFragmentLeaderboardFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView leadersRV;

  @NonNull
  public final ImageView slBackBtn;

  @NonNull
  public final TextView slBackText;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ConstraintLayout slSelectedLeaderContainer;

  /**
   * A custom view type. If a view with this id belongs to another class, the assignment in bind
   * fails with ClassCastException rather than at the null check.
   */
  @NonNull
  public final LeaderboardUserCard slUserCard;

  @NonNull
  public final ScrollView slrScrollView;

  private SlrFragmentLeaderboardFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView leadersRV, @NonNull ImageView slBackBtn, @NonNull TextView slBackText,
      @NonNull View slDivider, @NonNull ConstraintLayout slSelectedLeaderContainer,
      @NonNull LeaderboardUserCard slUserCard, @NonNull ScrollView slrScrollView) {
    this.rootView = rootView;
    this.leadersRV = leadersRV;
    this.slBackBtn = slBackBtn;
    this.slBackText = slBackText;
    this.slDivider = slDivider;
    this.slSelectedLeaderContainer = slSelectedLeaderContainer;
    this.slUserCard = slUserCard;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentLeaderboardFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentLeaderboardFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The flag is honoured by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_leaderboard_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentLeaderboardFriendsBinding bind(@NonNull View rootView) {
    // Tracks the required view currently being resolved, and is the only value read after the
    // labelled block.
    int id;
    missingId: {
      id = R.id.leadersRV;
      RecyclerView leadersRV = ViewBindings.findChildViewById(rootView, id);
      if (leadersRV == null) {
        break missingId;
      }

      id = R.id.slBackBtn;
      ImageView slBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBackBtn == null) {
        break missingId;
      }

      id = R.id.slBackText;
      TextView slBackText = ViewBindings.findChildViewById(rootView, id);
      if (slBackText == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slSelectedLeaderContainer;
      ConstraintLayout slSelectedLeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSelectedLeaderContainer == null) {
        break missingId;
      }

      // Example: if the first five views are found but slUserCard is absent, id is R.id.slUserCard
      // when the break runs. slrScrollView is then never looked up.
      id = R.id.slUserCard;
      LeaderboardUserCard slUserCard = ViewBindings.findChildViewById(rootView, id);
      if (slUserCard == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      ScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      return new SlrFragmentLeaderboardFriendsBinding((ConstraintLayout) rootView, leadersRV,
          slBackBtn, slBackText, slDivider, slSelectedLeaderContainer, slUserCard, slrScrollView);
    }
    // getResourceName turns the numeric id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
