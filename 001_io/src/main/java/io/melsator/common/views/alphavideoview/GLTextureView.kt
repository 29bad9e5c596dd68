/*
 * Wraps a TextureView around a background GL thread that draws through a Renderer. setRenderer
 * starts the thread. The texture listener callbacks, onPause, onResume and requestRender set flags
 * on that thread under the shared lock and wake it with notifyAll. The thread waits until it is
 * unpaused, has a texture of non-zero size, and is either in continuous mode or asked to draw. It
 * then creates the EGL context and window surface as needed under the lock, and calls the renderer
 * and swaps buffers outside it. Detaching stops the thread and waits for it to release EGL;
 * reattaching starts a new thread on the same renderer.
 */
package io.melsator.common.views.alphavideoview

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGL11
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

/**
 * TextureView that renders through a Renderer on its own GL thread, the way GLSurfaceView does,
 * so the drawn frames can be translucent and moved like any other view.
 */
open class GLTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    /**
     * Called on the GL thread only. onSurfaceCreated runs once for each new EGL context,
     * onSurfaceChanged after a size change or a new window surface, and onDrawFrame once per pass
     * before the buffers are swapped.
     */
    interface Renderer {
        fun onSurfaceCreated(gl: GL10, config: EGLConfig)
        fun onSurfaceChanged(gl: GL10, width: Int, height: Int)
        fun onDrawFrame(gl: GL10)
    }

    companion object {
        /**
         * In RENDERMODE_WHEN_DIRTY, a frame is drawn only after requestRender, onResume or a
         * surface callback sets the thread's requestRender flag. In RENDERMODE_CONTINUOUSLY, the
         * thread draws whenever it is ready.
         */
        const val RENDERMODE_WHEN_DIRTY = 0
        const val RENDERMODE_CONTINUOUSLY = 1
        /**
         * Attribute key paired with eglContextClientVersion in createContext when that version is
         * non-zero; the ES2 bit below goes into the config request only when the version is 2.
         */
        private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
        private const val EGL_OPENGL_ES2_BIT = 4
    }

    /**
     * Single monitor shared by the view and its GL thread. Every flag the thread reads is written
     * while holding it, followed by notifyAll so the thread's wait in loop wakes and rechecks.
     */
    private val lock = Object()
    private var glThread: GLThread? = null
    private var renderer: Renderer? = null
    /**
     * Set on detach so the next attach starts a fresh thread. It is false on the first attach,
     * where setRenderer has already started one.
     */
    private var detached = false
    /**
     * Read by createContext each time a context is made, so a change applies from the next context
     * on; 0 sends no client-version attribute.
     */
    private var eglContextClientVersion = 0
    /**
     * Red, green, blue, alpha, depth and stencil bit sizes, in that order, as createContext reads
     * them by index.
     */
    private var configSpec = intArrayOf(8, 8, 8, 0, 16, 0)

    /**
     * When false, a pause destroys the EGL context along with the surface, so on resume a new
     * context is made and onSurfaceCreated runs again.
     */
    var preserveEGLContextOnPause = false

    /**
     * The setter notifies so that a thread waiting in WHEN_DIRTY mode rechecks and starts drawing
     * when switched to continuous.
     */
    var renderMode = RENDERMODE_CONTINUOUSLY
        set(value) {
            synchronized(lock) {
                field = value
                lock.notifyAll()
            }
        }

    init {
        surfaceTextureListener = this
    }

    fun setEGLContextClientVersion(version: Int) {
        eglContextClientVersion = version
    }

    fun setEGLConfigChooser(
        redSize: Int,
        greenSize: Int,
        blueSize: Int,
        alphaSize: Int,
        depthSize: Int,
        stencilSize: Int
    ) {
        configSpec = intArrayOf(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize)
    }

    /**
     * Starts the thread at once; it then waits until a texture arrives. A second call throws
     * IllegalStateException from check.
     */
    fun setRenderer(renderer: Renderer) {
        check(glThread == null) { "setRenderer has already been called for this instance." }
        this.renderer = renderer
        glThread = GLThread(renderer).also { it.start() }
    }

    /**
     * Does nothing before setRenderer, since there is no thread yet. The loop clears the flag when
     * it takes a frame, so several requests before then yield one frame.
     */
    fun requestRender() {
        synchronized(lock) {
            glThread?.requestRender = true
            lock.notifyAll()
        }
    }

    /**
     * On waking, the loop destroys the EGL surface and, unless preserveEGLContextOnPause is set,
     * the context too.
     */
    open fun onPause() {
        synchronized(lock) {
            glThread?.paused = true
            lock.notifyAll()
        }
    }

    /**
     * Also requests a render, so a frame is drawn on resume even in WHEN_DIRTY mode.
     */
    open fun onResume() {
        synchronized(lock) {
            glThread?.paused = false
            glThread?.requestRender = true
            lock.notifyAll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val renderer = renderer
        // Only after a detach: the old thread has exited and freed its EGL objects, so a new one
        // is built on the same renderer.
        if (detached && renderer != null) {
            val oldThread = glThread
            glThread = GLThread(renderer).also { thread ->
                // A texture still held from before the detach is handed to the new thread.
                oldThread?.surfaceTexture?.let { thread.setSurface(it, oldThread.width, oldThread.height) }
                thread.start()
            }
        }
        detached = false
    }

    /**
     * Blocks until the thread's run has released its EGL surface and context, or until the waiting
     * thread is interrupted.
     */
    override fun onDetachedFromWindow() {
        glThread?.requestExitAndWait()
        detached = true
        super.onDetachedFromWindow()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        synchronized(lock) {
            glThread?.setSurface(surface, width, height)
            lock.notifyAll()
        }
    }

    /**
     * The texture object is the same, so setSurface leaves surfaceChanged false. The EGL surface
     * is kept, and only onSurfaceChanged runs with the new size.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        synchronized(lock) {
            glThread?.setSurface(surface, width, height)
            lock.notifyAll()
        }
    }

    /**
     * Setting a null texture makes the loop destroy the EGL surface and wait. Returning true lets
     * TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        synchronized(lock) {
            glThread?.setSurface(null, 0, 0)
            lock.notifyAll()
        }
        return true
    }

    /**
     * Nothing to do here: frames come from the GL thread.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    /**
     * Its public flags are written by the view and read by loop under lock; the EGL handles are
     * used only on this thread.
     */
    private inner class GLThread(private val renderer: Renderer) : Thread("GLTextureView") {

        var surfaceTexture: SurfaceTexture? = null
        var width = 0
        var height = 0
        var paused = false
        /**
         * Starts true so the first ready pass draws even in WHEN_DIRTY mode. Because sizeChanged
         * also starts true, that pass calls onSurfaceChanged as well.
         */
        var requestRender = true
        private var sizeChanged = true
        /**
         * Set when a different texture object arrives, so the loop drops the EGL surface bound to
         * the old one.
         */
        private var surfaceChanged = false
        private var exit = false
        private var exited = false
        /**
         * Set when a context is made under the lock and consumed outside it, so onSurfaceCreated
         * is called once for that context.
         */
        private var contextCreated = false

        private var egl: EGL10? = null
        private var eglDisplay: EGLDisplay? = null
        private var eglConfig: EGLConfig? = null
        private var eglContext: EGLContext? = null
        private var eglSurface: EGLSurface? = null
        private var gl: GL10? = null

        /**
         * Callers hold lock, except onAttachedToWindow, which calls it before the thread starts.
         * For example, the same texture at a new size sets only sizeChanged and requestRender,
         * while null or another texture also sets surfaceChanged.
         */
        fun setSurface(surface: SurfaceTexture?, width: Int, height: Int) {
            if (surface !== surfaceTexture) surfaceChanged = true
            surfaceTexture = surface
            this.width = width
            this.height = height
            sizeChanged = true
            requestRender = true
        }

        /**
         * Waits for run's finally block to set exited. The wait is skipped when called on this
         * thread itself, since it could never see that flag. On interrupt, it restores the
         * interrupt flag and returns without waiting.
         */
        fun requestExitAndWait() {
            synchronized(lock) {
                exit = true
                lock.notifyAll()
                while (!exited && this !== currentThread()) {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        currentThread().interrupt()
                        return
                    }
                }
            }
        }

        /**
         * However loop ends (by exit, by interrupt, or by an exception from createContext or the
         * renderer), finally releases the surface and then the context, and wakes any caller of
         * requestExitAndWait.
         */
        override fun run() {
            try {
                loop()
            } catch (e: InterruptedException) {
                // the view is going away
            } finally {
                destroySurface()
                destroyContext()
                synchronized(lock) {
                    exited = true
                    lock.notifyAll()
                }
            }
        }

        /**
         * Waiting, flag handling and EGL setup happen under lock. The renderer calls and the
         * buffer swap run outside it, so view callbacks are not blocked while a frame draws.
         */
        private fun loop() {
            while (true) {
                var changedSize = false
                var w: Int
                var h: Int
                synchronized(lock) {
                    while (true) {
                        if (exit) return
                        // A pause, a missing texture or a new texture each makes the current
                        // window surface unusable, so it is dropped before waiting.
                        if (paused || surfaceTexture == null || surfaceChanged) {
                            destroySurface()
                            if (paused && !preserveEGLContextOnPause) destroyContext()
                            surfaceChanged = false
                        }
                        // A zero size also waits, as after onSurfaceTextureDestroyed sets the size
                        // to 0 by 0.
                        val ready = !paused && surfaceTexture != null && width > 0 && height > 0
                        if (ready && (renderMode == RENDERMODE_CONTINUOUSLY || requestRender)) {
                            break
                        }
                        lock.wait()
                    }
                    // Cleared before drawing, so a request made during this frame sets it again
                    // and causes one more frame.
                    requestRender = false
                    if (sizeChanged) {
                        changedSize = true
                        sizeChanged = false
                    }
                    w = width
                    h = height
                    // Made lazily on the first ready pass, and again after a pause or a context
                    // loss destroyed it.
                    if (eglContext == null) {
                        createContext()
                        contextCreated = true
                    }
                    if (eglSurface == null) {
                        // On failure, it waits for the next notify, then return@synchronized
                        // leaves the locked block. eglSurface is still null, so the check below
                        // sends control back to the wait.
                        if (!createSurface(surfaceTexture!!)) {
                            lock.wait()
                            return@synchronized
                        }
                        // A new window surface always needs the renderer to be told its size.
                        changedSize = true
                    }
                }
                // continue restarts the outer loop, which waits again under lock.
                val gl = gl ?: continue
                if (eglSurface == null) continue
                if (contextCreated) {
                    contextCreated = false
                    // Uses the config chosen together with this context; after a context loss this
                    // runs again for the new context.
                    renderer.onSurfaceCreated(gl, eglConfig!!)
                }
                if (changedSize) renderer.onSurfaceChanged(gl, w, h)
                renderer.onDrawFrame(gl)
                // A failed swap tears down the surface and context only on EGL_CONTEXT_LOST, so
                // both are rebuilt on the next pass. Other failures leave them in place, and the
                // next frame is tried.
                if (!egl!!.eglSwapBuffers(eglDisplay, eglSurface)) {
                    if (egl!!.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
                        synchronized(lock) {
                            destroySurface()
                            destroyContext()
                        }
                    }
                }
            }
        }

        /**
         * Builds key/value pairs ended by EGL_NONE. By default these are RED 8, GREEN 8, BLUE 8,
         * ALPHA 0, DEPTH 16, STENCIL 0, giving 13 ints; version 2 adds RENDERABLE_TYPE with the
         * ES2 bit, giving 15. Only the first matching config is taken. A missing config or a
         * failed context throws, ending the thread through run's finally.
         */
        private fun createContext() {
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, IntArray(2))
            val attributes = mutableListOf(
                EGL10.EGL_RED_SIZE, configSpec[0],
                EGL10.EGL_GREEN_SIZE, configSpec[1],
                EGL10.EGL_BLUE_SIZE, configSpec[2],
                EGL10.EGL_ALPHA_SIZE, configSpec[3],
                EGL10.EGL_DEPTH_SIZE, configSpec[4],
                EGL10.EGL_STENCIL_SIZE, configSpec[5]
            )
            if (eglContextClientVersion == 2) {
                attributes += listOf(EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT)
            }
            attributes += EGL10.EGL_NONE
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            egl.eglChooseConfig(display, attributes.toIntArray(), configs, 1, count)
            val config = configs[0] ?: throw IllegalArgumentException("No EGL config matches the requested sizes")
            // Version 0 passes null attributes, so no client version is requested.
            val contextAttributes = if (eglContextClientVersion != 0) {
                intArrayOf(EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE)
            } else {
                null
            }
            val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes)
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                throw RuntimeException("eglCreateContext failed: ${egl.eglGetError()}")
            }
            this.egl = egl
            eglDisplay = display
            eglConfig = config
            eglContext = context
            gl = context.gl as GL10
        }

        /**
         * Needs createContext first; a null egl returns false. The surface is made current with
         * the context and destroyed again if that fails, so a false result always leaves
         * eglSurface null.
         */
        private fun createSurface(texture: SurfaceTexture): Boolean {
            val egl = egl ?: return false
            val surface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null)
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) return false
            if (!egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext)) {
                egl.eglDestroySurface(eglDisplay, surface)
                return false
            }
            eglSurface = surface
            return true
        }

        private fun destroySurface() {
            val surface = eglSurface ?: return
            // Unbinds the surface from the thread before destroying it; does nothing when there is
            // no surface.
            egl?.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
            egl?.eglDestroySurface(eglDisplay, surface)
            eglSurface = null
        }

        /**
         * Terminates the display too, so the next createContext initializes it again. Clearing gl
         * makes loop's gl check skip drawing. run calls this after destroySurface.
         */
        private fun destroyContext() {
            val context = eglContext ?: return
            egl?.eglDestroyContext(eglDisplay, context)
            egl?.eglTerminate(eglDisplay)
            eglContext = null
            gl = null
        }
    }
}
