/*
 * Binds the slr_item_category_view layout, a ConstraintLayout with a title and a subtitle
 * AppCompatTextView, to final fields. inflate produces the view and hands it to bind, which finds
 * both children by id. bind throws a NullPointerException naming the first child that is absent;
 * otherwise it builds a holder around the root whose fields never change.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemCategoryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slCategorySubtitleTV;

  @NonNull
  public final AppCompatTextView slCategoryTitleTV;

  private SlrItemCategoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slCategorySubtitleTV,
      @NonNull AppCompatTextView slCategoryTitleTV) {
    this.rootView = rootView;
    this.slCategorySubtitleTV = slCategorySubtitleTV;
    this.slCategoryTitleTV = slCategoryTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching is left to the check
    // that follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The subtitle is looked up before the title, so if both are missing the error names
   * slCategorySubtitleTV.
   */
  @NonNull
  public static SlrItemCategoryViewBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.slCategorySubtitleTV;
      AppCompatTextView slCategorySubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slCategorySubtitleTV == null) {
        break missingId;
      }

      id = R.id.slCategoryTitleTV;
      AppCompatTextView slCategoryTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slCategoryTitleTV == null) {
        break missingId;
      }

      // The arguments go subtitle then title, matching the constructor. Both have the same type,
      // so swapping them would still compile but would put the title field on the subtitle view.
      return new SlrItemCategoryViewBinding((ConstraintLayout) rootView, slCategorySubtitleTV,
          slCategoryTitleTV);
    }
    // The message joins a fixed prefix with the full resource name (package, type and entry), so
    // the missing layout child can be identified from the log alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
