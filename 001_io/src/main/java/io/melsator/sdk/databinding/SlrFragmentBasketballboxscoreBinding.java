/*
 * Binds the box score layout, whose root is a NestedScrollView, to typed fields: two player score
 * views, a stats view, a two-button toggle group with its buttons, and the scroll container. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id in a fixed order and either returns a binding holding them or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once in
 * the private constructor, so they keep pointing at the views found when bind ran.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import io.melsator.common.views.SLRBasketballBoxScorePlayerScoresView;
import io.melsator.common.views.SLRBoxScoreStatsView;
import io.melsator.sdk.R;

public final class SlrFragmentBasketballboxscoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to slBasketballBoxScoreScroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresStartersView;

  @NonNull
  public final SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresSubstitutesView;

  /**
   * Not found by id: bind casts the root itself into this field, so it and rootView are the same
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView slBasketballBoxScoreScroll;

  @NonNull
  public final MaterialButton slBasketballBoxScoreStatsLeftBtn;

  @NonNull
  public final MaterialButton slBasketballBoxScoreStatsRightBtn;

  @NonNull
  public final MaterialButtonToggleGroup slBasketballBoxScoreStatsToggleGroup;

  @NonNull
  public final SLRBoxScoreStatsView slBasketballBoxScoreStatsView;

  private SlrFragmentBasketballboxscoreBinding(@NonNull NestedScrollView rootView,
      @NonNull SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresStartersView,
      @NonNull SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresSubstitutesView,
      @NonNull NestedScrollView slBasketballBoxScoreScroll,
      @NonNull MaterialButton slBasketballBoxScoreStatsLeftBtn,
      @NonNull MaterialButton slBasketballBoxScoreStatsRightBtn,
      @NonNull MaterialButtonToggleGroup slBasketballBoxScoreStatsToggleGroup,
      @NonNull SLRBoxScoreStatsView slBasketballBoxScoreStatsView) {
    this.rootView = rootView;
    this.slBasketballBoxScorePlayerScoresStartersView = slBasketballBoxScorePlayerScoresStartersView;
    this.slBasketballBoxScorePlayerScoresSubstitutesView = slBasketballBoxScorePlayerScoresSubstitutesView;
    this.slBasketballBoxScoreScroll = slBasketballBoxScoreScroll;
    this.slBasketballBoxScoreStatsLeftBtn = slBasketballBoxScoreStatsLeftBtn;
    this.slBasketballBoxScoreStatsRightBtn = slBasketballBoxScoreStatsRightBtn;
    this.slBasketballBoxScoreStatsToggleGroup = slBasketballBoxScoreStatsToggleGroup;
    this.slBasketballBoxScoreStatsView = slBasketballBoxScoreStatsView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentBasketballboxscoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentBasketballboxscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and addView below attaches only on request; with
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.slr_fragment_basketballboxscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentBasketballboxscoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block straight to the throw after it and skips
    // the return. Lookups run in order, so only the first missing id is reported: with both stats
    // buttons absent, the message names slBasketballBoxScoreStatsLeftBtn.
    missingId: {
      id = R.id.slBasketballBoxScorePlayerScoresStartersView;
      SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresStartersView = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoresStartersView == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScorePlayerScoresSubstitutesView;
      SLRBasketballBoxScorePlayerScoresView slBasketballBoxScorePlayerScoresSubstitutesView = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScorePlayerScoresSubstitutesView == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of any other type throws
      // ClassCastException here, before the four lookups below run.
      NestedScrollView slBasketballBoxScoreScroll = (NestedScrollView) rootView;

      id = R.id.slBasketballBoxScoreStatsLeftBtn;
      MaterialButton slBasketballBoxScoreStatsLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScoreStatsLeftBtn == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScoreStatsRightBtn;
      MaterialButton slBasketballBoxScoreStatsRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScoreStatsRightBtn == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScoreStatsToggleGroup;
      MaterialButtonToggleGroup slBasketballBoxScoreStatsToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScoreStatsToggleGroup == null) {
        break missingId;
      }

      id = R.id.slBasketballBoxScoreStatsView;
      SLRBoxScoreStatsView slBasketballBoxScoreStatsView = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballBoxScoreStatsView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view, so every argument satisfies the
      // constructor's @NonNull annotations.
      return new SlrFragmentBasketballboxscoreBinding((NestedScrollView) rootView,
          slBasketballBoxScorePlayerScoresStartersView, slBasketballBoxScorePlayerScoresSubstitutesView,
          slBasketballBoxScoreScroll, slBasketballBoxScoreStatsLeftBtn,
          slBasketballBoxScoreStatsRightBtn, slBasketballBoxScoreStatsToggleGroup,
          slBasketballBoxScoreStatsView);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into the
    // full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
