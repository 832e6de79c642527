/*
 * A ConstraintLayout that takes over vertical drags to set the media volume and shows a volume
 * overlay while it does. onInterceptTouchEvent records the touch-down point and the volume at that
 * moment. It claims the gesture once a mostly vertical move passes 50px with only one finger down.
 * onTouchEvent then passes the moves to a GestureDetector, whose onScroll turns the drag distance
 * into a volume level, and hides the overlay on up or cancel. The overlay exists only after
 * addVolumeView is called; until then onScroll falls through to the default.
 */
package com.brivito.sebrowser.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.util.VolumeUtil
import com.brivito.sebrowser.databinding.LayVideoVolumeBinding
import kotlin.math.abs

class MyVideoParentView  : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr)

    /**
     * Touch-down coordinates, reset on every ACTION_DOWN, are the baseline for both the intercept
     * threshold and the volume offset.
     */
    private var initX = 0f
    private var initY = 0f

    /**
     * Set when a second finger lands. It blocks volume interception until the next ACTION_DOWN.
     */
    private var isScale: Boolean = false
    private var isVolume: Boolean = false
    /**
     * The volume read at touch-down. onScroll adds the drag offset to this value rather than to
     * the current volume.
     */
    private var oldVolume = 0

    private var volumeBind: LayVideoVolumeBinding? = null

    private var isFirst = true

    private val alphaAniShow = AlphaAnimation(0F, 1F)
    private var alphaAniHide = AlphaAnimation(1F, 0F)
    private lateinit var gestureDetector: GestureDetector
    private lateinit var scaleDetector: ScaleGestureDetector
    private var genseePlayOnGestureListener = GenseePlayOnGestureListener()
    private lateinit var scaleListener: VideoScaleGestureListener
    private lateinit var volumeUtil: VolumeUtil
    private var maxVolume: Int = 0
    var canScroll = true

    init {
        gestureDetector = GestureDetector(context, genseePlayOnGestureListener)
        gestureDetector.setIsLongpressEnabled(false)
        scaleListener = VideoScaleGestureListener()
        scaleDetector = ScaleGestureDetector(context, scaleListener)
        volumeUtil = VolumeUtil(context)
        maxVolume = volumeUtil.getMediaMaxVolume()
        alphaAniShow.duration = 500
        alphaAniHide.duration = 500

    }


    /**
     * Inflates the overlay, sized dp_166 by dp_34 and anchored to this layout's id on start, end
     * and top. It starts INVISIBLE with its ring max set to the device's maximum media volume.
     */
    fun addVolumeView() {
        volumeBind = LayVideoVolumeBinding.inflate(LayoutInflater.from(context), null, false)
        var layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.dp_166),
            resources.getDimensionPixelSize(R.dimen.dp_34)
        )
        layoutParams.startToStart = id
        layoutParams.endToEnd = id
        layoutParams.topToTop = id
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_120)
        volumeBind?.root?.layoutParams = layoutParams
        addView(volumeBind!!.root)
        volumeBind!!.root.visibility = INVISIBLE
        volumeBind?.proRing?.max = maxVolume
        updateVolume()
    }

    /**
     * Reads the live media volume into the ring and shows icon_volume2 at 0, icon_volume1
     * otherwise.
     */
    private fun updateVolume() {
        volumeBind?.let {
            it.proRing.progress = volumeUtil.getMediaVolume()
            if (volumeUtil.getMediaVolume() == 0) {
                it.img.setImageResource(R.drawable.icon_volume2)
            } else {
                it.img.setImageResource(R.drawable.icon_volume1)
            }
        }
    }


    inner class GenseePlayOnGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            try {
                volumeBind?.let {
                    // Vertical distance from the touch-down point shifts the volume level captured at touch-down
                    val pxPerStep = it.root.width / maxVolume
                    // For example, with an overlay 330px wide and maxVolume 15, pxPerStep is 22 by
                    // integer division. Dragging up 110px from a start volume of 5 gives 110/22 +
                    // 5 = 10, and dragging down gives a negative offset.
                    val index = (initY - e2.y) / pxPerStep + oldVolume
                    volumeUtil.setMediaVolume(index.toInt())
                    updateVolume()
                    return true
                }

            } catch (e: Exception) {
                // Any exception here is printed, and the event goes to the default onScroll.
                e.printStackTrace()
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    private class VideoScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {

        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Masking drops the pointer-index bits so that ACTION_POINTER_DOWN from any finger
        // matches.
        val action = ev?.action?.and(MotionEvent.ACTION_MASK)
        if (action == MotionEvent.ACTION_DOWN) {
            initX = ev!!.x
            initY = ev.y
            isFirst = true
            isVolume = false
            isScale = false
            oldVolume = volumeUtil.getMediaVolume()
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            isScale = true
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!isScale) {
                val disX = abs(ev!!.x - initX)
                val disY = abs(ev.y - initY)
                // A move of 60px vertically and 20px horizontally is intercepted; a move of 40px
                // vertically is not, so taps and horizontal drags still reach the children.
                if (disY > disX && disY > 50F) {
                    isVolume = true
                    volumeBind?.run {
                        root?.run {
                            startAnimation(alphaAniShow)
                            visibility = VISIBLE
                        }
                    }
                    // Returning true takes the rest of the gesture away from the children, so
                    // later moves arrive in onTouchEvent.
                    return true
                }
            }
        }


        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action?.and(MotionEvent.ACTION_MASK)
        if (action == MotionEvent.ACTION_MOVE) {
            if (isVolume) {
                // Only move events reach the detector, so onScroll measures from initY and
                // oldVolume rather than from e1.
                return gestureDetector.onTouchEvent(ev)
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // isVolume stays true after this; only the next ACTION_DOWN clears it.
            if (isVolume) {
                volumeBind?.run {
                    root?.run {
                        visibility = GONE
                        startAnimation(alphaAniHide)
                    }


                }

            }
        }


        return super.onTouchEvent(ev)

    }


}
