/*
 * Typed payloads: a vote carries the question id and the chosen answer id.
 */
package io.melsator.sdk.web

interface Payload {
    data class Vote(val questionId: String, val answerId: String) : Payload
}
