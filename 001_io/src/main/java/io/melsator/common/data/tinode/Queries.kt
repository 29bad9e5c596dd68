/*
 * Builds protobuf ClientMsg requests for a Tinode server over the pbx model. They cover
 * subscribing to and leaving topics, changing an access mode, creating a topic, inviting a user,
 * and using the fnd topic to store contacts and read its subscriptions. Each builder takes a
 * caller-chosen id and returns a built message without sending it. Mode strings are composed from
 * the permission letters in Permissions.kt.
 */
package io.melsator.common.data.tinode

import com.google.protobuf.ByteString
import pbx.Model.ClientGet
import pbx.Model.ClientLeave
import pbx.Model.ClientMsg
import pbx.Model.ClientSet
import pbx.Model.ClientSub
import pbx.Model.DefaultAcsMode
import pbx.Model.GetQuery
import pbx.Model.SetDesc
import pbx.Model.SetQuery
import pbx.Model.SetSub

/**
 * Subscribes with a set query that carries only the mode, for example a string produced by
 * getMode.
 */
@Suppress("FunctionName")
fun subToTopicMsg(id: String, topicId: String, mode: String) = ClientMsg.newBuilder()
    .setSub(
        ClientSub.newBuilder()
            .setId(id)
            .setTopic(topicId)
            .setSetQuery(
                SetQuery.newBuilder()
                    .setSub(
                        SetSub.newBuilder()
                            .setMode(mode)
                    )
            )
    ).build()

/**
 * The unsub flag is passed unchanged into the leave request.
 */
@Suppress("FunctionName")
fun unsubFromTopicMsg(id: String, topicId: String, unsub: Boolean) = ClientMsg.newBuilder()
    .setLeave(
        ClientLeave.newBuilder()
            .setId(id)
            .setTopic(topicId)
            .setUnsub(unsub)
    ).build()

/**
 * Carries the same SetSub mode as subToTopicMsg, but inside a set request rather than a sub
 * request.
 */
@Suppress("FunctionName")
fun setWpStatusMsg(id: String, topicId: String, mode: String) = ClientMsg.newBuilder()
    .setSet(
        ClientSet.newBuilder()
            .setId(id)
            .setTopic(topicId)
            .setQuery(
                SetQuery.newBuilder()
                    .setSub(
                        SetSub.newBuilder()
                            .setMode(mode)
                    )
            )
    ).build()

/**
 * Topic "new" asks the server to create a topic. public is stored as UTF-8 bytes, anonymous users
 * get N, and authenticated users get JRPASW. The get query asks for desc to come back in the
 * reply.
 */
@Suppress("FunctionName")
fun createTopicMsg(id: String, `public`: String) = ClientMsg.newBuilder()
    .setSub(
        ClientSub.newBuilder()
            .setId(id)
            .setTopic("new")
            .setSetQuery(
                SetQuery.newBuilder()
                    .setDesc(
                        SetDesc.newBuilder()
                            .setPublic(ByteString.copyFrom(`public`, "UTF-8"))
                            .setDefaultAcs(
                                DefaultAcsMode.newBuilder()
                                    .setAnon("N")
                                    .setAuth("${J_PERMISSION}${R_PERMISSION}${P_PERMISSION}${A_PERMISSION}${S_PERMISSION}${W_PERMISSION}")
                            )
                    )
            )
            .setGetQuery(
                GetQuery.newBuilder()
                    .setWhat("desc")
            )
    ).build()

/**
 * Sets userId's mode in the topic to JRPASW, the same letters as the default auth mode in
 * createTopicMsg.
 */
@Suppress("FunctionName")
fun inviteUserToTopicMsg(id: String, topicId: String, userId: String) = ClientMsg.newBuilder()
    .setSet(
        ClientSet.newBuilder()
            .setId(id)
            .setTopic(topicId)
            .setQuery(
                SetQuery.newBuilder()
                    .setSub(
                        SetSub.newBuilder()
                            .setUserId(userId)
                            .setMode("${J_PERMISSION}${R_PERMISSION}${P_PERMISSION}${A_PERMISSION}${S_PERMISSION}${W_PERMISSION}")
                    )
            )
    ).build()

/**
 * Subscribes to fnd with no query. setContactsToFndMsg and getFndContactsMsg address the same
 * topic.
 */
@Suppress("FunctionName")
fun subToFndMsg(id: String) = ClientMsg.newBuilder()
    .setSub(
        ClientSub.newBuilder()
            .setId(id)
            .setTopic(TOPIC_FND)
    ).build()

/**
 * json is written into the private part of fnd's description as UTF-8 bytes; its content is not
 * checked.
 */
@Suppress("FunctionName")
fun setContactsToFndMsg(id: String, json: String) = ClientMsg.newBuilder()
    .setSet(
        ClientSet.newBuilder()
            .setId(id)
            .setTopic(TOPIC_FND)
            .setQuery(
                SetQuery.newBuilder()
                    .setDesc(
                        SetDesc.newBuilder()
                            .setPrivate(ByteString.copyFrom(json, "UTF-8"))
                    )
            )
    ).build()

/**
 * Asks fnd for its sub data.
 */
@Suppress("FunctionName")
fun getFndContactsMsg(id: String) = ClientMsg.newBuilder()
    .setGet(
        ClientGet.newBuilder()
            .setId(id)
            .setTopic(TOPIC_FND)
            .setQuery(
                GetQuery.newBuilder().setWhat("sub")
            )
    ).build()

const val TOPIC_FND = "fnd"
private const val TOPIC_DESC = "desc"
private const val TOPIC_NEW = "new"
private const val UTF_8 = "UTF-8"
private const val ANON="N"
private const val SUB="sub"
