/*
 * A factory that creates a minified participant view in the given layout's context. Each view gets
 * a renderer from the view's factory provider, the current side's layout params and, when labels
 * are expected to be visible, a name label. Its starting position and alpha depend on whether
 * contacts are currently hidden.
 */
package io.melsator.sdk.calls.call.view.minified

import android.widget.LinearLayout

import io.melsator.sdk.calls.call.view.State
import io.melsator.sdk.calls.call.view.WatchPartyBaseParticipantView

private class NewParticipantViewProvider(
    private val layout: LinearLayout,
    private val view: WatchPartyMinifiedView,
    private val newViews: MutableList<WatchPartyMinifiedParticipantView>
) : (() -> WatchPartyBaseParticipantView) {

    override fun invoke(): WatchPartyBaseParticipantView = WatchPartyMinifiedParticipantView(
        layout.context
    ).apply {
        // This stays null when no provider or factory is set.
        videoRenderer = (
            view.videoRendererFactoryProvider?.invoke()?.create(context)
        )
        setupUi()
        clipToPadding = false
        clipChildren = false
        layoutParams = view.getParticipantViewParams(view.side)
        if (view.nameLabelsVisibleState.isPredictableActive()) showNameLabel(view.side)
        // While contacts are hidden, the view is shifted back by the hidden mode end point. For
        // example, an end point of (0, 120) gives translationY -= 120, which moves the view up 120
        // px.
        if (view.participantsHiddenState.getCurrent() == State.Value.Active) {
            val endPoint = view.getContactsHiddenModeEndPoint(view.side, true)
            translationX -= endPoint.x
            translationY -= endPoint.y
            requestLayout()
        } else {
            // invisible until the contacts appear animation reveals it
            alpha = 0F
            // The caller's list collects it for that animation. Views created in hidden mode are
            // not added.
            newViews.add(this)
        }
    }
}
