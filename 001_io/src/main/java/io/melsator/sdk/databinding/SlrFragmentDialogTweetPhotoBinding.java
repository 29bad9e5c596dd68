/*
 * Binds the tweet photo dialog layout. inflate builds the view tree and hands its FrameLayout root
 * to bind. bind looks up the close icon and view pager, and wraps the included account-info
 * subtree in its own SlrTwitterAccountInfoBinding. The resulting object exposes these three as
 * fields; if any required view is absent, bind throws a NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import io.melsator.sdk.R;

public final class SlrFragmentDialogTweetPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a view; its own fields give access to the views inside the
   * included account-info layout.
   */
  @NonNull
  public final SlrTwitterAccountInfoBinding accountInfo;

  @NonNull
  public final AppCompatImageView slrCloseIcon;

  @NonNull
  public final ViewPager2 slrViewPager;

  private SlrFragmentDialogTweetPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull SlrTwitterAccountInfoBinding accountInfo,
      @NonNull AppCompatImageView slrCloseIcon, @NonNull ViewPager2 slrViewPager) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.slrCloseIcon = slrCloseIcon;
    this.slrViewPager = slrViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogTweetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogTweetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_dialog_tweet_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogTweetPhotoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.accountInfo;
      // The include is first found as a plain View, so a missing include is caught by the null
      // check before its contents are bound.
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws propagates before
      // slrCloseIcon and slrViewPager are looked up.
      SlrTwitterAccountInfoBinding binding_accountInfo = SlrTwitterAccountInfoBinding.bind(accountInfo);

      id = R.id.slrCloseIcon;
      AppCompatImageView slrCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseIcon == null) {
        break missingId;
      }

      id = R.id.slrViewPager;
      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slrViewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match the getRoot() return type; a layout with another
      // root type fails here with ClassCastException.
      return new SlrFragmentDialogTweetPhotoBinding((FrameLayout) rootView, binding_accountInfo,
          slrCloseIcon, slrViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
