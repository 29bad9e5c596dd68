/*
 * Binds the views of the active-stream invite layout into typed public fields so callers avoid
 * repeated id lookups. The layout is inflated straight into a caller-supplied parent, and that
 * parent becomes the binding's root. The static bind looks up each of ten child ids in a fixed
 * order, and the first one that is absent aborts with an exception naming its resource. Instances
 * are immutable, and the only way to get one is through inflate or bind.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * Every field is final and set once in the private constructor, so a binding always reflects the
 * views found when bind ran.
 */
public final class SlrInviteStreamActiveViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slCentralIV;

  @NonNull
  public final Group slChatBtnGroup;

  @NonNull
  public final AppCompatImageView slUserIconView;

  @NonNull
  public final View slrBottomDivider;

  @NonNull
  public final AppCompatTextView slrInfoMessage;

  @NonNull
  public final AppCompatTextView slrInfoTitle;

  @NonNull
  public final ImageButton slrOpenChatBtn;

  @NonNull
  public final MaterialButton slrStartBtn;

  @NonNull
  public final View slrTopDivider;

  @NonNull
  public final TextView slrUserMessageView;

  private SlrInviteStreamActiveViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slCentralIV, @NonNull Group slChatBtnGroup,
      @NonNull AppCompatImageView slUserIconView, @NonNull View slrBottomDivider,
      @NonNull AppCompatTextView slrInfoMessage, @NonNull AppCompatTextView slrInfoTitle,
      @NonNull ImageButton slrOpenChatBtn, @NonNull MaterialButton slrStartBtn,
      @NonNull View slrTopDivider, @NonNull TextView slrUserMessageView) {
    this.rootView = rootView;
    this.slCentralIV = slCentralIV;
    this.slChatBtnGroup = slChatBtnGroup;
    this.slUserIconView = slUserIconView;
    this.slrBottomDivider = slrBottomDivider;
    this.slrInfoMessage = slrInfoMessage;
    this.slrInfoTitle = slrInfoTitle;
    this.slrOpenChatBtn = slrOpenChatBtn;
    this.slrStartBtn = slrStartBtn;
    this.slrTopDivider = slrTopDivider;
    this.slrUserMessageView = slrUserMessageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views become children of parent, and parent itself is used as the root, so
   * getRoot returns the caller's own ViewGroup rather than a new view.
   */
  @NonNull
  public static SlrInviteStreamActiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with a named
    // exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the inflated views to parent, so the
    // returned view is not needed and parent is bound instead.
    inflater.inflate(R.layout.slr_invite_stream_active_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteStreamActiveViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // A break from any check skips the constructor call below and falls through to the error path.
    // The first missing id wins, so with both slCentralIV and slrStartBtn absent, the message
    // names slCentralIV.
    missingId: {
      id = R.id.slCentralIV;
      // Lookup searches below rootView, and the result is cast to the declared widget type by the
      // generic return.
      AppCompatImageView slCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slCentralIV == null) {
        break missingId;
      }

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

      id = R.id.slrBottomDivider;
      View slrBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrBottomDivider == null) {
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
      ImageButton slrOpenChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOpenChatBtn == null) {
        break missingId;
      }

      id = R.id.slrStartBtn;
      MaterialButton slrStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrStartBtn == null) {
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

      // Reached only when all ten lookups returned non-null, which is what justifies the NonNull
      // fields.
      return new SlrInviteStreamActiveViewBinding(rootView, slCentralIV, slChatBtnGroup,
          slUserIconView, slrBottomDivider, slrInfoMessage, slrInfoTitle, slrOpenChatBtn,
          slrStartBtn, slrTopDivider, slrUserMessageView);
    }
    // Converts the numeric id to its full resource name for the message. This works only because
    // id was last set to a real resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
