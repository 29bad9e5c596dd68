/*
 * Binds the slr_messaging_swipe_to_close_hint layout, whose ConstraintLayout root contains a text
 * label, a Lottie animation view and a nested ConstraintLayout exposed as slPill. The inflate
 * overloads inflate the layout and delegate to bind. bind finds the three children by id below the
 * root and either returns them in public final fields or throws naming the missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrMessagingSwipeToCloseHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slLabel;

  @NonNull
  public final LottieAnimationView slLottie;

  /**
   * A separate ConstraintLayout from rootView; bind finds it by id among the root's descendants
   * rather than reusing the root.
   */
  @NonNull
  public final ConstraintLayout slPill;

  private SlrMessagingSwipeToCloseHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slLabel, @NonNull LottieAnimationView slLottie,
      @NonNull ConstraintLayout slPill) {
    this.rootView = rootView;
    this.slLabel = slLabel;
    this.slLottie = slLottie;
    this.slPill = slPill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMessagingSwipeToCloseHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMessagingSwipeToCloseHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout parameters are built against parent, but adding to it is left to the check
    // below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.slr_messaging_swipe_to_close_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMessagingSwipeToCloseHintBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.slLabel;
      TextView slLabel = ViewBindings.findChildViewById(rootView, id);
      if (slLabel == null) {
        break missingId;
      }

      id = R.id.slLottie;
      LottieAnimationView slLottie = ViewBindings.findChildViewById(rootView, id);
      if (slLottie == null) {
        break missingId;
      }

      id = R.id.slPill;
      ConstraintLayout slPill = ViewBindings.findChildViewById(rootView, id);
      if (slPill == null) {
        break missingId;
      }

      // Reached only when all three lookups above returned a view; the root cast fails with
      // ClassCastException for a root that is not a ConstraintLayout.
      return new SlrMessagingSwipeToCloseHintBinding((ConstraintLayout) rootView, slLabel, slLottie,
          slPill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
