/*
 * Binds the stream-ended invite layout, which is inflated into a given parent, and exposes its
 * seven child views as typed fields. bind checks the ids one after another and stops at the first
 * one that is missing. In that case it throws a NullPointerException carrying that id's resource
 * name; otherwise it builds the immutable binding with the parent as root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrInviteStreamEndedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slDotsLeftView;

  @NonNull
  public final AppCompatImageView slDotsRightView;

  @NonNull
  public final AppCompatImageView slWatchPartyCentralIV;

  @NonNull
  public final TextView slrActionBtn;

  @NonNull
  public final AppCompatTextView slrInfoMessage;

  @NonNull
  public final AppCompatTextView slrInfoTitle;

  @NonNull
  public final MaterialButton slrTakeTourBtn;

  private SlrInviteStreamEndedViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slDotsLeftView, @NonNull AppCompatImageView slDotsRightView,
      @NonNull AppCompatImageView slWatchPartyCentralIV, @NonNull TextView slrActionBtn,
      @NonNull AppCompatTextView slrInfoMessage, @NonNull AppCompatTextView slrInfoTitle,
      @NonNull MaterialButton slrTakeTourBtn) {
    this.rootView = rootView;
    this.slDotsLeftView = slDotsLeftView;
    this.slDotsRightView = slDotsRightView;
    this.slWatchPartyCentralIV = slWatchPartyCentralIV;
    this.slrActionBtn = slrActionBtn;
    this.slrInfoMessage = slrInfoMessage;
    this.slrInfoTitle = slrInfoTitle;
    this.slrTakeTourBtn = slrTakeTourBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The caller owns parent. The inflated children are added to it, and the same parent is what
   * getRoot later returns.
   */
  @NonNull
  public static SlrInviteStreamEndedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a labelled exception, because the NonNull annotation gives no runtime
    // guarantee.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so binding against parent finds
    // the new children.
    inflater.inflate(R.layout.slr_invite_stream_ended_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteStreamEndedViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error code below without
    // nested ifs.
    missingId: {
      id = R.id.slDotsLeftView;
      AppCompatImageView slDotsLeftView = ViewBindings.findChildViewById(rootView, id);
      if (slDotsLeftView == null) {
        break missingId;
      }

      id = R.id.slDotsRightView;
      AppCompatImageView slDotsRightView = ViewBindings.findChildViewById(rootView, id);
      if (slDotsRightView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCentralIV;
      AppCompatImageView slWatchPartyCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyCentralIV == null) {
        break missingId;
      }

      // slrActionBtn is typed as a plain TextView, so callers get only TextView methods on it.
      id = R.id.slrActionBtn;
      TextView slrActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrActionBtn == null) {
        break missingId;
      }

      id = R.id.slrInfoMessage;
      AppCompatTextView slrInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (slrInfoMessage == null) {
        break missingId;
      }

      id = R.id.slrInfoTitle;
      AppCompatTextView slrInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrInfoTitle == null) {
        break missingId;
      }

      id = R.id.slrTakeTourBtn;
      MaterialButton slrTakeTourBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrTakeTourBtn == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed. The argument order must match the
      // constructor's parameter order, because several parameters share a type.
      return new SlrInviteStreamEndedViewBinding(rootView, slDotsLeftView, slDotsRightView,
          slWatchPartyCentralIV, slrActionBtn, slrInfoMessage, slrInfoTitle, slrTakeTourBtn);
    }
    // id still holds the failing lookup's value, so the message identifies the absent view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
