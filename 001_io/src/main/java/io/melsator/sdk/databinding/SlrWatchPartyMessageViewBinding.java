/*
 * Binds the watch-party message layout after inflating it into a caller-given parent, which then
 * serves as the binding root. inflate attaches the views and passes the parent to bind. bind
 * fetches the icon, message, title and circular progress views by ID in that order and returns
 * them together, or throws a NullPointerException naming the first one not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.melsator.sdk.R;

public final class SlrWatchPartyMessageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slIconIV;

  @NonNull
  public final AppCompatTextView slMessageTV;

  @NonNull
  public final AppCompatTextView slTitleTV;

  @NonNull
  public final CircularProgressIndicator slrCircleProgress;

  private SlrWatchPartyMessageViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slIconIV, @NonNull AppCompatTextView slMessageTV,
      @NonNull AppCompatTextView slTitleTV,
      @NonNull CircularProgressIndicator slrCircleProgress) {
    this.rootView = rootView;
    this.slIconIV = slIconIV;
    this.slMessageTV = slMessageTV;
    this.slTitleTV = slTitleTV;
    this.slrCircleProgress = slrCircleProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would otherwise reach the inflater, since @NonNull is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to parent, so the binding root is parent and not a
    // new view.
    inflater.inflate(R.layout.slr_watch_party_message_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMessageViewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failure path can still tell which view was missing.
    int id;
    missingId: {
      id = R.id.slIconIV;
      AppCompatImageView slIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slIconIV == null) {
        break missingId;
      }

      id = R.id.slMessageTV;
      AppCompatTextView slMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (slMessageTV == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      AppCompatTextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      // The view with this ID must be a Material Components CircularProgressIndicator or a
      // subclass, else the assignment throws a ClassCastException.
      id = R.id.slrCircleProgress;
      CircularProgressIndicator slrCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrCircleProgress == null) {
        break missingId;
      }

      return new SlrWatchPartyMessageViewBinding(rootView, slIconIV, slMessageTV, slTitleTV,
          slrCircleProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
