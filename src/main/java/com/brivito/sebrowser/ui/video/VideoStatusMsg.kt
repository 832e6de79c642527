/*
 * Holds whether video is playing.
 */
package com.brivito.sebrowser.ui.video

class VideoStatusMsg(var isPlaying: Boolean)
