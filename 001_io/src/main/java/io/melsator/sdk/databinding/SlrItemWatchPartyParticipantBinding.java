/*
 * Binds the slr_item_watch_party_participant layout: a ConstraintLayout root with an
 * AppCompatImageView and two MaterialTextViews. Callers inflate through inflate, which defers to
 * bind, or call bind on a root they inflated themselves. bind checks the image, then the name
 * text, then the status text. The first one that is absent ends the lookup with an exception
 * naming its id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slContactIV;

  @NonNull
  public final MaterialTextView slContactNameTV;

  @NonNull
  public final MaterialTextView slContactStatusTV;

  private SlrItemWatchPartyParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slContactIV, @NonNull MaterialTextView slContactNameTV,
      @NonNull MaterialTextView slContactStatusTV) {
    this.rootView = rootView;
    this.slContactIV = slContactIV;
    this.slContactNameTV = slContactNameTV;
    this.slContactStatusTV = slContactStatusTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the inflater has no parent from which to
    // build layout params for the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_watch_party_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Each branch sets id before its lookup. If slContactNameTV is missing, id is
    // R.id.slContactNameTV at the break, and slContactStatusTV is never looked up.
    missingId: {
      id = R.id.slContactIV;
      AppCompatImageView slContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slContactIV == null) {
        break missingId;
      }

      id = R.id.slContactNameTV;
      MaterialTextView slContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameTV == null) {
        break missingId;
      }

      id = R.id.slContactStatusTV;
      MaterialTextView slContactStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactStatusTV == null) {
        break missingId;
      }

      return new SlrItemWatchPartyParticipantBinding((ConstraintLayout) rootView, slContactIV,
          slContactNameTV, slContactStatusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
