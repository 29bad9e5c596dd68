package io.melsator.sdk.main.menu

import android.graphics.Canvas
import android.view.View

internal class DragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
    /**
     * Leaving this empty draws nothing, so only the dragged view itself stays visible.
     */
    override fun onDrawShadow(canvas: Canvas) {
        // no shadow is drawn while dragging
    }
}
