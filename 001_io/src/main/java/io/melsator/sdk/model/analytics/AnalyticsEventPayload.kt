/*
 * Defines the analytics event payloads as a sealed, serializable hierarchy, with one immutable
 * data class per event kind. Every payload except Token carries eventId, overlaySessionId,
 * timeInMillis and screenOrientation. The subclasses differ in whether userId and the topic fields
 * may be null, and in which category, kind or type enums they hold. None of the properties has a
 * default value, so with default Json settings each key must be present when decoding, even if it
 * is null.
 */
package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization knows every payload subtype at compile time.
 *
 * Sealed and serializable, so subclasses are encoded polymorphically with a class discriminator
 * naming the subclass.
 *
 * Sealed, so the serializer can handle every payload subclass polymorphically.
 *
 * When serialized as the base type, each payload carries a type discriminator.
 *
 * Sealed, so encoding tags each subclass by its qualified name; renaming or moving Poll changes
 * that tag.
 */
@Serializable
internal sealed class AnalyticsEventPayload {
    /**
     * This is an empty companion. The class is internal, so its public modifier still leaves it
     * reachable only within the module. It gives a receiver for declaring companion extension
     * functions.
     */
    public companion object

    /**
     * userId may be null here. The payload can point to a topic and to a parent topic, and each id
     * may be null independently of its type.
     */
    @Serializable
    data class Interaction(
        val userId: Long?,
        val eventId: Long,
        val category: CommonCategory,
        val type: InteractionActionType,
        val overlaySessionId: String?,
        val topicId: String?,
        val topicType: TopicType?,
        val parentTopicId: String?,
        val parentTopicType: TopicType?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

  /**
   * userId is required here, unlike Interaction, and there are no topic fields.
   */
  @Serializable
  public data class Wave(
    val userId: Long,

    val eventId: Long,

    val category: WaveCategory,

    val kind: CommonKind,

    val overlaySessionId: String?,

    val timeInMillis: Long,

    val screenOrientation: ScreenOrientation,
  ) : AnalyticsEventPayload()

    /**
     * linkId and from may be null, while userId is required.
     */
    @Serializable
    data class Invitation(
        val linkId: String?,
        val userId: Long,
        val eventId: Long,
        val category: InvitationCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val from: InvitationFrom?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * This payload holds two pairs of classifiers: type with notificationKind, and category with
     * kind.
     */
    @Serializable
    data class Notification(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val type: AnalyticNotificationType,
        val notificationKind: NotificationKind,
        val category: CommonCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()

    /**
     * topicId and topicType are required here, whereas most other subclasses allow them to be
     * null. participantsCount may be null.
     */
    @Serializable
    public data class Call(
        val userId: Long,
        val eventId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()

    /**
     * This has the same fields as Call, so only the subclass discriminator tells the two apart
     * once encoded.
     */
    @Serializable
    data class Conversation(
        val userId: Long,
        val eventId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * There is no topic or category here; the event is described by type and kind alone.
     */
    @Serializable
    data class Permission(
        val userId: Long?,
        val eventId: Long,
        val type: PermissionType,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * This is the smallest event payload, holding only the fields that all events share.
     */
    @Serializable
    data class LaunchButton(
        val userId: Long?,
        val eventId: Long,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()

    /**
     * This has a category but no kind, unlike Poll and Call.
     */
    @Serializable
    data class SessionHeartbeat(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val overlaySessionId: String?,
        val category: CommonCategory,
        val participantsCount: Int?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

    /**
     * Only this payload carries topicSubType and pollSource, and pollSource is required.
     */
    @Serializable
    data class Poll(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val topicSubType: TopicSubType?,
        val category: CommonCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
        val pollSource: PollSource,
    ) : AnalyticsEventPayload()

    /**
     * The only field is a nullable token string, with no timing or session data.
     */
    @Serializable
    public data class Token(public val token: String?) : AnalyticsEventPayload()
}
