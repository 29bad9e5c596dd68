/*
 * Gives typed access to a title row: a LinearLayout root with a title text view, a participant
 * count text view and a divider view. Callers inflate detached or into a parent. bind resolves the
 * three children in a fixed order, returning a complete binding or throwing with the resource name
 * of the first one not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrLayoutTitleWithParticipantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView slrParticipantsCount;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View slrParticipantsDivider;

  @NonNull
  public final AppCompatTextView slrTitle;

  private SlrLayoutTitleWithParticipantsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView slrParticipantsCount, @NonNull View slrParticipantsDivider,
      @NonNull AppCompatTextView slrTitle) {
    this.rootView = rootView;
    this.slrParticipantsCount = slrParticipantsCount;
    this.slrParticipantsDivider = slrParticipantsDivider;
    this.slrTitle = slrTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutTitleWithParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutTitleWithParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true, so the view is added exactly once,
    // by addView below.
    View root = inflater.inflate(R.layout.slr_layout_title_with_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutTitleWithParticipantsBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      // Order is count, divider, title. If the count and the title are both absent, the message
      // names slrParticipantsCount.
      id = R.id.slrParticipantsCount;
      AppCompatTextView slrParticipantsCount = ViewBindings.findChildViewById(rootView, id);
      if (slrParticipantsCount == null) {
        break missingId;
      }

      id = R.id.slrParticipantsDivider;
      View slrParticipantsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrParticipantsDivider == null) {
        break missingId;
      }

      id = R.id.slrTitle;
      AppCompatTextView slrTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new SlrLayoutTitleWithParticipantsBinding((LinearLayout) rootView,
          slrParticipantsCount, slrParticipantsDivider, slrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
