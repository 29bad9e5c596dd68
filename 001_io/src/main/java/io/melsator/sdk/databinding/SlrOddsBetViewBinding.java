/*
 * Binds the views of the slr_odds_bet_view layout to typed, final fields so callers reach each one
 * without repeated lookups. inflate adds the layout into a given parent and passes that same
 * parent to bind. bind looks up all twenty-three child views by ID and builds the binding only
 * when every one is present. On the first missing ID it throws a NullPointerException naming that
 * ID, so a returned binding never holds a null view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * The constructor is private, so instances come only from bind; inflate also goes through bind.
 */
public final class SlrOddsBetViewBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent itself, not a newly created
   * child, because the layout was added into that parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as AppCompatEditText, so the view with this ID must be that class or a subclass;
   * otherwise the implicit cast of the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText slAmountValue;

  @NonNull
  public final ConstraintLayout slBetAmountContainer;

  @NonNull
  public final TextView slBetAmountTitle;

  /**
   * Typed only as View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View slBetDivider;

  @NonNull
  public final View slBetDividerTop;

  @NonNull
  public final TextView slBetGameTime;

  @NonNull
  public final TextView slBetGameTitle;

  @NonNull
  public final ConstraintLayout slBetTeam;

  @NonNull
  public final ImageView slBetTeamIcon;

  @NonNull
  public final TextView slBetTeamTitle;

  @NonNull
  public final TextView slBetType;

  @NonNull
  public final TextView slBetWager;

  @NonNull
  public final TextView slBetWinnigTitle;

  @NonNull
  public final ConstraintLayout slBetWinningContainer;

  @NonNull
  public final ImageView slClearBet;

  @NonNull
  public final ImageView slCloseBet;

  @NonNull
  public final ConstraintLayout slPlaceBetContainer;

  /**
   * The four buttons are looked up in order 1 to 4, so a missing later button is reported only
   * when every earlier lookup succeeded.
   */
  @NonNull
  public final MaterialButton slPredefinedBetBtn1;

  @NonNull
  public final MaterialButton slPredefinedBetBtn2;

  @NonNull
  public final MaterialButton slPredefinedBetBtn3;

  @NonNull
  public final MaterialButton slPredefinedBetBtn4;

  @NonNull
  public final ConstraintLayout slTopContainer;

  @NonNull
  public final TextView slWinningValue;

  private SlrOddsBetViewBinding(@NonNull View rootView, @NonNull AppCompatEditText slAmountValue,
      @NonNull ConstraintLayout slBetAmountContainer, @NonNull TextView slBetAmountTitle,
      @NonNull View slBetDivider, @NonNull View slBetDividerTop, @NonNull TextView slBetGameTime,
      @NonNull TextView slBetGameTitle, @NonNull ConstraintLayout slBetTeam,
      @NonNull ImageView slBetTeamIcon, @NonNull TextView slBetTeamTitle,
      @NonNull TextView slBetType, @NonNull TextView slBetWager, @NonNull TextView slBetWinnigTitle,
      @NonNull ConstraintLayout slBetWinningContainer, @NonNull ImageView slClearBet,
      @NonNull ImageView slCloseBet, @NonNull ConstraintLayout slPlaceBetContainer,
      @NonNull MaterialButton slPredefinedBetBtn1, @NonNull MaterialButton slPredefinedBetBtn2,
      @NonNull MaterialButton slPredefinedBetBtn3, @NonNull MaterialButton slPredefinedBetBtn4,
      @NonNull ConstraintLayout slTopContainer, @NonNull TextView slWinningValue) {
    this.rootView = rootView;
    this.slAmountValue = slAmountValue;
    this.slBetAmountContainer = slBetAmountContainer;
    this.slBetAmountTitle = slBetAmountTitle;
    this.slBetDivider = slBetDivider;
    this.slBetDividerTop = slBetDividerTop;
    this.slBetGameTime = slBetGameTime;
    this.slBetGameTitle = slBetGameTitle;
    this.slBetTeam = slBetTeam;
    this.slBetTeamIcon = slBetTeamIcon;
    this.slBetTeamTitle = slBetTeamTitle;
    this.slBetType = slBetType;
    this.slBetWager = slBetWager;
    this.slBetWinnigTitle = slBetWinnigTitle;
    this.slBetWinningContainer = slBetWinningContainer;
    this.slClearBet = slClearBet;
    this.slCloseBet = slCloseBet;
    this.slPlaceBetContainer = slPlaceBetContainer;
    this.slPredefinedBetBtn1 = slPredefinedBetBtn1;
    this.slPredefinedBetBtn2 = slPredefinedBetBtn2;
    this.slPredefinedBetBtn3 = slPredefinedBetBtn3;
    this.slPredefinedBetBtn4 = slPredefinedBetBtn4;
    this.slTopContainer = slTopContainer;
    this.slWinningValue = slWinningValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, so after inflate this is the parent, which may also hold
    // views from other layouts.
    return rootView;
  }

  @NonNull
  public static SlrOddsBetViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected explicitly,
    // with "parent" as the exception message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. Its
    // return value is dropped because bind is handed parent directly.
    inflater.inflate(R.layout.slr_odds_bet_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrOddsBetViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the error path below.
    missingId: {
      // Each ID is assigned before its lookup, so the error path names the exact view that failed.
      // For example, if the first eight views exist but slBetTeamIcon does not, the block breaks
      // with id equal to R.id.slBetTeamIcon.
      id = R.id.slAmountValue;
      AppCompatEditText slAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (slAmountValue == null) {
        break missingId;
      }

      id = R.id.slBetAmountContainer;
      ConstraintLayout slBetAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBetAmountContainer == null) {
        break missingId;
      }

      id = R.id.slBetAmountTitle;
      TextView slBetAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (slBetAmountTitle == null) {
        break missingId;
      }

      id = R.id.slBetDivider;
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself, so every view must be a descendant.
      View slBetDivider = ViewBindings.findChildViewById(rootView, id);
      if (slBetDivider == null) {
        break missingId;
      }

      id = R.id.slBetDividerTop;
      View slBetDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (slBetDividerTop == null) {
        break missingId;
      }

      id = R.id.slBetGameTime;
      TextView slBetGameTime = ViewBindings.findChildViewById(rootView, id);
      if (slBetGameTime == null) {
        break missingId;
      }

      id = R.id.slBetGameTitle;
      TextView slBetGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (slBetGameTitle == null) {
        break missingId;
      }

      id = R.id.slBetTeam;
      ConstraintLayout slBetTeam = ViewBindings.findChildViewById(rootView, id);
      if (slBetTeam == null) {
        break missingId;
      }

      id = R.id.slBetTeamIcon;
      ImageView slBetTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBetTeamIcon == null) {
        break missingId;
      }

      id = R.id.slBetTeamTitle;
      TextView slBetTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (slBetTeamTitle == null) {
        break missingId;
      }

      id = R.id.slBetType;
      TextView slBetType = ViewBindings.findChildViewById(rootView, id);
      if (slBetType == null) {
        break missingId;
      }

      id = R.id.slBetWager;
      TextView slBetWager = ViewBindings.findChildViewById(rootView, id);
      if (slBetWager == null) {
        break missingId;
      }

      id = R.id.slBetWinnigTitle;
      TextView slBetWinnigTitle = ViewBindings.findChildViewById(rootView, id);
      if (slBetWinnigTitle == null) {
        break missingId;
      }

      id = R.id.slBetWinningContainer;
      ConstraintLayout slBetWinningContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBetWinningContainer == null) {
        break missingId;
      }

      id = R.id.slClearBet;
      ImageView slClearBet = ViewBindings.findChildViewById(rootView, id);
      if (slClearBet == null) {
        break missingId;
      }

      id = R.id.slCloseBet;
      ImageView slCloseBet = ViewBindings.findChildViewById(rootView, id);
      if (slCloseBet == null) {
        break missingId;
      }

      id = R.id.slPlaceBetContainer;
      ConstraintLayout slPlaceBetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPlaceBetContainer == null) {
        break missingId;
      }

      id = R.id.slPredefinedBetBtn1;
      // Each button ID must resolve to a MaterialButton, which is a stricter type requirement than
      // for the plain View and TextView fields.
      MaterialButton slPredefinedBetBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (slPredefinedBetBtn1 == null) {
        break missingId;
      }

      id = R.id.slPredefinedBetBtn2;
      MaterialButton slPredefinedBetBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (slPredefinedBetBtn2 == null) {
        break missingId;
      }

      id = R.id.slPredefinedBetBtn3;
      MaterialButton slPredefinedBetBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (slPredefinedBetBtn3 == null) {
        break missingId;
      }

      id = R.id.slPredefinedBetBtn4;
      MaterialButton slPredefinedBetBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (slPredefinedBetBtn4 == null) {
        break missingId;
      }

      id = R.id.slTopContainer;
      ConstraintLayout slTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTopContainer == null) {
        break missingId;
      }

      id = R.id.slWinningValue;
      TextView slWinningValue = ViewBindings.findChildViewById(rootView, id);
      if (slWinningValue == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views, in the order the
      // fields are declared.
      return new SlrOddsBetViewBinding(rootView, slAmountValue, slBetAmountContainer,
          slBetAmountTitle, slBetDivider, slBetDividerTop, slBetGameTime, slBetGameTitle, slBetTeam,
          slBetTeamIcon, slBetTeamTitle, slBetType, slBetWager, slBetWinnigTitle,
          slBetWinningContainer, slClearBet, slCloseBet, slPlaceBetContainer, slPredefinedBetBtn1,
          slPredefinedBetBtn2, slPredefinedBetBtn3, slPredefinedBetBtn4, slTopContainer,
          slWinningValue);
    }
    // getResourceName returns the full package:type/entry form of the failing ID, which is more
    // readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; views later in the order are never looked up after
    // a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
