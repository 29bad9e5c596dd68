/*
 * Binds the participant cell layout, which is inflated straight into a parent the caller supplies,
 * and exposes its six child views as fields. inflate adds the layout's content to that parent and
 * then binds the parent itself, so getRoot returns the caller's container rather than a view
 * created here. bind looks up each ID among the root's descendants in declaration order and throws
 * on the first one that is absent, so every listed ID must exist in the layout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WaveRippleView;

@SuppressWarnings("all")
public final class SlrWatchPartyParticipantCellViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slContactIV;

  @NonNull
  public final TextView slContactNameTV;

  @NonNull
  public final FrameLayout slMutedView;

  @NonNull
  public final FrameLayout slNameContainer;

  @NonNull
  public final WaveRippleView slRippleView;

  @NonNull
  public final View slSpeakerView;

  private SlrWatchPartyParticipantCellViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slContactIV, @NonNull TextView slContactNameTV,
      @NonNull FrameLayout slMutedView, @NonNull FrameLayout slNameContainer,
      @NonNull WaveRippleView slRippleView, @NonNull View slSpeakerView) {
    // Holds whatever view was passed to bind; after inflate this is the caller's parent, not a
    // fresh layout root.
    this.rootView = rootView;
    this.slContactIV = slContactIV;
    this.slContactNameTV = slContactNameTV;
    this.slMutedView = slMutedView;
    this.slNameContainer = slNameContainer;
    this.slRippleView = slRippleView;
    this.slSpeakerView = slSpeakerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyParticipantCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached to parent and parent is what gets bound, so nothing can be built
    // without one; failing here names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is ignored because bind
    // finds the children again through parent.
    inflater.inflate(R.layout.slr_watch_party_participant_cell_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyParticipantCellViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.slContactIV;
      AppCompatImageView slContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slContactIV == null) {
        break missingId;
      }

      id = R.id.slContactNameTV;
      TextView slContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameTV == null) {
        break missingId;
      }

      id = R.id.slMutedView;
      FrameLayout slMutedView = ViewBindings.findChildViewById(rootView, id);
      if (slMutedView == null) {
        break missingId;
      }

      id = R.id.slNameContainer;
      FrameLayout slNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (slNameContainer == null) {
        break missingId;
      }

      id = R.id.slRippleView;
      WaveRippleView slRippleView = ViewBindings.findChildViewById(rootView, id);
      if (slRippleView == null) {
        break missingId;
      }

      id = R.id.slSpeakerView;
      // Typed as plain View, so a view of any class under this ID satisfies the lookup.
      View slSpeakerView = ViewBindings.findChildViewById(rootView, id);
      if (slSpeakerView == null) {
        break missingId;
      }

      return new SlrWatchPartyParticipantCellViewBinding(rootView, slContactIV, slContactNameTV,
          slMutedView, slNameContainer, slRippleView, slSpeakerView);
    }
    // Reports only the first missing ID; for instance, if slMutedView is absent, slContactIV and
    // slContactNameTV were already found and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
