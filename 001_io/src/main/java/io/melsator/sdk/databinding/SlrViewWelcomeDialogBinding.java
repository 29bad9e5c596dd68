/*
 * Binds the welcome dialog layout after it has been inflated into a given parent, which becomes
 * the binding root. inflate attaches the views and passes the parent to bind. bind fetches the
 * description, icon, title and dialog container by ID and returns them together, or throws a
 * NullPointerException naming the first one that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewWelcomeDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slDescription;

  @NonNull
  public final ImageView slIcon;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final ConstraintLayout slrWelcomeDialog;

  private SlrViewWelcomeDialogBinding(@NonNull View rootView, @NonNull TextView slDescription,
      @NonNull ImageView slIcon, @NonNull TextView slTitle,
      @NonNull ConstraintLayout slrWelcomeDialog) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slIcon = slIcon;
    this.slTitle = slTitle;
    this.slrWelcomeDialog = slrWelcomeDialog;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added under parent here, so bind searches parent's children rather than a newly
    // created root.
    inflater.inflate(R.layout.slr_view_welcome_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewWelcomeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slDescription;
      TextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slIcon;
      ImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The dialog container is looked up among the children like the others, so it must sit below
      // parent in the tree; parent itself carrying this ID would not match.
      id = R.id.slrWelcomeDialog;
      ConstraintLayout slrWelcomeDialog = ViewBindings.findChildViewById(rootView, id);
      if (slrWelcomeDialog == null) {
        break missingId;
      }

      return new SlrViewWelcomeDialogBinding(rootView, slDescription, slIcon, slTitle,
          slrWelcomeDialog);
    }
    // Reached only through a break; id then holds the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
