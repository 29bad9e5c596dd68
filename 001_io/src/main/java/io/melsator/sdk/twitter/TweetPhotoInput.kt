/*
 * Serializable arguments for the photo dialog: photo URLs, start index, account details.
 */
package io.melsator.sdk.twitter

import java.io.Serializable

internal data class TweetPhotoInput(
    val mediaEntitiesUrls: List<String>,
    val mediaEntityIndex: Int,
    val accountName: String,
    val accountImage: String?,
) : Serializable
