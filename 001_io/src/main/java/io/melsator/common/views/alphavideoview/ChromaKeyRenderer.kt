/*
 * Chroma-keys a video on the GL thread. onSurfaceCreated compiles the shaders, makes an external
 * OES texture and a SurfaceTexture on it, and passes that to the prepare listener, which must be
 * set beforehand to receive it. onFrameAvailable, which may run on another thread, only raises a
 * flag under the object's lock. onDrawFrame latches the newest frame when the flag is up, then
 * draws one full-view quad whose fragment shader fades out pixels near keyColor.
 */
package io.melsator.common.views.alphavideoview

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import io.melsator.common.utils.SLRLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the frames of a video texture and makes transparent every pixel close to the background
 * color, so the video shows over the views behind it. The SurfaceTexture the video is decoded into
 * is handed to the surface prepare listener once the GL surface exists.
 */
class ChromaKeyRenderer : GLTextureView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    companion object {
        private const val TAG = "ChromaKeyRenderer"
        private const val FLOAT_SIZE_BYTES = 4
        /**
         * Each vertex is five floats, 20 bytes: position X, Y, Z, then texture U, V.
         */
        private const val VERTICES_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES
        private const val VERTICES_POS_OFFSET = 0
        /**
         * Offsets count floats, not bytes, because they set the FloatBuffer's position.
         */
        private const val VERTICES_UV_OFFSET = 3

        /** Color distance below which a pixel is fully transparent. */
        private const val KEY_THRESHOLD = 0.4F
        /** Width of the band above the threshold where pixels fade in. */
        private const val KEY_SMOOTHING = 0.1F

        private const val VERTEX_SHADER = """
            uniform mat4 uMVPMatrix;
            uniform mat4 uSTMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = uMVPMatrix * aPosition;
                vTextureCoord = (uSTMatrix * aTextureCoord).xy;
            }
        """

