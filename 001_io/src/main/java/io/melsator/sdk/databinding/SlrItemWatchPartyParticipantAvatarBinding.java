/*
 * Binds the slr_item_watch_party_participant_avatar layout, a CardView root with one
 * AppCompatImageView child. Both inflate overloads end in bind, which looks up the image by id and
 * throws with that id's resource name if it is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyParticipantAvatarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the only child exposed, and bind throws rather than build a binding in which it would
   * be null.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private SlrItemWatchPartyParticipantAvatarBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyParticipantAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: when attachToParent is true, the addView below adds
    // the root to parent, so the returned binding's root is already in the view hierarchy.
    View root = inflater.inflate(R.layout.slr_item_watch_party_participant_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new SlrItemWatchPartyParticipantAvatarBinding((CardView) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
