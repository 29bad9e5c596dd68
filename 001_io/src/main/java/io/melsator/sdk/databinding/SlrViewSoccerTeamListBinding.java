/*
 * Binds the soccer team-list layout, a title text and a LinearLayoutCompat, onto a caller-supplied
 * parent. inflate adds the layout's views into the parent and binds the parent itself, so getRoot
 * returns that parent. bind requires both ids and throws on the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewSoccerTeamListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat slTeamLL;

  @NonNull
  public final AppCompatTextView slTitleTV;

  private SlrViewSoccerTeamListBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat slTeamLL, @NonNull AppCompatTextView slTitleTV) {
    this.rootView = rootView;
    this.slTeamLL = slTeamLL;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewSoccerTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runs despite @NonNull, because the annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent; calling inflate twice on the same parent adds a second set of views
    // carrying the same ids.
    inflater.inflate(R.layout.slr_view_soccer_team_list, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewSoccerTeamListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.slTeamLL;
      LinearLayoutCompat slTeamLL = ViewBindings.findChildViewById(rootView, id);
      if (slTeamLL == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      return new SlrViewSoccerTeamListBinding(rootView, slTeamLL, slTitleTV);
    }
    // slTeamLL is checked before slTitleTV, so when both are absent the message names slTeamLL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
