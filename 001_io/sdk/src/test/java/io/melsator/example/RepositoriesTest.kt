package io.melsator.example

import android.graphics.Bitmap
import android.graphics.Color
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.utils.json
import io.melsator.common.views.keyboard.emoji.Emoji
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOdds
import io.melsator.sdk.model.odds.OddsSport
import io.melsator.sdk.model.odds.Team
import io.melsator.sdk.model.odds.WagerSet
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.odds.pagingsource.GamesPagingSource
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's repositories' jobs that a user sees: the games list's pages, the user's chat profile, cached videos, the
 * recently used emojis, a managed watch party's participants.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun aRefreshOfTheGamesListReloadsThePageInView() {
        // 60 games in pages of 20; the user has scrolled to game 45
        val games = List(60) { Game(it, team1 = Team("", ""), team2 = Team("", ""), gameOdds = GameOdds(wagerSet1 = WagerSet(), wagerSet2 = WagerSet()), leagueId = 0, sport = OddsSport.SOCCER) }
        val source = GamesPagingSource(20) { page -> games.drop(page * 20).take(20) }
        fun load(key: Int?) = runBlocking { source.load(PagingSource.LoadParams.Refresh(key, 20, false)) } as PagingSource.LoadResult.Page<Int, Game>
        val state = PagingState(listOf(load(null), load(1), load(2)), 45, PagingConfig(20), 0)
        assertTrue(load(source.getRefreshKey(state)).data.any { it.id == 45 })
    }

    @Test
    fun aNewNameKeepsTheUsersPicture() {
        val session = example.launchSignedInToChat()
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val avatar = example.call("new picture") { MelsaTorDemo.updateUserImage(picture) }.avatar!!
        example.call("new name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Alice") }
        val me = session.tinodeUserId!!
        // the chat's public profile keeps the picture, and so does the stored contact beside the new name
        assertEquals(avatar, example.call("profile") { MelsaTor.koin.get<TinodeService>().getTinodeContactPublicData(me) }?.photo?.data)
        val stored = example.call("contact") { MelsaTor.koin.get<TinodeContactRepo>().getTinodeContact(me) }!!
        assertEquals("Alice" to avatar, stored.chatName to stored.photoData)
    }

    @Test
    fun aFailedVideoDownloadIsNoCachedVideo() {
        example.launch()
        example.signIn()
        val files = MelsaTor.koin.get<FilesRepo>()
        val url = example.call("upload") { files.uploadImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "clip").getOrThrow() }
        // the files server has no such video: the download fails
        val missing = url.substringBeforeLast('/') + "/missing.mp4"
        assertNull(example.call("first ask") { files.getDownloadedVideo(missing) })
        assertNull(example.call("second ask") { files.getDownloadedVideo(missing) })
    }

    @Test
    fun theRecentEmojisReadBackAsTheEmojiStoreWroteThem() {
        // the store keeps its recents as the SDK's JSON and reads them back when the app starts again
        val recents = listOf(Emoji("\uD83D\uDC4D"), Emoji("\u270B", listOf(Emoji("\u270B\uD83C\uDFFD"))))
        assertEquals(recents, json.decodeFromString<ArrayList<Emoji>?>(json.encodeToString(recents.toMutableList())))
    }

    @Test
    fun aManagedFetchGivenUpWhileWaitingLeavesTheOtherFetchItsLock() {
        example.launch()
        val repo = MelsaTor.koin.get<WatchPartyRepo>() as WatchPartyRepoImpl
        example.call("managed topic") { repo.database.messagingDao().saveTopic(Topic("grpmanaged", "Party", type = TopicType.MANAGED_GROUP)) }
        // one managed fetch holds the lock; a second, for a participant added, is given up while it waits
        runBlocking { repo.managedWpMutex.lock() }
        example.call("added participant") { withTimeoutOrNull(500) { repo.addManagedWatchPartyParticipant("grpmanaged", "usr-ann") } }
        assertTrue(repo.managedWpMutex.isLocked)
        repo.managedWpMutex.unlock()
    }
}
