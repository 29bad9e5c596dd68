/*
 * Wraps the popup layout whose root is a MaterialCardView holding one required image view,
 * slImagePromotion. Both inflate overloads lead to bind, which looks the image up among the root's
 * descendants. If the image is found, bind builds the binding; if not, it throws a
 * NullPointerException naming the absent ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

public final class SlrPromotionPopup61Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView slImagePromotion;

  private SlrPromotionPopup61Binding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView slImagePromotion) {
    this.rootView = rootView;
    this.slImagePromotion = slImagePromotion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionPopup61Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionPopup61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params; the addView below does
    // the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_promotion_popup_6_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionPopup61Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slImagePromotion;
      AppCompatImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException even though
      // the image was found.
      return new SlrPromotionPopup61Binding((MaterialCardView) rootView, slImagePromotion);
    }
    // Reached only through the break, so id still holds the ID that failed; getResourceName turns
    // it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
