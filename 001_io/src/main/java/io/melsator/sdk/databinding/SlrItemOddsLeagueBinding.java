/*
 * Binds the league item layout, a ConstraintLayout root holding a league icon and a name text
 * view. inflate builds the view tree and passes it to bind, and bind finds both children by id,
 * icon first, then either returns the binding or throws naming the first one that is absent.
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

public final class SlrItemOddsLeagueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slLeagueIcon;

  @NonNull
  public final TextView slLeagueName;

  private SlrItemOddsLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slLeagueIcon, @NonNull TextView slLeagueName) {
    this.rootView = rootView;
    this.slLeagueIcon = slLeagueIcon;
    this.slLeagueName = slLeagueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when present, only shapes the layout params; attaching is left to the check below
    // so that bind receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.slr_item_odds_league, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsLeagueBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // If the icon is missing, the name is never looked up, so the error names the icon even when
    // both are absent.
    missingId: {
      id = R.id.slLeagueIcon;
      ImageView slLeagueIcon = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueIcon == null) {
        break missingId;
      }

      id = R.id.slLeagueName;
      TextView slLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueName == null) {
        break missingId;
      }

      // The cast needs the passed root to be a ConstraintLayout, or a ClassCastException results.
      return new SlrItemOddsLeagueBinding((ConstraintLayout) rootView, slLeagueIcon, slLeagueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
