/*
 * Models one question notification as a serializable record and turns a JSON string into it,
 * giving null instead of throwing when the input is null or can't be decoded.
 */
package io.melsator.sdk.model.games

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json as jsonConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

/**
 * predictionOptions and correctAnswer have no default value, so every constructor call must pass
 * them, even as null.
 */
@Serializable
data class QuestionNotification(
    val title: String,
    val description: String? = null,
    val image: String? = null,
    val imageType: QuestionImages = QuestionImages.CENTERED,
    val indicatorColor: Int? = null,
    val primaryColor: String? = null,
    val clickable: Boolean = true,
    val isRight: Boolean? = null,
    val tweetOptions: TweetOptions? = null,
    val factoidOptions: FactoidOptions? = null,
    val predictionOptions: PredictionQuestionOptions?,
    val yourAnswer: String? = null,
    val correctAnswer: String?,
    val points: Int = 0,
    val promotion: PromotionNotification? = null
) {
    companion object {
        /**
         * Null input skips decoding and falls through to the final return null; any Throwable from
         * decoding is caught, so callers see only null.
         */
        fun deserialize(json: String?): QuestionNotification? {
            json?.let {
            return try {
                    jsonConfig.decodeFromString<QuestionNotification>(json)
                }catch (e: Throwable){
                    // An empty string still fails decoding and returns null, but is neither logged
                    // nor traced.
                    if (json.isNotEmpty()) {
                        SLRLog.w(
                            "JsonUtil",
                            "json parsing exception:  $json"
                        )
                        e.printStackTrace()
                    }
                    null
                }
            }
            return null
        }

    }
}
