/*
 * Gives typed access to one item of a leagues spinner: a ConstraintLayout root with an emblem
 * image and a league name text. bind takes the league container from the root itself and looks up
 * the other two children. It returns the binding or throws with the name of the first absent one.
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

public final class SlrLeaguesSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout league;

  @NonNull
  public final ImageView leagueEmblem;

  @NonNull
  public final TextView slLeagueNameTV;

  private SlrLeaguesSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout league, @NonNull ImageView leagueEmblem,
      @NonNull TextView slLeagueNameTV) {
    this.rootView = rootView;
    this.league = league;
    this.leagueEmblem = leagueEmblem;
    this.slLeagueNameTV = slLeagueNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLeaguesSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLeaguesSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.slr_leagues_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLeaguesSpinnerItemBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      // No lookup here, because the root is the league container. A root that is not a
      // ConstraintLayout fails with ClassCastException before any ID is recorded.
      ConstraintLayout league = (ConstraintLayout) rootView;

      id = R.id.leagueEmblem;
      ImageView leagueEmblem = ViewBindings.findChildViewById(rootView, id);
      if (leagueEmblem == null) {
        break missingId;
      }

      // Reached only when the emblem exists. With both views absent, the message names
      // leagueEmblem.
      id = R.id.slLeagueNameTV;
      TextView slLeagueNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueNameTV == null) {
        break missingId;
      }

      return new SlrLeaguesSpinnerItemBinding((ConstraintLayout) rootView, league, leagueEmblem,
          slLeagueNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
