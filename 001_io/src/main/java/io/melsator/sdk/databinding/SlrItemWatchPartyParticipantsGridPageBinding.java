/*
 * Binds the slr_item_watch_party_participants_grid_page layout, whose root is a FlexboxLayout with
 * no child views bound, so the binding carries only that root. inflate creates the view, and bind
 * wraps it after a null check and a cast.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyParticipantsGridPageBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  private SlrItemWatchPartyParticipantsGridPageBinding(@NonNull FlexboxLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyParticipantsGridPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantsGridPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_watch_party_participants_grid_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantsGridPageBinding bind(@NonNull View rootView) {
    // This is the only guard: a null root throws NullPointerException with the message rootView,
    // and a root that is not a FlexboxLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrItemWatchPartyParticipantsGridPageBinding((FlexboxLayout) rootView);
  }
}
