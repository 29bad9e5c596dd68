/*
 * Holds the root of the slr_item_tweet layout, which is itself a TweetView, so the binding has no
 * child fields and getRoot returns that TweetView.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;
import io.melsator.sdk.twitter.view.TweetView;

public final class SlrItemTweetBinding implements ViewBinding {
  @NonNull
  private final TweetView rootView;

  private SlrItemTweetBinding(@NonNull TweetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TweetView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemTweetBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root fails here with the message rootView, and a
    // root that is not a TweetView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrItemTweetBinding((TweetView) rootView);
  }
}
