/*
 * Shows a web page inside an overlay sheet and turns messages from the page's JavaScript into SDK
 * events. onViewCreated builds the WebView, or reuses the one it kept, sets it up, registers
 * JSInterface under "slBetPackCb", then loads the URL from buildUrl or restores saved state. A
 * page call to postMessage is parsed into a CallBackType and optional Payload and passed to
 * proceedEvent, which runs ProceedEvent in the view model's scope. _webView outlives each view and
 * is destroyed only in onDestroy, and setLockScrollable is paired between onViewCreated and
 * onDestroyView.
 */
package io.melsator.sdk.web

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentWebBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setToolbarTitlePosition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get

internal class WebFragment :
	OverlayFragment(R.layout.slr_fragment_web, SlrFragmentWebBinding::bind) {

	companion object {
		private const val TAG = "WebFragment"
		private const val EVENT_CALLBACK = "type"
		private const val QUESTION_ID = "questionId"
		private const val ANSWER_ID = "answerId"

		private const val QUERY_SDK_KEY = "_slrk"
		private const val QUERY_EVENT_ID = "_slre"
		private const val QUERY_JWT = "_slrt"
		private const val QUERY_DEVICE_ID = "_slrd"
	}

	private val args by navArgs<WebFragmentArgs>()
	internal val binding
		get() = viewBinding as SlrFragmentWebBinding
	internal val viewModel: WebViewModel by viewModel()

	/**
	 * Kept across onDestroyView so a recreated view reuses the same WebView and its loaded page;
	 * cleared only in onDestroy.
	 */
	private var _webView: WebView? = null

	/**
	 * Adds the key, event id and device id query parameters to args.url, plus the token only when
	 * authRequired. With no event session, the nullable eventId becomes the text "null" through
	 * Kotlin's toString on a null receiver.
	 */
	private fun buildUrl(): String {
		val eventSessionProvider: EventSessionProvider = get()
		val deviceInfoManager: DeviceInfoManager = get()
		return Uri.parse(args.url).buildUpon().apply {
			appendQueryParameter(QUERY_SDK_KEY, session.sdkKey)
			appendQueryParameter(QUERY_EVENT_ID, eventSessionProvider.session?.eventId.toString())
			if (args.authRequired) appendQueryParameter(QUERY_JWT, session.token)
			appendQueryParameter(QUERY_DEVICE_ID, deviceInfoManager.id)
		}.build().toString().also { SLRLog.d(TAG, "UrlWithQuery ${args.url}") }
	}

	/**
	 * Bridge calls arrive on a WebView background thread, and viewModelScope runs on the main
	 * dispatcher, so ProceedEvent runs there.
	 */
	internal fun proceedEvent(type: CallBackType, payload: Payload?) {
		viewModel.viewModelScope.launch {
			ProceedEvent(type, this@WebFragment, payload)()
		}
	}

	/**
	 * Rebuilds the URL so that reloads carry the current session values.
	 */
	internal fun refresh() {
		_webView?.loadUrl(buildUrl())
	}

	/**
	 * Adds the web view to the sheet behavior's ignore list when locking and removes it when
	 * unlocking. It returns unchanged in landscape, with no host or behavior, or while _webView is
	 * null.
	 */
	private fun setLockScrollable(lock: Boolean) {
		requireContext().isScreenPortrait().takeIf { it } ?: return
		val sheetBehavior = findSdkHost()?.navigator?.sheetBehavior ?: return
		val view = _webView ?: return
		(sheetBehavior as? PortraitOverlayBehavior)?.apply {
			if (lock)
				addIgnoreView(view)
			else
				removeIgnoreView(view)
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setToolbarTitlePosition(0.1f)
		binding.toolbar.toolbarTitle.text = args.title
		// -1 means no icon; a given icon is shown on a nav button that no longer reacts to clicks.
		if (args.icon != -1) {
			binding.toolbar.toolbarNavButton.apply {
				isClickable = false
				setImageResource(args.icon)
			}
		}

		setLockScrollable(true)

		(_webView ?: WebView(requireActivity()).run {
			_webView = this
			id = R.id.slWebView
			this
		}).run {
			// onDestroyView detached this view from the old frame, so it has no parent here and
			// can be added again.
			binding.slFrameLayout.addView(this, ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_PARENT,
				ConstraintLayout.LayoutParams.MATCH_PARENT)
			)
			webChromeClient = WebChromeClient()
			settings.apply {
				javaScriptCanOpenWindowsAutomatically = true
				domStorageEnabled = true
				loadWithOverviewMode = true
				useWideViewPort = true
				javaScriptEnabled = true
				cacheMode = WebSettings.LOAD_NO_CACHE
			}

			// only a debuggable app lets its web contents be inspected
			if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(true)
			// The bound reference sends each decoded bridge message to proceedEvent.
			val jsi = JSInterface(::proceedEvent)
			// Removing first leaves a reused web view with just one registration under this name.
			removeJavascriptInterface("slBetPackCb")
			addJavascriptInterface(jsi, "slBetPackCb")

			this.webViewClient = object : WebViewClient() {
				override fun onReceivedError(
					view: WebView?,
					request: WebResourceRequest?,
					error: WebResourceError?
				) {
					super.onReceivedError(view, request, error)
					SLRLog.d(TAG, "onReceivedError")
				}

				override fun onReceivedHttpError(
					view: WebView?,
					request: WebResourceRequest?,
					errorResponse: WebResourceResponse?
				) {
					super.onReceivedHttpError(view, request, errorResponse)
					SLRLog.d(TAG, "onReceivedHttpError")
				}

				override fun onLoadResource(view: WebView?, url: String?) {
					super.onLoadResource(view, this@run.url)
					SLRLog.d(TAG, "onLoadResource")

					// expose the bridge under the window.webkit.messageHandlers path as well
					this@run.evaluateJavascript("window.webkit = { messageHandlers: { slBetPackCb: window.slBetPackCb} }") {}
				}

				override fun onPageFinished(view: WebView?, url: String?) {
					SLRLog.d(TAG, "onPageFinished")
					// Waits 3000 ms after the page finishes before it swaps the spinner for the
					// page. lifecycle.coroutineScope cancels the wait if the fragment is
					// destroyed.
					lifecycle.coroutineScope.launch {
						delay(3000)
						binding.slrCircleProgress.gone()
						binding.slFrameLayout.visible()
						SLRLog.d(TAG, "onPageFinished here")
					}
				}
			}

			val state = getSavedInstanceState(savedInstanceState)
			// A null state means a first load, so the page stays invisible behind the spinner
			// until onPageFinished reveals it.
			if (state == null) {
				binding.slFrameLayout.visibility = View.INVISIBLE
				binding.slrCircleProgress.visible()
				loadUrl(buildUrl())
			} else {
				// a new web view (the fragment made again) takes the page back from the saved state, or loads it
				if (url == null && restoreState(state) == null) loadUrl(buildUrl())
				// On this path the frame appears after 1000 ms without waiting for onPageFinished.
				this.postDelayed({
					binding.slFrameLayout.visible()
				}, 1000)
			}
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Saves the WebView's back/forward history into the bundle that the restore path later
		// reads.
		_webView?.saveState(outState)
	}

	override fun onDestroyView() {
		setLockScrollable(false)
		_webView?.let {
			binding.slFrameLayout.removeView(it)
		}
		super.onDestroyView()
	}

	/**
	 * The WebView is torn down only here, once no new view can reuse it.
	 */
	override fun onDestroy() {
		super.onDestroy()
		_webView?.destroy()
		_webView = null
	}

	override fun onDetach() {
		super.onDetach()
		_webView?.let {
			binding.root.removeView(it)
		}
	}


	/**
	 * postMessage takes JSON such as {"type":"...","questionId":"q1","answerId":"a2"}. Only VOTED
	 * builds a Vote payload from the two ids, and a type that map returns null for is dropped. Bad
	 * JSON or a missing key throws inside runCatching and the message is dropped without calling
	 * onAction.
	 */
	class JSInterface(val onAction: (CallBackType, Payload?) -> Unit) {
		@JavascriptInterface
		fun postMessage(action: String) {
			SLRLog.d(TAG, "JSInterface action $action")
			runCatching {
				with(JSONObject(action)) {
					CallBackType.map(getString(EVENT_CALLBACK))?.let {
						val payload = if (it == CallBackType.VOTED)
							Payload.Vote(getString(QUESTION_ID), getString(ANSWER_ID))
						else null
						SLRLog.d(TAG, "JSInterface payload $payload")
						onAction(it, payload)
					}
				}
			}
		}
	}
}
