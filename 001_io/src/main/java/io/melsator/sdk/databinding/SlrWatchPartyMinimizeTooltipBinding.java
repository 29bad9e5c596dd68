/*
 * Gives typed access to a tooltip layout whose root is a ConstraintLayout holding a button and two
 * text views. inflate always creates a new root view, adds it to a parent only when asked, and
 * then passes that root to bind. bind checks all three children before exposing them as fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrWatchPartyMinimizeTooltipBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout so that getRoot can return it without a cast; bind casts the given view
   * to this type, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final AppCompatTextView slDescriptionTV;

  @NonNull
  public final AppCompatTextView slTitleTV;

  private SlrWatchPartyMinimizeTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton okBtn, @NonNull AppCompatTextView slDescriptionTV,
      @NonNull AppCompatTextView slTitleTV) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.slDescriptionTV = slDescriptionTV;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinimizeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is not attached anywhere and gets no layout
    // parameters from a parent; the caller has to add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyMinimizeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still lets a non-null parent supply layout
    // parameters for the root, while the adding happens in the step below; if attachToParent is
    // true and parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.slr_watch_party_minimize_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SlrWatchPartyMinimizeTooltipBinding.bind(root);
  }

  @NonNull
  public static SlrWatchPartyMinimizeTooltipBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      AppCompatTextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      // The cast happens only after all three lookups have succeeded, so a missing child is
      // reported by its ID before a wrong root type can be.
      return new SlrWatchPartyMinimizeTooltipBinding((ConstraintLayout) rootView, okBtn,
          slDescriptionTV, slTitleTV);
    }
    // id holds the first ID that failed, checked in the order okBtn, slDescriptionTV, slTitleTV;
    // with only slTitleTV absent, the message names slTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
