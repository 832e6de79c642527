/*
 * Plays a swipeable list of local videos, one per ViewPager2 page, with a shared control overlay
 * on top. The launching intent supplies the list, the start page and flags. VideoAdapter builds
 * one VideoItemFragment per entry, and the page callback keeps nowVideoFragment pointed at the
 * visible page's fragment by its FragmentStateAdapter tag. Fragments report progress, play state
 * and speed changes back over EventBus, which this activity registers for in initView and
 * unregisters in onDestroy. The overlay hides itself after ten seconds through one runnable posted
 * on the lock view, so each show path re-arms that timer, and locking hides everything except the
 * lock button.
 */
package com.brivito.sebrowser.ui.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.util.FormatUtil
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.ScreenUtils
import com.brivito.sebrowser.common.util.SpannableStringUtils
import com.brivito.sebrowser.databinding.ActivityVideoPlayNewBinding
import com.brivito.sebrowser.global.NetConstant
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频播放
 */
class NewVideoPlayActivity : BaseActivity<ActivityVideoPlayNewBinding>(), View.OnClickListener, CancelAdapt {

    //是否上锁
    private var isLock: Boolean = false

    private var isToWindow: Boolean = false

    //是否是手动滑动进度条 防止控件冲突
    private var isSlideSeek: Boolean = false

    //是否正在拖动进度条
    private var isTracking: Boolean = false

    /**
     * Same list instance the adapter reads, since initView assigns it without copying, so the
     * adapter's page count follows its size.
     */
    internal var videoList: MutableList<LocalVideo> = mutableListOf()

    /**
     * Set by the mere presence of the isSecret extra; the extra's value is not read.
     */
    private var isSecret: Boolean = false

    //屏幕宽度
    private var screenWidth: Int = 0
    /**
     * Cleared when the intent has no localVideo extra, which leaves the list empty and the pager
     * with no pages.
     */
    private var hasNewVideo: Boolean = true

    //播放顺序
    private var sort = 0

    //播放位置
    private var playPosition = 0

    /**
     * Fragment of the page on screen; it can be null until the pager has attached it, so callers
     * use safe calls or look it up again by tag.
     */
    internal var nowVideoFragment: VideoItemFragment? = null

    /**
     * Created on first access with this activity as host, which FragmentStateAdapter needs in
     * order to manage the page fragments.
     */
    internal val videoAdapter: VideoAdapter by lazy { VideoAdapter(this) }

    //正在拖动viewpage
    internal var isHomeDragPage = false

    //是否是最后一个视频
    internal var isHomeLastPage = true

