/*
 * Lets a pinch resize the player view inside this frame. A second finger landing is intercepted:
 * page scrolling in NewVideoPlayActivity is locked and the rest of the gesture comes to
 * onTouchEvent. There, moves go to a ScaleGestureDetector whose listener turns each span change
 * into a step applied by processOnScale. processOnScale keeps a running zoom factor between 0.1
 * and 3 and resizes the player's layout params by each step. Lifting or cancelling unlocks
 * scrolling. cancelScale returns the player to an identity transform and full size.
 */
package com.brivito.sebrowser.ui.video

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import com.brivito.sebrowser.app.AppManager

/**
 * 可缩放的视频容器 用于TextureView的缩放
 */
class VideoScaleParentView : FrameLayout {

    /**
     * The child being resized; while it is null, pinches are still accepted but change nothing.
     */
    var playerView : View ?= null

    private var scaleListener = VideoScaleGestureListener()

    private var scaleDetector : ScaleGestureDetector = ScaleGestureDetector(context, scaleListener)

    /**
     * Decides whether moves go to the pinch detector: set by a second finger landing, cleared by a
     * first-finger down, a lift or a cancel.
     */
    private var isScale : Boolean = false
    private var mStartCenterX = 0F
    private var mStartCenterY = 0F
    /**
     * Created once, on the first pinch that has a player, and used only to read a starting scale;
     * cancelScale resets it but keeps it.
     */
    private var mScaleTransMatrix : Matrix ?= null
    /**
     * True from an onScaleBegin that has a player until onScaleEnd; onScale ignores spans while it
     * is false.
     */
    private var mIsScaleTouch = false
    private var mCurrentSpan = 0F
    private var mStartSpan = 0F
    /**
     * Span at the last applied step; each step scales by current span over this, so steps compound
     * into mScale.
     */
    private var mLastSpan = 0F

    /**
     * Running zoom factor of the player, kept within mMinScale..mMaxScale by processOnScale.
     */
    private var mScale = 1F

    /**
     * Scratch buffer shared by every Matrix.getValues call in this class.
     */
    private var mMatrixValue = FloatArray(9)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mMinScale = 0.1F

