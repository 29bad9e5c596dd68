/*
 * Binds the football summary layout to typed fields: a LinearLayout, several AppCompat text and
 * image views, three SLRFootballPerformerView instances and a TextView. inflate builds the tree
 * from the layout resource and can add it to a parent. It then passes the root to bind. bind looks
 * up twelve children by id in a fixed order and returns a populated binding, or throws an
 * exception naming the first missing id. The root must be a NestedScrollView, and slScroll is that
 * same root object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.statistics.football.SLRFootballPerformerView;

public final class SlrFragmentStatisticsSummaryFootballBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView slAwayScoreTV;

  @NonNull
  public final AppCompatImageView slAwayTeamIV;

  @NonNull
  public final AppCompatTextView slAwayTitleTV;

  @NonNull
  public final AppCompatTextView slGameTimeTV;

  @NonNull
  public final AppCompatTextView slHomeScoreTV;

  @NonNull
  public final AppCompatImageView slHomeTeamIV;

  @NonNull
  public final AppCompatTextView slHomeTitleTV;

  /**
   * The three performer views are separate fields rather than a list; bind looks up and
   * null-checks each one individually.
   */
  @NonNull
  public final SLRFootballPerformerView slPerformer1;

  @NonNull
  public final SLRFootballPerformerView slPerformer2;

  @NonNull
  public final SLRFootballPerformerView slPerformer3;

  /**
   * This is not a child view: bind assigns the root itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final TextView slTopPerformers;

  /**
   * Private, so instances exist only after bind has found every child; the constructor just stores
   * the references.
   */
  private SlrFragmentStatisticsSummaryFootballBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView slAwayScoreTV,
      @NonNull AppCompatImageView slAwayTeamIV, @NonNull AppCompatTextView slAwayTitleTV,
      @NonNull AppCompatTextView slGameTimeTV, @NonNull AppCompatTextView slHomeScoreTV,
      @NonNull AppCompatImageView slHomeTeamIV, @NonNull AppCompatTextView slHomeTitleTV,
      @NonNull SLRFootballPerformerView slPerformer1, @NonNull SLRFootballPerformerView slPerformer2,
      @NonNull SLRFootballPerformerView slPerformer3, @NonNull NestedScrollView slScroll,
      @NonNull TextView slTopPerformers) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.slAwayScoreTV = slAwayScoreTV;
    this.slAwayTeamIV = slAwayTeamIV;
    this.slAwayTitleTV = slAwayTitleTV;
    this.slGameTimeTV = slGameTimeTV;
    this.slHomeScoreTV = slHomeScoreTV;
    this.slHomeTeamIV = slHomeTeamIV;
    this.slHomeTitleTV = slHomeTitleTV;
    this.slPerformer1 = slPerformer1;
    this.slPerformer2 = slPerformer2;
    this.slPerformer3 = slPerformer3;
    this.slScroll = slScroll;
    this.slTopPerformers = slTopPerformers;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsSummaryFootballBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies the root's layout params;
   * attaching is done explicitly below.
   */
  @NonNull
  public static SlrFragmentStatisticsSummaryFootballBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_summary_football, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree; rootView must be a NestedScrollView, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static SlrFragmentStatisticsSummaryFootballBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw after it, so the constructor
    // runs only when all twelve children are found.
    missingId: {
      id = R.id.linearLayout2;
      // The generic result is cast at this assignment, so a view with this id but of another class
      // throws ClassCastException rather than returning null.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.slAwayScoreTV;
      AppCompatTextView slAwayScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayScoreTV == null) {
        break missingId;
      }

      id = R.id.slAwayTeamIV;
      AppCompatImageView slAwayTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTeamIV == null) {
        break missingId;
      }

      id = R.id.slAwayTitleTV;
      AppCompatTextView slAwayTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTitleTV == null) {
        break missingId;
      }

      id = R.id.slGameTimeTV;
      AppCompatTextView slGameTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slGameTimeTV == null) {
        break missingId;
      }

      id = R.id.slHomeScoreTV;
      AppCompatTextView slHomeScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeScoreTV == null) {
        break missingId;
      }

      id = R.id.slHomeTeamIV;
      AppCompatImageView slHomeTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTeamIV == null) {
        break missingId;
      }

      id = R.id.slHomeTitleTV;
      AppCompatTextView slHomeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTitleTV == null) {
        break missingId;
      }

      // Performer views are checked in the order 1, 2, 3, so if several are missing only the
      // lowest-numbered one is reported.
      id = R.id.slPerformer1;
      SLRFootballPerformerView slPerformer1 = ViewBindings.findChildViewById(rootView, id);
      if (slPerformer1 == null) {
        break missingId;
      }

      id = R.id.slPerformer2;
      SLRFootballPerformerView slPerformer2 = ViewBindings.findChildViewById(rootView, id);
      if (slPerformer2 == null) {
        break missingId;
      }

      id = R.id.slPerformer3;
      SLRFootballPerformerView slPerformer3 = ViewBindings.findChildViewById(rootView, id);
      if (slPerformer3 == null) {
        break missingId;
      }

      // Needs no lookup because the root is the scroll view; id keeps its previous value, but the
      // next step overwrites it before any break.
      NestedScrollView slScroll = (NestedScrollView) rootView;

      id = R.id.slTopPerformers;
      TextView slTopPerformers = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformers == null) {
        break missingId;
      }

      // The root is cast again and also passed as slScroll, so both arguments refer to one object.
      return new SlrFragmentStatisticsSummaryFootballBinding((NestedScrollView) rootView,
          linearLayout2, slAwayScoreTV, slAwayTeamIV, slAwayTitleTV, slGameTimeTV, slHomeScoreTV,
          slHomeTeamIV, slHomeTitleTV, slPerformer1, slPerformer2, slPerformer3, slScroll,
          slTopPerformers);
    }
    // Reached only through a break; id holds the lookup that failed, and getResourceName turns it
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException, and nothing is bound when it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
