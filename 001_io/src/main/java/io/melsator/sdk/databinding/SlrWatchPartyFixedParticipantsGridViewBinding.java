/*
 * Binds the fixed participants grid layout after it is inflated into a caller-given parent, which
 * becomes the binding root. bind looks up one required FlexboxLayout child and returns it in the
 * binding, or throws a NullPointerException naming its ID when it is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrWatchPartyFixedParticipantsGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout slContactsView;

  private SlrWatchPartyFixedParticipantsGridViewBinding(@NonNull View rootView,
      @NonNull FlexboxLayout slContactsView) {
    this.rootView = rootView;
    this.slContactsView = slContactsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyFixedParticipantsGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at runtime, which the @NonNull annotation alone does not do.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views under parent, so the FlexboxLayout is searched for among parent's
    // children.
    inflater.inflate(R.layout.slr_watch_party_fixed_participants_grid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyFixedParticipantsGridViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slContactsView;
      FlexboxLayout slContactsView = ViewBindings.findChildViewById(rootView, id);
      if (slContactsView == null) {
        break missingId;
      }

      return new SlrWatchPartyFixedParticipantsGridViewBinding(rootView, slContactsView);
    }
    // With a single lookup, id here is always R.id.slContactsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
