/*
 * Read-only contract for a performer's name, photo and score, all text.
 */
package io.melsator.sdk.model.sports

interface TopPerformer {

    val name: String

    val score: String

    val photo: String

}
