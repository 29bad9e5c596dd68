/*
 * Declares a required title and optional info text for implementers.
 */
package io.melsator.common.interfaces

interface CategoryData {
    val title: String
    val info: String?
}
