/*
 * Holds the invite button, RecyclerView and toolbar of the slr_fragment_watch_party_invite layout.
 * Inflation flows through bind, which resolves the three children by id in order. It then wraps
 * the toolbar in a SlrToolbarActionLayoutBinding and builds the instance only when all three are
 * present. The first absent id, in the order slInviteBtn, slRV, toolbar, is named in a
 * NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slInviteBtn;

  @NonNull
  public final RecyclerView slRV;

  /**
   * A nested binding; the toolbar's inner views are reached through its fields, not from this
   * class directly.
   */
  @NonNull
  public final SlrToolbarActionLayoutBinding toolbar;

  private SlrFragmentWatchPartyInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slInviteBtn, @NonNull RecyclerView slRV,
      @NonNull SlrToolbarActionLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slInviteBtn = slInviteBtn;
    this.slRV = slRV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even though the inflater does not attach the view.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyInviteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.slInviteBtn;
      MaterialButton slInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is only known to exist at this point; SlrToolbarActionLayoutBinding.bind
      // does its own child lookups.
      SlrToolbarActionLayoutBinding binding_toolbar = SlrToolbarActionLayoutBinding.bind(toolbar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SlrFragmentWatchPartyInviteBinding((ConstraintLayout) rootView, slInviteBtn, slRV,
          binding_toolbar);
    }
    // For example, a layout without slRV produces a message ending in id/slRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
