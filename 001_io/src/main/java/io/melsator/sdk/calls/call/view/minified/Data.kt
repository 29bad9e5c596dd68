package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import io.melsator.sdk.SLRAppHost

internal fun SLRAppHost.WatchPartyVideoViewSide.toUI(): Side =
    when (this) {
        SLRAppHost.WatchPartyVideoViewSide.START -> Side.START
        SLRAppHost.WatchPartyVideoViewSide.TOP -> Side.TOP
        SLRAppHost.WatchPartyVideoViewSide.END -> Side.END
        SLRAppHost.WatchPartyVideoViewSide.BOTTOM -> Side.BOTTOM
    }

internal fun ViewGroup.MarginLayoutParams.applyMargins(margins: Margins) {
    marginStart = margins.start
    topMargin = margins.top
    marginEnd = margins.end
    bottomMargin = margins.bottom
}

/**
 * Like [RectF.contains], but points on the right and bottom edges count as contained too.
 */
internal fun RectF.normalizeContains(x: Float, y: Float): Boolean {
    // An empty or inverted rect contains nothing, even a point on its edges.
    return (this.left < this.right) &&
        (this.top < this.bottom) &&
        x >= this.left && x <= this.right && y >= this.top && y <= this.bottom
}

/**
 * Like [Rect.contains], but points on the right and bottom edges count as contained too.
 */
internal fun Rect.normalizeContains(x: Int, y: Int): Boolean {
    return (this.left < this.right) &&
        (this.top < this.bottom) &&
        x >= this.left && x <= this.right && y >= this.top && y <= this.bottom
}

/**
 * Helper function to check if y or x is contained in rect or are in the area where the view would
 * be placed.
 */
internal fun Rect.containsInAreaOrDirection(side: Side, itemSize: Int, x: Int, y: Int): Boolean {
    // Each side extends the rect by itemSize outward into the parent, so a point up to one item
    // beyond the edge still counts.
    return when (side) {
        Side.START -> x <= this.right + itemSize && this.top <= y && y <= this.bottom
        Side.END -> x >= this.left - itemSize && this.top <= y && y <= this.bottom
        Side.TOP -> this.left <= x && x <= this.right && y <= this.bottom + itemSize
        Side.BOTTOM -> this.left <= x && x <= this.right && y >= this.top - itemSize
    }
}

/**
 * Helper function to find the side of the parent view where the x, and y coordinates are.
 *
 * The start strip covers 12.5% of the width and is extended by a triangle with these points,
 * given as percentages of the width (x) and height (y):
 *
 * p1 = (L + (width * 0.125), T + (height * 0.178))
 * p2 = (L + (width * 0.125), T + (height * 0.822))
 * p3 = (L + (width * 0.27), T + (height * 0.5))
 *
 * The end side is mirrored. The remaining area is split into a top and a bottom half.
 */
internal fun findSide(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    x: Float,
    y: Float,
): Side {
    // Example: for a 1000 x 800 parent, the start strip is 125 wide and the triangle tip sits at x
    // = 270, y = 400.
    val width = right - left
    val height = bottom - top
    val checkWidth = width * 0.125f
    val leftRect = RectF(left, top, left + checkWidth, bottom)
    val p1y = top + (height * 0.178f)
    val p2y = top + (height * 0.822f)
    val rightTriangleP3x = left + (width * 0.27f)
    val rightTriangleP3y = top + (height * 0.5f)
    val rightTriangle = Triangle(
        left + checkWidth,
        p1y,
        left + checkWidth,
        p2y,
        rightTriangleP3x,
        rightTriangleP3y,
    )
    // Start is checked before end, so on a very narrow parent where both areas overlap, start
    // wins.
    if (leftRect.normalizeContains(x, y) || rightTriangle.contains(x, y)) {
        return Side.START
    }

    val rightRect = RectF(right - checkWidth, top, right, bottom)
    val leftTriangle = Triangle(
        right - checkWidth,
        p1y,
        right - checkWidth,
        p2y,
        right - (width * 0.27f),
        rightTriangleP3y,
    )
    if (rightRect.normalizeContains(x, y) || leftTriangle.contains(x, y)) {
        return Side.END
    }
    val topRect = RectF(left + checkWidth, top, right - checkWidth, top + (height * 0.5f))
    // Excluding the triangles keeps points near the strips out of top or bottom, though the
    // earlier returns already took them.
    if (topRect.normalizeContains(x, y) && !rightTriangle.contains(x, y) && !leftTriangle.contains(x, y)) {
        return Side.TOP
    }

    val bottomRect = RectF(left + checkWidth, top + (height * 0.5f), right - checkWidth, bottom)
    if (bottomRect.normalizeContains(x, y) && !rightTriangle.contains(x, y) && !leftTriangle.contains(x, y)) {
        return Side.BOTTOM
    }
    // Default to start edge
    return Side.START
}

internal fun getTranslationAnimator(
    view: View,
    x: Float,
    y: Float,
    delay: Long,
    animDuration: Long = 300,
): Animator {
    val animatorList = mutableListOf<Animator>()
    // Axes that are already at the target get no animator, so an unchanged axis is never
    // rewritten.
    if (view.translationX != x) {
        animatorList += ValueAnimator.ofFloat(view.translationX, x).apply {
            addUpdateListener { view.translationX = it.animatedValue as Float }
        }
    }
    if (view.translationY != y) {
        animatorList += ValueAnimator.ofFloat(view.translationY, y).apply {
            addUpdateListener { view.translationY = it.animatedValue as Float }
        }
    }
    return AnimatorSet().apply {
        // With an empty list the set still runs its delay and duration, changing nothing.
        playTogether(animatorList.toList())
        duration = animDuration
        startDelay = delay
        interpolator = AccelerateDecelerateInterpolator()
    }
}
