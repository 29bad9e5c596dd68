package io.melsator.sdk.calls.call.view.minified

/**
 * Use barycentric coords to check if a point P(x,y) lies within some triangle ABC:
 * ```
 * A(x₁, y₁);
 * B(x₂, y₂);
 * C(x₃, y₃);
 * P(x, y).
 * ```
 *
 * Barycenters:
 * ```
 * d  = (y₂-y₃)*(x₁-x₃)+(x₃-x₂)*(y₁-y₃)
 * η₁ = (y₂-y₃)*(x -x₃)+(x₃-x₂)*(y -y₃)
 * η₂ = (y₃-y₁)*(x -x₃)+(x₁-x₃)*(y -y₃)
 * η₃ = d- η₁- η₂
 * ```
 *
 *
 * If all of η₁, η₂, η₃ are of the same sign or zero there is a collision between the point and the triangle.
 */
internal class Triangle(
    private val x1: Float,
    private val y1: Float,
    private val x2: Float,
    private val y2: Float,
    private val x3: Float,
    private val y3: Float,
) {
    fun contains(x: Float, y: Float): Boolean {
        val yb3mya3 = y2 - y3
        val xamxb3 = x3 - x2
        val ya3myb1 = y3 - y1
        val xa3mxb3 = x1 - x3
        val xmxb3 = x - x3
        val ymyb3 = y - y3
        // d is twice the signed area of the triangle; its sign follows the vertex order, so either
        // winding works.
        val determinand = yb3mya3 * xa3mxb3 - xamxb3 * ya3myb1
        // Each η must lie between 0 and d, whichever sign d has; for a degenerate triangle d is 0
        // and only η values of exactly 0 pass.
        val min = kotlin.math.min(determinand, 0f)
        val max = kotlin.math.max(determinand, 0f)
        val eta1 = yb3mya3 * xmxb3 + xamxb3 * ymyb3
        // Early returns skip the remaining η values as soon as one is out of range.
        if (eta1 < min || eta1 > max) {
            return false
        }
        val eta2 = ya3myb1 * xmxb3 + xa3mxb3 * ymyb3
        if (eta2 < min || eta2 > max) {
            return false
        }
        // The three η values sum to d, so η₃ needs no separate products.
        val eta3 = determinand - eta1 - eta2
        if (eta3 < min || eta3 > max) {
            return false
        }
        return true
    }
}
