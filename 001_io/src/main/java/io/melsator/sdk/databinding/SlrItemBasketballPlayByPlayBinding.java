/*
 * Binds the slr_item_basketball_play_by_play layout, a ConstraintLayout with three TextViews and
 * one ImageView, to typed final fields. Inflation always goes through bind, which looks up each
 * child by id. It stops at the first child that is absent and throws with its resource name;
 * otherwise it returns a binding whose fields and root stay fixed for its lifetime.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemBasketballPlayByPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slBasketballPlayByPlayInfoTV;

  @NonNull
  public final TextView slBasketballPlayByPlayScoreTV;

  @NonNull
  public final ImageView slBasketballPlayByPlayTeamLogoIV;

  @NonNull
  public final TextView slBasketballPlayByPlayTimeTV;

  private SlrItemBasketballPlayByPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slBasketballPlayByPlayInfoTV,
      @NonNull TextView slBasketballPlayByPlayScoreTV,
      @NonNull ImageView slBasketballPlayByPlayTeamLogoIV,
      @NonNull TextView slBasketballPlayByPlayTimeTV) {
    this.rootView = rootView;
    this.slBasketballPlayByPlayInfoTV = slBasketballPlayByPlayInfoTV;
    this.slBasketballPlayByPlayScoreTV = slBasketballPlayByPlayScoreTV;
    this.slBasketballPlayByPlayTeamLogoIV = slBasketballPlayByPlayTeamLogoIV;
    this.slBasketballPlayByPlayTimeTV = slBasketballPlayByPlayTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so attaching is done only by
    // the addView below and only when requested; a true attachToParent with a null parent fails
    // there with NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_basketball_play_by_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.slBasketballPlayByPlayInfoTV;
      TextView slBasketballPlayByPlayInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayInfoTV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayScoreTV;
      TextView slBasketballPlayByPlayScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayScoreTV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayTeamLogoIV;
      ImageView slBasketballPlayByPlayTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slBasketballPlayByPlayTimeTV;
      TextView slBasketballPlayByPlayTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballPlayByPlayTimeTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is the only check of the root's type.
      return new SlrItemBasketballPlayByPlayBinding((ConstraintLayout) rootView,
          slBasketballPlayByPlayInfoTV, slBasketballPlayByPlayScoreTV,
          slBasketballPlayByPlayTeamLogoIV, slBasketballPlayByPlayTimeTV);
    }
    // getResourceName throws Resources.NotFoundException when the id has no name in the resource
    // table, and that exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
