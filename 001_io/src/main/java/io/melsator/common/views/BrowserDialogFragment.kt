/*
 * A full-screen dialog that shows a web page in a WebView, with the page title and a close button.
 * newInstance stores the URL in the arguments. onViewCreated reads it back and passes it to
 * setupUI, which installs the WebView client, enables JavaScript and loads the page. The dialog is
 * made not cancelable, and the close button dismisses it. onStart and onStop report the browser's
 * visibility to the SDK host's ducking handler as true and false for BROWSER.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogBrowserBinding
import io.melsator.sdk.main.DuckingRequest

internal class BrowserDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_browser,
    SlrFragmentDialogBrowserBinding::bind
) {
    /**
     * Casts the base class's view binding. It is only usable while the fragment's view exists.
     */
    private val binding: SlrFragmentDialogBrowserBinding
        get() = viewBinding as SlrFragmentDialogBrowserBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupUI(url: String) {

        binding.slWebView.apply {
            webViewClient = object: WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Each followed link is loaded in this same WebView rather than handed to
                    // another app.
                    view.loadUrl(request.url.toString())
                    return false
                }
                override fun onPageFinished(view: WebView?, url: String?) {
                    // A page can finish loading after the view is gone, so the title is only
                    // written while the binding is usable.
                    if (canUseBinding) {
                        binding.slPageTitle.text = view?.title
                    }
                }
            }
            settings.javaScriptEnabled = true
            loadUrl(url)
        }

        binding.slCloseBtn.setOnClickListener {
            dismiss()
        }

    }

    override fun getTheme(): Int {
        return R.style.MelsaTorSDK_Dialog_FullScreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // Landscape switches the dialog to full screen. Portrait keeps the theme's window.
        if (!context.isScreenPortrait()) {
            setFullscreen()
        }

        // The cast needs the argument that newInstance puts in the bundle. Without it the value is
        // null and the cast throws.
        setupUI(
            arguments?.getSerializable(KEY_MESSAGE_EXTRA) as String
        )
        isCancelable = false

        setOnBackPressListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.invalidate()
    }

    override fun onStart() {
        super.onStart()
        // This pairs with onStop, so each visible period is bracketed by true then false. If no
        // SDK host or handler is found, nothing is sent.
        findSdkHost()?.duckingRequestHandler?.invoke(true, DuckingRequest.BROWSER)
    }

    override fun onStop() {
        super.onStop()
        findSdkHost()?.duckingRequestHandler?.invoke(false, DuckingRequest.BROWSER)
    }

    companion object {
        private const val KEY_MESSAGE_EXTRA = "KEY_URL"

        fun newInstance(url: String): BrowserDialogFragment = BrowserDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_MESSAGE_EXTRA, url) }
        }
    }
}
