/*
 * Binds the watch-party-ended invite layout into typed fields after inflating it directly into a
 * supplied parent. bind walks ten ids in a fixed order and records each one in id before its
 * lookup, so a failure can name the view. Success yields an immutable binding whose root is the
 * parent, and failure throws a NullPointerException with the missing resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Unlike the stream-active binding, slrOpenChatBtn here is a MaterialButton, and there is an extra
 * slrCloseBtn. Code that is shared between the two layouts cannot assume one button type.
 */
public final class SlrInviteWatchPartyEndedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group slChatBtnGroup;

  @NonNull
  public final AppCompatImageView slUserIconView;

  @NonNull
  public final AppCompatImageView slWatchPartyCentralIV;

  @NonNull
  public final View slrBottomDivider;

  @NonNull
  public final MaterialButton slrCloseBtn;

  @NonNull
  public final AppCompatTextView slrInfoMessage;

  @NonNull
  public final AppCompatTextView slrInfoTitle;

  @NonNull
  public final MaterialButton slrOpenChatBtn;

  @NonNull
  public final View slrTopDivider;

  @NonNull
  public final TextView slrUserMessageView;

  private SlrInviteWatchPartyEndedViewBinding(@NonNull View rootView,
      @NonNull Group slChatBtnGroup, @NonNull AppCompatImageView slUserIconView,
      @NonNull AppCompatImageView slWatchPartyCentralIV, @NonNull View slrBottomDivider,
      @NonNull MaterialButton slrCloseBtn, @NonNull AppCompatTextView slrInfoMessage,
      @NonNull AppCompatTextView slrInfoTitle, @NonNull MaterialButton slrOpenChatBtn,
      @NonNull View slrTopDivider, @NonNull TextView slrUserMessageView) {
    this.rootView = rootView;
    this.slChatBtnGroup = slChatBtnGroup;
    this.slUserIconView = slUserIconView;
    this.slWatchPartyCentralIV = slWatchPartyCentralIV;
    this.slrBottomDivider = slrBottomDivider;
    this.slrCloseBtn = slrCloseBtn;
    this.slrInfoMessage = slrInfoMessage;
    this.slrInfoTitle = slrInfoTitle;
    this.slrOpenChatBtn = slrOpenChatBtn;
    this.slrTopDivider = slrTopDivider;
    this.slrUserMessageView = slrUserMessageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attach flag. The children always go into parent, and parent is bound as the root.
   */
  @NonNull
  public static SlrInviteWatchPartyEndedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, which the annotation does not prevent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a parent is passed, so the inflater's return value is unused.
    inflater.inflate(R.layout.slr_invite_watch_party_ended_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteWatchPartyEndedViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that when the lookup fails it still holds the failing id.
    int id;
    // Each null result breaks to the throw below, so the constructor sees only found views.
    missingId: {
      // Lookups run in this order. When several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.slChatBtnGroup;
      Group slChatBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (slChatBtnGroup == null) {
        break missingId;
      }

      id = R.id.slUserIconView;
      AppCompatImageView slUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (slUserIconView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCentralIV;
      AppCompatImageView slWatchPartyCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyCentralIV == null) {
        break missingId;
      }

      id = R.id.slrBottomDivider;
      View slrBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrBottomDivider == null) {
        break missingId;
      }

      id = R.id.slrCloseBtn;
      MaterialButton slrCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseBtn == null) {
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

      id = R.id.slrOpenChatBtn;
      MaterialButton slrOpenChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOpenChatBtn == null) {
        break missingId;
      }

      id = R.id.slrTopDivider;
      View slrTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrTopDivider == null) {
        break missingId;
      }

      id = R.id.slrUserMessageView;
      TextView slrUserMessageView = ViewBindings.findChildViewById(rootView, id);
      if (slrUserMessageView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The parameter order must match, because
      // several arguments share the same type.
      return new SlrInviteWatchPartyEndedViewBinding(rootView, slChatBtnGroup, slUserIconView,
          slWatchPartyCentralIV, slrBottomDivider, slrCloseBtn, slrInfoMessage, slrInfoTitle,
          slrOpenChatBtn, slrTopDivider, slrUserMessageView);
    }
    // Translates the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
