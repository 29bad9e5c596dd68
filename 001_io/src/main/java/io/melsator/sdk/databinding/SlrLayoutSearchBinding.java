/*
 * Gives typed access to the search layout: a FrameLayout root holding a ConstraintLayout block, a
 * cancel text view and an edit text. The inflate overloads feed bind, which checks each child in
 * turn and throws with the resource name of the first one not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrLayoutSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout slSearchBlock;

  @NonNull
  public final MaterialTextView slSearchCancelBtn;

  /**
   * Holds the same object as rootView, since bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout slSearchContainer;

  @NonNull
  public final AppCompatEditText slSearchET;

  private SlrLayoutSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout slSearchBlock, @NonNull MaterialTextView slSearchCancelBtn,
      @NonNull FrameLayout slSearchContainer, @NonNull AppCompatEditText slSearchET) {
    this.rootView = rootView;
    this.slSearchBlock = slSearchBlock;
    this.slSearchCancelBtn = slSearchCancelBtn;
    this.slSearchContainer = slSearchContainer;
    this.slSearchET = slSearchET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Adding happens below, and
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.slr_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutSearchBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      // Checked first, so if every child is absent the message names slSearchBlock.
      id = R.id.slSearchBlock;
      ConstraintLayout slSearchBlock = ViewBindings.findChildViewById(rootView, id);
      if (slSearchBlock == null) {
        break missingId;
      }

      id = R.id.slSearchCancelBtn;
      MaterialTextView slSearchCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (slSearchCancelBtn == null) {
        break missingId;
      }

      // There is no lookup and no break here, because the container is the root itself. id still
      // holds the cancel button's ID, and a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view message.
      FrameLayout slSearchContainer = (FrameLayout) rootView;

      id = R.id.slSearchET;
      AppCompatEditText slSearchET = ViewBindings.findChildViewById(rootView, id);
      if (slSearchET == null) {
        break missingId;
      }

      return new SlrLayoutSearchBinding((FrameLayout) rootView, slSearchBlock, slSearchCancelBtn,
          slSearchContainer, slSearchET);
    }
    // Reached only by a break. getResourceName turns the integer ID into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
