/*
 * Binds the explanation panel whose root is an SLRRoundedConstraintLayout holding a close image, a
 * description text and a title. The one-argument inflate delegates to the three-argument form with
 * no parent and no attachment. Both forms end in bind, which checks the three children in order
 * and throws a NullPointerException naming the first absent ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrPromotionWhyAdBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCloseImage;

  @NonNull
  public final AppCompatTextView slDescriptionTV;

  @NonNull
  public final AppCompatTextView slTitle;

  private SlrPromotionWhyAdBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull AppCompatImageView slCloseImage, @NonNull AppCompatTextView slDescriptionTV,
      @NonNull AppCompatTextView slTitle) {
    this.rootView = rootView;
    this.slCloseImage = slCloseImage;
    this.slDescriptionTV = slDescriptionTV;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionWhyAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the layout's root are not turned into layout
    // params, so the caller sets sizing when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionWhyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is a separate addView step, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.slr_promotion_why_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionWhyAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      AppCompatTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Casts the root to SLRRoundedConstraintLayout, so bind only accepts a view of that type as
      // its root.
      return new SlrPromotionWhyAdBinding((SLRRoundedConstraintLayout) rootView, slCloseImage,
          slDescriptionTV, slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
