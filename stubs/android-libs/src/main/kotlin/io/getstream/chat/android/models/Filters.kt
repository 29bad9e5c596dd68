// Stand-in for Stream chat's channel filters (Filters, FilterObject; 6.x, not served): "field in values" over
// a channel's id, cid, type or name.
package io.getstream.chat.android.models

/**
 * Only the "in" filter exists here, and matches evaluates it on the device. Stream sends filters
 * to its service instead.
 */
sealed class FilterObject {
    abstract fun matches(channel: Channel): Boolean
}

class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(channel: Channel): Boolean = when (fieldName) {
        "id" -> channel.id in values
        "cid" -> channel.cid in values
        "type" -> channel.type in values
        "name" -> channel.name in values
        else -> throw IllegalArgumentException("Unknown channel field $fieldName")
    }
}

object Filters {
    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
