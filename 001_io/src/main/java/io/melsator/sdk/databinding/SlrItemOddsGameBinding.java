/*
 * Holds typed references to the child views of one odds game list item, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or hand an already inflated view straight to bind. bind looks up each
 * required view by id in a fixed order and either builds the binding from all of them or throws on
 * the first one that is absent, so an instance that exists never holds a null field. getRoot
 * returns the same root view that bind received.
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
import io.melsator.sdk.odds.views.WagerView;

public final class SlrItemOddsGameBinding implements ViewBinding {
  /**
   * Root view given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slArrow;

  @NonNull
  public final TextView slDraw;

  @NonNull
  public final View slDrawIcon;

  @NonNull
  public final View slLiveIcon;

  @NonNull
  public final TextView slLiveText;

  @NonNull
  public final ImageView slTeamIcon1;

  @NonNull
  public final ImageView slTeamIcon2;

  @NonNull
  public final TextView slTeamName1;

  @NonNull
  public final TextView slTeamName2;

  @NonNull
  public final TextView slTime;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final TextView slTitle1;

  @NonNull
  public final TextView slTitle2;

  @NonNull
  public final TextView slTitle3;

  @NonNull
  public final ConstraintLayout slTitleContainer;

  /**
   * The seven WagerView fields are each required by bind, so a layout that lacks any one of these
   * ids cannot be bound by this class at all.
   */
  @NonNull
  public final WagerView slWager11;

  @NonNull
  public final WagerView slWager12;

  @NonNull
  public final WagerView slWager13;

  @NonNull
  public final WagerView slWager21;

  @NonNull
  public final WagerView slWager22;

  @NonNull
  public final WagerView slWager23;

  @NonNull
  public final WagerView slWagerMoneyLineDraw;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * calling it.
   */
  private SlrItemOddsGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView slArrow,
      @NonNull TextView slDraw, @NonNull View slDrawIcon, @NonNull View slLiveIcon,
      @NonNull TextView slLiveText, @NonNull ImageView slTeamIcon1, @NonNull ImageView slTeamIcon2,
      @NonNull TextView slTeamName1, @NonNull TextView slTeamName2, @NonNull TextView slTime,
      @NonNull TextView slTitle, @NonNull TextView slTitle1, @NonNull TextView slTitle2,
      @NonNull TextView slTitle3, @NonNull ConstraintLayout slTitleContainer,
      @NonNull WagerView slWager11, @NonNull WagerView slWager12, @NonNull WagerView slWager13,
      @NonNull WagerView slWager21, @NonNull WagerView slWager22, @NonNull WagerView slWager23,
      @NonNull WagerView slWagerMoneyLineDraw) {
    this.rootView = rootView;
    this.slArrow = slArrow;
    this.slDraw = slDraw;
    this.slDrawIcon = slDrawIcon;
    this.slLiveIcon = slLiveIcon;
    this.slLiveText = slLiveText;
    this.slTeamIcon1 = slTeamIcon1;
    this.slTeamIcon2 = slTeamIcon2;
    this.slTeamName1 = slTeamName1;
    this.slTeamName2 = slTeamName2;
    this.slTime = slTime;
    this.slTitle = slTitle;
    this.slTitle1 = slTitle1;
    this.slTitle2 = slTitle2;
    this.slTitle3 = slTitle3;
    this.slTitleContainer = slTitleContainer;
    this.slWager11 = slWager11;
    this.slWager12 = slWager12;
    this.slWager13 = slWager13;
    this.slWager21 = slWager21;
    this.slWager22 = slWager22;
    this.slWager23 = slWager23;
    this.slWagerMoneyLineDraw = slWagerMoneyLineDraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params built from a
   * parent.
   */
  @NonNull
  public static SlrItemOddsGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given, because the parent only supplies layout
    // params here; with true, inflate would return the parent instead of the item root, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.slr_item_odds_game, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsGameBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that on break it names the view that was not found; for
    // example, if slArrow and slDraw are found but slDrawIcon is not, the block ends with id equal
    // to the slDrawIcon id and no later lookup runs.
    missingId: {
      id = R.id.slArrow;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing under it carries the id.
      ImageView slArrow = ViewBindings.findChildViewById(rootView, id);
      if (slArrow == null) {
        break missingId;
      }

      id = R.id.slDraw;
      TextView slDraw = ViewBindings.findChildViewById(rootView, id);
      if (slDraw == null) {
        break missingId;
      }

      id = R.id.slDrawIcon;
      View slDrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (slDrawIcon == null) {
        break missingId;
      }

      id = R.id.slLiveIcon;
      View slLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (slLiveIcon == null) {
        break missingId;
      }

      id = R.id.slLiveText;
      TextView slLiveText = ViewBindings.findChildViewById(rootView, id);
      if (slLiveText == null) {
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

      id = R.id.slTeamName1;
      TextView slTeamName1 = ViewBindings.findChildViewById(rootView, id);
      if (slTeamName1 == null) {
        break missingId;
      }

      id = R.id.slTeamName2;
      TextView slTeamName2 = ViewBindings.findChildViewById(rootView, id);
      if (slTeamName2 == null) {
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

      id = R.id.slTitle1;
      TextView slTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (slTitle1 == null) {
        break missingId;
      }

      id = R.id.slTitle2;
      TextView slTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (slTitle2 == null) {
        break missingId;
      }

      id = R.id.slTitle3;
      TextView slTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (slTitle3 == null) {
        break missingId;
      }

      id = R.id.slTitleContainer;
      ConstraintLayout slTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTitleContainer == null) {
        break missingId;
      }

      id = R.id.slWager11;
      WagerView slWager11 = ViewBindings.findChildViewById(rootView, id);
      if (slWager11 == null) {
        break missingId;
      }

      id = R.id.slWager12;
      WagerView slWager12 = ViewBindings.findChildViewById(rootView, id);
      if (slWager12 == null) {
        break missingId;
      }

      id = R.id.slWager13;
      WagerView slWager13 = ViewBindings.findChildViewById(rootView, id);
      if (slWager13 == null) {
        break missingId;
      }

      id = R.id.slWager21;
      WagerView slWager21 = ViewBindings.findChildViewById(rootView, id);
      if (slWager21 == null) {
        break missingId;
      }

      id = R.id.slWager22;
      WagerView slWager22 = ViewBindings.findChildViewById(rootView, id);
      if (slWager22 == null) {
        break missingId;
      }

      id = R.id.slWager23;
      WagerView slWager23 = ViewBindings.findChildViewById(rootView, id);
      if (slWager23 == null) {
        break missingId;
      }

      id = R.id.slWagerMoneyLineDraw;
      WagerView slWagerMoneyLineDraw = ViewBindings.findChildViewById(rootView, id);
      if (slWagerMoneyLineDraw == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout;
      // it runs only after every lookup has succeeded.
      return new SlrItemOddsGameBinding((ConstraintLayout) rootView, slArrow, slDraw, slDrawIcon,
          slLiveIcon, slLiveText, slTeamIcon1, slTeamIcon2, slTeamName1, slTeamName2, slTime,
          slTitle, slTitle1, slTitle2, slTitle3, slTitleContainer, slWager11, slWager12, slWager13,
          slWager21, slWager22, slWager23, slWagerMoneyLineDraw);
    }
    // getResourceName turns the id left by the break into a full name of the form
    // package:id/entry, such as one ending in id/slDrawIcon, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
