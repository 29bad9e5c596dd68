/*
 * Binds the slr_item_games_insight layout: a ConstraintLayout root with eight children, held as
 * public final fields. The children are four AppCompatImageViews, three AppCompatTextViews and one
 * SLRNotificationBadge. Both inflate overloads inflate the layout and pass its root to bind, which
 * also works on an already inflated view. bind checks the children in the order the fields are
 * declared and throws NullPointerException naming the first absent one. As a result, a constructed
 * instance has no null field.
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

public final class SlrItemGamesInsightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slBodyText;

  @NonNull
  public final AppCompatImageView slCheckMark;

  /**
   * If a view in the layout has this id but a different class, the generic lookup's result fails
   * with ClassCastException at its assignment in bind. That happens instead of the missing-view
   * error.
   */
  @NonNull
  public final SLRNotificationBadge slMenuSubitemIconBadge;

  @NonNull
  public final AppCompatImageView slPlayIV;

  @NonNull
  public final AppCompatImageView slPreviewIV;

  @NonNull
  public final AppCompatImageView slQuestionTypeIcon;

  @NonNull
  public final AppCompatTextView slQuestionTypeText;

  @NonNull
  public final AppCompatTextView slTitleText;

  /**
   * Same-typed parameters sit side by side, four image views and three text views. The positional
   * call in bind is the only thing tying each field to its id.
   */
  private SlrItemGamesInsightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slBodyText, @NonNull AppCompatImageView slCheckMark,
      @NonNull SLRNotificationBadge slMenuSubitemIconBadge, @NonNull AppCompatImageView slPlayIV,
      @NonNull AppCompatImageView slPreviewIV, @NonNull AppCompatImageView slQuestionTypeIcon,
      @NonNull AppCompatTextView slQuestionTypeText, @NonNull AppCompatTextView slTitleText) {
    this.rootView = rootView;
    this.slBodyText = slBodyText;
    this.slCheckMark = slCheckMark;
    this.slMenuSubitemIconBadge = slMenuSubitemIconBadge;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slQuestionTypeIcon = slQuestionTypeIcon;
    this.slQuestionTypeText = slQuestionTypeText;
    this.slTitleText = slTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemGamesInsightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload passes null and false, so its root comes back with no parent.
   */
  @NonNull
  public static SlrItemGamesInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout's own root, not parent. Adding it
    // is then done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_games_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemGamesInsightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of the checks below decides which id is reported when several are missing.
    missingId: {
      id = R.id.slBodyText;
      AppCompatTextView slBodyText = ViewBindings.findChildViewById(rootView, id);
      if (slBodyText == null) {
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

      id = R.id.slPlayIV;
      AppCompatImageView slPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (slPlayIV == null) {
        break missingId;
      }

      id = R.id.slPreviewIV;
      AppCompatImageView slPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (slPreviewIV == null) {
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

      id = R.id.slTitleText;
      AppCompatTextView slTitleText = ViewBindings.findChildViewById(rootView, id);
      if (slTitleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The root cast can still throw
      // ClassCastException.
      return new SlrItemGamesInsightBinding((ConstraintLayout) rootView, slBodyText, slCheckMark,
          slMenuSubitemIconBadge, slPlayIV, slPreviewIV, slQuestionTypeIcon, slQuestionTypeText,
          slTitleText);
    }
    // Example: a layout without slPlayIV passes slBodyText, slCheckMark and
    // slMenuSubitemIconBadge, then breaks at the fourth lookup. The exception message carries
    // slPlayIV's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
