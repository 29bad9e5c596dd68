/*
 * Binds the radio button and text of the slr_view_option_selection layout. inflate adds the
 * layout's views to a required parent and binds against that parent. bind fails fast with a
 * NullPointerException naming the first of the two IDs it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import io.melsator.sdk.R;

public final class SlrViewOptionSelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialRadioButton slOptionSelected;

  @NonNull
  public final AppCompatTextView slOptionText;

  private SlrViewOptionSelectionBinding(@NonNull View rootView,
      @NonNull MaterialRadioButton slOptionSelected, @NonNull AppCompatTextView slOptionText) {
    this.rootView = rootView;
    this.slOptionSelected = slOptionSelected;
    this.slOptionText = slOptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewOptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, since the layout's views must be merged into an
    // existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate attaches the views to parent, which bind then
    // searches.
    inflater.inflate(R.layout.slr_view_option_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewOptionSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are missing the error names slOptionSelected.
      MaterialRadioButton slOptionSelected = ViewBindings.findChildViewById(rootView, R.id.slOptionSelected);
      if (slOptionSelected == null) {
        id = R.id.slOptionSelected;
        break missingId;
      }
      AppCompatTextView slOptionText = ViewBindings.findChildViewById(rootView, R.id.slOptionText);
      if (slOptionText == null) {
        id = R.id.slOptionText;
        break missingId;
      }
      return new SlrViewOptionSelectionBinding(rootView, slOptionSelected, slOptionText);
    }
    // id was set by whichever lookup broke out of the block, and it is reported as its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
