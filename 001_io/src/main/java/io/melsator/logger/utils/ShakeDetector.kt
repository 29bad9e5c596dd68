/*
 * Watches the accelerometer and calls onShake when the summed axis readings change fast enough.
 * Creating an instance registers it as a sensor listener and as a process lifecycle observer, so
 * listening stops in onStop when the app leaves the foreground and resumes in onStart.
 * onSensorChanged keeps the last accepted reading and its time between calls, skips readings that
 * come too soon, and lets at most one callback through per interval.
 */
package io.melsator.logger.utils

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.math.abs

internal class ShakeDetector(
    private val application: Application,
    val onShake: () -> Unit
) :
    SensorEventListener, DefaultLifecycleObserver {

    companion object {
        /**
         * Compared with the computed speed: a sum moving by 2.2 over 150 ms gives 2.2 / 150 * 100
         * ≈ 1.5, below it, while a move of 25 over 150 ms gives about 16.7 and fires.
         */
        private const val DEFAULT_THRESHOLD = 13
        private const val SHAKE_DETECTION_INTERVAL = 2000L
        /**
         * Readings at most this many ms after the last accepted one are dropped and do not update
         * previousEvent.
         */
        private const val SHAKE_DETECTION_DELAY = 100L
    }

    /**
     * Starts at zero, as lastSensorUpdate does, so the first elapsed time is the whole epoch time
     * and the first speed comes out near zero.
     */
    private val previousEvent = SensorValues()
    private var lastSensorUpdate = 0L
    private var lastShakeDetection = 0L

    init {
        // Removing any existing registration first keeps this instance from being registered
        // twice.
        unregisterSensorEventListener(application, this)
        registerSensorEventListener(application, this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private data class SensorValues(
        var x: Float = 0f,
        var y: Float = 0f,
        var z: Float = 0f
    )

    private fun registerSensorEventListener(context: Context, sensorEventListener: SensorEventListener): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        if (sensorManager != null) {
            return sensorManager.registerListener(
                sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        return false
    }

    private fun unregisterSensorEventListener(context: Context, sensorEventListener: SensorEventListener) {
        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(sensorEventListener)
    }


    private fun getX(event: SensorEvent): Float {
        return event.values[0]
    }

    private fun getY(event: SensorEvent): Float {
        return event.values[1]
    }

    private fun getZ(event: SensorEvent): Float {
        return event.values[2]
    }

    override fun onStart(owner: LifecycleOwner) {
        registerSensorEventListener(application, this)
    }

    override fun onStop(owner: LifecycleOwner) {
        unregisterSensorEventListener(application, this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
        val current = System.currentTimeMillis()
        if (current - lastSensorUpdate <= SHAKE_DETECTION_DELAY) return
        // change of the summed axis values per elapsed time, scaled by 100
        val speed =
            abs(getX(event) + getY(event) + getZ(event) - previousEvent.x - previousEvent.y - previousEvent.z) /
                    (current - lastSensorUpdate) * 100
        // lastShakeDetection only moves when the callback fires, so a continuous shake yields one
        // call per 2000 ms.
        if (speed > DEFAULT_THRESHOLD && current - lastShakeDetection > SHAKE_DETECTION_INTERVAL) {
            lastShakeDetection = current
            onShake.invoke()
        }
        // Stored after the check, whether or not it fired, so the next speed compares against this
        // reading.
        previousEvent.x = getX(event)
        previousEvent.y = getY(event)
        previousEvent.z = getZ(event)
        lastSensorUpdate = current
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        //do nothing
    }
}
