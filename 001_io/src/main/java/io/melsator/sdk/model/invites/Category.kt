/*
 * A list item carrying a title and optional info, exposed through CategoryData.
 */
package io.melsator.sdk.model.invites

import io.melsator.common.interfaces.CategoryData

internal data class Category(
    override val title: String,
    override val info: String? = null,
) : AnyListItem, CategoryData
