/*
 * Holds typed references to the views of the slr_odds_bottomsheet layout so callers can reach them
 * without doing their own lookups. The static inflate adds the layout's views straight into a
 * supplied parent and hands that parent to bind. bind searches it for every required ID in a fixed
 * order and either returns a binding with every reference filled or throws naming the first ID it
 * could not find. The place-bet container is wrapped in its own nested binding rather than kept as
 * a plain View, and an instance never changes after construction.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.odds.views.BetView;

/**
 * Every field is final and the constructor is private, so the only way to get an instance is
 * through bind, which passes non-null values only; a binding that exists therefore never has a
 * missing view.
 */
public final class SlrOddsBottomsheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout slBetPlaced;

  /**
   * Declared as a plain View, so bind accepts whatever view class carries this ID; code that needs
   * a narrower type has to cast it itself.
   */
  @NonNull
  public final View slBetPlacedIV;

  @NonNull
  public final ConstraintLayout slBetTabs;

  @NonNull
  public final LinearLayout slBetsContainer;

  @NonNull
  public final NestedScrollView slBetsScrollView;

  @NonNull
  public final TextView slBetslip;

  @NonNull
  public final FrameLayout slBetslipCircle;

  @NonNull
  public final ConstraintLayout slBetslipContainer;

  @NonNull
  public final TextView slBetslipNumber;

  @NonNull
  public final ConstraintLayout slBottomSheet;

  @NonNull
  public final CoordinatorLayout slBottomSheetContainer;

  @NonNull
  public final View slBottomSwipeView;

  @NonNull
  public final TextView slClearAll;

  @NonNull
  public final ConstraintLayout slClearContainer;

  @NonNull
  public final View slClearDivider;

  @NonNull
  public final View slClearIcon;

  @NonNull
  public final FrameLayout slDarkBackground;

  @NonNull
  public final TextView slParlayBtn;

  @NonNull
  public final View slParlayUnderline;

  @NonNull
  public final BetView slParleyBet;

  @NonNull
  public final ConstraintLayout slParleyContainer;

  @NonNull
  public final TextView slParleyValue;

  @NonNull
  public final TextView slPayout;

  @NonNull
  public final ConstraintLayout slPayoutContainer;

  @NonNull
  public final View slPayoutDivider;

  @NonNull
  public final TextView slPayoutValue;

  /**
   * Kept as a nested binding instead of a View, so the included layout's children are reached
   * through it; the view found under this ID is what was handed to that binding's bind.
   */
  @NonNull
  public final SlrPlaceBetButtonContainerBinding slPlaceBetButtonContainer;

  @NonNull
  public final TextView slStraightBtn;

  @NonNull
  public final View slStraightUnderline;

  @NonNull
  public final View slSwipeBottomView;

  /**
   * Parameters arrive in the same order as the fields and are stored unchanged; adding a view
   * means adding it here, to the field list, and to the matching lookup and constructor call in
   * bind.
   */
  private SlrOddsBottomsheetBinding(@NonNull View rootView, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout slBetPlaced, @NonNull View slBetPlacedIV,
      @NonNull ConstraintLayout slBetTabs, @NonNull LinearLayout slBetsContainer,
      @NonNull NestedScrollView slBetsScrollView, @NonNull TextView slBetslip,
      @NonNull FrameLayout slBetslipCircle, @NonNull ConstraintLayout slBetslipContainer,
      @NonNull TextView slBetslipNumber, @NonNull ConstraintLayout slBottomSheet,
      @NonNull CoordinatorLayout slBottomSheetContainer, @NonNull View slBottomSwipeView,
      @NonNull TextView slClearAll, @NonNull ConstraintLayout slClearContainer,
      @NonNull View slClearDivider, @NonNull View slClearIcon,
      @NonNull FrameLayout slDarkBackground, @NonNull TextView slParlayBtn,
      @NonNull View slParlayUnderline, @NonNull BetView slParleyBet,
      @NonNull ConstraintLayout slParleyContainer, @NonNull TextView slParleyValue,
      @NonNull TextView slPayout, @NonNull ConstraintLayout slPayoutContainer,
      @NonNull View slPayoutDivider, @NonNull TextView slPayoutValue,
      @NonNull SlrPlaceBetButtonContainerBinding slPlaceBetButtonContainer,
      @NonNull TextView slStraightBtn, @NonNull View slStraightUnderline,
      @NonNull View slSwipeBottomView) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.slBetPlaced = slBetPlaced;
    this.slBetPlacedIV = slBetPlacedIV;
    this.slBetTabs = slBetTabs;
    this.slBetsContainer = slBetsContainer;
    this.slBetsScrollView = slBetsScrollView;
    this.slBetslip = slBetslip;
    this.slBetslipCircle = slBetslipCircle;
    this.slBetslipContainer = slBetslipContainer;
    this.slBetslipNumber = slBetslipNumber;
    this.slBottomSheet = slBottomSheet;
    this.slBottomSheetContainer = slBottomSheetContainer;
    this.slBottomSwipeView = slBottomSwipeView;
    this.slClearAll = slClearAll;
    this.slClearContainer = slClearContainer;
    this.slClearDivider = slClearDivider;
    this.slClearIcon = slClearIcon;
    this.slDarkBackground = slDarkBackground;
    this.slParlayBtn = slParlayBtn;
    this.slParlayUnderline = slParlayUnderline;
    this.slParleyBet = slParleyBet;
    this.slParleyContainer = slParleyContainer;
    this.slParleyValue = slParleyValue;
    this.slPayout = slPayout;
    this.slPayoutContainer = slPayoutContainer;
    this.slPayoutDivider = slPayoutDivider;
    this.slPayoutValue = slPayoutValue;
    this.slPlaceBetButtonContainer = slPlaceBetButtonContainer;
    this.slStraightBtn = slStraightBtn;
    this.slStraightUnderline = slStraightUnderline;
    this.slSwipeBottomView = slSwipeBottomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the two-argument LayoutInflater.inflate call attaches the layout's
   * views to parent, so parent must be non-null and becomes the binding's root.
   */
  @NonNull
  public static SlrOddsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test makes a null
    // parent fail here with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null root and attaching, the inflater
    // returns that root, so parent is already the view to bind.
    inflater.inflate(R.layout.slr_odds_bottomsheet, parent);
    return bind(parent);
  }

  /**
   * Works on any view that already contains the layout's children. Each step stores the ID in id
   * before searching, so when a lookup returns null the labelled block is left with id still
   * naming that view. Example: if slBetTabs is absent, the first three lookups succeed, the fourth
   * breaks out with id equal to R.id.slBetTabs, and the exception names that resource. Lookups
   * stop at the first gap, so only one missing ID is reported even when several are absent.
   */
  @NonNull
  public static SlrOddsBottomsheetBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the ID that failed.
    int id;
    // A break jumps to the exception code below; the block itself can only end in a return, so
    // reaching the code after it always means a lookup failed.
    missingId: {
      id = R.id.guideline2;
      // findChildViewById searches the views inside rootView, and its generic result is cast to
      // the declared type, so a view of another class under this ID throws ClassCastException
      // rather than taking the missing-ID path.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.slBetPlaced;
      ConstraintLayout slBetPlaced = ViewBindings.findChildViewById(rootView, id);
      if (slBetPlaced == null) {
        break missingId;
      }

      id = R.id.slBetPlacedIV;
      View slBetPlacedIV = ViewBindings.findChildViewById(rootView, id);
      if (slBetPlacedIV == null) {
        break missingId;
      }

      id = R.id.slBetTabs;
      ConstraintLayout slBetTabs = ViewBindings.findChildViewById(rootView, id);
      if (slBetTabs == null) {
        break missingId;
      }

      id = R.id.slBetsContainer;
      LinearLayout slBetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBetsContainer == null) {
        break missingId;
      }

      id = R.id.slBetsScrollView;
      NestedScrollView slBetsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slBetsScrollView == null) {
        break missingId;
      }

      id = R.id.slBetslip;
      TextView slBetslip = ViewBindings.findChildViewById(rootView, id);
      if (slBetslip == null) {
        break missingId;
      }

      id = R.id.slBetslipCircle;
      FrameLayout slBetslipCircle = ViewBindings.findChildViewById(rootView, id);
      if (slBetslipCircle == null) {
        break missingId;
      }

      id = R.id.slBetslipContainer;
      ConstraintLayout slBetslipContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBetslipContainer == null) {
        break missingId;
      }

      id = R.id.slBetslipNumber;
      TextView slBetslipNumber = ViewBindings.findChildViewById(rootView, id);
      if (slBetslipNumber == null) {
        break missingId;
      }

      id = R.id.slBottomSheet;
      ConstraintLayout slBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (slBottomSheet == null) {
        break missingId;
      }

      id = R.id.slBottomSheetContainer;
      CoordinatorLayout slBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.slBottomSwipeView;
      View slBottomSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (slBottomSwipeView == null) {
        break missingId;
      }

      id = R.id.slClearAll;
      TextView slClearAll = ViewBindings.findChildViewById(rootView, id);
      if (slClearAll == null) {
        break missingId;
      }

      id = R.id.slClearContainer;
      ConstraintLayout slClearContainer = ViewBindings.findChildViewById(rootView, id);
      if (slClearContainer == null) {
        break missingId;
      }

      id = R.id.slClearDivider;
      View slClearDivider = ViewBindings.findChildViewById(rootView, id);
      if (slClearDivider == null) {
        break missingId;
      }

      id = R.id.slClearIcon;
      View slClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (slClearIcon == null) {
        break missingId;
      }

      id = R.id.slDarkBackground;
      FrameLayout slDarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (slDarkBackground == null) {
        break missingId;
      }

      id = R.id.slParlayBtn;
      TextView slParlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (slParlayBtn == null) {
        break missingId;
      }

      id = R.id.slParlayUnderline;
      View slParlayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (slParlayUnderline == null) {
        break missingId;
      }

      id = R.id.slParleyBet;
      // BetView is a custom class; the same cast rule applies, so the layout must use that class
      // under this ID.
      BetView slParleyBet = ViewBindings.findChildViewById(rootView, id);
      if (slParleyBet == null) {
        break missingId;
      }

      id = R.id.slParleyContainer;
      ConstraintLayout slParleyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slParleyContainer == null) {
        break missingId;
      }

      id = R.id.slParleyValue;
      TextView slParleyValue = ViewBindings.findChildViewById(rootView, id);
      if (slParleyValue == null) {
        break missingId;
      }

      id = R.id.slPayout;
      TextView slPayout = ViewBindings.findChildViewById(rootView, id);
      if (slPayout == null) {
        break missingId;
      }

      id = R.id.slPayoutContainer;
      ConstraintLayout slPayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPayoutContainer == null) {
        break missingId;
      }

      id = R.id.slPayoutDivider;
      View slPayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (slPayoutDivider == null) {
        break missingId;
      }

      id = R.id.slPayoutValue;
      TextView slPayoutValue = ViewBindings.findChildViewById(rootView, id);
      if (slPayoutValue == null) {
        break missingId;
      }

      id = R.id.slPlaceBetButtonContainer;
      // Looked up as a plain View because the included layout's internals are resolved by its own
      // binding class.
      View slPlaceBetButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPlaceBetButtonContainer == null) {
        break missingId;
      }
      // The nested bind runs here, before the last three lookups, so any error it raises surfaces
      // ahead of a missing slStraightBtn, slStraightUnderline or slSwipeBottomView.
      SlrPlaceBetButtonContainerBinding binding_slPlaceBetButtonContainer = SlrPlaceBetButtonContainerBinding.bind(slPlaceBetButtonContainer);

      id = R.id.slStraightBtn;
      TextView slStraightBtn = ViewBindings.findChildViewById(rootView, id);
      if (slStraightBtn == null) {
        break missingId;
      }

      id = R.id.slStraightUnderline;
      View slStraightUnderline = ViewBindings.findChildViewById(rootView, id);
      if (slStraightUnderline == null) {
        break missingId;
      }

      id = R.id.slSwipeBottomView;
      View slSwipeBottomView = ViewBindings.findChildViewById(rootView, id);
      if (slSwipeBottomView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the nested binding, not the raw view, is passed
      // for the place-bet container.
      return new SlrOddsBottomsheetBinding(rootView, guideline2, slBetPlaced, slBetPlacedIV,
          slBetTabs, slBetsContainer, slBetsScrollView, slBetslip, slBetslipCircle,
          slBetslipContainer, slBetslipNumber, slBottomSheet, slBottomSheetContainer,
          slBottomSwipeView, slClearAll, slClearContainer, slClearDivider, slClearIcon,
          slDarkBackground, slParlayBtn, slParlayUnderline, slParleyBet, slParleyContainer,
          slParleyValue, slPayout, slPayoutContainer, slPayoutDivider, slPayoutValue,
          binding_slPlaceBetButtonContainer, slStraightBtn, slStraightUnderline, slSwipeBottomView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never have to check the result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
