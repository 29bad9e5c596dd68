/*
 * Binds the duration, expand, mute, play and thumbnail views of the slr_video_control_view layout
 * to public fields. inflate adds the layout's views straight into the caller's parent and binds
 * that parent, so getRoot returns the caller's container. bind resolves the five ids in a fixed
 * order and throws a NullPointerException carrying the resource name of the first id it cannot
 * find.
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

public final class SlrVideoControlViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slDuration;

  @NonNull
  public final AppCompatImageView slExpand;

  @NonNull
  public final AppCompatImageView slMuteIV;

  @NonNull
  public final AppCompatImageView slPlay;

  @NonNull
  public final AppCompatImageView slThumbnail;

  private SlrVideoControlViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView slDuration, @NonNull AppCompatImageView slExpand,
      @NonNull AppCompatImageView slMuteIV, @NonNull AppCompatImageView slPlay,
      @NonNull AppCompatImageView slThumbnail) {
    this.rootView = rootView;
    this.slDuration = slDuration;
    this.slExpand = slExpand;
    this.slMuteIV = slMuteIV;
    this.slPlay = slPlay;
    this.slThumbnail = slThumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrVideoControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because @NonNull gives no runtime guarantee and the views
    // must be attached somewhere.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent; the returned view is ignored and the lookups
    // search under parent.
    inflater.inflate(R.layout.slr_video_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrVideoControlViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup. If slExpand is found but slMuteIV is not, the break
    // leaves id at R.id.slMuteIV, and slPlay and slThumbnail are never checked.
    missingId: {
      id = R.id.slDuration;
      AppCompatTextView slDuration = ViewBindings.findChildViewById(rootView, id);
      if (slDuration == null) {
        break missingId;
      }

      id = R.id.slExpand;
      AppCompatImageView slExpand = ViewBindings.findChildViewById(rootView, id);
      if (slExpand == null) {
        break missingId;
      }

      id = R.id.slMuteIV;
      AppCompatImageView slMuteIV = ViewBindings.findChildViewById(rootView, id);
      if (slMuteIV == null) {
        break missingId;
      }

      id = R.id.slPlay;
      AppCompatImageView slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slThumbnail;
      AppCompatImageView slThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (slThumbnail == null) {
        break missingId;
      }

      // Reached only when all five views were found, so none of the stored fields is null.
      return new SlrVideoControlViewBinding((View) rootView, slDuration, slExpand, slMuteIV, slPlay, slThumbnail);
    }
    // Converts the numeric id to its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
