/*
 * Plays short notification sounds from raw resources through one SoundPool. Construction builds
 * the pool and starts loading three clips, keeping the sample ids that load returns. playSound
 * maps a SoundType to one of those ids and plays it. getInstance shares one instance, which it
 * creates on the first call.
 */
package eu.velromex.library.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

import eu.velromex.library.R

import timber.log.Timber

class SoundNotification(val context: Context) {

    private var soundPool: SoundPool? = null
    private var soundsLoaded = false

    /**
     * These are the sample ids from SoundPool.load, and they stay 0 until loadSounds assigns them.
     */
    private var soundOrderReceived = 0
    private var soundOrderCanceled = 0
    private var soundChatReceived = 0

    private val volume = 1.0F

    init {
        loadSounds()
    }

    private fun initRecentAPISoundPool() {
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        // Up to three sounds can play at the same time.
        soundPool = SoundPool.Builder().setMaxStreams(3)
            .setAudioAttributes(audioAttributes).build()
    }

    /** Not used for now. */
    private fun initDeprecatedAPISoundPool() {
        soundPool = SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0)
    }

    private fun loadSounds() {
        initRecentAPISoundPool()

        soundPool!!.setOnLoadCompleteListener { pool, id, status -> soundsLoaded = true }
        // Loading runs in the background, so a playSound call made before a clip finishes loading
        // can give no sound.
        soundOrderReceived = soundPool!!.load(context, R.raw.order_received, 1)
        soundOrderCanceled = soundPool!!.load(context, R.raw.order_canceled, 1)
        soundChatReceived = soundPool!!.load(context, R.raw.chat, 1)
    }

    fun playSound(soundType: SoundType) {
            try {
                val sound = when (soundType) {
                    SoundType.OrderReceived -> soundOrderReceived
                    SoundType.OrderCanceled -> soundOrderCanceled
                    SoundType.Chat -> soundChatReceived
                    // SystemDefault has no clip of its own and reuses the order-received sound.
                    SoundType.SystemDefault -> soundOrderReceived
                }

                // Plays at the same volume on both channels with priority 1, loop 0 so the clip
                // plays once, and normal rate 1.0.
                soundPool!!.play(sound, volume, volume, 1, 0, 1.0f)
            } catch (error: Exception) {
                Timber.e(error)
                Timber.e("[${SoundNotification.javaClass.name}] error ${error.message}")
            }
        }

    enum class SoundType {
        OrderReceived,
        OrderCanceled,
        Chat,
        SystemDefault
    }

    companion object {
        private var instance: SoundNotification? = null

        /**
         * Later calls return the first instance and ignore the context they pass.
         */
        fun getInstance(context: Context): SoundNotification {
            if (instance == null) {
                instance = SoundNotification(context)
            }
            return instance!!
        }
    }
}
