/*
 * Binds the tooltip view layout, whose root is a ConstraintLayout, and exposes its title,
 * description, animation view and OK button as typed fields. The inflate overloads create the tree
 * from R.layout.slr_tooltip_view and hand its root to bind. bind checks each child in a fixed
 * order and calls the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class SlrTooltipViewBinding implements ViewBinding {
  /**
   * bind casts to ConstraintLayout only in its return statement, after all child lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slrDescriptionTV;

  /**
   * The layout must put a LottieAnimationView under this ID, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView slrLottieView;

  @NonNull
  public final AppCompatButton slrOkBtn;

  @NonNull
  public final AppCompatTextView slrTitleTV;

  /**
   * Private, so every instance comes from bind with all four children found.
   */
  private SlrTooltipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slrDescriptionTV, @NonNull LottieAnimationView slrLottieView,
      @NonNull AppCompatButton slrOkBtn, @NonNull AppCompatTextView slrTitleTV) {
    this.rootView = rootView;
    this.slrDescriptionTV = slrDescriptionTV;
    this.slrLottieView = slrLottieView;
    this.slrOkBtn = slrOkBtn;
    this.slrTitleTV = slrTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTooltipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTooltipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below does the attaching, and attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_tooltip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTooltipViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      // The description is checked first, so with both text views absent the message names
      // slrDescriptionTV.
      id = R.id.slrDescriptionTV;
      AppCompatTextView slrDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slrDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slrLottieView;
      LottieAnimationView slrLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slrLottieView == null) {
        break missingId;
      }

      id = R.id.slrOkBtn;
      AppCompatButton slrOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOkBtn == null) {
        break missingId;
      }

      id = R.id.slrTitleTV;
      AppCompatTextView slrTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slrTitleTV == null) {
        break missingId;
      }

      // The cast is the last step, so a root of another type throws ClassCastException even after
      // every child was found.
      return new SlrTooltipViewBinding((ConstraintLayout) rootView, slrDescriptionTV, slrLottieView,
          slrOkBtn, slrTitleTV);
    }
    // id still holds the first ID that was not found; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
