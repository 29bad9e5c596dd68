/*
 * Wraps the view tree of the slr_item_basketball_boxcore_player_scores layout, a LinearLayout
 * holding six TextViews, and exposes them as final fields so callers can fill them without
 * repeated id lookups. Both inflate overloads inflate the layout and end in bind, which finds
 * every child by id and builds the object through the private constructor. bind can also be called
 * on a view that was inflated elsewhere. bind never returns a partial object: either all six
 * children exist or it throws, and no field changes after construction.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemBasketballBoxcorePlayerScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView slBasketballBoxScorePlayerNameTV;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScoreAssistsTV;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScoreMinutesTV;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScoreNumTV;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScorePointsTV;

  @NonNull
  public final TextView slBasketballBoxScorePlayerScoreReboundsTV;

  private SlrItemBasketballBoxcorePlayerScoresBinding(@NonNull LinearLayout rootView,
      @NonNull TextView slBasketballBoxScorePlayerNameTV,
      @NonNull TextView slBasketballBoxScorePlayerScoreAssistsTV,
      @NonNull TextView slBasketballBoxScorePlayerScoreMinutesTV,
      @NonNull TextView slBasketballBoxScorePlayerScoreNumTV,
      @NonNull TextView slBasketballBoxScorePlayerScorePointsTV,
      @NonNull TextView slBasketballBoxScorePlayerScoreReboundsTV) {
    this.rootView = rootView;
    this.slBasketballBoxScorePlayerNameTV = slBasketballBoxScorePlayerNameTV;
    this.slBasketballBoxScorePlayerScoreAssistsTV = slBasketballBoxScorePlayerScoreAssistsTV;
    this.slBasketballBoxScorePlayerScoreMinutesTV = slBasketballBoxScorePlayerScoreMinutesTV;
    this.slBasketballBoxScorePlayerScoreNumTV = slBasketballBoxScorePlayerScoreNumTV;
    this.slBasketballBoxScorePlayerScorePointsTV = slBasketballBoxScorePlayerScorePointsTV;
    this.slBasketballBoxScorePlayerScoreReboundsTV = slBasketballBoxScorePlayerScoreReboundsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout parameters for and
   * drops the root's layout width and height attributes; the caller must attach getRoot() itself.
   */
  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater only so the root gets layout parameters suited to that container,
   * and always with attach false. The view is then added by hand when attachToParent is true,
   * which needs a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_basketball_boxcore_player_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order: name, assists, minutes, number, points, rebounds. When
   * several are missing, the error names the first of those; for example, a row lacking both the
   * assists and points views reports only the assists id.
   */
  @NonNull
  public static SlrItemBasketballBoxcorePlayerScoresBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.slBasketballBoxScorePlayerNameTV;
      TextView slBasketballBoxScorePlayerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerNameTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreAssistsTV;
      TextView slBasketballBoxScorePlayerScoreAssistsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreAssistsTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreMinutesTV;
      TextView slBasketballBoxScorePlayerScoreMinutesTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreMinutesTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreNumTV;
      TextView slBasketballBoxScorePlayerScoreNumTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreNumTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScorePointsTV;
      TextView slBasketballBoxScorePlayerScorePointsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScorePointsTV == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoreReboundsTV;
      TextView slBasketballBoxScorePlayerScoreReboundsTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoreReboundsTV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even though all children were found.
      return new SlrItemBasketballBoxcorePlayerScoresBinding((LinearLayout) rootView,
          slBasketballBoxScorePlayerNameTV, slBasketballBoxScorePlayerScoreAssistsTV,
          slBasketballBoxScorePlayerScoreMinutesTV, slBasketballBoxScorePlayerScoreNumTV,
          slBasketballBoxScorePlayerScorePointsTV, slBasketballBoxScorePlayerScoreReboundsTV);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message ends with the package followed by :id/slBasketballBoxScorePlayerScoreNumTV, for
    // instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
