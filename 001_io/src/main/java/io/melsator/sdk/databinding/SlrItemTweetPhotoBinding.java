/*
 * Binds the slr_item_tweet_photo layout: a FrameLayout root holding a MultiTouchImageView and a
 * ProgressBar. Inflation goes through inflate, which always ends in bind. bind looks up the image
 * first and the progress bar second, so a layout missing both reports the image id. A binding is
 * built only when both views were found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.twitter.view.internal.media.MultiTouchImageView;

public final class SlrItemTweetPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiTouchImageView slrImageView;

  @NonNull
  public final ProgressBar slrProgressView;

  private SlrItemTweetPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull MultiTouchImageView slrImageView, @NonNull ProgressBar slrProgressView) {
    this.rootView = rootView;
    this.slrImageView = slrImageView;
    this.slrProgressView = slrProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemTweetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemTweetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachToParent is handled by the explicit addView
    // below, so the same detached root view reaches the attach step and bind in both cases.
    View root = inflater.inflate(R.layout.slr_item_tweet_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemTweetPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slrImageView;
      MultiTouchImageView slrImageView = ViewBindings.findChildViewById(rootView, id);
      if (slrImageView == null) {
        break missingId;
      }

      id = R.id.slrProgressView;
      ProgressBar slrProgressView = ViewBindings.findChildViewById(rootView, id);
      if (slrProgressView == null) {
        break missingId;
      }

      return new SlrItemTweetPhotoBinding((FrameLayout) rootView, slrImageView, slrProgressView);
    }
    // Reached only by a break. id still holds the last id tried, and getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
