/*
 * Binds the waiting-for-network layout, whose root is a LinearLayout holding a status text view.
 * Unlike bindings that inflate into a parent, inflate here builds a standalone view and optionally
 * adds it to a parent. It then binds that new view rather than the parent.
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

public final class SlrWaitingForNetworkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView slrNetworkStatusTv;

  private SlrWaitingForNetworkViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull AppCompatTextView slrNetworkStatusTv) {
    this.rootView = rootView;
    this.root = root;
    this.slrNetworkStatusTv = slrNetworkStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching layout params, but attachToRoot is
    // false, leaving any attaching to the next step.
    View root = inflater.inflate(R.layout.slr_waiting_for_network_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWaitingForNetworkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast fails with a ClassCastException if the view passed in is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.slrNetworkStatusTv;
      AppCompatTextView slrNetworkStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (slrNetworkStatusTv == null) {
        break missingId;
      }

      return new SlrWaitingForNetworkViewBinding((LinearLayout) rootView, root, slrNetworkStatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
