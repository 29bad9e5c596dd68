// Stand-in for Stream chat UI's MessageListItemPayloadDiff (6.x, not served): what changed in a rebound row.
package io.getstream.chat.android.ui.feature.messages.list.adapter

data class MessageListItemPayloadDiff(val text: Boolean, val replies: Boolean)
