/*
 * Wraps the slr_fragment_chat_participant layout in one object whose public final fields hold its
 * button, two ChatVerticalActionView rows, scroll view, two text views, avatars view and a nested
 * toolbar binding. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind looks up the eight children in a fixed order and builds the object only when all
 * of them are found. Otherwise it throws a NullPointerException naming the first absent id by its
 * resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatParticipantsAvatarsView;
import io.melsator.sdk.messaging.chat.views.ChatVerticalActionView;

/**
 * A view binding for the {@code slr_fragment_chat_participant.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentChatParticipantBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to ConstraintLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slBlockActionView;

  @NonNull
  public final ChatVerticalActionView slChatView;

  @NonNull
  public final NestedScrollView slNSV;

  @NonNull
  public final AppCompatTextView slNameView;

  @NonNull
  public final ChatParticipantsAvatarsView slParticipantsView;

  @NonNull
  public final AppCompatTextView slPrivacyView;

  @NonNull
  public final ChatVerticalActionView slWpView;

  /**
   * Holds the binding that SlrToolbarLayoutBinding.bind builds from the toolbar child, not the
   * child view itself.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentChatParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slBlockActionView, @NonNull ChatVerticalActionView slChatView,
      @NonNull NestedScrollView slNSV, @NonNull AppCompatTextView slNameView,
      @NonNull ChatParticipantsAvatarsView slParticipantsView,
      @NonNull AppCompatTextView slPrivacyView, @NonNull ChatVerticalActionView slWpView,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slBlockActionView = slBlockActionView;
    this.slChatView = slChatView;
    this.slNSV = slNSV;
    this.slNameView = slNameView;
    this.slParticipantsView = slParticipantsView;
    this.slPrivacyView = slPrivacyView;
    this.slWpView = slWpView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentChatParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentChatParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent is passed only so the inflater can derive layout
    // params for the root, and addView below attaches by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_chat_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentChatParticipantBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup and breaks on null, so after a break id names the
    // first missing view; moving an assignment after its lookup would report the previous view
    // instead.
    missingId: {
      id = R.id.slBlockActionView;
      MaterialButton slBlockActionView = ViewBindings.findChildViewById(rootView, id);
      if (slBlockActionView == null) {
        break missingId;
      }

      id = R.id.slChatView;
      ChatVerticalActionView slChatView = ViewBindings.findChildViewById(rootView, id);
      if (slChatView == null) {
        break missingId;
      }

      id = R.id.slNSV;
      NestedScrollView slNSV = ViewBindings.findChildViewById(rootView, id);
      if (slNSV == null) {
        break missingId;
      }

      id = R.id.slNameView;
      AppCompatTextView slNameView = ViewBindings.findChildViewById(rootView, id);
      if (slNameView == null) {
        break missingId;
      }

      id = R.id.slParticipantsView;
      ChatParticipantsAvatarsView slParticipantsView = ViewBindings.findChildViewById(rootView, id);
      if (slParticipantsView == null) {
        break missingId;
      }

      id = R.id.slPrivacyView;
      AppCompatTextView slPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (slPrivacyView == null) {
        break missingId;
      }

      id = R.id.slWpView;
      ChatVerticalActionView slWpView = ViewBindings.findChildViewById(rootView, id);
      if (slWpView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Reached only when all eight lookups returned a view.
      return new SlrFragmentChatParticipantBinding((ConstraintLayout) rootView,
          slBlockActionView, slChatView, slNSV, slNameView, slParticipantsView, slPrivacyView,
          slWpView, binding_toolbar);
    }
    // getResourceName gives a package:type/entry name, so if only slChatView is absent the block
    // breaks with id equal to R.id.slChatView and the message ends in id/slChatView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
