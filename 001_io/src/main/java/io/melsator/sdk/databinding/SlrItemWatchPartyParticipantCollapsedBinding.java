/*
 * Binds the slr_item_watch_party_participant_collapsed layout, a CardView root with one
 * AppCompatTextView. inflate creates the tree and hands the root to bind, which requires the text
 * view and throws with its resource name if it is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyParticipantCollapsedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private SlrItemWatchPartyParticipantCollapsedBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyParticipantCollapsedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantCollapsedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attachToParent is honoured by the
    // addView below. With a null parent and attachToParent true, it throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.slr_item_watch_party_participant_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantCollapsedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to CardView fails with ClassCastException for any other root type.
      return new SlrItemWatchPartyParticipantCollapsedBinding((CardView) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
