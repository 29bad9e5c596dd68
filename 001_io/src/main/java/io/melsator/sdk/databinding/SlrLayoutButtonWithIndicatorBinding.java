/*
 * Binds a button and an indicator text view that the layout places directly into a caller-supplied
 * parent. Because the layout's views go into that parent, the parent itself becomes the binding's
 * root. For the same reason, inflate has only one form, and it requires a parent. bind looks up
 * both children and throws with the resource name of whichever is missing first.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrLayoutButtonWithIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slActionBtn;

  @NonNull
  public final TextView slIndicatorTV;

  private SlrLayoutButtonWithIndicatorBinding(@NonNull View rootView,
      @NonNull MaterialButton slActionBtn, @NonNull TextView slIndicatorTV) {
    this.rootView = rootView;
    this.slActionBtn = slActionBtn;
    this.slIndicatorTV = slIndicatorTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutButtonWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the button and
    // indicator end up as children of parent.
    inflater.inflate(R.layout.slr_layout_button_with_indicator, parent);
    // Binding parent rather than the inflated result makes getRoot return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static SlrLayoutButtonWithIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.slActionBtn;
      MaterialButton slActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slActionBtn == null) {
        break missingId;
      }

      id = R.id.slIndicatorTV;
      TextView slIndicatorTV = ViewBindings.findChildViewById(rootView, id);
      if (slIndicatorTV == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any view that contains both ids can be
      // bound.
      return new SlrLayoutButtonWithIndicatorBinding(rootView, slActionBtn, slIndicatorTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
