package io.melsator.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.auth.ui.content.AuthPublicUserNameFragment
import io.melsator.auth.ui.content.AuthUserNameFragment
import io.melsator.auth.ui.content.AuthVerifyPhoneFragment
import io.melsator.auth.ui.content.AuthVerifyPinFragment
import io.melsator.auth.ui.content.view.VerifyCodeView
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.repository.auth.AuthRepo
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import melsatorserver.MelsatorServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * One test's example host: the stand-in backend on a free loopback port, the SDK pointed at it, and
 * [ExampleActivity] started as an app's launcher would start it.
 */
class ExampleHost : ExternalResource() {
    lateinit var server: MelsatorServer
    internal var controller: ActivityController<ExampleActivity>? = null
        private set

    internal val activity: ExampleActivity get() = controller!!.get()
    val host: SLRAppHost get() = with(MelsaTor) { activity.getSLRAppHost() }!!
    internal val fragment: MelsaTorFragment get() = host as MelsaTorFragment

    override fun before() {
        // the system starts an app's content providers with its process: androidx.startup's runs the
        // manifest's initializers (WorkManager, the process lifecycle)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "io.melsator.sdk.androidx-startup")
        // the device is online: Robolectric's default network has no internet capability, which the SDK's chat waits for
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        server = MelsatorServer.start(0, null)
        KoinInjector.baseGrpcHost = "127.0.0.1"
        KoinInjector.baseGrpcPort = server.port()
        // MelsaTor keeps its container for the process; each test's app starts its own.
        MelsaTor::class.java.getDeclaredField("koin").apply { isAccessible = true }.set(MelsaTor, null)
    }

    override fun after() {
        controller?.pause()?.stop()?.destroy()
        if (MelsaTor.isInitialized()) {
            // the SDK's DataStore is one for the process: the next test's app starts signed out, unconfigured,
            // before the games' onboarding
            MelsaTor.koin.get<Session>().apply { logout(); organizationSettings = null; onboardingEventIds = mutableListOf() }
            MelsaTor.koin.close()
        }
        server.stop()
    }

    /** Starts the example (with [intent], as a deep link would) and waits for the SDK's first screen. */
    internal fun launch(intent: Intent? = null): ExampleActivity {
        controller = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()
        waitUntil("the launch button and the organisation's overlays") {
            fragment.view?.findViewById<View>(R.id.slStreamBtn)?.isShown == true &&
                fragment.viewModel.currentState.organizationSettings != null
        }
        return activity
    }

