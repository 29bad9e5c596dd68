/*
 * Gives typed access to the two text views of slr_odds_row_item_view. inflate adds the layout into
 * the given parent and binds that parent; bind looks up slName and then slValue and either returns
 * both or throws naming the first absent ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrOddsRowItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slName;

  @NonNull
  public final TextView slValue;

  private SlrOddsRowItemViewBinding(@NonNull View rootView, @NonNull TextView slName,
      @NonNull TextView slValue) {
    this.rootView = rootView;
    this.slName = slName;
    this.slValue = slValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrOddsRowItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_odds_row_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrOddsRowItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID being searched, so a break leaves it naming the view that was not found, for
    // example R.id.slValue when only slName exists.
    missingId: {
      id = R.id.slName;
      TextView slName = ViewBindings.findChildViewById(rootView, id);
      if (slName == null) {
        break missingId;
      }

      id = R.id.slValue;
      TextView slValue = ViewBindings.findChildViewById(rootView, id);
      if (slValue == null) {
        break missingId;
      }

      return new SlrOddsRowItemViewBinding(rootView, slName, slValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