        /**
         * Alpha rises from 0 to 1 as the RGB distance to keyColor goes from threshold to threshold
         * plus smoothing: 0.3 gives 0, 0.45 gives 0.5 and 0.6 gives 1. The color is premultiplied
         * by alpha to match the blend function set in onDrawFrame.
         */
        private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform samplerExternalOES sTexture;
            uniform vec3 keyColor;
            uniform float threshold;
            uniform float smoothing;
            void main() {
                vec4 color = texture2D(sTexture, vTextureCoord);
                float alpha = smoothstep(threshold, threshold + smoothing, distance(color.rgb, keyColor));
                gl_FragColor = vec4(color.rgb * alpha, alpha);
            }
        """
    }

    /**
     * A quad covering the whole viewport, ordered for a triangle strip; V is 0 at the bottom, and
     * stMatrix maps these coordinates into the video frame.
     */
    private val vertices: FloatBuffer = floatArrayOf(
        // X, Y, Z, U, V
        -1.0f, -1.0f, 0f, 0f, 0f,
        1.0f, -1.0f, 0f, 1f, 0f,
        -1.0f, 1.0f, 0f, 0f, 1f,
        1.0f, 1.0f, 0f, 1f, 1f
    ).let {
        ByteBuffer.allocateDirect(it.size * FLOAT_SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(it)
            .apply { position(0) }
    }

    private val mvpMatrix = FloatArray(16)
    private val stMatrix = FloatArray(16)
    /**
     * The key color as RGB in 0..1, green until setBackgroundColor changes it; it is uploaded
     * every frame.
     */
    private val keyColor = floatArrayOf(0f, 1f, 0f)

    private var program = 0
    private var textureId = 0
    private var mvpMatrixHandle = 0
    private var stMatrixHandle = 0
    private var positionHandle = 0
    private var textureCoordHandle = 0
    private var keyColorHandle = 0
    private var thresholdHandle = 0
    private var smoothingHandle = 0

    private var surface: SurfaceTexture? = null
    /**
     * Set by onFrameAvailable and cleared by onSurfaceCreated and onDrawFrame, always under this
     * object's lock.
     */
    private var updateSurface = false
    private var onSurfacePrepareListener: ((SurfaceTexture) -> Unit)? = null

    init {
        // Until the first frame supplies the SurfaceTexture's transform, texture coordinates pass
        // through unchanged.
        Matrix.setIdentityM(stMatrix, 0)
    }

    fun setBackgroundColor(color: Int) {
        // Alpha is ignored and each channel is scaled to 0..1, so 0xFF00FF00 gives (0, 1, 0) and a
        // channel of 128 gives about 0.502.
        keyColor[0] = Color.red(color) / 255f
        keyColor[1] = Color.green(color) / 255f
        keyColor[2] = Color.blue(color) / 255f
    }

    fun setOnSurfacePrepareListener(listener: (SurfaceTexture) -> Unit) {
        onSurfacePrepareListener = listener
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        // If the shaders fail, no texture or SurfaceTexture is created and the listener is never
        // called; onDrawFrame then only clears.
        if (program == 0) return
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
        keyColorHandle = GLES20.glGetUniformLocation(program, "keyColor")
        thresholdHandle = GLES20.glGetUniformLocation(program, "threshold")
        smoothingHandle = GLES20.glGetUniformLocation(program, "smoothing")

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        // A SurfaceTexture fills external OES textures, and samplerExternalOES reads them.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())

        // A new GL surface means a new texture, so any SurfaceTexture from an earlier surface is
        // released before it is replaced.
        surface?.release()
        val surfaceTexture = SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener(this@ChromaKeyRenderer)
        }
        surface = surfaceTexture
        // Drops any frame that was flagged for the old texture.
        synchronized(this) { updateSurface = false }
        onSurfacePrepareListener?.invoke(surfaceTexture)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // A full-size viewport, so the quad is stretched to the view whatever the video's aspect
        // ratio.
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10) {
        synchronized(this) {
            // updateTexImage must run on the thread that owns the GL context, which is why
            // onFrameAvailable only records the frame and the latch happens here.
            if (updateSurface) {
                surface?.updateTexImage()
                surface?.getTransformMatrix(stMatrix)
                updateSurface = false
            }
        }
        // Clearing to transparent black lets keyed-out pixels show the views behind.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        if (program == 0) return

        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE with ONE_MINUS_SRC_ALPHA blends the shader's premultiplied output.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)

        // The same buffer feeds both attributes, read at float 0 and float 3 with a 20-byte
        // stride.
        vertices.position(VERTICES_POS_OFFSET)
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, VERTICES_STRIDE_BYTES, vertices)
        GLES20.glEnableVertexAttribArray(positionHandle)
        vertices.position(VERTICES_UV_OFFSET)
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, VERTICES_STRIDE_BYTES, vertices)
        GLES20.glEnableVertexAttribArray(textureCoordHandle)

        Matrix.setIdentityM(mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0)
        GLES20.glUniform3fv(keyColorHandle, 1, keyColor, 0)
        GLES20.glUniform1f(thresholdHandle, KEY_THRESHOLD)
        GLES20.glUniform1f(smoothingHandle, KEY_SMOOTHING)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glFinish()
    }

    @Synchronized
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        updateSurface = true
    }

    private fun loadShader(shaderType: Int, source: String): Int {
        val shader = GLES20.glCreateShader(shaderType)
        if (shader == 0) return 0
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        // On a compile error the log gets the shader's info log, and the shader is deleted.
        if (compiled[0] == 0) {
            SLRLog.e(TAG, "Could not compile shader $shaderType: ${GLES20.glGetShaderInfoLog(shader)}")
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    private fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        if (vertexShader == 0) return 0
        val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (pixelShader == 0) return 0
        val program = GLES20.glCreateProgram()
        if (program == 0) return 0
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, pixelShader)
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        if (linkStatus[0] != GLES20.GL_TRUE) {
            SLRLog.e(TAG, "Could not link program: ${GLES20.glGetProgramInfoLog(program)}")
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }
}
