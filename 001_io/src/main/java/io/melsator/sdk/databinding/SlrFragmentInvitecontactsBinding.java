/*
 * Holds typed references to the invite-contacts layout: a list, plus a search bar and a toolbar
 * that are each wrapped by their own binding class. inflate inflates the layout and calls bind.
 * bind checks the required children in order, hands the two included layouts to their own bind
 * methods, and throws naming the first missing id.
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

import io.melsator.sdk.R;

public final class SlrFragmentInvitecontactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView slInviteContactsRV;

  @NonNull
  public final SlrLayoutSearchBinding slSearchContainer;

  @NonNull
  public final SlrToolbarActionLayoutBinding toolbar;

  private SlrFragmentInvitecontactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView slInviteContactsRV,
      @NonNull SlrLayoutSearchBinding slSearchContainer,
      @NonNull SlrToolbarActionLayoutBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.slInviteContactsRV = slInviteContactsRV;
    this.slSearchContainer = slSearchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInvitecontactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInvitecontactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater choose layout params; attaching happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_invitecontacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInvitecontactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as container, so there is no lookup or null check for it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.slInviteContactsRV;
      RecyclerView slInviteContactsRV = ViewBindings.findChildViewById(rootView, id);
      if (slInviteContactsRV == null) {
        break missingId;
      }

      id = R.id.slSearchContainer;
      // Fetched as a plain View and wrapped afterwards. Any exception thrown by
      // SlrLayoutSearchBinding.bind propagates out of this method unchanged.
      View slSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSearchContainer == null) {
        break missingId;
      }
      SlrLayoutSearchBinding binding_slSearchContainer = SlrLayoutSearchBinding.bind(slSearchContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarActionLayoutBinding binding_toolbar = SlrToolbarActionLayoutBinding.bind(toolbar);

      return new SlrFragmentInvitecontactsBinding((ConstraintLayout) rootView, container,
          slInviteContactsRV, binding_slSearchContainer, binding_toolbar);
    }
    // Example: if slSearchContainer is absent, id still holds R.id.slSearchContainer and the
    // toolbar lookup never runs. The message then carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
