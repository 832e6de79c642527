/*
 * Plays one local video file with ExoPlayer and reports its progress over EventBus. initView reads
 * the video and index from the arguments, sets up the player's listener and speed, loads the file
 * through a FileProvider URI, seeks to saved history, and starts a 300 ms progress ticker.
 * Progress goes out as VideoPlayMsg and play state as VideoStatusMsg. Whenever playback stops, the
 * position is written to the LitePal history row for the video's id, and changeSpeed reapplies
 * speed on SpeedChangeMsg. onDestroy stops the ticker, releases the player and unregisters from
 * EventBus.
 */
package com.brivito.sebrowser.ui.video

import android.content.res.Configuration
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseFragment
import com.brivito.sebrowser.common.util.HnLogUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.FragmentVideoItemBinding
import com.brivito.sebrowser.global.NetConstant
import com.brivito.sebrowser.net.RxScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class VideoItemFragment : BaseFragment<FragmentVideoItemBinding>(),
    CancelAdapt {

    /**
     * Read from the arguments in initView; setVideoData and showHis assume it is non-null.
     */
    private var localVideo: LocalVideo? = null
    private var mPosition = 0
    /**
     * True after playback ended with looping off; playPause then rewinds to 0 before playing
     * again.
     */
    private var isEnd: Boolean = false
    var disposable: Disposable? = null
    /**
     * Built on first access, which happens in initMediaPlayer, so it needs an attached context; it
     * is released in onDestroy.
     */
    val mMediaPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context))).build()
    }

    companion object {
        /**
         * Packs the video and its index into the arguments; the index is echoed back as mPosition
         * in every VideoPlayMsg.
         */
        fun getInstance(localVideo: LocalVideo, position: Int): VideoItemFragment {
            val fragment = VideoItemFragment()
            val bundle = Bundle()
            bundle.putParcelable("localVideo", localVideo)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(): FragmentVideoItemBinding =
        FragmentVideoItemBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so changeSpeed receives SpeedChangeMsg
        // for the fragment's whole life.
        EventBus.getDefault().register(this)
        localVideo = arguments?.getParcelable("localVideo")
        mPosition = arguments?.getInt("position") ?: 0
        baseBind.parentView.playerView = baseBind.videoPlayer

        // A tap toggles play and pause, then reports type 2 with the player's position at that
        // moment.
        baseBind.videoPlayer.setOnClickListener {
            playPause()
            EventBus.getDefault()
                .post(VideoPlayMsg(2, mPosition, mMediaPlayer.currentPosition, mMediaPlayer.duration))
        }

        // The player must be set up before setVideoData, which loads media into it and may seek.
        initMediaPlayer()
        setVideoData()

        baseBind.parentView.post {
            initTime()
        }

    }

    /**
     * Every 300 ms, while the player is playing, posts a type 1 progress message; ticks while
     * paused send nothing. The subscription is kept in disposable and disposed in onDestroy.
     */
    private fun initTime() {
        disposable =
            Observable.interval(300, TimeUnit.MILLISECONDS).compose(RxScheduler.Obs_io_main())
                .subscribe {
                    if (mMediaPlayer.isPlaying) {
                        EventBus.getDefault()
                            .post(
                                VideoPlayMsg(
                                    1,
                                    mPosition,
                                    mMediaPlayer.currentPosition,
                                    mMediaPlayer.duration
                                )
                            )
                    }
                }
    }

    private fun initMediaPlayer() {

        // Prepared media stays paused until playPause calls play.
        mMediaPlayer.playWhenReady = false
        mMediaPlayer.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                //Player.STATE_BUFFERING 缓冲中
                //Player.STATE_READY 就绪
                //Player.STATE_ENDED 结束
                //Player.STATE_IDLE
                when (playbackState) {

                    ExoPlayer.STATE_IDLE -> {

                    }

                    ExoPlayer.STATE_BUFFERING -> {

                    }

                    // Reports position and duration once the media is ready, reading them from the
                    // player 200 ms later.
                    ExoPlayer.STATE_READY -> {
                        baseBind.parentView.postDelayed({
                            EventBus.getDefault().post(
                                VideoPlayMsg(
                                    1,
                                    mPosition,
                                    mMediaPlayer.currentPosition,
                                    mMediaPlayer.duration
                                )
                            )
                        }, 200)
                    }

                    // With looping on, rewinding to 0 lets playback continue from the start;
                    // otherwise isEnd marks that the next tap must rewind.
                    ExoPlayer.STATE_ENDED -> {
                        if (NetConstant.isLoopPlay) {
                            mMediaPlayer.seekTo(0)
                        } else {
                            isEnd = true
                        }
                    }
                }
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
                super.onSurfaceSizeChanged(width, height)
            }

            // Shows a short toast, logs the error code name and message, and stops the player.
            override fun onPlayerError(error: PlaybackException) {
                HnToastUtils.showToastShort("播放出错！")
                HnLogUtils.d("测试", "${error.errorCodeName} ${error.message}")
                mMediaPlayer.stop()
            }

            // Every change out of playing, whether from pause, end, buffering or error, saves the
            // current position to history.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                EventBus.getDefault().post(VideoStatusMsg(isPlaying))
                if (!isPlaying) {
                    saveHisPosition()
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
            }
        })

        // Speed setting 0, 1 and 2 maps to 1x, 1.5x and 2x; any other value leaves the default
        // speed. changeSpeed repeats this mapping.
        when (NetConstant.mSpeed) {
            0 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(1f)
            }
            1 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(1.5f)
            }
            2 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(2f)
            }
        }

        baseBind.videoPlayer.player = mMediaPlayer
    }

    /**
     * Converts the stored file path to a content URI using the FileProvider authority from
     * resources; getUriForFile throws if the file lies outside the provider's configured paths.
     */
    private fun setVideoData() {
        val authority = resources.getString(R.string.file_authorities)
        val uri = FileProvider.getUriForFile(
            context,
            authority,
            File(localVideo!!.path)
        ).toString()

        val mediaItem = MediaItem.fromUri(uri)
        // A progressive source is built explicitly, so the player's default media source factory
        // is not used for this item.
        val mediaSource =
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
                .createMediaSource(mediaItem)

        mMediaPlayer.setMediaSource(mediaSource)
        // The history seek follows prepare; because playWhenReady is false, playback still waits
        // for a tap.
        mMediaPlayer.prepare()
        showHis(localVideo!!)
    }

    /**
     * Resumes from saved history only when the video has a non-blank id and a LitePal row matches
     * it.
     */
    private fun showHis(mLocalVideo: LocalVideo) {
        if (mLocalVideo.videoId.isBlank()) {
            return
        }
        val mHis = LitePal.where("videoId = ?", mLocalVideo.videoId)
            .findFirst(LocalVideoHisBean::class.java)

        mHis?.let {
            // Seeks only if the saved position is past the start and at least 1 s before the end.
            // For example, position 59500 with duration 60000 gives 60500, which is not below
            // 60000, so the video starts at 0.
            if (it.currentPosition > 0 && it.currentPosition + 1000 < it.duration ) {
                mMediaPlayer.seekTo(it.currentPosition.toLong())
            }
        }
    }

    /**
     * Writes one history row per videoId via saveOrUpdate, stamped with the current time and the
     * player's position in ms.
     */
    private fun saveHisPosition() {
        localVideo?.let {

            // The return inside let exits saveHisPosition entirely, so a video without an id keeps
            // no history.
            if (it.videoId.isBlank()) {
                return
            }

            var duration = it.duration
            // A stored duration of 0 is replaced by the player's duration once the player knows
            // it.
            if (it.duration==0&&mMediaPlayer.duration > 0){
                duration = mMediaPlayer.duration.toInt()
            }

            var mHis = LocalVideoHisBean(
                it.videoId, it.title, System.currentTimeMillis(), duration, it.path, it.isLocal
            )

            mHis.currentPosition = mMediaPlayer.currentPosition.toInt()
            mHis.saveOrUpdate("videoId = ?", mHis.videoId)
        }
    }

    /**
     * Public toggle: pauses if playing, otherwise plays, first rewinding to 0 if the last run
     * ended without looping.
     */
    fun playPause() {
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        } else {
            if (isEnd) {
                isEnd = false
                mMediaPlayer.seekTo(0)
            }
            mMediaPlayer.play()
        }
    }

    /**
     * Posts type 0 with the current position each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault()
            .post(VideoPlayMsg(0, mPosition, mMediaPlayer.currentPosition, mMediaPlayer.duration))
    }

    /**
     * Runs on the main thread and applies the speed that the settings dialog stored in
     * NetConstant.mSpeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSpeed(msg: SpeedChangeMsg) {
        when (NetConstant.mSpeed) {
            0 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(1f)
            }
            1 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(1.5f)
            }
            2 -> {
                mMediaPlayer.playbackParameters = PlaybackParameters(2f)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseBind.parentView.cancelScale()
    }

    /**
     * type is 0 on resume, 1 when ready or on a playing tick, and 2 after a tap; mPosition is the
     * fragment's index, and the times are in ms from the player.
     */
    data class VideoPlayMsg(
        var type: Int,
        val mPosition: Int,
        val currentPosition: Long,
        val duration: Long
    )

    override fun onDestroy() {
        super.onDestroy()
        /**
         * Any exception in these steps is printed, and the steps after it are skipped. The ticker
         * is stopped first so it no longer reads the player, and the view is detached before
         * release.
         */
        try {
            disposable?.dispose()
            baseBind.videoPlayer.player = null
            mMediaPlayer.pause()
            mMediaPlayer.release()
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
