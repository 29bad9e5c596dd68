/*
 * View type codes that tell data rows apart from category rows in lists.
 */
package io.melsator.common.recyclerview

const val VIEW_TYPE_DATA = 0

const val VIEW_TYPE_CATEGORY = 1
