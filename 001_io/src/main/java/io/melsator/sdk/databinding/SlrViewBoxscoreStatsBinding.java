/*
 * Wraps the views of R.layout.slr_view_boxscore_stats in one object whose public final fields
 * point straight at its nineteen child views: seventeen TextViews and two ImageViews. There are
 * two ways in: inflate attaches the layout to a given parent and then binds that parent, while
 * bind works on a view the caller already has. Both end in the private constructor, which only
 * stores what bind found. Binding is all or nothing: bind looks up each id in a fixed order and
 * throws on the first one that is absent, so a returned instance never has a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * this layout's fields.
 */
public final class SlrViewBoxscoreStatsBinding implements ViewBinding {
  /**
   * The exact view handed to bind; on the inflate path this is the parent container itself, not a
   * newly created child.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field is assigned once in the constructor and holds a reference to its view for as
   * long as the binding object is kept.
   */
  @NonNull
  public final TextView slBoxScore1stLabel;

  @NonNull
  public final TextView slBoxScore2ndLabel;

  @NonNull
  public final TextView slBoxScore3rdLabel;

  @NonNull
  public final TextView slBoxScore4thLabel;

  @NonNull
  public final TextView slBoxScoreAway1stScoreTV;

  @NonNull
  public final TextView slBoxScoreAway2ndScoreTV;

  @NonNull
  public final TextView slBoxScoreAway3rdScoreTV;

  @NonNull
  public final TextView slBoxScoreAway4thScoreTV;

  /**
   * The declared type matters: findChildViewById is generic, so assigning its result to an
   * ImageView inserts a cast, and a view of another class under this id fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final ImageView slBoxScoreAwayTeamLogoIV;

  @NonNull
  public final TextView slBoxScoreAwayTeamNameTV;

  @NonNull
  public final TextView slBoxScoreAwayTotScoreTV;

  @NonNull
  public final TextView slBoxScoreHome1stScoreTV;

  @NonNull
  public final TextView slBoxScoreHome2ndScoreTV;

  @NonNull
  public final TextView slBoxScoreHome3rdScoreTV;

  @NonNull
  public final TextView slBoxScoreHome4thScoreTV;

  @NonNull
  public final ImageView slBoxScoreHomeTeamLogoIV;

  @NonNull
  public final TextView slBoxScoreHomeTeamNameTV;

  @NonNull
  public final TextView slBoxScoreHomeTotScoreTV;

  @NonNull
  public final TextView slBoxScoreTotLabel;

  /**
   * Private and unchecked, because bind is its only caller and has already rejected every null
   * argument.
   */
  private SlrViewBoxscoreStatsBinding(@NonNull View rootView, @NonNull TextView slBoxScore1stLabel,
      @NonNull TextView slBoxScore2ndLabel, @NonNull TextView slBoxScore3rdLabel,
      @NonNull TextView slBoxScore4thLabel, @NonNull TextView slBoxScoreAway1stScoreTV,
      @NonNull TextView slBoxScoreAway2ndScoreTV, @NonNull TextView slBoxScoreAway3rdScoreTV,
      @NonNull TextView slBoxScoreAway4thScoreTV, @NonNull ImageView slBoxScoreAwayTeamLogoIV,
      @NonNull TextView slBoxScoreAwayTeamNameTV, @NonNull TextView slBoxScoreAwayTotScoreTV,
      @NonNull TextView slBoxScoreHome1stScoreTV, @NonNull TextView slBoxScoreHome2ndScoreTV,
      @NonNull TextView slBoxScoreHome3rdScoreTV, @NonNull TextView slBoxScoreHome4thScoreTV,
      @NonNull ImageView slBoxScoreHomeTeamLogoIV, @NonNull TextView slBoxScoreHomeTeamNameTV,
      @NonNull TextView slBoxScoreHomeTotScoreTV, @NonNull TextView slBoxScoreTotLabel) {
    this.rootView = rootView;
    this.slBoxScore1stLabel = slBoxScore1stLabel;
    this.slBoxScore2ndLabel = slBoxScore2ndLabel;
    this.slBoxScore3rdLabel = slBoxScore3rdLabel;
    this.slBoxScore4thLabel = slBoxScore4thLabel;
    this.slBoxScoreAway1stScoreTV = slBoxScoreAway1stScoreTV;
    this.slBoxScoreAway2ndScoreTV = slBoxScoreAway2ndScoreTV;
    this.slBoxScoreAway3rdScoreTV = slBoxScoreAway3rdScoreTV;
    this.slBoxScoreAway4thScoreTV = slBoxScoreAway4thScoreTV;
    this.slBoxScoreAwayTeamLogoIV = slBoxScoreAwayTeamLogoIV;
    this.slBoxScoreAwayTeamNameTV = slBoxScoreAwayTeamNameTV;
    this.slBoxScoreAwayTotScoreTV = slBoxScoreAwayTotScoreTV;
    this.slBoxScoreHome1stScoreTV = slBoxScoreHome1stScoreTV;
    this.slBoxScoreHome2ndScoreTV = slBoxScoreHome2ndScoreTV;
    this.slBoxScoreHome3rdScoreTV = slBoxScoreHome3rdScoreTV;
    this.slBoxScoreHome4thScoreTV = slBoxScoreHome4thScoreTV;
    this.slBoxScoreHomeTeamLogoIV = slBoxScoreHomeTeamLogoIV;
    this.slBoxScoreHomeTeamNameTV = slBoxScoreHomeTeamNameTV;
    this.slBoxScoreHomeTotScoreTV = slBoxScoreHomeTotScoreTV;
    this.slBoxScoreTotLabel = slBoxScoreTotLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, so after inflate this is the parent passed there.
    return rootView;
  }

