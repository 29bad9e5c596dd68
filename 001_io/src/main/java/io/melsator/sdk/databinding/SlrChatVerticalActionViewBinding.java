/*
 * Binds an icon ImageButton and a label text view that the layout inflates straight into a given
 * parent, which then serves as the binding's root. bind checks the icon before the label and
 * throws on the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrChatVerticalActionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton slIconButton;

  @NonNull
  public final AppCompatTextView slLabelView;

  private SlrChatVerticalActionViewBinding(@NonNull View rootView,
      @NonNull ImageButton slIconButton, @NonNull AppCompatTextView slLabelView) {
    this.rootView = rootView;
    this.slIconButton = slIconButton;
    this.slLabelView = slLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrChatVerticalActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the children to parent, so the returned view is ignored and parent is
    // passed to bind.
    inflater.inflate(R.layout.slr_chat_vertical_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrChatVerticalActionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slIconButton;
      ImageButton slIconButton = ViewBindings.findChildViewById(rootView, id);
      if (slIconButton == null) {
        break missingId;
      }

      id = R.id.slLabelView;
      AppCompatTextView slLabelView = ViewBindings.findChildViewById(rootView, id);
      if (slLabelView == null) {
        break missingId;
      }

      return new SlrChatVerticalActionViewBinding(rootView, slIconButton, slLabelView);
    }
    // The message is the fixed prefix joined with the resource name of whichever ID was last
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
