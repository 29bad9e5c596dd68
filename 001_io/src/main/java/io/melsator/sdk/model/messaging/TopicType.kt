/*
 * Fixed set of three topic kinds, declared without serialization annotations.
 */
package io.melsator.sdk.model.messaging

enum class TopicType { CHAT, WP, MANAGED_GROUP }
