/*
 * Binds the slr_item_chat_participant layout, a ConstraintLayout holding an icon
 * AppCompatImageView and a name AppCompatTextView, to final fields. inflate creates the view and
 * passes it to bind, which finds the icon and then the name by id. bind throws a
 * NullPointerException naming the first child that is absent; otherwise it wraps the root and both
 * children in an object whose fields never change.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemChatParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slIconView;

  @NonNull
  public final AppCompatTextView slNameView;

  private SlrItemChatParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slIconView, @NonNull AppCompatTextView slNameView) {
    this.rootView = rootView;
    this.slIconView = slIconView;
    this.slNameView = slNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while keeping attach false gives the root layout parameters for that parent;
   * the explicit addView attaches it only on request and needs a non-null parent then.
   */
  @NonNull
  public static SlrItemChatParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_chat_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatParticipantBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    // Because the icon is checked first, a layout missing both children reports slIconView.
    missingId: {
      id = R.id.slIconView;
      AppCompatImageView slIconView = ViewBindings.findChildViewById(rootView, id);
      if (slIconView == null) {
        break missingId;
      }

      id = R.id.slNameView;
      AppCompatTextView slNameView = ViewBindings.findChildViewById(rootView, id);
      if (slNameView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a layout with another root type fails
      // here after both children were found.
      return new SlrItemChatParticipantBinding((ConstraintLayout) rootView, slIconView, slNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