  @NonNull
  public static SlrViewBoxscoreStatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check fails with message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent; its return
    // value is ignored because binding is done on parent.
    inflater.inflate(R.layout.slr_view_boxscore_stats, parent);
    // Binding parent means the lookups cover all of parent's children, not only those just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static SlrViewBoxscoreStatsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, for the error message below.
    int id;
    // Every failed lookup breaks out of this block, which skips the constructor call; the block
    // can only finish normally by returning a complete binding.
    missingId: {
      // Lookups follow field order and stop at the first miss: if the 1st and 2nd labels are found
      // but slBoxScore3rdLabel is not, id is left as R.id.slBoxScore3rdLabel and none of the later
      // ids is searched.
      id = R.id.slBoxScore1stLabel;
      TextView slBoxScore1stLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScore1stLabel == null) {
        break missingId;
      }

      id = R.id.slBoxScore2ndLabel;
      TextView slBoxScore2ndLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScore2ndLabel == null) {
        break missingId;
      }

      id = R.id.slBoxScore3rdLabel;
      TextView slBoxScore3rdLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScore3rdLabel == null) {
        break missingId;
      }

      id = R.id.slBoxScore4thLabel;
      TextView slBoxScore4thLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScore4thLabel == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAway1stScoreTV;
      TextView slBoxScoreAway1stScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAway1stScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAway2ndScoreTV;
      TextView slBoxScoreAway2ndScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAway2ndScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAway3rdScoreTV;
      TextView slBoxScoreAway3rdScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAway3rdScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAway4thScoreTV;
      TextView slBoxScoreAway4thScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAway4thScoreTV == null) {
        break missingId;
      }

      // First ImageView lookup; the earlier ones all hold TextViews, so a class mismatch here
      // throws rather than being reported as a missing id.
      id = R.id.slBoxScoreAwayTeamLogoIV;
      ImageView slBoxScoreAwayTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAwayTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAwayTeamNameTV;
      TextView slBoxScoreAwayTeamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAwayTeamNameTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreAwayTotScoreTV;
      TextView slBoxScoreAwayTotScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreAwayTotScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHome1stScoreTV;
      TextView slBoxScoreHome1stScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHome1stScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHome2ndScoreTV;
      TextView slBoxScoreHome2ndScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHome2ndScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHome3rdScoreTV;
      TextView slBoxScoreHome3rdScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHome3rdScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHome4thScoreTV;
      TextView slBoxScoreHome4thScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHome4thScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHomeTeamLogoIV;
      ImageView slBoxScoreHomeTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHomeTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHomeTeamNameTV;
      TextView slBoxScoreHomeTeamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHomeTeamNameTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreHomeTotScoreTV;
      TextView slBoxScoreHomeTotScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreHomeTotScoreTV == null) {
        break missingId;
      }

      id = R.id.slBoxScoreTotLabel;
      TextView slBoxScoreTotLabel = ViewBindings.findChildViewById(rootView, id);
      if (slBoxScoreTotLabel == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views, which keeps every @NonNull
      // field true.
      return new SlrViewBoxscoreStatsBinding(rootView, slBoxScore1stLabel, slBoxScore2ndLabel,
          slBoxScore3rdLabel, slBoxScore4thLabel, slBoxScoreAway1stScoreTV,
          slBoxScoreAway2ndScoreTV, slBoxScoreAway3rdScoreTV, slBoxScoreAway4thScoreTV,
          slBoxScoreAwayTeamLogoIV, slBoxScoreAwayTeamNameTV, slBoxScoreAwayTotScoreTV,
          slBoxScoreHome1stScoreTV, slBoxScoreHome2ndScoreTV, slBoxScoreHome3rdScoreTV,
          slBoxScoreHome4thScoreTV, slBoxScoreHomeTeamLogoIV, slBoxScoreHomeTeamNameTV,
          slBoxScoreHomeTotScoreTV, slBoxScoreTotLabel);
    }
    // Turns the numeric id kept from the failed lookup into its full resource name in
    // package:type/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the null lookup; e.g. a missing total label gives "Missing
    // required view with ID: " followed by the resource name of slBoxScoreTotLabel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
