/*
 * Supplies a kotlinx.serialization serializer for the sealed AnalyticsEventPayload hierarchy
 * through invoke. It is typed as KSerializer<Any> so callers can use it where the payload type is
 * not fixed. The object itself is the function, so it fits wherever a () -> KSerializer<Any> is
 * expected, and each call builds a new serializer.
 */
package io.melsator.sdk.model.analytics

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every AnalyticsEventPayload subtype.
internal object AnalyticsEventPayloadSerializerFactory : () -> KSerializer<Any> {
  /**
   * SealedClassSerializer pairs the two arrays by index, so each subclass must sit at the same
   * position as its serializer, and both arrays must stay the same length (eleven each). A new
   * subtype needs an entry in both arrays. The opt-in is required because this constructor is
   * internal API.
   */
  @OptIn(InternalSerializationApi::class)
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
      SealedClassSerializer(
          "io.melsator.sdk.model.analytics.AnalyticsEventPayload",
          AnalyticsEventPayload::class,
          arrayOf<KClass<out AnalyticsEventPayload>>(
              AnalyticsEventPayload.Call::class, AnalyticsEventPayload.Conversation::class,
              AnalyticsEventPayload.Interaction::class, AnalyticsEventPayload.Invitation::class,
              AnalyticsEventPayload.LaunchButton::class, AnalyticsEventPayload.Notification::class,
              AnalyticsEventPayload.Permission::class, AnalyticsEventPayload.Poll::class,
              AnalyticsEventPayload.SessionHeartbeat::class, AnalyticsEventPayload.Token::class,
              AnalyticsEventPayload.Wave::class
          ),
          arrayOf<KSerializer<out AnalyticsEventPayload>>(
              AnalyticsEventPayload.Call.serializer(), AnalyticsEventPayload.Conversation.serializer(),
              AnalyticsEventPayload.Interaction.serializer(), AnalyticsEventPayload.Invitation.serializer(),
              AnalyticsEventPayload.LaunchButton.serializer(), AnalyticsEventPayload.Notification.serializer(),
              AnalyticsEventPayload.Permission.serializer(), AnalyticsEventPayload.Poll.serializer(),
              AnalyticsEventPayload.SessionHeartbeat.serializer(), AnalyticsEventPayload.Token.serializer(),
              AnalyticsEventPayload.Wave.serializer()
          )
      ) as KSerializer<Any>
}
