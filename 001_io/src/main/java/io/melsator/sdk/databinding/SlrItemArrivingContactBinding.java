/*
 * Binds a contact item layout whose root is a LinearLayout holding an image and a name text. It
 * can inflate standalone or against a parent, attaching to that parent only on request. bind looks
 * up two children by id and reuses the root itself as the layout field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemArrivingContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrivingContactIV;

  @NonNull
  public final LinearLayout arrivingContactLayout;

  @NonNull
  public final TextView arrivingContactNameTV;

  private SlrItemArrivingContactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrivingContactIV, @NonNull LinearLayout arrivingContactLayout,
      @NonNull TextView arrivingContactNameTV) {
    this.rootView = rootView;
    this.arrivingContactIV = arrivingContactIV;
    this.arrivingContactLayout = arrivingContactLayout;
    this.arrivingContactNameTV = arrivingContactNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the inflater has nothing from
   * which to build layout params for the root.
   */
  @NonNull
  public static SlrItemArrivingContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemArrivingContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params. Attachment
    // is then done explicitly below.
    View root = inflater.inflate(R.layout.slr_item_arriving_contact, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemArrivingContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrivingContactIV;
      ImageView arrivingContactIV = ViewBindings.findChildViewById(rootView, id);
      if (arrivingContactIV == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this field and getRoot refer to the same view.
      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout arrivingContactLayout = (LinearLayout) rootView;

      id = R.id.arrivingContactNameTV;
      TextView arrivingContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (arrivingContactNameTV == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new SlrItemArrivingContactBinding((LinearLayout) rootView, arrivingContactIV,
          arrivingContactLayout, arrivingContactNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
