/*
 * Reads and sets the music stream volume through an AudioManager fetched once, at construction.
 */
package com.brivito.sebrowser.common.util

import android.content.Context
import android.media.AudioManager

/** The media (music stream) volume. */
class VolumeUtil(context: Context) {
    private val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getMediaMaxVolume() = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun getMediaVolume() = am.getStreamVolume(AudioManager.STREAM_MUSIC)

    /**
     * Flags 0 change the level without showing the system volume UI.
     */
    fun setMediaVolume(volume: Int) = am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
}
