/*
 * Binds the slr_fragment_profile_friends layout: a header options view, an option selection group,
 * yes and no selections, and an included toolbar under a ConstraintLayout root. The group and the
 * two options are each found directly from the root and exposed as separate fields. bind fails on
 * the first id it cannot find, and it wraps the toolbar view in a nested SlrToolbarLayoutBinding
 * before building the instance.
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

public final class SlrFragmentProfileFriendsBinding implements ViewBinding {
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

  /**
   * Wraps the view found under R.id.toolbar rather than holding it directly.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileFriendsBinding(@NonNull ConstraintLayout rootView,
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
  public static SlrFragmentProfileFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root; parent supplies layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_profile_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast after all lookups succeed.
   */
  @NonNull
  public static SlrFragmentProfileFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.slHeader;
      SLROptionsView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slOptionGroup;
      // Found from the root, not from any parent view, so this succeeds wherever the group sits
      // below the root.
      OptionSelectionGroup slOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (slOptionGroup == null) {
        break missingId;
      }

      // slOptionNo is checked before slOptionYes, so if both are absent the message names
      // slOptionNo.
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
      // Any exception from the nested bind propagates unchanged instead of going through the
      // missing-id path.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileFriendsBinding((ConstraintLayout) rootView, slHeader,
          slOptionGroup, slOptionNo, slOptionYes, binding_toolbar);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