    /** Launches the example, signs in and waits until the SDK's chat is connected; the SDK's session. */
    internal fun launchSignedInToChat(): Session {
        launch()
        signIn()
        val session = MelsaTor.koin.get<Session>()
        waitUntil("chat connection") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED }
        return session
    }

    /**
     * [name] has used the chat before: signed in (as [name], named [userName] when given) until the chat is
     * connected, then the signed-in user again; [name]'s chat id.
     */
    internal fun chatUserBefore(session: Session, name: String, userName: String? = null): String {
        val user = session.tinodeUserId!!
        call("logout") { MelsaTor.logout() }
        signIn(name)
        waitUntil("$name's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId != user }
        val other = session.tinodeUserId!!
        userName?.let { call("$name's name") { MelsaTor.koin.get<AuthRepo>().updateUserName(it) } }
        call("logout") { MelsaTor.logout() }
        signIn()
        waitUntil("the user's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId == user }
        return other
    }

    /** Hands [intent] to the running example, as the system does for a singleTop activity. */
    fun deliver(intent: Intent) {
        controller!!.newIntent(intent)
    }

    /** Runs the main looper (and its clock) until [condition] holds; the SDK's network work runs on other threads. */
    fun waitUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Runs an SDK call off the main thread, as an app's coroutine would, while the main looper runs. */
    fun <T> call(what: String, block: suspend () -> T): T {
        val result = CompletableFuture<Result<T>>()
        thread(name = what) { result.complete(runCatching { runBlocking { block() } }) }
        waitUntil(what) { result.isDone }
        return result.get().getOrThrow()
    }

    /** Signs in as the host app's user [name] through the host's own token (MelsaTor.authorizationBypass). */
    fun signIn(name: String = "alice") = call("sign-in") { MelsaTor.authorizationBypass("example", name) }

    /**
     * Signs a new user in through the SDK's phone sign-in [auth] as a user would: the phone number, the code the
     * stand-in prints, then a name and a public name.
     */
    fun signInByPhone(auth: MelsaTorAuthActivity, phone: String = "2025550143") {
        val screens = (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager
        fun screen(type: Class<*>): View {
            waitUntil(type.simpleName) { type.isInstance(screens.primaryNavigationFragment) && screens.primaryNavigationFragment!!.view?.isShown == true }
            return screens.primaryNavigationFragment!!.requireView()
        }
        val phoneScreen = screen(AuthVerifyPhoneFragment::class.java)
        phoneScreen.findViewById<EditText>(R.id.input).setText(phone)
        val console = System.out
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        try {
            tap(phoneScreen.findViewById(R.id.nextButton))
            waitUntil("the sign-in code") { printed.toString().contains("sign-in code") }
        } finally {
            System.setOut(console)
        }
        val code = Regex("sign-in code for \\S+ is (\\d+)").find(printed.toString())!!.groupValues[1]
        val cells = screen(AuthVerifyPinFragment::class.java).findViewById<VerifyCodeView>(R.id.verifyCodeView)
        for (digit in code) (KeyEvent.KEYCODE_0 + (digit - '0')).let { cells.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it)) }
        for ((type, name) in listOf(AuthUserNameFragment::class.java to "Carol", AuthPublicUserNameFragment::class.java to "carol")) {
            val nameScreen = screen(type)
            nameScreen.findViewById<EditText>(R.id.inputET).setText(name)
            waitUntil("the name taken") { nameScreen.findViewById<View>(R.id.nextButton).isEnabled }
            tap(nameScreen.findViewById(R.id.nextButton))
        }
    }

    /** A finger's tap at the middle of [view]: a touch given to its window, which reaches whatever lies on top there. */
    fun tap(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "can't tap ${name(view)}: not shown, or no size" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            MotionEvent.obtain(time, t, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's swipe from the middle of [view] [dx] pixels sideways and [dy] down, in [steps] moves given to its window. */
    fun swipe(view: View, dx: Float, dy: Float = 0f, steps: Int = 5) {
        check(view.isShown && view.width > 0 && view.height > 0) { "can't swipe ${name(view)}: not shown, or no size" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        val moves = listOf(MotionEvent.ACTION_DOWN to 0) + (1..steps).map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to steps)
        for ((action, i) in moves) {
            MotionEvent.obtain(time, time + 16L * i, action, x + dx * i / steps, y + dy * i / steps, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger's drags up [list] (a list or scroll view; down when [top]), a third of its height each, until it shows
     * its end (its top); each drag's fling is let settle, so a tap after it reaches a row.
     */
    fun dragToEnd(list: View, top: Boolean = false, times: Int = 10) {
        val direction = if (top) -1 else 1
        repeat(times) {
            if (list.canScrollVertically(direction)) swipe(list, 0f, -direction * list.height / 3f)
            waitUntil("${name(list)} settled") { (list as? RecyclerView)?.scrollState != RecyclerView.SCROLL_STATE_SETTLING }
        }
        check(!list.canScrollVertically(direction)) { "${name(list)}: $times finger drags left it short of its ${if (top) "top" else "end"}" }
    }

    /**
     * Taps the statistics' tab named [name] as a finger does, once it is there: the overlay's "swipe down" hint put
     * away, the tab strip swiped to the tab, then the tab; waits for its page to settle.
     */
    fun tapStatisticsTab(name: String) {
        val tabs = { activity.findViewById<TabLayout>(R.id.slStatsTabLayout) }
        waitUntil("the $name tab") { tabs()?.let { t -> t.isShown && (0 until t.tabCount).any { t.getTabAt(it)!!.text == name } } == true }
        val chosen = tabs().let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! }.first { it.text == name } }
        activity.findViewById<View>(R.id.slrOkBtn)?.takeIf { it.isShown }?.let { tap(it) }
        tabs().scrollTo(chosen.view.left, 0)
        tap(chosen.view)
        val pager = activity.findViewById<ViewPager2>(R.id.slStatsViewPager)
        waitUntil("the $name tab's page") { chosen.isSelected && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
    }

    /** A finger's tap on the shown text [text] of any window (the example's, a dialog's or a sheet's). */
    fun tap(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (view.childCount - 1 downTo 0).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        tap(windows().reversed().firstNotNullOfOrNull { find(it) } ?: error("no shown \"$text\""))
    }

    /**
     * Draws the example's window and every dialog or sheet window above it into target/screens/[name].png, as
     * ../shared/SCREENS.md says, for a person to look at; the file.
     */
    fun draw(name: String): File {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in windows()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return File(System.getProperty("screens.dir", "target/screens"), "$name.png").apply {
            parentFile.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * What keeps the shown screen from being used as it looks (../shared/SCREENS.md), one a line, empty when
     * nothing: a text over another or cut off, a clickable view with no size, no word or image, or whose middle a
     * tap doesn't reach.
     */
    fun layoutFaults(root: View = windows().last()): String = buildString {
        val shown = mutableListOf<View>().also { collect(root, it) }
        fun seen(v: View) = Rect().takeIf { v.getGlobalVisibleRect(it) }
        val texts = shown.filter { it is TextView && it.text.isNotBlank() }
        for ((i, a) in texts.withIndex()) {
            val ra = seen(a) ?: continue
            if ((ra.width() < a.width || ra.height() < a.height) && !scrolled(a)) append("cut: ${name(a)}\n")
            for (b in texts.drop(i + 1)) {
                val rb = seen(b) ?: continue
                if (Rect(ra).intersect(rb) && Rect(ra).apply { intersect(rb) }.let { it.width() > 1 && it.height() > 1 }) {
                    append("over: ${name(a)} and ${name(b)}\n")
                }
            }
        }
        // (a pager's pages off the screen are left out, and a list's row partly scrolled out, as a text's)
        for (v in shown.filter { it.isClickable && it.hasOnClickListeners() }) {
            if (v.width == 0 || v.height == 0) { append("no size: ${name(v)}\n"); continue }
            val rv = seen(v) ?: continue
            if ((rv.width() < v.width || rv.height() < v.height) && scrolled(v)) continue
            if (!hasContent(v)) append("no word or image: ${name(v)}\n")
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val hit = receiver(v.rootView, at[0] + v.width / 2, at[1] + v.height / 2)
            if (hit !== v) append("a tap at the middle of ${name(v)} reaches ${hit?.let { name(it) }}\n")
        }
    }

    /** The root views of the app's windows, the example's first, in the order they lie. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }
    }

    /** The stand-in started again on the shipped data file as [edit] changes it (a data file of the test's own). */
    fun serveData(edit: (String) -> String) {
        val data = File.createTempFile("melsator", ".json").apply {
            writeText(edit(MelsatorServer::class.java.getResource("/melsator.json")!!.readText()))
        }
        server.stop()
        server = MelsatorServer.start(0, data.path)
        KoinInjector.baseGrpcPort = server.port()
    }

    /** The open overlay's swipe-down tooltip, which a new user's overlay shows once, closed by its OK. */
    fun closeTheSwipeDownTooltip() {
        if (!fragment.viewModel.promoSession.canShowTooltip(PromoTooltipType.OVERLAY_DISMISS)) return
        waitUntil("the swipe-down tooltip") { shows("\"Ok\"") }
        tap("Ok")
        waitUntil("the tooltip closed") { !shows("\"Ok\"") }
    }

    /** Whether [text] stands in the shown view tree of the example's window (see [viewTree]). */
    fun shows(text: String) = viewTree(activity.window.decorView).contains(text)

    companion object {
        private fun collect(view: View, into: MutableList<View>) {
            if (!view.isShown) return
            into += view
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
        }

        /** Whether [view] lies in a list, pager or scroll view, where a row partly shown is meant. */
        private fun scrolled(view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }.any(::scrolls)

        /** Whether [view] is a list, pager or scroll view. */
        private fun scrolls(view: View) = view is HorizontalScrollView || view.javaClass.name.let { n -> "Scroll" in n || "Recycler" in n || "ViewPager" in n }

        private fun hasContent(view: View): Boolean = when {
            !view.isShown -> false
            view is TextView && (view.text.isNotBlank() || view.compoundDrawables.any { it != null }) -> true
            view is ImageView && view.drawable != null -> true
            view is ViewGroup -> (0 until view.childCount).any { hasContent(view.getChildAt(it)) }
            else -> false
        }

        /** The view that a touch at window point ([x], [y]) goes to: the topmost clickable one there, as ViewGroup dispatches it. */
        private fun receiver(view: View, x: Int, y: Int): View? {
            if (view.visibility != View.VISIBLE) return null
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            if (x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
            if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) receiver(view.getChildAt(i), x, y)?.let { return it }
            return view.takeIf { it.isClickable || it.isLongClickable }
        }

        /**
         * How [color] stands out from what [view] is drawn on (the nearest solid background under it, a colour or a
         * shape's fill), as WCAG counts it.
         */
        fun contrast(view: View, color: Int): Double {
            val under = generateSequence(view) { it.parent as? View }
                .mapNotNull { (it.background as? ColorDrawable)?.color ?: (it.background as? GradientDrawable)?.color?.defaultColor }
                .first { it ushr 24 == 0xFF }
            return ColorUtils.calculateContrast(color, under)
        }

        /** [view] for a reader: class, id, text. */
        fun name(view: View): String = buildString {
            append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
            if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text.take(40)).append('"')
        }

        /** The shown views under [view], one a line: class, id, text. */
        fun viewTree(view: View, indent: String = ""): String = buildString {
            if (!view.isShown) return@buildString
            append(indent).append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) append(" #").append(runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
            if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
            append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) append(viewTree(view.getChildAt(i), "$indent  "))
        }
    }
}
