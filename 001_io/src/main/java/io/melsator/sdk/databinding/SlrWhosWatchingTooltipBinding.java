/*
 * Binds the four child views of the tooltip layout, whose root must be a ConstraintLayout. The
 * inflater never attaches the view itself; inflate adds it to parent only when asked. bind then
 * resolves each id in order and throws a NullPointerException that names the first missing one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrWhosWatchingTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slrCountView;

  @NonNull
  public final MaterialButton slrGotItBtn;

  @NonNull
  public final LottieAnimationView slrLottieView;

  @NonNull
  public final AppCompatTextView slrTextView;

  private SlrWhosWatchingTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slrCountView, @NonNull MaterialButton slrGotItBtn,
      @NonNull LottieAnimationView slrLottieView, @NonNull AppCompatTextView slrTextView) {
    this.rootView = rootView;
    this.slrCountView = slrCountView;
    this.slrGotItBtn = slrGotItBtn;
    this.slrLottieView = slrLottieView;
    this.slrTextView = slrTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached view with no parent, so the root's XML layout parameters are not applied
   * against one.
   */
  @NonNull
  public static SlrWhosWatchingTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWhosWatchingTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.slr_whos_watching_tooltip, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast in the return fails with a ClassCastException
   * otherwise, but only after all four ids have been found.
   */
  @NonNull
  public static SlrWhosWatchingTooltipBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.slrCountView;
      AppCompatTextView slrCountView = ViewBindings.findChildViewById(rootView, id);
      if (slrCountView == null) {
        break missingId;
      }

      id = R.id.slrGotItBtn;
      MaterialButton slrGotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrGotItBtn == null) {
        break missingId;
      }

      id = R.id.slrLottieView;
      LottieAnimationView slrLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slrLottieView == null) {
        break missingId;
      }

      id = R.id.slrTextView;
      AppCompatTextView slrTextView = ViewBindings.findChildViewById(rootView, id);
      if (slrTextView == null) {
        break missingId;
      }

      return new SlrWhosWatchingTooltipBinding((ConstraintLayout) rootView, slrCountView,
          slrGotItBtn, slrLottieView, slrTextView);
    }
    // Reached only through a break; getResourceName gives the full name of the missing id, for
    // example package:id/slrGotItBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
