/*
 * Binds the slr_fragment_profile layout under a ConstraintLayout root: a rounded profile card with
 * avatar and name, three option buttons, a divider, a LinearLayout container and an included
 * toolbar. bind resolves nine ids in a fixed order, turns the toolbar view into a nested
 * SlrToolbarLayoutBinding, and passes everything to the private constructor. inflate only creates
 * the tree and delegates to bind. Any missing id aborts binding with a NullPointerException naming
 * that id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLROptionButton;
import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrFragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLROptionButton slAlertsAction;

  @NonNull
  public final LinearLayout slContainerView;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View slDivider;

  /**
   * slProfile, slProfileAvatar and slProfileName are each looked up from the root.
   * findChildViewById searches all descendants of the root, so how they are nested in the layout
   * does not affect binding.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slProfile;

  @NonNull
  public final AppCompatImageView slProfileAvatar;

  @NonNull
  public final AppCompatTextView slProfileName;

  @NonNull
  public final SLROptionButton slSoundsAction;

  @NonNull
  public final SLROptionButton slStatusAction;

  /**
   * Wraps the view found under R.id.toolbar rather than holding it directly.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLROptionButton slAlertsAction, @NonNull LinearLayout slContainerView,
      @NonNull View slDivider, @NonNull SLRRoundedConstraintLayout slProfile,
      @NonNull AppCompatImageView slProfileAvatar, @NonNull AppCompatTextView slProfileName,
      @NonNull SLROptionButton slSoundsAction, @NonNull SLROptionButton slStatusAction,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slAlertsAction = slAlertsAction;
    this.slContainerView = slContainerView;
    this.slDivider = slDivider;
    this.slProfile = slProfile;
    this.slProfileAvatar = slProfileAvatar;
    this.slProfileName = slProfileName;
    this.slSoundsAction = slSoundsAction;
    this.slStatusAction = slStatusAction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top view and a ConstraintLayout; the root itself is never
   * matched by id, only its descendants.
   */
  @NonNull
  public static SlrFragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Example: if slProfileAvatar is absent, the four earlier lookups succeed, id is left at
    // R.id.slProfileAvatar, and the remaining four lookups are never attempted.
    missingId: {
      id = R.id.slAlertsAction;
      SLROptionButton slAlertsAction = ViewBindings.findChildViewById(rootView, id);
      if (slAlertsAction == null) {
        break missingId;
      }

      id = R.id.slContainerView;
      LinearLayout slContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slContainerView == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slProfile;
      SLRRoundedConstraintLayout slProfile = ViewBindings.findChildViewById(rootView, id);
      if (slProfile == null) {
        break missingId;
      }

      id = R.id.slProfileAvatar;
      AppCompatImageView slProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slProfileAvatar == null) {
        break missingId;
      }

      id = R.id.slProfileName;
      AppCompatTextView slProfileName = ViewBindings.findChildViewById(rootView, id);
      if (slProfileName == null) {
        break missingId;
      }

      id = R.id.slSoundsAction;
      SLROptionButton slSoundsAction = ViewBindings.findChildViewById(rootView, id);
      if (slSoundsAction == null) {
        break missingId;
      }

      id = R.id.slStatusAction;
      SLROptionButton slStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (slStatusAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar view is found; anything this call throws is not caught here
      // and bypasses the missing-id message.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileBinding((ConstraintLayout) rootView, slAlertsAction,
          slContainerView, slDivider, slProfile, slProfileAvatar, slProfileName, slSoundsAction,
          slStatusAction, binding_toolbar);
    }
    // Reached only through a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
