/*
 * Binds the soccer pregame list layout: a LinearLayout with the id slContainer and three header
 * texts for date, league and title. inflate requires a parent, adds the layout's views into it and
 * binds that parent as the root. bind looks up the container first and then the headers, throwing
 * a NullPointerException naming the first id that is missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewStatisticsPregameListSoccerBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the caller's parent, so getRoot does not return
   * a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout slContainer;

  @NonNull
  public final TextView slDateHeader;

  @NonNull
  public final TextView slLeagueHeader;

  @NonNull
  public final TextView slTitleHeader;

  /**
   * Private; bind calls it only once all four views are found, so no public field is ever null.
   */
  private SlrViewStatisticsPregameListSoccerBinding(@NonNull View rootView,
      @NonNull LinearLayout slContainer, @NonNull TextView slDateHeader,
      @NonNull TextView slLeagueHeader, @NonNull TextView slTitleHeader) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slDateHeader = slDateHeader;
    this.slLeagueHeader = slLeagueHeader;
    this.slTitleHeader = slTitleHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewStatisticsPregameListSoccerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent by name, since @NonNull is not checked when the code runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so parent is the view to bind.
    inflater.inflate(R.layout.slr_view_statistics_pregame_list_soccer, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewStatisticsPregameListSoccerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.slContainer;
      LinearLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slDateHeader;
      TextView slDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (slDateHeader == null) {
        break missingId;
      }

      id = R.id.slLeagueHeader;
      TextView slLeagueHeader = ViewBindings.findChildViewById(rootView, id);
      if (slLeagueHeader == null) {
        break missingId;
      }

      id = R.id.slTitleHeader;
      TextView slTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (slTitleHeader == null) {
        break missingId;
      }

      return new SlrViewStatisticsPregameListSoccerBinding(rootView, slContainer, slDateHeader,
          slLeagueHeader, slTitleHeader);
    }
    // The container is checked first, so a layout missing slContainer reports that id even when
    // every header is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
