/*
 * Binds the slr_fragment_profile_alerts layout: a ConstraintLayout root holding a header options
 * view, two option buttons and an included toolbar. bind looks up the four views in order, wraps
 * the toolbar view in its own SlrToolbarLayoutBinding, and only then builds the instance, so the
 * nested binding exists before this one does. A missing id ends binding with a
 * NullPointerException that names it.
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

import io.melsator.common.views.SLROptionButton;
import io.melsator.common.views.SLROptionsView;
import io.melsator.sdk.R;

public final class SlrFragmentProfileAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLROptionButton slFriendsAction;

  @NonNull
  public final SLROptionsView slHeader;

  @NonNull
  public final SLROptionButton slMessagesAction;

  /**
   * A nested binding rather than a view: it wraps the view found under R.id.toolbar.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLROptionButton slFriendsAction, @NonNull SLROptionsView slHeader,
      @NonNull SLROptionButton slMessagesAction, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slFriendsAction = slFriendsAction;
    this.slHeader = slHeader;
    this.slMessagesAction = slMessagesAction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root; parent, when given, only supplies
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_profile_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast once all lookups succeed.
   */
  @NonNull
  public static SlrFragmentProfileAlertsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.slFriendsAction;
      SLROptionButton slFriendsAction = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsAction == null) {
        break missingId;
      }

      id = R.id.slHeader;
      SLROptionsView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slMessagesAction;
      SLROptionButton slMessagesAction = ViewBindings.findChildViewById(rootView, id);
      if (slMessagesAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as a plain View because it is only handed on to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches what this call throws, so a failure inside the toolbar layout
      // propagates from this line instead of going through the missing-id path below.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileAlertsBinding((ConstraintLayout) rootView, slFriendsAction,
          slHeader, slMessagesAction, binding_toolbar);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
