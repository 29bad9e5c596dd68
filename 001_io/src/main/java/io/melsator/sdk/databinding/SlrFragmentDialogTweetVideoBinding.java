/*
 * Binds the tweet video dialog layout, whose FrameLayout root doubles as the container field.
 * inflate creates the tree and calls bind. bind resolves the included account-info layout into a
 * nested binding and finds the close icon. If either is missing, it throws a NullPointerException
 * with the view's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentDialogTweetVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlrTwitterAccountInfoBinding accountInfo;

  /**
   * Refers to the same FrameLayout that getRoot() returns, so views added to it go directly under
   * the layout's root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView slrCloseIcon;

  private SlrFragmentDialogTweetVideoBinding(@NonNull FrameLayout rootView,
      @NonNull SlrTwitterAccountInfoBinding accountInfo, @NonNull FrameLayout container,
      @NonNull AppCompatImageView slrCloseIcon) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.container = container;
    this.slrCloseIcon = slrCloseIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogTweetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogTweetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_dialog_tweet_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogTweetVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.accountInfo;
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      SlrTwitterAccountInfoBinding binding_accountInfo = SlrTwitterAccountInfoBinding.bind(accountInfo);

      // Taken from the root itself rather than looked up by id, so it has no null check and can
      // never trigger the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      // id changes only here, after the include was found. A failure at this point reports
      // slrCloseIcon, while an absent include reports accountInfo.
      id = R.id.slrCloseIcon;
      AppCompatImageView slrCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseIcon == null) {
        break missingId;
      }

      return new SlrFragmentDialogTweetVideoBinding((FrameLayout) rootView, binding_accountInfo,
          container, slrCloseIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
