/*
 * Holds direct references to the views of the slr_item_games_question layout, so callers need no
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind can also be called on its own for a view already inflated from this layout. It resolves six
 * children by id and throws at the first absent one; otherwise it wraps the root and all six in a
 * new instance whose fields never change afterwards.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRNotificationBadge;
import io.melsator.sdk.R;

public final class SlrItemGamesQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout slAnswer;

  @NonNull
  public final AppCompatImageView slCheckMark;

  @NonNull
  public final SLRNotificationBadge slMenuSubitemIconBadge;

  @NonNull
  public final AppCompatTextView slQuestionText;

  @NonNull
  public final AppCompatImageView slQuestionTypeIcon;

  @NonNull
  public final AppCompatTextView slQuestionTypeText;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private SlrItemGamesQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slAnswer, @NonNull AppCompatImageView slCheckMark,
      @NonNull SLRNotificationBadge slMenuSubitemIconBadge,
      @NonNull AppCompatTextView slQuestionText, @NonNull AppCompatImageView slQuestionTypeIcon,
      @NonNull AppCompatTextView slQuestionTypeText) {
    this.rootView = rootView;
    this.slAnswer = slAnswer;
    this.slCheckMark = slCheckMark;
    this.slMenuSubitemIconBadge = slMenuSubitemIconBadge;
    this.slQuestionText = slQuestionText;
    this.slQuestionTypeIcon = slQuestionTypeIcon;
    this.slQuestionTypeText = slQuestionTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemGamesQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemGamesQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching through the
    // inflater would make it return the parent instead of the item root, so attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.slr_item_games_question, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemGamesQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed. For
      // example, if slAnswer and slQuestionText are both absent, the break happens at slAnswer and
      // only that id reaches the message.
      id = R.id.slAnswer;
      ConstraintLayout slAnswer = ViewBindings.findChildViewById(rootView, id);
      if (slAnswer == null) {
        break missingId;
      }

      id = R.id.slCheckMark;
      AppCompatImageView slCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (slCheckMark == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemIconBadge;
      SLRNotificationBadge slMenuSubitemIconBadge = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemIconBadge == null) {
        break missingId;
      }

      id = R.id.slQuestionText;
      AppCompatTextView slQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionText == null) {
        break missingId;
      }

      id = R.id.slQuestionTypeIcon;
      AppCompatImageView slQuestionTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionTypeIcon == null) {
        break missingId;
      }

      id = R.id.slQuestionTypeText;
      AppCompatTextView slQuestionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionTypeText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException even when every child was found.
      return new SlrItemGamesQuestionBinding((ConstraintLayout) rootView, slAnswer, slCheckMark,
          slMenuSubitemIconBadge, slQuestionText, slQuestionTypeIcon, slQuestionTypeText);
    }
    // Reached only through a break, since the block otherwise returns. getResourceName turns the
    // numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
