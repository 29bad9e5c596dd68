/*
 * Binds a button layout that is inflated straight into a caller-supplied parent, exposing a
 * MaterialButton, an icon, and a success container with its text view. inflate adds the layout's
 * views to the parent and then binds against that parent, so the binding's root is the parent
 * itself rather than a view from the layout. bind checks the four IDs in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrPromotionSendToButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final ConstraintLayout slSuccessLL;

  @NonNull
  public final AppCompatTextView slSuccessTV;

  private SlrPromotionSendToButtonBinding(@NonNull View rootView,
      @NonNull MaterialButton slButton, @NonNull AppCompatImageView slIcon,
      @NonNull ConstraintLayout slSuccessLL, @NonNull AppCompatTextView slSuccessTV) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slIcon = slIcon;
    this.slSuccessLL = slSuccessLL;
    this.slSuccessTV = slSuccessTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionSendToButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front, since the layout's views must be attached to parent for bind(parent)
    // to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_promotion_send_to_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPromotionSendToButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out with id left on that view. For
    // example, an absent slSuccessLL skips the slSuccessTV lookup and is the ID reported.
    missingId: {
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slIcon;
      AppCompatImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slSuccessLL;
      ConstraintLayout slSuccessLL = ViewBindings.findChildViewById(rootView, id);
      if (slSuccessLL == null) {
        break missingId;
      }

      id = R.id.slSuccessTV;
      AppCompatTextView slSuccessTV = ViewBindings.findChildViewById(rootView, id);
      if (slSuccessTV == null) {
        break missingId;
      }

      return new SlrPromotionSendToButtonBinding(rootView, slButton, slIcon, slSuccessLL,
          slSuccessTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