    private var mMaxScale = 3F

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN matches the pointer-down of
        // any finger.
        val action = ev?.action?.and(MotionEvent.ACTION_MASK)
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            //onTouch down -> cancel intercept
            isScale = false
            mIsScaleTouch = false
        } else if (action != null && action == MotionEvent.ACTION_POINTER_DOWN) {
            //onTouchPointerDown -> do intercept
            isScale = true
            setCanScrollPage(false)
            // Returning true takes the gesture away from the children, so its later events arrive
            // at onTouchEvent.
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action?.and(MotionEvent.ACTION_MASK)
        // Moves reach the scale detector only after a pointer-down was intercepted. ACTION_UP or
        // ACTION_CANCEL ends the pinch and unlocks page scrolling.
        if (action != null && action == MotionEvent.ACTION_MOVE) {
            //move事件的拦截处理
            //onTouch move if isScale then do scaleTouch or else scroll the page
            if (isScale) {
                return scaleDetector.onTouchEvent(event)
            }
        } else if (action != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // 两个手指抬起
            // onTouchUp
            isScale = false
            mIsScaleTouch = false
            setCanScrollPage(true)
        }
        return super.onTouchEvent(event)
    }

    /**
     * 通知页面是否滑动
     */
    private fun setCanScrollPage(canScroll : Boolean) {
        // When no activity of that type is found, nothing is locked or unlocked.
        val activity = AppManager.getAppManager().getActivity(NewVideoPlayActivity::class.java)
        if (activity is NewVideoPlayActivity) {
            activity.canScrollPage(canScroll)
        }
    }

    inner class VideoScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener{
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            val playerView = this@VideoScaleParentView.playerView
            if (playerView != null) {
                mIsScaleTouch = true
                if (mScaleTransMatrix == null) {
                    mScaleTransMatrix = Matrix(playerView.matrix)
                    // Seeds mScale from the copy's horizontal scale, so a player with an identity
                    // matrix starts at 1.
                    onScaleMatrixUpdate(mScaleTransMatrix)
                    mStartCenterX = (playerView.width / 2).toFloat()
                    mStartCenterY = (playerView.height / 2).toFloat()
                }
            }
            mStartSpan = detector.currentSpan
            // The first onScale step is measured against the span at the moment the pinch began.
            mLastSpan = mStartSpan
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (mIsScaleTouch) {
                mIsScaleTouch = false
            }
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (mIsScaleTouch) {
                mCurrentSpan = detector.currentSpan
                // The reference span moves only when a step was applied; a step refused at a bound
                // keeps the old span.
                if(processOnScale(detector)) {
                    mLastSpan = mCurrentSpan
                }
            }
            return false
        }

    }

    private fun processOnScale(detector : ScaleGestureDetector) : Boolean {
        // Example: mScale 2.8, last span 300, current 330 gives 1.1; 2.8 × 1.1 = 3.08 is above 3,
        // so scale becomes 3 / 2.8 ≈ 1.071 and mScale lands on 3.
        var scale = mCurrentSpan / mLastSpan
        val playerView = playerView
        if (playerView != null) {
            // The 0.001 tolerance catches an mScale that landed on a bound through float rounding;
            // further steps past that bound are refused.
            if (scale < 1f && Math.abs(mScale - mMinScale) < 0.001f) {
                return false
            }

            if (scale > 1f && Math.abs(mScale - mMaxScale) < 0.001f) {
                return false
            }

            // A step that would pass a bound is cut so mScale lands on it.
            if (mScale * scale < mMinScale) {
                scale = mMinScale / mScale
            } else if (mScale * scale > mMaxScale) {
                scale = mMaxScale / mScale
            }
            mScale *= scale

            // The new size is the current size times this step alone, so a width of 1000 at step
            // 1.071 becomes 1071.
            val newWidth = playerView.width * scale
            val newHeight = playerView.height * scale

            val params = playerView.layoutParams
            params.width = newWidth.toInt()
            params.height = newHeight.toInt()
            playerView.layoutParams = params
            return true
        }
        return false
    }

    private fun postScale(matrix: Matrix?, scaleFactory: Float, px: Float, py: Float) {
        var scaleFactory = scaleFactory
        matrix?.getValues(mMatrixValue)
        val currentScale = mMatrixValue[Matrix.MSCALE_X]

        if (scaleFactory < 1f && Math.abs(currentScale - mMinScale) < 0.001f) {
            return
        }

        if (scaleFactory > 1f && Math.abs(currentScale - mMaxScale) < 0.001f) {
            return
        }

        val expectedScale = currentScale * scaleFactory
        if (scaleFactory < 1f && expectedScale < mMinScale) {
            scaleFactory = mMinScale / mMatrixValue[Matrix.MSCALE_X]
        } else if (scaleFactory > 1f && expectedScale > mMaxScale) {
            scaleFactory = mMaxScale / mMatrixValue[Matrix.MSCALE_X]
        }

        matrix?.postScale(scaleFactory, scaleFactory, px, py)
    }

    private fun onScaleMatrixUpdate(matrix: Matrix?) {
        matrix?.getValues(mMatrixValue)
        mScale = mMatrixValue[Matrix.MSCALE_X]
        playerView?.invalidate()
    }

    fun cancelScale() {
        val scaleMatrix = mScaleTransMatrix
        val playerView = playerView
        // Returns early if no pinch with a player has begun yet.
        if (scaleMatrix == null || playerView == null) {
            return
        }
        mIsScaleTouch = false
        scaleMatrix.reset()
        // mScale goes back to 1 because the matrix is now the identity.
        onScaleMatrixUpdate(mScaleTransMatrix)

        // A copy that is reset to the identity, so the player's own matrix is left as it is.
        val matrix = Matrix(playerView.matrix)
        matrix.reset()
        if (playerView is TextureView) {
            playerView.setTransform(matrix)
        }
        // The size that zooming changed goes back to filling this view, as the layout gives it.
        playerView.layoutParams = playerView.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        }
    }
}
