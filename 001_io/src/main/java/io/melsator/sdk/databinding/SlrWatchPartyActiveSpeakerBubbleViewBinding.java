/*
 * Binds the active-speaker bubble layout after it is inflated into a given parent, which serves as
 * the binding's root. inflate attaches the views and then calls bind on the parent. bind fetches
 * the avatar, background, name and ripple views by ID and returns them together, or throws a
 * NullPointerException naming the first ID it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WaveRippleView;

public final class SlrWatchPartyActiveSpeakerBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slAvatarView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View slBgView;

  @NonNull
  public final TextView slContactNameView;

  @NonNull
  public final WaveRippleView slRippleView;

  private SlrWatchPartyActiveSpeakerBubbleViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slAvatarView, @NonNull View slBgView,
      @NonNull TextView slContactNameView, @NonNull WaveRippleView slRippleView) {
    this.rootView = rootView;
    this.slAvatarView = slAvatarView;
    this.slBgView = slBgView;
    this.slContactNameView = slContactNameView;
    this.slRippleView = slRippleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyActiveSpeakerBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent rather than creating a separate root, which is why
    // bind receives parent.
    inflater.inflate(R.layout.slr_watch_party_active_speaker_bubble_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyActiveSpeakerBubbleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slAvatarView;
      AppCompatImageView slAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (slAvatarView == null) {
        break missingId;
      }

      id = R.id.slBgView;
      View slBgView = ViewBindings.findChildViewById(rootView, id);
      if (slBgView == null) {
        break missingId;
      }

      id = R.id.slContactNameView;
      TextView slContactNameView = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameView == null) {
        break missingId;
      }

      // The view with this ID must be a WaveRippleView or a subclass, otherwise the assignment
      // throws a ClassCastException.
      id = R.id.slRippleView;
      WaveRippleView slRippleView = ViewBindings.findChildViewById(rootView, id);
      if (slRippleView == null) {
        break missingId;
      }

      return new SlrWatchPartyActiveSpeakerBubbleViewBinding(rootView, slAvatarView, slBgView,
          slContactNameView, slRippleView);
    }
    // id holds the ID whose lookup returned null; a missing slContactNameView, for example, leaves
    // id equal to R.id.slContactNameView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
