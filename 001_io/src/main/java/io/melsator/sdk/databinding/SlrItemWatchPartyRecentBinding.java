/*
 * Holds the views of one recent-watch-party row: a divider and three MaterialTextViews under a
 * ConstraintLayout root. Both inflate methods end in bind, which looks up every child by id. bind
 * either returns a binding whose fields are all non-null or throws, naming the first id it could
 * not find. A binding's fields are final, so it always refers to the views it was built with.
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

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final MaterialTextView slWatchPartyDateTV;

  @NonNull
  public final MaterialTextView slWatchPartyNameTV;

  @NonNull
  public final MaterialTextView slWatchPartyStreamNameTV;

  private SlrItemWatchPartyRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slDivider, @NonNull MaterialTextView slWatchPartyDateTV,
      @NonNull MaterialTextView slWatchPartyNameTV,
      @NonNull MaterialTextView slWatchPartyStreamNameTV) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slWatchPartyDateTV = slWatchPartyDateTV;
    this.slWatchPartyNameTV = slWatchPartyNameTV;
    this.slWatchPartyStreamNameTV = slWatchPartyStreamNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it.
    // attachToRoot stays false so that adding the view happens only in the branch below.
    View root = inflater.inflate(R.layout.slr_item_watch_party_recent, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slWatchPartyDateTV;
      MaterialTextView slWatchPartyDateTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyDateTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyNameTV;
      MaterialTextView slWatchPartyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyNameTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamNameTV;
      MaterialTextView slWatchPartyStreamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamNameTV == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view error.
      return new SlrItemWatchPartyRecentBinding((ConstraintLayout) rootView, slDivider,
          slWatchPartyDateTV, slWatchPartyNameTV, slWatchPartyStreamNameTV);
    }
    // Turns the numeric id from the failed lookup into its resource name. For example, a missing
    // date view reports the name of R.id.slWatchPartyDateTV rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
