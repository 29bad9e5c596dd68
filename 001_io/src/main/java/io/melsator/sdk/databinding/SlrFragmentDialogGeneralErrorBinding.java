/*
 * Wraps the slr_fragment_dialog_general_error layout, exposing slDismissBtn as a FrameLayout,
 * slMessage and slTitle as TextViews, and slMessageContainer as a ConstraintLayout through public
 * final fields. The inflate overloads end in bind, which looks up the four children in that order
 * and builds the object only if all exist. Otherwise the first missing id is thrown by resource
 * name in a NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * A view binding for the {@code slr_fragment_dialog_general_error.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentDialogGeneralErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slDismissBtn;

  @NonNull
  public final TextView slMessage;

  /**
   * The lookup result is cast to ConstraintLayout on assignment in bind, so a view of another type
   * under slMessageContainer makes bind fail with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout slMessageContainer;

  @NonNull
  public final TextView slTitle;

  private SlrFragmentDialogGeneralErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slDismissBtn, @NonNull TextView slMessage,
      @NonNull ConstraintLayout slMessageContainer, @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slDismissBtn = slDismissBtn;
    this.slMessage = slMessage;
    this.slMessageContainer = slMessageContainer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogGeneralErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogGeneralErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_general_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogGeneralErrorBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Setting id before every lookup keeps the failure message accurate: with slMessage absent, id
    // equals R.id.slMessage at the break and the message ends in id/slMessage.
    missingId: {
      id = R.id.slDismissBtn;
      FrameLayout slDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (slDismissBtn == null) {
        break missingId;
      }

      id = R.id.slMessage;
      TextView slMessage = ViewBindings.findChildViewById(rootView, id);
      if (slMessage == null) {
        break missingId;
      }

      id = R.id.slMessageContainer;
      ConstraintLayout slMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMessageContainer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrFragmentDialogGeneralErrorBinding((ConstraintLayout) rootView, slDismissBtn,
          slMessage, slMessageContainer, slTitle);
    }
    // The message is the fixed prefix joined with the package:type/entry form of id returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
