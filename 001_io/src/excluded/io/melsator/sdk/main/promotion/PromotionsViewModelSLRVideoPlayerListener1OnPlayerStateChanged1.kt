/*
 * Holds a state reducer that marks video loading as finished and leaves every other field as it
 * was.
 */
package io.melsator.sdk.main.promotion

private object PromotionsViewModelSLRVideoPlayerListener1OnPlayerStateChanged1:
    (PromotionState) -> PromotionState {
    override fun invoke(old: PromotionState) =
        old.copy(videoLoading = false)
}
