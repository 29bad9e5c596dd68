/*
 * Binds a fullscreen content view made of a main image, a small icon, a title and an SLRVideoView,
 * all inflated straight into a parent that becomes the root. bind looks them up in that order and
 * throws on the first absent one, so a returned binding has all four set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrContentFullscreenViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView slImage;

  @NonNull
  public final ImageView slSmallIcon;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final SLRVideoView slVideo;

  private SlrContentFullscreenViewBinding(@NonNull View rootView, @NonNull ImageView slImage,
      @NonNull ImageView slSmallIcon, @NonNull TextView slTitle, @NonNull SLRVideoView slVideo) {
    this.rootView = rootView;
    this.slImage = slImage;
    this.slSmallIcon = slSmallIcon;
    this.slTitle = slTitle;
    this.slVideo = slVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrContentFullscreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check raises a NullPointerException with the message parent before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent here, so bind searches parent rather than the return
    // value.
    inflater.inflate(R.layout.slr_content_fullscreen_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrContentFullscreenViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the code after the block can name the missing view.
    missingId: {
      id = R.id.slImage;
      ImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slSmallIcon;
      ImageView slSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSmallIcon == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slVideo;
      SLRVideoView slVideo = ViewBindings.findChildViewById(rootView, id);
      if (slVideo == null) {
        break missingId;
      }

      return new SlrContentFullscreenViewBinding(rootView, slImage, slSmallIcon, slTitle, slVideo);
    }
    // Example: if slTitle is absent, the image and icon pass and the third check breaks out, so
    // slTitle's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
