/*
 * Wraps the slr_fragment_watch_party_ended layout, whose only required child is an
 * InviteWatchPartyWasEndedView. Both inflate overloads go through bind. bind either returns a
 * binding holding that view and the ConstraintLayout root, or throws a NullPointerException naming
 * the missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.InviteWatchPartyWasEndedView;
import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyEndedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InviteWatchPartyWasEndedView slrIWPWEV;

  private SlrFragmentWatchPartyEndedBinding(@NonNull ConstraintLayout rootView,
      @NonNull InviteWatchPartyWasEndedView slrIWPWEV) {
    this.rootView = rootView;
    this.slrIWPWEV = slrIWPWEV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
    // params, while this method decides whether to attach. If attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyEndedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.slrIWPWEV;
      InviteWatchPartyWasEndedView slrIWPWEV = ViewBindings.findChildViewById(rootView, id);
      if (slrIWPWEV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new SlrFragmentWatchPartyEndedBinding((ConstraintLayout) rootView, slrIWPWEV);
    }
    // The message ends in a resource name such as package:id/slrIWPWEV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
