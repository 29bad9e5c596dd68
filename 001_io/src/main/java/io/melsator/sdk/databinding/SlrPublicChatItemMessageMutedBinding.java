/*
 * Binds a muted-message chat row whose root is a ConstraintLayout containing a FrameLayout and a
 * MaterialTextView title. inflate works without attaching and then optionally adds the view to the
 * parent. It then resolves both children by ID, or throws a NullPointerException naming the one
 * that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPublicChatItemMessageMutedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slFrameLayout;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrPublicChatItemMessageMutedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slFrameLayout, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slFrameLayout = slFrameLayout;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPublicChatItemMessageMutedBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent is known; delegating with null and false yields a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrPublicChatItemMessageMutedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_public_chat_item_message_muted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrPublicChatItemMessageMutedBinding bind(@NonNull View rootView) {
    int id;
    // slFrameLayout is checked before slTitle, so if both are absent the error names
    // slFrameLayout.
    missingId: {
      id = R.id.slFrameLayout;
      FrameLayout slFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (slFrameLayout == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException after both children were found.
      return new SlrPublicChatItemMessageMutedBinding((ConstraintLayout) rootView, slFrameLayout,
          slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
