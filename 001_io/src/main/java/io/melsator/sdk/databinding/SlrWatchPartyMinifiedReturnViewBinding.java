/*
 * Gives typed access to the single image view of a small watch-party layout, adding the layout's
 * views into a supplied parent and using that parent as the binding's root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrWatchPartyMinifiedReturnViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slWatchPartyIconIM;

  private SlrWatchPartyMinifiedReturnViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slWatchPartyIconIM) {
    this.rootView = rootView;
    this.slWatchPartyIconIM = slWatchPartyIconIM;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinifiedReturnViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, so bind receives the parent, and getRoot() later
    // returns that same parent.
    inflater.inflate(R.layout.slr_watch_party_minified_return_view, parent);
    return SlrWatchPartyMinifiedReturnViewBinding.bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMinifiedReturnViewBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.slWatchPartyIconIM;
      AppCompatImageView slWatchPartyIconIM = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyIconIM == null) {
        break missingId;
      }

      return new SlrWatchPartyMinifiedReturnViewBinding(rootView, slWatchPartyIconIM);
    }
    // Only the one lookup can fail, so when this line is reached the message always names
    // slWatchPartyIconIM.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
