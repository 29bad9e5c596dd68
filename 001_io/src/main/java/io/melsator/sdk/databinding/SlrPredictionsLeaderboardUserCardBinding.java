/*
 * Holds typed references to the views of the slr_predictions_leaderboard_user_card layout, so
 * callers can fill in text and icons without looking views up themselves. inflate adds the
 * layout's views into a parent the caller supplies, then passes that parent to bind. bind looks up
 * every required child id in a fixed order and passes the results to the private constructor. An
 * instance therefore exists only when all twenty-seven child views were found; otherwise bind
 * throws, naming the first id it could not find. Beyond these final references the object keeps no
 * state.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrPredictionsLeaderboardUserCardBinding implements ViewBinding {
  /**
   * The view the lookups ran against. When built through inflate this is the caller's parent
   * group, not a view created here, so getRoot hands back that parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is the child found under rootView by the id of the same name. The
   * lookup result is assigned to the declared type, so a layout that gives an id to an unrelated
   * view class fails inside bind with a ClassCastException.
   */
  @NonNull
  public final TextView correctText;

  @NonNull
  public final TextView correctTitle;

  @NonNull
  public final TextView incorrectText;

  @NonNull
  public final TextView incorrectTitle;

  @NonNull
  public final TextView prcText;

  @NonNull
  public final TextView prcTitle;

  @NonNull
  public final ImageView slBalanceIcon;

  @NonNull
  public final TextView slBalanceText;

  @NonNull
  public final LinearLayoutCompat slCorrectContainer;

  @NonNull
  public final TextView slFriendsRankText;

  @NonNull
  public final TextView slFriendsRankTitle;

  @NonNull
  public final LinearLayoutCompat slInslCorrectContainer;

  @NonNull
  public final TextView slPTS;

  @NonNull
  public final ConstraintLayout slPointsContainer;

  @NonNull
  public final LinearLayoutCompat slPrcContainer;

  @NonNull
  public final View slPtsDivider;

  @NonNull
  public final ConstraintLayout slRankContainer;

  @NonNull
  public final TextView slRankText;

  @NonNull
  public final TextView slRankTitle;

  @NonNull
  public final TextView slTopPrc;

  @NonNull
  public final ConstraintLayout slUserLayout;

  @NonNull
  public final TextView slUsername;

  @NonNull
  public final LinearLayoutCompat slWinContainer;

  @NonNull
  public final View slrPredictionsDivider;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final TextView winText;

  @NonNull
  public final TextView winTitle;

  /**
   * Private, so bind is the only way in, and bind guarantees every argument is a non-null view
   * found under rootView. This constructor only stores the references.
   */
  private SlrPredictionsLeaderboardUserCardBinding(@NonNull View rootView,
      @NonNull TextView correctText, @NonNull TextView correctTitle,
      @NonNull TextView incorrectText, @NonNull TextView incorrectTitle,
      @NonNull TextView prcText, @NonNull TextView prcTitle, @NonNull ImageView slBalanceIcon,
      @NonNull TextView slBalanceText, @NonNull LinearLayoutCompat slCorrectContainer,
      @NonNull TextView slFriendsRankText, @NonNull TextView slFriendsRankTitle,
      @NonNull LinearLayoutCompat slInslCorrectContainer, @NonNull TextView slPTS,
      @NonNull ConstraintLayout slPointsContainer, @NonNull LinearLayoutCompat slPrcContainer,
      @NonNull View slPtsDivider, @NonNull ConstraintLayout slRankContainer,
      @NonNull TextView slRankText, @NonNull TextView slRankTitle, @NonNull TextView slTopPrc,
      @NonNull ConstraintLayout slUserLayout, @NonNull TextView slUsername,
      @NonNull LinearLayoutCompat slWinContainer, @NonNull View slrPredictionsDivider,
      @NonNull ShapeableImageView userIcon, @NonNull TextView winText,
      @NonNull TextView winTitle) {
    this.rootView = rootView;
    this.correctText = correctText;
    this.correctTitle = correctTitle;
    this.incorrectText = incorrectText;
    this.incorrectTitle = incorrectTitle;
    this.prcText = prcText;
    this.prcTitle = prcTitle;
    this.slBalanceIcon = slBalanceIcon;
    this.slBalanceText = slBalanceText;
    this.slCorrectContainer = slCorrectContainer;
    this.slFriendsRankText = slFriendsRankText;
    this.slFriendsRankTitle = slFriendsRankTitle;
    this.slInslCorrectContainer = slInslCorrectContainer;
    this.slPTS = slPTS;
    this.slPointsContainer = slPointsContainer;
    this.slPrcContainer = slPrcContainer;
    this.slPtsDivider = slPtsDivider;
    this.slRankContainer = slRankContainer;
    this.slRankText = slRankText;
    this.slRankTitle = slRankTitle;
    this.slTopPrc = slTopPrc;
    this.slUserLayout = slUserLayout;
    this.slUsername = slUsername;
    this.slWinContainer = slWinContainer;
    this.slrPredictionsDivider = slrPredictionsDivider;
    this.userIcon = userIcon;
    this.winText = winText;
    this.winTitle = winTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the bind argument unchanged. After inflate that is the parent group, which may hold
    // other views besides this card's.
    return rootView;
  }

  @NonNull
  public static SlrPredictionsLeaderboardUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the annotation does not stop a null at run time, and inflate needs
    // parent both as the attach target and as the bind root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent at once. Its return value is
    // ignored because the lookups below run against parent itself.
    inflater.inflate(R.layout.slr_predictions_leaderboard_user_card, parent);
    // Binding against parent means the ids are searched among all of parent's children. Parent
    // should therefore not already hold views using these ids, or one of those may be matched
    // instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsLeaderboardUserCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When the labeled block is left early it still names
    // the view that was not found, and the code after the block reports it.
    int id;
    // Every null lookup breaks out of this block, skipping the remaining lookups and the
    // constructor call; the only other exit is the return. Example: if correctText is found but
    // correctTitle is not, id equals R.id.correctTitle when the break runs, and the exception
    // names that id.
    missingId: {
      id = R.id.correctText;
      TextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.correctTitle;
      TextView correctTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctTitle == null) {
        break missingId;
      }

      id = R.id.incorrectText;
      TextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.incorrectTitle;
      TextView incorrectTitle = ViewBindings.findChildViewById(rootView, id);
      if (incorrectTitle == null) {
        break missingId;
      }

      id = R.id.prcText;
      TextView prcText = ViewBindings.findChildViewById(rootView, id);
      if (prcText == null) {
        break missingId;
      }

      id = R.id.prcTitle;
      TextView prcTitle = ViewBindings.findChildViewById(rootView, id);
      if (prcTitle == null) {
        break missingId;
      }

      id = R.id.slBalanceIcon;
      ImageView slBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceIcon == null) {
        break missingId;
      }

      id = R.id.slBalanceText;
      TextView slBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (slBalanceText == null) {
        break missingId;
      }

      id = R.id.slCorrectContainer;
      LinearLayoutCompat slCorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (slCorrectContainer == null) {
        break missingId;
      }

      id = R.id.slFriendsRankText;
      TextView slFriendsRankText = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsRankText == null) {
        break missingId;
      }

      id = R.id.slFriendsRankTitle;
      TextView slFriendsRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsRankTitle == null) {
        break missingId;
      }

      id = R.id.slInslCorrectContainer;
      LinearLayoutCompat slInslCorrectContainer = ViewBindings.findChildViewById(rootView, id);
      if (slInslCorrectContainer == null) {
        break missingId;
      }

      id = R.id.slPTS;
      TextView slPTS = ViewBindings.findChildViewById(rootView, id);
      if (slPTS == null) {
        break missingId;
      }

      id = R.id.slPointsContainer;
      ConstraintLayout slPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPointsContainer == null) {
        break missingId;
      }

      id = R.id.slPrcContainer;
      LinearLayoutCompat slPrcContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPrcContainer == null) {
        break missingId;
      }

      id = R.id.slPtsDivider;
      View slPtsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slPtsDivider == null) {
        break missingId;
      }

      id = R.id.slRankContainer;
      ConstraintLayout slRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (slRankContainer == null) {
        break missingId;
      }

      id = R.id.slRankText;
      TextView slRankText = ViewBindings.findChildViewById(rootView, id);
      if (slRankText == null) {
        break missingId;
      }

      id = R.id.slRankTitle;
      TextView slRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (slRankTitle == null) {
        break missingId;
      }

      id = R.id.slTopPrc;
      TextView slTopPrc = ViewBindings.findChildViewById(rootView, id);
      if (slTopPrc == null) {
        break missingId;
      }

      id = R.id.slUserLayout;
      ConstraintLayout slUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (slUserLayout == null) {
        break missingId;
      }

      id = R.id.slUsername;
      TextView slUsername = ViewBindings.findChildViewById(rootView, id);
      if (slUsername == null) {
        break missingId;
      }

      id = R.id.slWinContainer;
      LinearLayoutCompat slWinContainer = ViewBindings.findChildViewById(rootView, id);
      if (slWinContainer == null) {
        break missingId;
      }

      id = R.id.slrPredictionsDivider;
      View slrPredictionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsDivider == null) {
        break missingId;
      }

      // Declared as a Material ShapeableImageView, so the layout must use that class or a subclass
      // for this id.
      id = R.id.userIcon;
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.winText;
      TextView winText = ViewBindings.findChildViewById(rootView, id);
      if (winText == null) {
        break missingId;
      }

      id = R.id.winTitle;
      TextView winTitle = ViewBindings.findChildViewById(rootView, id);
      if (winTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. Arguments follow the constructor's
      // parameter order, so swapping two arguments of the same type would still compile but would
      // bind the wrong views to the fields.
      return new SlrPredictionsLeaderboardUserCardBinding(rootView, correctText, correctTitle,
          incorrectText, incorrectTitle, prcText, prcTitle, slBalanceIcon, slBalanceText,
          slCorrectContainer, slFriendsRankText, slFriendsRankTitle, slInslCorrectContainer,
          slPTS, slPointsContainer, slPrcContainer, slPtsDivider, slRankContainer, slRankText,
          slRankTitle, slTopPrc, slUserLayout, slUsername, slWinContainer, slrPredictionsDivider,
          userIcon, winText, winTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as a NullPointerException carrying the missing name, so callers see that
    // type rather than a dedicated one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
