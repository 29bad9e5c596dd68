/*
 * Binds the profile status screen: a header, an option group holding incognito and visible
 * selections, and an included toolbar. The inflate overloads delegate to bind, which checks each
 * required id in turn and uses the last id tried to report the first one missing. Apart from the
 * two selection ids, the lookup flow matches the other profile screens.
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

public final class SlrFragmentProfileStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLROptionsView slHeader;

  /**
   * The group and its two selections are exposed separately. Which selection is active is left to
   * the views' own code.
   */
  @NonNull
  public final OptionSelectionGroup slOptionGroup;

  @NonNull
  public final SLROptionSelection slOptionIncognito;

  @NonNull
  public final SLROptionSelection slOptionVisible;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  /**
   * Only bind calls this constructor, so callers never see a partly filled binding.
   */
  private SlrFragmentProfileStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLROptionsView slHeader, @NonNull OptionSelectionGroup slOptionGroup,
      @NonNull SLROptionSelection slOptionIncognito, @NonNull SLROptionSelection slOptionVisible,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slHeader = slHeader;
    this.slOptionGroup = slOptionGroup;
    this.slOptionIncognito = slOptionIncognito;
    this.slOptionVisible = slOptionVisible;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent is used only for layout params and can be null. With
   * true, it must not be null, since addView is called on it.
   */
  @NonNull
  public static SlrFragmentProfileStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_profile_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, so a view with the right id that lies outside this tree
   * is not found.
   */
  @NonNull
  public static SlrFragmentProfileStatusBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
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

      // The incognito selection is checked before the visible one. When both are absent, the error
      // names incognito.
      id = R.id.slOptionIncognito;
      SLROptionSelection slOptionIncognito = ViewBindings.findChildViewById(rootView, id);
      if (slOptionIncognito == null) {
        break missingId;
      }

      id = R.id.slOptionVisible;
      SLROptionSelection slOptionVisible = ViewBindings.findChildViewById(rootView, id);
      if (slOptionVisible == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested binding is created last, after all direct children are confirmed, just before
      // the constructor is called.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentProfileStatusBinding((ConstraintLayout) rootView, slHeader,
          slOptionGroup, slOptionIncognito, slOptionVisible, binding_toolbar);
    }
    // getResourceName turns the numeric id into a readable name for the message. The exception
    // type is NullPointerException, whatever the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
