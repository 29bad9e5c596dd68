package io.melsator.sdk.overlay

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import coil.request.Disposable
import com.google.android.material.appbar.MaterialToolbar
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setupWithNavController
import io.melsator.common.session.Session
import io.melsator.common.utils.DialogUtil
import io.melsator.sdk.R
import io.melsator.sdk.base.Navigator
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.main.isLBar
import kotlinx.coroutines.Job

internal abstract class OverlayFragment(
	@LayoutRes contentLayoutId: Int,
	viewBinder: ((View) -> ViewBinding)? = null,
): SLRBaseFragment(contentLayoutId, viewBinder) {

	/**
	 * Access to the current [Session]
	 */
	val session: Session by lazy {
		getKoin().scopeRegistry.rootScope.get<Session>()
	}

	private var toolbarProgressCircle: ContentLoadingProgressBar? = null
	private var advImageView: ImageView? = null
	private var progressDialog: Dialog? = null
	private var advDisposable: Disposable? = null
	private var configChangeStateBundle: Bundle? = null
	private var loadAdvSponsorUrlJob: Job? = null

	@CallSuper
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		toolbarProgressCircle = view.findViewById(R.id.toolbarProgressCircle)
		advImageView = view.findViewById(R.id.toolbarAdSpace)
		loadAdImage()
		view.findViewById<ImageView>(R.id.toolbarCloseImage)?.let { interceptClosePress(it) }
		interceptBackPress(view)
		val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
		if (toolbar != null) {
			// The toolbar color comes from the slrToolbarBackground theme attribute, with
			// transparent used when the theme does not define it.
			toolbar.setBackgroundColor(
				ContextCompat.getColor(
					toolbar.context,
					toolbar.context.resoleAttributeResId(R.attr.slrToolbarBackground, android.R.color.transparent)
				)
			)
		}
	}

	/**
	 * Collects the sponsor image url from the sdk host and shows it in the toolbar ad space
	 */
	private fun loadAdImage() {
		if (canShowAdImage()) {
			// The previous collector is cancelled first, so only one job ever updates the ad
			// image.
			loadAdvSponsorUrlJob?.cancel()
			loadAdvSponsorUrlJob = this.uiScope.launchWhenStarted {
				this@OverlayFragment.findSdkHost()?.advSponsorUrl?.collect { url ->
					advImageView?.let { view ->
						advDisposable?.dispose()
						// The old image is cleared before a new url loads; a null url leaves the
						// ad space empty.
						view.dispose {
							setImageDrawable(null)
						}
						url?.let {
							advDisposable = view.loadUrl(it)
						}
					}
				}
			}
		}
	}

	/**
	 * The view references are released before super so they do not hold the destroyed view tree.
	 */
	override fun onDestroyView() {
		advDisposable?.dispose()
		advDisposable = null
		advImageView = null
		toolbarProgressCircle = null
		loadAdvSponsorUrlJob?.cancel()
		view?.let {
			if (canHideKeyboard()) {
				it.hideKeyboard()
			}
		}
		// Any loader dialog still showing is dismissed here so it does not outlive the view it was
		// shown for.
		showLoader(show = false)
		super.onDestroyView()
	}

	/**
	 * Displays SHORT [Toast]
	 */
	open fun showShortInfo(info: String) {
		Toast.makeText(requireContext(), info, Toast.LENGTH_SHORT).show()
	}

	/**
	 * Shows, hides or affects on visibility of progress view present within Toolbar of [OverlayFragment]
	 * If toolbar hasn't present progress view, then standalone progress dialog will be shown instead.
	 *
	 * Override this method to apply your custom logic what to show or hide as progress indicator
	 * If you absolutely sure that your fragment has Toolbar no need to override
	 * this method - just add [ContentLoadingProgressBar] view with id toolbarProgressCircle to your toolbar layout
	 *
	 * Default implementation shows/hides the toolbar progress view or simple progress dialog.
	 */
	open fun showProgressCircle(show: Boolean) {
		toolbarProgressCircle?.let {
			if (show) it.show() else it.hide()
		} ?: showLoader(show)
	}

	/**
	 * Shows, hides loader dialog
	 */
	open fun showLoader(show: Boolean) {
		if (show) {
			// A second show while the dialog is visible is ignored, so repeated calls never stack
			// dialogs.
			if (progressDialog?.isShowing == true) return
			if (progressDialog == null) {
				progressDialog = with(DialogUtil) { requireContext().buildLoaderDialog() }
			}
			progressDialog?.show()
		} else {
			progressDialog?.let {
				it.dismiss()
				// The dialog is dropped after dismissal, so the next show builds a fresh one with
				// the current context.
				progressDialog = null
			}
		}
	}

	/**
	 * Intercept press to Close image view to close Overlay completely and
	 * to hide overlay view from screen!
	 */
	open fun interceptClosePress(view: ImageView) {
		// Closing hides the whole overlay through the host navigator instead of popping this
		// fragment only.
		view.setOnClickListener { this@OverlayFragment.findSdkHost()?.navigator?.showOverlay(needShow = false) }
	}

	/**
	 * Intercept back press and request pop backstack
	 */
	open fun interceptBackPress(view: View?) {
		activity?.let { activity ->
			activity.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
				onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
					override fun handleOnBackPressed() {
						onBackPressed(view)
					}
				})
			}
		}
	}

	/**
	 * Callback about back press event
	 */
	@CallSuper
	open fun onBackPressed(view: View?) {
		view?.hideKeyboard()
		// Back pops the SDK navigator's stack; if no host is found, the press is consumed and
		// nothing happens.
		findSdkHost()?.navigator?.popBackStack()
	}

	/**
	 * Defines whether Add image should be initially shown
	 */
	open fun canShowAdImage(): Boolean {
		// Portrait always allows the ad; in landscape it is shown only when the host reports a
		// mode and that mode is not L-bar. A missing host or mode hides it.
		return requireContext().isScreenPortrait() || findSdkHost()?.overlayLandscapeMode.let { mode ->
			(mode != null && !mode.isLBar())
		}
	}

	/**
	 * Defines whether keyboard should be hidden onDestroyView
	 */
	open fun canHideKeyboard(): Boolean {
		return true
	}

	/**
	 * Keeps the current state so it can be restored after a configuration change
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		// The state is captured before the superclass handles the change, so getSavedInstanceState
		// can hand it to code that rebuilds the view without a saved-instance bundle.
		configChangeStateBundle = Bundle().also { onSaveInstanceState(it) }
		super.onConfigurationChanged(newConfig)
	}

	/**
	 * Returns [savedInstanceState] or, if it is null, the state kept once by [onConfigurationChanged]
	 */
	protected fun getSavedInstanceState(savedInstanceState: Bundle?): Bundle? {
		// A null argument yields the kept bundle at most once, since it is cleared on read; a
		// second call with null returns null.
		return savedInstanceState ?: configChangeStateBundle.also {
			configChangeStateBundle = null
		}
	}
}

/**
 * Add custom icon to the start side of the Toolbar.
 *
 * @param iconResource An identifier for the drawable resource.
 * @param iconUrl String representation of the URL.
 */
internal fun OverlayFragment.addActionToolbarIcon(@DrawableRes iconResource: Int, iconUrl: String?) {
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
internal fun OverlayFragment.setToolbarTitlePosition(bias: Float) {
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
internal fun OverlayFragment.setupToolbarWithNavController(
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
        overlayNavigator = navigator,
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
internal fun OverlayFragment.setToolbarTitle(@StringRes titleRes: Int) {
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
