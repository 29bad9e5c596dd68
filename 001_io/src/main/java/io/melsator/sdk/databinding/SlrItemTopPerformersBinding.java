/*
 * Wraps the views of the slr_item_top_performers layout in typed fields: the LinearLayout root, a
 * TextView label and an SLTopPerformerView. Both inflate overloads create the view tree and end in
 * bind, which can also take a root inflated elsewhere. bind finds the two children by id and
 * builds the binding only when both are found. Otherwise it throws with the resource name of the
 * id that failed.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLTopPerformerView;
import io.melsator.sdk.R;

public final class SlrItemTopPerformersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, because bind casts the one root view once for each of
   * these two fields.
   */
  @NonNull
  public final LinearLayout slTopPerformersItemRoot;

  @NonNull
  public final TextView slTopPerformersLabelTV;

  @NonNull
  public final SLTopPerformerView slTopPerformersView;

  private SlrItemTopPerformersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout slTopPerformersItemRoot, @NonNull TextView slTopPerformersLabelTV,
      @NonNull SLTopPerformerView slTopPerformersView) {
    this.rootView = rootView;
    this.slTopPerformersItemRoot = slTopPerformersItemRoot;
    this.slTopPerformersLabelTV = slTopPerformersLabelTV;
    this.slTopPerformersView = slTopPerformersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemTopPerformersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemTopPerformersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_top_performers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemTopPerformersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout slTopPerformersItemRoot = (LinearLayout) rootView;

      // id is set before each lookup so that a break reports the view that failed: if the label is
      // found but slTopPerformersView is not, the message names R.id.slTopPerformersView.
      id = R.id.slTopPerformersLabelTV;
      TextView slTopPerformersLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformersLabelTV == null) {
        break missingId;
      }

      id = R.id.slTopPerformersView;
      SLTopPerformerView slTopPerformersView = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformersView == null) {
        break missingId;
      }

      return new SlrItemTopPerformersBinding((LinearLayout) rootView, slTopPerformersItemRoot,
          slTopPerformersLabelTV, slTopPerformersView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
