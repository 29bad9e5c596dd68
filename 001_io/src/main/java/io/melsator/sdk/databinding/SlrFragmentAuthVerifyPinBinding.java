/*
 * Collects the views of R.layout.slr_fragment_auth_verify_pin into typed fields. inflate builds
 * the tree, then bind casts the root, looks up seven required children by id and wraps the
 * included toolbar in SlrLayoutAuthToolbarBinding before calling the private constructor. A
 * missing child stops bind with a NullPointerException that names that child's id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.auth.ui.content.view.VerifyCodeView;
import io.melsator.sdk.R;

public final class SlrFragmentAuthVerifyPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the root cast rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView infoLabelTV;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final AppCompatTextView resendActionBT;

  @NonNull
  public final AppCompatTextView resendLabelTV;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  /**
   * Found like the other children; the assignment to this custom type throws ClassCastException if
   * the view with this id is of another class.
   */
  @NonNull
  public final VerifyCodeView verifyCodeView;

  private SlrFragmentAuthVerifyPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView infoLabelTV,
      @NonNull AppCompatImageView logoIcon, @NonNull AppCompatTextView resendActionBT,
      @NonNull AppCompatTextView resendLabelTV, @NonNull AppCompatTextView titleTV,
      @NonNull SlrLayoutAuthToolbarBinding toolbar, @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.container = container;
    this.infoLabelTV = infoLabelTV;
    this.logoIcon = logoIcon;
    this.resendActionBT = resendActionBT;
    this.resendLabelTV = resendLabelTV;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so the layout's own root comes back; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of the wrong type fails at
   * once with ClassCastException rather than with a missing-id error.
   */
  @NonNull
  public static SlrFragmentAuthVerifyPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.infoLabelTV;
      AppCompatTextView infoLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTV == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.resendActionBT;
      AppCompatTextView resendActionBT = ViewBindings.findChildViewById(rootView, id);
      if (resendActionBT == null) {
        break missingId;
      }

      id = R.id.resendLabelTV;
      AppCompatTextView resendLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (resendLabelTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The field stores this nested binding for the toolbar include, not the raw view.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      id = R.id.verifyCodeView;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      return new SlrFragmentAuthVerifyPinBinding((ConstraintLayout) rootView, container, infoLabelTV,
          logoIcon, resendActionBT, resendLabelTV, titleTV, binding_toolbar, verifyCodeView);
    }
    // Example: if resendActionBT is absent, id was last set to R.id.resendActionBT, so the message
    // ends with that id's resource name, and titleTV, toolbar and verifyCodeView are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
