/*
 * Binds the rotate tooltip layout, whose root is a ConstraintLayout holding an OK button, title
 * and description texts and a Lottie animation view. The inflate overloads create the tree
 * detached, optionally add it to a parent, and pass the layout root to bind. bind finds each child
 * among the root's descendants and only then casts the root to ConstraintLayout, so a root of
 * another type fails only after all four lookups succeed.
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

@SuppressWarnings("all")
public final class SlrWatchPartyRotateTooltipBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return the specific type without a cast by the
   * caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final AppCompatTextView slDescriptionTV;

  @NonNull
  public final AppCompatTextView slTitleTV;

  @NonNull
  public final LottieAnimationView slrLottieView;

  private SlrWatchPartyRotateTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton okBtn, @NonNull AppCompatTextView slDescriptionTV,
      @NonNull AppCompatTextView slTitleTV, @NonNull LottieAnimationView slrLottieView) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.slDescriptionTV = slDescriptionTV;
    this.slTitleTV = slTitleTV;
    this.slrLottieView = slrLottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyRotateTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyRotateTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here and handled below, so inflate returns the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.slr_watch_party_rotate_tooltip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartyRotateTooltipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      AppCompatTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      id = R.id.slrLottieView;
      LottieAnimationView slrLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slrLottieView == null) {
        break missingId;
      }

      // Reached only when all four children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new SlrWatchPartyRotateTooltipBinding((ConstraintLayout) rootView, okBtn,
          slDescriptionTV, slTitleTV, slrLottieView);
    }
    // For example, if the Lottie view is missing, id still holds R.id.slrLottieView and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
