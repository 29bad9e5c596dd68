/*
 * Holds typed references to the views of the slr_game_view layout, so callers look each view up
 * once. inflate adds the layout's views straight into a caller-supplied parent and then calls bind
 * on that parent, so the parent itself becomes the binding's root. bind searches below that root
 * for each id in a fixed order and wraps the nested toolbar view through SlrToolbarLayoutBinding.
 * It then builds the instance through the private constructor. slrRoundedConstraintLayout may be
 * absent; any other missing id ends in a NullPointerException that names the resource.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.games.question.view.PredictionsToWinPointsView;

/**
 * Every field is final and set once by the private constructor, so a binding reflects the view
 * tree as it was found at bind time; views added or replaced afterwards are not reflected here.
 */
public final class SlrGameViewBinding implements ViewBinding {
  /**
   * The view that bind searched; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slConfettiLottieView;

  @NonNull
  public final LinearLayoutCompat slResultInfoLL;

  @NonNull
  public final RecyclerView slrAnswersRV;

  @NonNull
  public final ConstraintLayout slrContainer;

  @NonNull
  public final TextView slrExpiredDescriptionTV;

  @NonNull
  public final AppCompatImageView slrExpiredIV;

  @NonNull
  public final LinearLayoutCompat slrExpiredLL;

  @NonNull
  public final MaterialTextView slrExpiredTitleTV;

  @NonNull
  public final MaterialTextView slrQuestionTitleTV;

  @NonNull
  public final ConstraintLayout slrResultCL;

  @NonNull
  public final MaterialTextView slrResultDescriptionTV;

  @NonNull
  public final AppCompatImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultTitleTV;

  /**
   * The only view field that can be null, so callers must check it before use.
   */
  @Nullable
  public final SLRRoundedConstraintLayout slrRoundedConstraintLayout;

  @NonNull
  public final NestedScrollView slrScrollView;

  @NonNull
  public final PredictionsToWinPointsView slrToWinPointsView;

  /**
   * Child binding for the included toolbar, built from the view with id toolbar; the raw toolbar
   * view itself is not kept as a field.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrGameViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView slConfettiLottieView,
      @NonNull LinearLayoutCompat slResultInfoLL, @NonNull RecyclerView slrAnswersRV,
      @NonNull ConstraintLayout slrContainer, @NonNull TextView slrExpiredDescriptionTV,
      @NonNull AppCompatImageView slrExpiredIV, @NonNull LinearLayoutCompat slrExpiredLL,
      @NonNull MaterialTextView slrExpiredTitleTV, @NonNull MaterialTextView slrQuestionTitleTV,
      @NonNull ConstraintLayout slrResultCL, @NonNull MaterialTextView slrResultDescriptionTV,
      @NonNull AppCompatImageView slrResultIV, @NonNull MaterialTextView slrResultTitleTV,
      @Nullable SLRRoundedConstraintLayout slrRoundedConstraintLayout,
      @NonNull NestedScrollView slrScrollView,
      @NonNull PredictionsToWinPointsView slrToWinPointsView,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slConfettiLottieView = slConfettiLottieView;
    this.slResultInfoLL = slResultInfoLL;
    this.slrAnswersRV = slrAnswersRV;
    this.slrContainer = slrContainer;
    this.slrExpiredDescriptionTV = slrExpiredDescriptionTV;
    this.slrExpiredIV = slrExpiredIV;
    this.slrExpiredLL = slrExpiredLL;
    this.slrExpiredTitleTV = slrExpiredTitleTV;
    this.slrQuestionTitleTV = slrQuestionTitleTV;
    this.slrResultCL = slrResultCL;
    this.slrResultDescriptionTV = slrResultDescriptionTV;
    this.slrResultIV = slrResultIV;
    this.slrResultTitleTV = slrResultTitleTV;
    this.slrRoundedConstraintLayout = slrRoundedConstraintLayout;
    this.slrScrollView = slrScrollView;
    this.slrToWinPointsView = slrToWinPointsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, which after inflate is the parent group rather than a view
    // from the layout.
    return rootView;
  }

  /**
   * There is no attachToParent choice here: the views always go into parent, which is why a parent
   * is mandatory.
   */
  @NonNull
  public static SlrGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime and fails, naming parent, before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated views to
    // parent instead of returning them detached.
    inflater.inflate(R.layout.slr_game_view, parent);
    // bind searches all of parent, so ids from this layout should not already appear elsewhere
    // inside parent.
    return bind(parent);
  }

  @NonNull
  public static SlrGameViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing resource,
    // which skips the return and reaches the throw below.
    missingId: {
      id = R.id.slConfettiLottieView;
      LottieAnimationView slConfettiLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottieView == null) {
        break missingId;
      }

      id = R.id.slResultInfoLL;
      LinearLayoutCompat slResultInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (slResultInfoLL == null) {
        break missingId;
      }

      id = R.id.slrAnswersRV;
      RecyclerView slrAnswersRV = ViewBindings.findChildViewById(rootView, id);
      if (slrAnswersRV == null) {
        break missingId;
      }

      id = R.id.slrContainer;
      ConstraintLayout slrContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrContainer == null) {
        break missingId;
      }

      id = R.id.slrExpiredDescriptionTV;
      TextView slrExpiredDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrExpiredIV;
      AppCompatImageView slrExpiredIV = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredIV == null) {
        break missingId;
      }

      id = R.id.slrExpiredLL;
      LinearLayoutCompat slrExpiredLL = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredLL == null) {
        break missingId;
      }

      id = R.id.slrExpiredTitleTV;
      MaterialTextView slrExpiredTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrExpiredTitleTV == null) {
        break missingId;
      }

      id = R.id.slrQuestionTitleTV;
      MaterialTextView slrQuestionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrQuestionTitleTV == null) {
        break missingId;
      }

      id = R.id.slrResultCL;
      ConstraintLayout slrResultCL = ViewBindings.findChildViewById(rootView, id);
      if (slrResultCL == null) {
        break missingId;
      }

      id = R.id.slrResultDescriptionTV;
      MaterialTextView slrResultDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      AppCompatImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
        break missingId;
      }

      id = R.id.slrResultTitleTV;
      MaterialTextView slrResultTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultTitleTV == null) {
        break missingId;
      }

      // Optional: not present in every layout configuration.
      SLRRoundedConstraintLayout slrRoundedConstraintLayout =
          ViewBindings.findChildViewById(rootView, R.id.slrRoundedConstraintLayout);

      // The optional lookup above neither updates id nor breaks, so a null
      // slrRoundedConstraintLayout lets the sequence continue here.
      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      id = R.id.slrToWinPointsView;
      PredictionsToWinPointsView slrToWinPointsView = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinPointsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is only handed to SlrToolbarLayoutBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after every other required lookup has passed, so a missing view of this layout
      // is reported before the toolbar is bound.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrGameViewBinding(rootView, slConfettiLottieView, slResultInfoLL, slrAnswersRV,
          slrContainer, slrExpiredDescriptionTV, slrExpiredIV, slrExpiredLL, slrExpiredTitleTV,
          slrQuestionTitleTV, slrResultCL, slrResultDescriptionTV, slrResultIV, slrResultTitleTV,
          slrRoundedConstraintLayout, slrScrollView, slrToWinPointsView, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing scroll view yields a message ending in id/slrScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so a layout lacking a required id fails at bind or inflate time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
