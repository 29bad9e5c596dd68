/*
 * Binds the slr_promotion_button layout, whose root must be a LinearLayoutCompat holding a
 * MaterialButton and a PromotionSendToButton. Unlike the bindings that attach into a given parent,
 * this one creates its own root view. inflate builds that view, optionally adds it to a parent,
 * and then bind checks for both children before constructing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.PromotionSendToButton;

public final class SlrPromotionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton slGoToWebButton;

  @NonNull
  public final PromotionSendToButton slSTB;

  private SlrPromotionButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton slGoToWebButton, @NonNull PromotionSendToButton slSTB) {
    this.rootView = rootView;
    this.slGoToWebButton = slGoToWebButton;
    this.slSTB = slSTB;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPromotionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and with no parent the layout root's size attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPromotionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but passes parent, so the root's layout params are generated for
    // that parent. Attaching is then done by addView only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.slr_promotion_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPromotionButtonBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.slGoToWebButton;
      MaterialButton slGoToWebButton = ViewBindings.findChildViewById(rootView, id);
      if (slGoToWebButton == null) {
        break missingId;
      }

      id = R.id.slSTB;
      PromotionSendToButton slSTB = ViewBindings.findChildViewById(rootView, id);
      if (slSTB == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayoutCompat; any other root throws
      // ClassCastException even after both children were found.
      return new SlrPromotionButtonBinding((LinearLayoutCompat) rootView, slGoToWebButton, slSTB);
    }
    // Runs only after a break, turning the failed id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
