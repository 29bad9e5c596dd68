/*
 * Gives typed access to the eight child views of a watch-party participant layout. inflate adds
 * the layout's views straight into a parent that the caller supplies, then passes that parent to
 * bind, so the parent itself becomes the binding's root. bind searches under the root for each
 * required ID in a fixed order and builds the binding only when every one is found; otherwise it
 * throws, naming the first ID it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.WaveRippleView;

/**
 * Holds one final reference per required child, each set once in the private constructor, so
 * instances can only come from bind.
 */
public final class SlrWatchPartyMinifiedParticipantViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slContactIconIV;

  @NonNull
  public final TextView slContactNameTV;

  @NonNull
  public final AppCompatImageView slGearView;

  @NonNull
  public final FrameLayout slMutedView;

  /**
   * The field type is the project's WaveRippleView, so if this ID points at some other view class,
   * the assignment in bind fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final WaveRippleView slRippleView;

  @NonNull
  public final View slShadowView;

  @NonNull
  public final View slSpeakerView;

  @NonNull
  public final CardView slVideoContainer;

  private SlrWatchPartyMinifiedParticipantViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slContactIconIV, @NonNull TextView slContactNameTV,
      @NonNull AppCompatImageView slGearView, @NonNull FrameLayout slMutedView,
      @NonNull WaveRippleView slRippleView, @NonNull View slShadowView, @NonNull View slSpeakerView,
      @NonNull CardView slVideoContainer) {
    this.rootView = rootView;
    this.slContactIconIV = slContactIconIV;
    this.slContactNameTV = slContactNameTV;
    this.slGearView = slGearView;
    this.slMutedView = slMutedView;
    this.slRippleView = slRippleView;
    this.slShadowView = slShadowView;
    this.slSpeakerView = slSpeakerView;
    this.slVideoContainer = slVideoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinifiedParticipantViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotations are not checked at runtime, so this explicit test is what turns a
    // null parent into a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate attaches the new views to that root, so bind
    // searches the whole parent, including any children it already held.
    inflater.inflate(R.layout.slr_watch_party_minified_participant_view, parent);
    return SlrWatchPartyMinifiedParticipantViewBinding.bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMinifiedParticipantViewBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.slContactIconIV;
      AppCompatImageView slContactIconIV = ViewBindings.findChildViewById(rootView, id);
      // A null here leaves id equal to R.id.slContactIconIV when the block exits, and that is the
      // ID the error below reports.
      if (slContactIconIV == null) {
        break missingId;
      }

      id = R.id.slContactNameTV;
      TextView slContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameTV == null) {
        break missingId;
      }

      id = R.id.slGearView;
      AppCompatImageView slGearView = ViewBindings.findChildViewById(rootView, id);
      if (slGearView == null) {
        break missingId;
      }

      id = R.id.slMutedView;
      FrameLayout slMutedView = ViewBindings.findChildViewById(rootView, id);
      if (slMutedView == null) {
        break missingId;
      }

      id = R.id.slRippleView;
      WaveRippleView slRippleView = ViewBindings.findChildViewById(rootView, id);
      if (slRippleView == null) {
        break missingId;
      }

      id = R.id.slShadowView;
      View slShadowView = ViewBindings.findChildViewById(rootView, id);
      if (slShadowView == null) {
        break missingId;
      }

      id = R.id.slSpeakerView;
      View slSpeakerView = ViewBindings.findChildViewById(rootView, id);
      if (slSpeakerView == null) {
        break missingId;
      }

      id = R.id.slVideoContainer;
      CardView slVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (slVideoContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so a partly filled binding is never
      // built.
      return new SlrWatchPartyMinifiedParticipantViewBinding(rootView, slContactIconIV,
          slContactNameTV, slGearView, slMutedView, slRippleView, slShadowView, slSpeakerView,
          slVideoContainer);
    }
    // getResourceName turns the saved int into a readable name of the form package:id/entry; if
    // only slMutedView is absent, id was set to R.id.slMutedView just before the break, so the
    // message names slMutedView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
