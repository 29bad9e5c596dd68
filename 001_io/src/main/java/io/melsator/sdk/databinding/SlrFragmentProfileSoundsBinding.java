/*
 * Wraps the profile sounds screen: a header and three option switches for arriving friends,
 * incoming calls and new messages, plus an included toolbar. Inflation always ends in bind, which
 * resolves the views in declaration order and stops at the first required id it cannot find. The
 * resulting references are final, so a binding stays tied to the one view tree it was built from.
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

import io.melsator.common.views.SLROptionSwitch;
import io.melsator.common.views.SLROptionsView;
import io.melsator.sdk.R;

public final class SlrFragmentProfileSoundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLROptionsView slHeader;

  /**
   * This switch and the next two are the same view class, and they are told apart only by their
   * layout ids.
   */
  @NonNull
  public final SLROptionSwitch slSwitchArrivingFriends;

  @NonNull
  public final SLROptionSwitch slSwitchIncomingCalls;

  @NonNull
  public final SLROptionSwitch slSwitchNewMessages;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileSoundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLROptionsView slHeader, @NonNull SLROptionSwitch slSwitchArrivingFriends,
      @NonNull SLROptionSwitch slSwitchIncomingCalls, @NonNull SLROptionSwitch slSwitchNewMessages,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slHeader = slHeader;
    this.slSwitchArrivingFriends = slSwitchArrivingFriends;
    this.slSwitchIncomingCalls = slSwitchIncomingCalls;
    this.slSwitchNewMessages = slSwitchNewMessages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent layout params until a
   * caller adds it somewhere.
   */
  @NonNull
  public static SlrFragmentProfileSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false here even when attachToParent is true, because attaching is done
    // below with addView.
    View root = inflater.inflate(R.layout.slr_fragment_profile_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, such as one a fragment already holds, as long as its root
   * is a ConstraintLayout containing every required id.
   */
  @NonNull
  public static SlrFragmentProfileSoundsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.slHeader;
      SLROptionsView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slSwitchArrivingFriends;
      // findChildViewById is generic, so a view under this id with a different class fails at this
      // assignment with ClassCastException, not through the missing-id path.
      SLROptionSwitch slSwitchArrivingFriends = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchArrivingFriends == null) {
        break missingId;
      }

      id = R.id.slSwitchIncomingCalls;
      SLROptionSwitch slSwitchIncomingCalls = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchIncomingCalls == null) {
        break missingId;
      }

      id = R.id.slSwitchNewMessages;
      SLROptionSwitch slSwitchNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchNewMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after it has been found, so a missing toolbar is reported by its
      // own id before any nested lookup runs.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileSoundsBinding((ConstraintLayout) rootView, slHeader,
          slSwitchArrivingFriends, slSwitchIncomingCalls, slSwitchNewMessages, binding_toolbar);
    }
    // Example: if every view but slSwitchIncomingCalls is present, the lookups stop there. The two
    // later ids are never checked, and the message names the incoming calls switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
