/*
 * Binds the slr_messaging_swipe_down_tooltip layout, a ConstraintLayout holding a Lottie animation
 * view, an OK button and a text view. Either inflate overload inflates that layout and passes the
 * root to bind. bind looks each child up by id and returns an instance whose three public fields
 * are non-null, or throws naming the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrMessagingSwipeDownTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView slrLottieView;

  @NonNull
  public final AppCompatButton slrOkBtn;

  @NonNull
  public final AppCompatTextView slrTextView;

  private SlrMessagingSwipeDownTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView slrLottieView, @NonNull AppCompatButton slrOkBtn,
      @NonNull AppCompatTextView slrTextView) {
    this.rootView = rootView;
    this.slrLottieView = slrLottieView;
    this.slrOkBtn = slrOkBtn;
    this.slrTextView = slrTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMessagingSwipeDownTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the result is detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMessagingSwipeDownTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and calling addView afterwards means a true flag needs a
    // non-null parent; because bind runs after the add, a missing view throws with the root
    // already in parent.
    View root = inflater.inflate(R.layout.slr_messaging_swipe_down_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMessagingSwipeDownTooltipBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.slrLottieView;
      // Lookups run in the order animation, button, text, so when several are missing the error
      // names the first absent one in that order.
      LottieAnimationView slrLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slrLottieView == null) {
        break missingId;
      }

      id = R.id.slrOkBtn;
      AppCompatButton slrOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOkBtn == null) {
        break missingId;
      }

      id = R.id.slrTextView;
      AppCompatTextView slrTextView = ViewBindings.findChildViewById(rootView, id);
      if (slrTextView == null) {
        break missingId;
      }

      return new SlrMessagingSwipeDownTooltipBinding((ConstraintLayout) rootView, slrLottieView,
          slrOkBtn, slrTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
