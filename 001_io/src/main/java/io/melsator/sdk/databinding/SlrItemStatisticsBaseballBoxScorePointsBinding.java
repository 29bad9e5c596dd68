/*
 * Wraps the baseball box score points row, a FlexboxLayout holding six text column cells, and
 * gives typed access to each cell. inflate builds the row from its layout and passes it to bind,
 * which looks up the six columns by id in order and fails on the first one that is absent. The
 * root view doubles as slBaseballplayByPlayHead, so that field and getRoot return the same object.
 * Callers fill the cells through the public fields; the binding keeps no other state.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballBoxScorePointsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * First of six cells, numbered 1 to 6; bind requires all six, so none is null on a built
   * binding.
   */
  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn1;

  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn2;

  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn3;

  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn4;

  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn5;

  @NonNull
  public final TextView slBaseballBoxScoreSectionColumn6;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than looking up a
   * child.
   */
  @NonNull
  public final FlexboxLayout slBaseballplayByPlayHead;

  private SlrItemStatisticsBaseballBoxScorePointsBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView slBaseballBoxScoreSectionColumn1,
      @NonNull TextView slBaseballBoxScoreSectionColumn2,
      @NonNull TextView slBaseballBoxScoreSectionColumn3,
      @NonNull TextView slBaseballBoxScoreSectionColumn4,
      @NonNull TextView slBaseballBoxScoreSectionColumn5,
      @NonNull TextView slBaseballBoxScoreSectionColumn6,
      @NonNull FlexboxLayout slBaseballplayByPlayHead) {
    this.rootView = rootView;
    this.slBaseballBoxScoreSectionColumn1 = slBaseballBoxScoreSectionColumn1;
    this.slBaseballBoxScoreSectionColumn2 = slBaseballBoxScoreSectionColumn2;
    this.slBaseballBoxScoreSectionColumn3 = slBaseballBoxScoreSectionColumn3;
    this.slBaseballBoxScoreSectionColumn4 = slBaseballBoxScoreSectionColumn4;
    this.slBaseballBoxScoreSectionColumn5 = slBaseballBoxScoreSectionColumn5;
    this.slBaseballBoxScoreSectionColumn6 = slBaseballBoxScoreSectionColumn6;
    this.slBaseballplayByPlayHead = slBaseballplayByPlayHead;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScorePointsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScorePointsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; it must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_box_score_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScorePointsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if columns 2 and 5 are both absent, the block
      // breaks at column 2 and only that name appears in the message.
      id = R.id.slBaseballBoxScoreSectionColumn1;
      TextView slBaseballBoxScoreSectionColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn1 == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreSectionColumn2;
      TextView slBaseballBoxScoreSectionColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn2 == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreSectionColumn3;
      TextView slBaseballBoxScoreSectionColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn3 == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreSectionColumn4;
      TextView slBaseballBoxScoreSectionColumn4 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn4 == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreSectionColumn5;
      TextView slBaseballBoxScoreSectionColumn5 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn5 == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreSectionColumn6;
      TextView slBaseballBoxScoreSectionColumn6 = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreSectionColumn6 == null) {
        break missingId;
      }

      // No lookup is done for this view; the root is cast instead, so the layout's root must be a
      // FlexboxLayout or a ClassCastException is thrown here.
      FlexboxLayout slBaseballplayByPlayHead = (FlexboxLayout) rootView;

      return new SlrItemStatisticsBaseballBoxScorePointsBinding((FlexboxLayout) rootView,
          slBaseballBoxScoreSectionColumn1, slBaseballBoxScoreSectionColumn2,
          slBaseballBoxScoreSectionColumn3, slBaseballBoxScoreSectionColumn4,
          slBaseballBoxScoreSectionColumn5, slBaseballBoxScoreSectionColumn6,
          slBaseballplayByPlayHead);
    }
    // Reached only through a break, with id holding the first absent view's id, e.g.
    // slBaseballBoxScoreSectionColumn4 when columns 1 to 3 were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