    /**
     * Hides the whole overlay at once; toHideUi removes it before each re-post, so only one hide
     * is pending.
     */
    private val runHideView = Runnable {
        baseBind.run {
            layTop.visibility = View.INVISIBLE
            layControl.visibility = View.GONE
            lock.visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the speed text three seconds after showSpeedHint posts it.
     */
    private val runHideSpeed = Runnable {
        baseBind.speedHint.visibility = View.GONE
    }

    override fun getViewBinding(): ActivityVideoPlayNewBinding {
        return ActivityVideoPlayNewBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //禁止熄屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initTitleBar("", R.color.translucent_background, false, false)
        titleBar.visibility = View.GONE
        EventBus.getDefault().register(this)
        screenWidth = ScreenUtils.getScreenWidth(context)
        if (intent.hasExtra("isSecret")) {
            isSecret = true
        }

        baseBind.back.setOnClickListener { onBackPressed() }
        // Without the localVideo extra the list stays empty, and playPosition and sort keep 0.
        if (intent.hasExtra("localVideo")) {
            intent.getParcelableArrayListExtra<LocalVideo>("localVideo")
                ?.let { videoList.addAll(it) }

            playPosition = intent.getIntExtra("playPosition", 0)
            sort = intent.getIntExtra("sort", 0)
        } else {
            hasNewVideo = false
        }

        videoAdapter.videoList = videoList
        baseBind.viewPage.adapter = videoAdapter
        // One page on each side stays created, so neighbouring fragments exist before they are
        // swiped in.
        baseBind.viewPage.offscreenPageLimit = 1
        // Registered before the first layout, so the page shown first, 0 included, is reported
        // as selected.
        baseBind.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: with 5 videos, position 4 gives true, which lets onPageScrolled warn
                // when the user drags past the end.
                isHomeLastPage = position == videoAdapter.videoList.size - 1
                val mVideo = videoList[position]
                baseBind.run {
                    title.text = mVideo.title
                }
                // FragmentStateAdapter tags its fragments "f" plus the item id, and the default
                // item id is the position, so this finds the page's fragment, or null if it is not
                // attached yet.
                nowVideoFragment =
                    supportFragmentManager.findFragmentByTag("f" + videoAdapter.getItemId(position)) as VideoItemFragment?
                showUi()
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                isHomeDragPage = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // If nowVideoFragment is still null, the assertion throws here and the catch
                // prints it, so nothing is paused and scrolling goes on.
                try {
                    //滑动时暂停播放
                    if (nowVideoFragment!!.mMediaPlayer.isPlaying) {
                        nowVideoFragment?.mMediaPlayer?.pause()
                    }
                    // On the last page, a drag that produces no pixel offset means the pager
                    // cannot move further, so the end-of-list toast shows.
                    if (isHomeLastPage && isHomeDragPage && positionOffsetPixels == 0) {
                        HnToastUtils.showToastShort("已是最后一个视频")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The initial jump runs after the first layout. setCurrentItem passes false so it jumps
        // with no scroll animation, and page 0 needs no call.
        baseBind.viewPage.post {
            //如果需要选中
            if (playPosition != 0) {
                baseBind.viewPage.setCurrentItem(playPosition, false)
            }
        }

        showHint()
        initNext()
    }

    fun canScrollPage(canScroll: Boolean) {
        baseBind.viewPage.isUserInputEnabled = canScroll
    }

    private fun showHint() {
        // The hint dialog shows once: the flag is stored as true before the dialog opens, so later
        // launches skip it.
        val blnHasHint = HnPrefUtils.getBoolean("videoHint", false)
        if (!blnHasHint) {
            HnPrefUtils.setBoolean("videoHint", true)
            VideoHintDialog().show(supportFragmentManager)
        }
    }

    fun initNext() {
        try {
            // Deferred until layMain is laid out. It also looks up page 0's fragment, which
            // onPageSelected or onClick replace when another page is current.
            baseBind.layMain.post {
                baseBind.layMain.addVolumeView()
                nowVideoFragment =
                    supportFragmentManager.findFragmentByTag("f" + videoAdapter.getItemId(0)) as VideoItemFragment?
            }
            baseBind.playPause.setOnClickListener(this)
            baseBind.playSet.setOnClickListener(this)
            baseBind.menu.setOnClickListener(this)
            baseBind.lock.setOnClickListener(this)
            baseBind.full.setOnClickListener(this)
            baseBind.imgPlay.setOnClickListener(this)
            baseBind.more.setOnClickListener {
                baseBind.more.visibility = View.GONE
                baseBind.layMore.visibility = View.VISIBLE
            }
            baseBind.cancel.setOnClickListener {
                baseBind.layInfo.visibility = View.GONE
                //重新允许viewpage滑动
                baseBind.layMain.canScroll = true
            }
            // Starts the ten-second auto-hide for the overlay that is visible at launch.
            toHideUi()

            baseBind.ringProgress.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // The thumb drives the elapsed-time text only while the user drags; otherwise
                    // playViewMsg sets it from the player.
                    if (isTracking) {
                        baseBind.playNow.text = FormatUtil.formatTime(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isTracking = true
                    // The overlay stays visible for the whole drag, and onStopTrackingTouch
                    // re-arms the timer.
                    baseBind.lock.removeCallbacks(runHideView)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Progress uses the same units as the duration that playViewMsg writes into
                    // max, so it maps straight to a seek position.
                    nowVideoFragment?.mMediaPlayer?.seekTo(seekBar.progress.toLong())
                    isTracking = false
                    toHideUi()
                }
            })
            // Touches on the control bar are copied into the seek bar's coordinates: x is shifted
            // by the bar's left edge and y is pinned to its vertical middle. Example: with a hit
            // rect left of 40, a touch at x 300 reaches the bar as x 260.
            baseBind.layControl.setOnTouchListener { _, event ->   //拖动很难正常设置当前进度，所以这里自定义模拟事件转发给进度条
                val rect = Rect()
                baseBind.ringProgress.getHitRect(rect)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // isSlideSeek ties MOVE and UP to a DOWN that began in the bar's zone, so
                        // other touches on the control area are not treated as seeks.
                        if (isSlideSeek) {
                            isSlideSeek = false
                            val event =
                                MotionEvent.obtain(
                                    event.downTime, event.eventTime, event.action,
                                    event.x - rect.left, rect.top + rect.height() / 2f, event.metaState,
                                )
                            return@setOnTouchListener baseBind.ringProgress.onTouchEvent(event)
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // The accepted zone reaches 200 px above the bar and 10 px below it,
                        // within the bar's horizontal span. Example: a bar with top 500 and bottom
                        // 540 accepts y from 300 to 550.
                        if (event.y >= rect.top - 200 && event.y <= rect.bottom + 10 && event.x >= rect.left && event.x <= rect.right) {
                            isSlideSeek = true
                            val event =
                                MotionEvent.obtain(
                                    event.downTime, event.eventTime, event.action,
                                    event.x - rect.left, rect.top + rect.height() / 2f, event.metaState,
                                )
                            return@setOnTouchListener baseBind.ringProgress.onTouchEvent(event)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (isSlideSeek) {
                            val event =
                                MotionEvent.obtain(
                                    event.downTime, event.eventTime, event.action,
                                    event.x - rect.left, rect.top + rect.height() / 2f, event.metaState,
                                )
                            return@setOnTouchListener baseBind.ringProgress.onTouchEvent(event)
                        }
                    }
                }
                // Touches that are not forwarded fall through to the activity's own onTouchEvent,
                // and its result is returned.
                super.onTouchEvent(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // Menu and play-settings taps cancel the pending hide so the overlay stays up; every other
        // tap restarts the ten-second timer.
        if (v != baseBind.menu && v != baseBind.playSet) {
            toHideUi()
        } else {
            baseBind.lock.removeCallbacks(runHideView)
        }
        if (v == baseBind.playPause || v == baseBind.imgPlay) {
            // Falls back to a tag lookup for the current page when no fragment has been stored
            // yet.
            if (nowVideoFragment == null) {
                nowVideoFragment =
                    supportFragmentManager.findFragmentByTag("f" + videoAdapter.getItemId(
                        baseBind.viewPage.currentItem)) as VideoItemFragment?
            }
            nowVideoFragment?.playPause()
        } else if (v == baseBind.full) {
            // Any orientation other than landscape, including the unset one at start, switches to
            // landscape; landscape switches back to portrait.
            requestedOrientation = if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else if (v == baseBind.lock) {
            // Unlocking goes through hideOrShowUi, which toggles the overlay by layTop's
            // visibility. Locking hides the top bar and controls and leaves only the lock button
            // until the timer hides it.
            if (isLock) {
                isLock = false
                baseBind.lock.setImageResource(R.drawable.icon_video_lock1)
                hideOrShowUi()
            } else {
                isLock = true
                baseBind.lock.setImageResource(R.drawable.icon_video_lock2)
                baseBind.layControl.visibility = View.INVISIBLE
                baseBind.layTop.visibility = View.INVISIBLE
                toHideUi()
            }
        } else if (v == baseBind.playSet) {
            PlaySetDialog().show(supportFragmentManager)
        }
    }

    //显示ui 上锁时只显示上锁按钮
    internal fun showUi() {
        // Both branches end in toHideUi, so showing the overlay also re-arms the ten-second hide.
        if (isLock) {
            baseBind.lock.visibility = View.VISIBLE
            toHideUi()
        } else {
            baseBind.layTop.visibility = View.VISIBLE
            baseBind.layControl.visibility = View.VISIBLE
            baseBind.lock.visibility = View.VISIBLE
            toHideUi()
        }
    }

    //切换ui的显示和隐藏
    private fun hideOrShowUi() {
        // While locked, a tap only brings the lock button back; if it is already visible, the tap
        // just restarts the timer.
        if (isLock) {
            if (baseBind.lock.visibility == View.VISIBLE) {
                toHideUi()
            } else {
                baseBind.lock.visibility = View.VISIBLE
                toHideUi()
            }
        } else {
            // While unlocked, layTop's visibility picks the direction, and hiding applies the same
            // visibilities as runHideView right away.
            if (baseBind.layTop.visibility == View.VISIBLE) {
                baseBind.layTop.visibility = View.INVISIBLE
                baseBind.layControl.visibility = View.GONE
                baseBind.lock.visibility = View.INVISIBLE
            } else {
                baseBind.layTop.visibility = View.VISIBLE
                baseBind.layControl.visibility = View.VISIBLE
                baseBind.lock.visibility = View.VISIBLE
                toHideUi()
            }
        }
    }

    //延迟隐藏ui
    fun toHideUi() {
        // Removing first keeps a single pending hide, so the ten seconds count from the latest
        // call.
        baseBind.lock.removeCallbacks(runHideView)
        baseBind.lock.postDelayed(runHideView, 10000)
    }

    /**
     * 此方法在主线程中运行，一定要快速返回!
     * 主要是Fragment的通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playViewMsg(msg: VideoItemFragment.VideoPlayMsg) {
        try {
            // Type 0 shows the overlay and goes on to update progress, type 2 only shows it, and
            // other types only update progress.
            when (msg.type) {
                0 -> {
                    showUi()
                }
                2 -> {
                    showUi()
                    return
                }
                else -> {
                }
            }
            //不是当前界面直接return
            if (msg.mPosition != baseBind.viewPage.currentItem) return
            // While the user drags the seek bar, player updates are dropped so they don't move the
            // thumb under the finger.
            if (isTracking) return
            // A negative duration is clamped to 0 for both the bar maximum and the total-time
            // text.
            val duration = (if (msg.duration < 0) 0L else msg.duration)
            baseBind.playNow.text = FormatUtil.formatTime(msg.currentPosition)
            baseBind.ringProgress.max = duration.toInt()
            baseBind.ringProgress.progress = msg.currentPosition.toInt()
            baseBind.playAll.text = FormatUtil.formatTime(duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVideoStatus(msg: VideoStatusMsg) {
        // The large centre play button shows only while paused, and the small control icon
        // switches between pause and play.
        baseBind.imgPlay.visibility = if (msg.isPlaying) View.GONE else View.VISIBLE
        baseBind.playPause.setImageResource(if (msg.isPlaying) R.drawable.icon_detail_pause else R.drawable.icon_detail_play)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSpeed(msg: SpeedChangeMsg) {
        showSpeedHint()
    }

    private fun showSpeedHint() {
        // NetConstant.mSpeed indexes this list, so values 0, 1 and 2 read 1.0X, 1.5X and 2.0X; any
        // other value throws.
        val speedArray = mutableListOf("1.0X", "1.5X", "2.0X")
        // The speed label is drawn in red between the two fixed text parts.
        baseBind.speedHint.text =
            SpannableStringUtils.getBuilder("已切换 ").append(speedArray[NetConstant.mSpeed])
                .setForegroundColor(Color.parseColor("#FB382E")).append(" 倍速").create()
        baseBind.speedHint.visibility = View.VISIBLE
        // Removing first restarts the three-second timer on each speed change.
        baseBind.lock.removeCallbacks(runHideSpeed)
        baseBind.lock.postDelayed(runHideSpeed, 3000)
    }

    //切换到后台
    override fun onPause() {
        super.onPause()
    }

    /**
     * Android calls this only when the activity handles the rotation itself rather than being
     * recreated. It closes the info panel and sets fullscreen to match the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseBind.layInfo.visibility = View.GONE
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    //切换到前台
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending auto-hide before leaving EventBus; the isRegistered check keeps
        // unregister from throwing when registration never happened.
        baseBind.lock.removeCallbacks(runHideView)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Builds one VideoItemFragment per list entry, passing the entry and its index.
     */
    internal class VideoAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        var videoList: List<LocalVideo> = mutableListOf()
        override fun getItemCount(): Int {
            return videoList.size
        }

        override fun createFragment(position: Int): Fragment {
            return VideoItemFragment.getInstance(videoList[position], position)
        }
    }

}
