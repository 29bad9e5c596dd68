/*
 * Binds one pregame soccer item: date, league, result and title texts plus a ConstraintLayout with
 * the id slTitleContainer. inflate adds the layout's views to a required parent and binds that
 * parent as the root. bind looks up all five ids in order and either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewStatisticsPregameItemSoccerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slDate;

  @NonNull
  public final TextView slLeague;

  @NonNull
  public final TextView slResult;

  @NonNull
  public final TextView slTitle;

  /**
   * Looked up on its own id like the texts, so the layout must give both this container and
   * slTitle an id of their own.
   */
  @NonNull
  public final ConstraintLayout slTitleContainer;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private SlrViewStatisticsPregameItemSoccerBinding(@NonNull View rootView,
      @NonNull TextView slDate, @NonNull TextView slLeague, @NonNull TextView slResult,
      @NonNull TextView slTitle, @NonNull ConstraintLayout slTitleContainer) {
    this.rootView = rootView;
    this.slDate = slDate;
    this.slLeague = slLeague;
    this.slResult = slResult;
    this.slTitle = slTitle;
    this.slTitleContainer = slTitleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewStatisticsPregameItemSoccerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this is where a null parent fails, with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the binding never keeps a separate root of its own.
    inflater.inflate(R.layout.slr_view_statistics_pregame_item_soccer, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewStatisticsPregameItemSoccerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks here to the shared throw, skipping the return.
    missingId: {
      id = R.id.slDate;
      TextView slDate = ViewBindings.findChildViewById(rootView, id);
      if (slDate == null) {
        break missingId;
      }

      id = R.id.slLeague;
      TextView slLeague = ViewBindings.findChildViewById(rootView, id);
      if (slLeague == null) {
        break missingId;
      }

      id = R.id.slResult;
      TextView slResult = ViewBindings.findChildViewById(rootView, id);
      if (slResult == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slTitleContainer;
      ConstraintLayout slTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (slTitleContainer == null) {
        break missingId;
      }

      return new SlrViewStatisticsPregameItemSoccerBinding(rootView, slDate, slLeague, slResult,
          slTitle, slTitleContainer);
    }
    // With slDate and slLeague found but slResult missing, id is slResult, and the message gives
    // its full resource name even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
