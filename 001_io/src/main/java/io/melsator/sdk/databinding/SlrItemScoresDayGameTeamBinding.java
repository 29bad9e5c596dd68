/*
 * Binds the scores day-game team item: a ConstraintLayout root with a guideline, two images, and
 * two labels for name and score. inflate creates the layout, optionally adds it to a parent, and
 * calls bind. bind looks up gl, slTeamImage, slTeamName, slTeamPlay and slTeamScore in that order
 * and constructs the binding. The first child not found stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemScoresDayGameTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field lacks the sl prefix its siblings carry, so its layout ID is gl; bind looks it up
   * first.
   */
  @NonNull
  public final Guideline gl;

  @NonNull
  public final AppCompatImageView slTeamImage;

  @NonNull
  public final AppCompatTextView slTeamName;

  /**
   * Declared as AppCompatImageView, so the element with this ID must be that class or a subclass,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView slTeamPlay;

  @NonNull
  public final AppCompatTextView slTeamScore;

  private SlrItemScoresDayGameTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gl, @NonNull AppCompatImageView slTeamImage,
      @NonNull AppCompatTextView slTeamName, @NonNull AppCompatImageView slTeamPlay,
      @NonNull AppCompatTextView slTeamScore) {
    this.rootView = rootView;
    this.gl = gl;
    this.slTeamImage = slTeamImage;
    this.slTeamName = slTeamName;
    this.slTeamPlay = slTeamPlay;
    this.slTeamScore = slTeamScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemScoresDayGameTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemScoresDayGameTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to addView below, when
    // requested.
    View root = inflater.inflate(R.layout.slr_item_scores_day_game_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemScoresDayGameTeamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any lookup lands on the error path with id still set to that lookup's ID.
    missingId: {
      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.slTeamImage;
      AppCompatImageView slTeamImage = ViewBindings.findChildViewById(rootView, id);
      if (slTeamImage == null) {
        break missingId;
      }

      id = R.id.slTeamName;
      AppCompatTextView slTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slTeamName == null) {
        break missingId;
      }

      id = R.id.slTeamPlay;
      // Reached only after gl, the team image and the name label are all found; a layout missing
      // both images reports slTeamImage.
      AppCompatImageView slTeamPlay = ViewBindings.findChildViewById(rootView, id);
      if (slTeamPlay == null) {
        break missingId;
      }

      id = R.id.slTeamScore;
      AppCompatTextView slTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (slTeamScore == null) {
        break missingId;
      }

      // Only the root's type is unchecked before this cast, so it must be a ConstraintLayout.
      return new SlrItemScoresDayGameTeamBinding((ConstraintLayout) rootView, gl, slTeamImage,
          slTeamName, slTeamPlay, slTeamScore);
    }
    // getResourceName maps id back to its entry name, for example ending in id/slTeamScore when
    // only the score label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
