/*
 * Binds a label TextView and a RecyclerView that the layout inflates straight into a parent, so
 * the parent itself serves as the root. Lookups run label first, then list. The first missing view
 * stops the search and raises a NullPointerException carrying that view's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrBasketballBoxscorePlayerScoresViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScoresLabel;

  @NonNull
  public final RecyclerView slBasketballBoxScorePlayerScoresRV;

  private SlrBasketballBoxscorePlayerScoresViewBinding(@NonNull View rootView,
      @NonNull TextView slBasketballBoxScorePlayerScoresLabel,
      @NonNull RecyclerView slBasketballBoxScorePlayerScoresRV) {
    this.rootView = rootView;
    this.slBasketballBoxScorePlayerScoresLabel = slBasketballBoxScorePlayerScoresLabel;
    this.slBasketballBoxScorePlayerScoresRV = slBasketballBoxScorePlayerScoresRV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBasketballBoxscorePlayerScoresViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here, with the message parent, before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated children to parent, so the return value is not
    // needed and bind searches parent.
    inflater.inflate(R.layout.slr_basketball_boxscore_player_scores_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrBasketballBoxscorePlayerScoresViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slBasketballBoxScorePlayerScoresLabel;
      TextView slBasketballBoxScorePlayerScoresLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoresLabel == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoresRV;
      RecyclerView slBasketballBoxScorePlayerScoresRV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoresRV == null) {
        break missingId;
      }

      return new SlrBasketballBoxscorePlayerScoresViewBinding(rootView,
          slBasketballBoxScorePlayerScoresLabel, slBasketballBoxScorePlayerScoresRV);
    }
    // getResourceName gives the package:type/entry form. With both views missing, the label's name
    // appears because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
