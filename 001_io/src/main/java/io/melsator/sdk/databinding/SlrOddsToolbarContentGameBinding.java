/*
 * Wraps the slr_odds_toolbar_content_game layout: two MaterialCardView containers, two ImageViews
 * and two text views. inflate places the layout's views inside the given parent, which becomes the
 * binding's root, then calls bind. bind resolves the six IDs in declaration order and stops at the
 * first one it cannot find, turning that ID into its resource name for the NullPointerException
 * message.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

/**
 * The public final fields are filled only by bind through the private constructor, so none is null
 * in a returned binding.
 */
public final class SlrOddsToolbarContentGameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView slTeam1;

  @NonNull
  public final MaterialCardView slTeam2;

  @NonNull
  public final ImageView slTeamIcon1;

  @NonNull
  public final ImageView slTeamIcon2;

  @NonNull
  public final TextView slTime;

  @NonNull
  public final TextView slTitle;

  private SlrOddsToolbarContentGameBinding(@NonNull View rootView,
      @NonNull MaterialCardView slTeam1, @NonNull MaterialCardView slTeam2,
      @NonNull ImageView slTeamIcon1, @NonNull ImageView slTeamIcon2, @NonNull TextView slTime,
      @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slTeam1 = slTeam1;
    this.slTeam2 = slTeam2;
    this.slTeamIcon1 = slTeamIcon1;
    this.slTeamIcon2 = slTeamIcon2;
    this.slTime = slTime;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrOddsToolbarContentGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument call attaches the inflated views to it, which is
    // why parent, not a separate inflated root, is passed to bind.
    inflater.inflate(R.layout.slr_odds_toolbar_content_game, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrOddsToolbarContentGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slTeam1;
      // Assigning the generic lookup result to MaterialCardView casts it, so a view of a different
      // class under slTeam1 fails with ClassCastException instead of the missing-ID message.
      MaterialCardView slTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (slTeam1 == null) {
        break missingId;
      }

      id = R.id.slTeam2;
      MaterialCardView slTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (slTeam2 == null) {
        break missingId;
      }

      id = R.id.slTeamIcon1;
      ImageView slTeamIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (slTeamIcon1 == null) {
        break missingId;
      }

      id = R.id.slTeamIcon2;
      ImageView slTeamIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (slTeamIcon2 == null) {
        break missingId;
      }

      id = R.id.slTime;
      TextView slTime = ViewBindings.findChildViewById(rootView, id);
      if (slTime == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new SlrOddsToolbarContentGameBinding(rootView, slTeam1, slTeam2, slTeamIcon1,
          slTeamIcon2, slTime, slTitle);
    }
    // Only reached through a break; id holds the ID whose lookup came back null, for example
    // R.id.slTime if the first four views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
