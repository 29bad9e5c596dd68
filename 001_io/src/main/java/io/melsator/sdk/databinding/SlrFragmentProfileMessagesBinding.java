/*
 * Holds typed references to the profile messages screen: a header options view, an option group
 * with yes and no selections, and an included toolbar. Both inflate methods build the layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order, and the first
 * one that is missing aborts it with an exception. Once built, the object only exposes its final
 * fields and getRoot.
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

import io.melsator.common.views.OptionSelectionGroup;
import io.melsator.common.views.SLROptionSelection;
import io.melsator.common.views.SLROptionsView;
import io.melsator.sdk.R;

public final class SlrFragmentProfileMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLROptionsView slHeader;

  @NonNull
  public final OptionSelectionGroup slOptionGroup;

  @NonNull
  public final SLROptionSelection slOptionNo;

  @NonNull
  public final SLROptionSelection slOptionYes;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SlrFragmentProfileMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLROptionsView slHeader, @NonNull OptionSelectionGroup slOptionGroup,
      @NonNull SLROptionSelection slOptionNo, @NonNull SLROptionSelection slOptionYes,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slHeader = slHeader;
    this.slOptionGroup = slOptionGroup;
    this.slOptionNo = slOptionNo;
    this.slOptionYes = slOptionYes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets layout params that suit it. The root
   * is then added by hand, and only when attachToParent is true, so that case needs a non-null
   * parent.
   */
  @NonNull
  public static SlrFragmentProfileMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_profile_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. After all lookups succeed it is cast to
   * ConstraintLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  public static SlrFragmentProfileMessagesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names exactly the view that failed.
      // No later ids are checked.
      id = R.id.slHeader;
      SLROptionsView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slOptionGroup;
      OptionSelectionGroup slOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (slOptionGroup == null) {
        break missingId;
      }

      id = R.id.slOptionNo;
      SLROptionSelection slOptionNo = ViewBindings.findChildViewById(rootView, id);
      if (slOptionNo == null) {
        break missingId;
      }

      id = R.id.slOptionYes;
      SLROptionSelection slOptionYes = ViewBindings.findChildViewById(rootView, id);
      if (slOptionYes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then bound, so resolving its own children is left
      // to the toolbar binding.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileMessagesBinding((ConstraintLayout) rootView, slHeader,
          slOptionGroup, slOptionNo, slOptionYes, binding_toolbar);
    }
    // Example: if the tree has no slOptionNo, id still holds R.id.slOptionNo here, and the message
    // ends with that resource's name, ending in id/slOptionNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
