/*
 * Binds the action icon, icon, status text and label of the slr_view_option_button layout to typed
 * fields. inflate merges the layout's views into a required parent, so the binding's root is that
 * parent. bind requires all four views under the given root and throws with the resource name of
 * the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewOptionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slOptionActionIcon;

  @NonNull
  public final AppCompatImageView slOptionIcon;

  @NonNull
  public final AppCompatTextView slOptionStatus;

  @NonNull
  public final AppCompatTextView slOptionText;

  private SlrViewOptionButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slOptionActionIcon, @NonNull AppCompatImageView slOptionIcon,
      @NonNull AppCompatTextView slOptionStatus, @NonNull AppCompatTextView slOptionText) {
    this.rootView = rootView;
    this.slOptionActionIcon = slOptionActionIcon;
    this.slOptionIcon = slOptionIcon;
    this.slOptionStatus = slOptionStatus;
    this.slOptionText = slOptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every call adds another copy of the layout's views to parent. A later bind on the same parent
   * may then pick up an earlier copy, because lookups stop at the first match of each ID.
   */
  @NonNull
  public static SlrViewOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; the returned view is ignored and
    // parent becomes the root.
    inflater.inflate(R.layout.slr_view_option_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewOptionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null stores its ID and breaks out of the block. If the action icon
    // and icon exist but the status text does not, the error names slOptionStatus and the text
    // lookup is skipped.
    missingId: {
      AppCompatImageView slOptionActionIcon = ViewBindings.findChildViewById(rootView, R.id.slOptionActionIcon);
      if (slOptionActionIcon == null) {
        id = R.id.slOptionActionIcon;
        break missingId;
      }
      AppCompatImageView slOptionIcon = ViewBindings.findChildViewById(rootView, R.id.slOptionIcon);
      if (slOptionIcon == null) {
        id = R.id.slOptionIcon;
        break missingId;
      }
      AppCompatTextView slOptionStatus = ViewBindings.findChildViewById(rootView, R.id.slOptionStatus);
      if (slOptionStatus == null) {
        id = R.id.slOptionStatus;
        break missingId;
      }
      AppCompatTextView slOptionText = ViewBindings.findChildViewById(rootView, R.id.slOptionText);
      if (slOptionText == null) {
        id = R.id.slOptionText;
        break missingId;
      }
      return new SlrViewOptionButtonBinding(rootView, slOptionActionIcon, slOptionIcon,
          slOptionStatus, slOptionText);
    }
    // Turns the recorded ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
