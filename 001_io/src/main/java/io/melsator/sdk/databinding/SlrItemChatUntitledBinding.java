/*
 * Wraps one inflated row layout and exposes its ConstraintLayout root plus eight child views as
 * typed, final fields, so callers skip repeated lookups. Both inflate overloads inflate
 * slr_item_chat_untitled and hand the root to bind, which can also wrap a view inflated elsewhere.
 * bind is the only caller of the private constructor. It resolves each child by id in a fixed
 * order and throws on the first one absent, so any instance that exists holds all eight views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemChatUntitledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton slChatDeleteBTN;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final MaterialTextView slDates;

  @NonNull
  public final FrameLayout slDeleteButtonContainer;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ConstraintLayout slForegroundContainer;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final MaterialTextView slTitle;

  /**
   * Arguments are positional and stored unchanged. Same-typed pairs such as slContainer and
   * slForegroundContainer, or slDates and slTitle, would still compile if swapped in bind's call,
   * but each field would then hold the wrong view.
   */
  private SlrItemChatUntitledBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton slChatDeleteBTN, @NonNull ConstraintLayout slContainer,
      @NonNull MaterialTextView slDates, @NonNull FrameLayout slDeleteButtonContainer,
      @NonNull View slDivider, @NonNull ConstraintLayout slForegroundContainer,
      @NonNull AppCompatImageView slIcon, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slChatDeleteBTN = slChatDeleteBTN;
    this.slContainer = slContainer;
    this.slDates = slDates;
    this.slDeleteButtonContainer = slDeleteButtonContainer;
    this.slDivider = slDivider;
    this.slForegroundContainer = slForegroundContainer;
    this.slIcon = slIcon;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatUntitledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatUntitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false means the inflater uses parent only to build layout params and
    // returns the layout's own root rather than parent. Adding it is done separately below.
    View root = inflater.inflate(R.layout.slr_item_chat_untitled, parent, false);
    // attachToParent true needs a non-null parent. The single-argument overload passes null and
    // false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatUntitledBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup jumps out of the labeled block to the shared error path. Reaching its
    // return means all eight views were found.
    missingId: {
      id = R.id.slChatDeleteBTN;
      AppCompatImageButton slChatDeleteBTN = ViewBindings.findChildViewById(rootView, id);
      if (slChatDeleteBTN == null) {
        break missingId;
      }

      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slDates;
      MaterialTextView slDates = ViewBindings.findChildViewById(rootView, id);
      if (slDates == null) {
        break missingId;
      }

      id = R.id.slDeleteButtonContainer;
      FrameLayout slDeleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (slDeleteButtonContainer == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slForegroundContainer;
      ConstraintLayout slForegroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (slForegroundContainer == null) {
        break missingId;
      }

      id = R.id.slIcon;
      AppCompatImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrItemChatUntitledBinding((ConstraintLayout) rootView, slChatDeleteBTN,
          slContainer, slDates, slDeleteButtonContainer, slDivider, slForegroundContainer, slIcon,
          slTitle);
    }
    // Runs only after a break, with id still naming the first view missing in lookup order. For
    // example, if slDates and slIcon are both absent, slChatDeleteBTN and slContainer pass first
    // and the message names slDates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
