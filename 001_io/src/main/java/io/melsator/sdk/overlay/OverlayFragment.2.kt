package io.melsator.sdk.overlay

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setupWithNavController
import io.melsator.sdk.R
import io.melsator.sdk.base.Navigator
import io.melsator.sdk.base.findSdkHost

/**
 * Add custom icon to the start side of the Toolbar.
 *
 * @param iconResource An identifier for the drawable resource.
 * @param iconUrl String representation of the URL.
 */
fun OverlayFragment.addActionToolbarIcon(@DrawableRes iconResource: Int, iconUrl: String?) {
    // Does nothing when the fragment has no view yet or the layout has no toolbarContainer, so
    // call it only after the view is created.
    view?.findViewById<ConstraintLayout>(R.id.toolbarContainer)?.let { container ->
        val icon = AppCompatImageView(requireContext())
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(icon)
        // The cast only holds because addView has already given the icon
        // ConstraintLayout.LayoutParams; reading them before addView would fail.
        val params = icon.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginStart =
            icon.resources.getDimensionPixelSize(R.dimen.slr_toolbar_nav_button_margin)
        // Width and height both use the nav button height, so the icon is always square.
        params.width = icon.resources.getDimensionPixelSize(R.dimen.slr_toolbar_nav_button_height)
        params.height = icon.resources.getDimensionPixelSize(R.dimen.slr_toolbar_nav_button_height)
        // The params must be assigned back so the layout is requested again with the new
        // constraints and size.
        icon.layoutParams = params
        val padding =
            icon.resources.getDimensionPixelSize(R.dimen.slr_toolbar_nav_button_padding)
        icon.setPadding(padding, padding, padding, padding)
        // A null URL becomes an empty string, leaving iconResource to be shown in its place.
        icon.loadUrl(iconUrl.orEmpty(), false, iconResource)
    }
}

/**
 * Add indentation of the toolbar title on the screen.
 *
 * @param bias Indentation from the start of the screen.
 */
fun OverlayFragment.setToolbarTitlePosition(bias: Float) {
    // Does nothing without a view or a toolbarContainer.
    view?.findViewById<ConstraintLayout>(R.id.toolbarContainer)?.also { constraintLayout ->
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints first, so applyTo changes only the title's bias
        // and keeps everything else.
        constraintSet.clone(constraintLayout)
        // The bias runs from 0 at the start to 1 at the end, so 0.5 centres the title between its
        // constraints.
        constraintSet.setHorizontalBias(R.id.toolbarTitle, bias)
        constraintSet.applyTo(constraintLayout)
    }
}

/**
 * Customize the toolbar, according to the parameters sent to the method and set the logic for clicking on Navigation Icon.
 *
 * @param navigator Navigator needed to control the back stack.
 * @param toolbarId Identifier for the toolbar.
 * @param navIconResource An identifier for the drawable resource.
 * @param iconUrl String representation of the URL.
 * @param ad String representation.
 * @param navButtonId Identifier of a view.
 * @param titleId Identifier of a view.
 * @param adSpaceId Identifier of a view.
 * @param titleRes String resources.
 * @param navIconClickable Clickable value.
 * @param navIconClicked Callback for the click on the Navigation button.
 */
fun OverlayFragment.setupToolbarWithNavController(
    navigator: Navigator? = findSdkHost()?.navigator,
    @IdRes toolbarId: Int = R.id.toolbar,
    @DrawableRes navIconResource: Int? = null,
    iconUrl: String? = null,
    ad: String? = null,
    @IdRes navButtonId: Int = R.id.toolbarNavButton,
    @IdRes titleId: Int = R.id.toolbarTitle,
    @IdRes adSpaceId: Int = R.id.toolbarAdSpace,
    @StringRes titleRes: Int? = null,
    navIconClickable: Boolean = true,
    navIconClicked: (View, Navigator?) -> Unit = { view, nav ->
        view.hideKeyboard()
        nav?.popBackStack()
    }
) {
    // If the view or the toolbar id is missing, the whole setup, including the click handling, is
    // skipped without any error.
    view?.findViewById<Toolbar>(toolbarId)?.setupWithNavController(
        navigator = navigator,
        navIconResource = navIconResource,
        iconUrl = iconUrl,
        ad = ad,
        navButtonId = navButtonId,
        titleId = titleId,
        adSpaceId = adSpaceId,
        titleRes = titleRes,
        navIconClickable = navIconClickable,
        navIconClicked = navIconClicked
    )
}

/**
 * Set title Text for the toolbar.
 *
 * @param titleRes Identifier for the String resources.
 */
fun OverlayFragment.setToolbarTitle(@StringRes titleRes: Int) {
    // Does nothing when there is no view or no toolbarTitle.
    view?.findViewById<AppCompatTextView>(R.id.toolbarTitle)?.setText(titleRes)
}

/**
 * Retrieves the corner radius defined in the drawable resource based on the attributes.
 */
val Context.overlayCornerRadius
    get() = resources.getDimension(
        resoleAttributeResId(
            R.attr.slrOverlayCornerRadius, R.dimen.slr_overlay_sheet_corner_radius
        )
    )

/**
 * Retrieves the drawable resource for the background set in the attributes.
 */
val Context.overlayBackground
    get() = ContextCompat.getDrawable(
        this,
        resoleAttributeResId(R.attr.slrOverlayMainBackground, R.drawable.slr_bg_main_overlay_sheet)
    )
