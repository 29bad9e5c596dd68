/*
 * Binds a layout whose root is typed only as View and has one required child, slWatchPartyView;
 * inflate builds the tree and bind checks for that child, throwing if it is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final View rootCl;

  @NonNull
  public final View slWatchPartyView;

  private SlrFragmentWatchPartyBinding(@NonNull View rootView, @NonNull View rootCl,
      @NonNull View slWatchPartyView) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.slWatchPartyView = slWatchPartyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing attachToParent as true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // No lookup or cast is needed because this view is the root itself, so only slWatchPartyView
      // can be missing.
      View rootCl = rootView;

      id = R.id.slWatchPartyView;
      View slWatchPartyView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyView == null) {
        break missingId;
      }

      return new SlrFragmentWatchPartyBinding(rootView, rootCl, slWatchPartyView);
    }
    // Reached only when slWatchPartyView is missing, so id is always R.id.slWatchPartyView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
