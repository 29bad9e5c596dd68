/*
 * Sets a MaterialButton's icon from a Coil image request once the load succeeds; on start, cancel
 * or error the button is left unchanged and keeps its earlier icon.
 */
package io.melsator.sdk.main.notifications

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.material.button.MaterialButton

class LowerThirdIconListener(private val button: MaterialButton): ImageRequest.Listener {
	override fun onStart(request: ImageRequest) {

	}

	override fun onCancel(request: ImageRequest) {

	}

	override fun onError(request: ImageRequest, result: ErrorResult) {

	}

	override fun onSuccess(request: ImageRequest, result: SuccessResult) {
		button.icon = result.drawable
	}

}
