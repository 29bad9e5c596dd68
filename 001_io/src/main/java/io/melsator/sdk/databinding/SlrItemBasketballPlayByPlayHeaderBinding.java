/*
 * Binds the slr_item_basketball_play_by_play_header layout, whose root is a single TextView with
 * no children, so bind needs no id lookup.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemBasketballPlayByPlayHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView slBasketballPlayByPlayHeaderTV;

  private SlrItemBasketballPlayByPlayHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView slBasketballPlayByPlayHeaderTV) {
    this.rootView = rootView;
    this.slBasketballPlayByPlayHeaderTV = slBasketballPlayByPlayHeaderTV;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_basketball_play_by_play_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemBasketballPlayByPlayHeaderBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but the annotation is not checked at run time, so this
    // explicit test turns a null argument into a NullPointerException named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header field and the root are the same TextView object, so text set through either shows
    // through both; a root of another type throws ClassCastException here.
    TextView slBasketballPlayByPlayHeaderTV = (TextView) rootView;

    return new SlrItemBasketballPlayByPlayHeaderBinding((TextView) rootView,
        slBasketballPlayByPlayHeaderTV);
  }
}
