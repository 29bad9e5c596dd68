/*
 * Binds the five child views of the slr_tweet_video_view layout to public fields. inflate places
 * the layout's views directly into the supplied parent and binds that parent, so getRoot returns
 * the caller's own container rather than a new view. bind checks each id in declaration order and
 * throws a NullPointerException naming the first one that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrTweetVideoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slrDurationView;

  @NonNull
  public final AppCompatImageView slrGifView;

  @NonNull
  public final AppCompatImageView slrPlayView;

  @NonNull
  public final AppCompatImageView slrThumbnailView;

  @NonNull
  public final AppCompatImageView slrZoomView;

  private SlrTweetVideoViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView slrDurationView, @NonNull AppCompatImageView slrGifView,
      @NonNull AppCompatImageView slrPlayView, @NonNull AppCompatImageView slrThumbnailView,
      @NonNull AppCompatImageView slrZoomView) {
    this.rootView = rootView;
    this.slrDurationView = slrDurationView;
    this.slrGifView = slrGifView;
    this.slrPlayView = slrPlayView;
    this.slrThumbnailView = slrThumbnailView;
    this.slrZoomView = slrZoomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTweetVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, and without a parent the views would
    // have nowhere to be attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so the returned view is ignored and the children are
    // looked up under parent next.
    inflater.inflate(R.layout.slr_tweet_video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrTweetVideoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned just before each lookup, so after a break it names exactly the view that
    // failed. For example, if duration and gif are found but play is not, R.id.slrPlayView is
    // reported.
    missingId: {
      id = R.id.slrDurationView;
      AppCompatTextView slrDurationView = ViewBindings.findChildViewById(rootView, id);
      if (slrDurationView == null) {
        break missingId;
      }

      id = R.id.slrGifView;
      AppCompatImageView slrGifView = ViewBindings.findChildViewById(rootView, id);
      if (slrGifView == null) {
        break missingId;
      }

      id = R.id.slrPlayView;
      AppCompatImageView slrPlayView = ViewBindings.findChildViewById(rootView, id);
      if (slrPlayView == null) {
        break missingId;
      }

      id = R.id.slrThumbnailView;
      AppCompatImageView slrThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (slrThumbnailView == null) {
        break missingId;
      }

      id = R.id.slrZoomView;
      AppCompatImageView slrZoomView = ViewBindings.findChildViewById(rootView, id);
      if (slrZoomView == null) {
        break missingId;
      }

      // All five lookups succeeded, so every field receives a non-null view.
      return new SlrTweetVideoViewBinding((View) rootView, slrDurationView, slrGifView, slrPlayView, slrThumbnailView, slrZoomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
