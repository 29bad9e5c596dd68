/*
 * Binds the return layout, one icon view and one text view, to a parent the caller supplies.
 * inflate attaches the layout's content to that parent and binds the parent, so the binding's root
 * is the caller's view and both children must be among its descendants.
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

@SuppressWarnings("all")
public final class SlrWatchPartyReturnViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slWatchPartyIconIM;

  @NonNull
  public final AppCompatTextView slWatchPartyTV;

  private SlrWatchPartyReturnViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slWatchPartyIconIM, @NonNull AppCompatTextView slWatchPartyTV) {
    this.rootView = rootView;
    this.slWatchPartyIconIM = slWatchPartyIconIM;
    this.slWatchPartyTV = slWatchPartyTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyReturnViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the inflated content goes into parent and parent becomes the root passed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching inflate; the view it returns is ignored because bind works from parent.
    inflater.inflate(R.layout.slr_watch_party_return_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyReturnViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    // If slWatchPartyIconIM is missing, slWatchPartyTV is never looked up and the error names the
    // icon ID.
    missingId: {
      id = R.id.slWatchPartyIconIM;
      AppCompatImageView slWatchPartyIconIM = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyIconIM == null) {
        break missingId;
      }

      id = R.id.slWatchPartyTV;
      AppCompatTextView slWatchPartyTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyTV == null) {
        break missingId;
      }

      return new SlrWatchPartyReturnViewBinding(rootView, slWatchPartyIconIM, slWatchPartyTV);
    }
    // The name comes from whichever of the two IDs was last written to id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
