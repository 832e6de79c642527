/*
 * Runs the pattern-lock setup screen: each completed gesture goes to
 * PatternHelper.validateForSetting, and the helper's isOk, isFinish, tmpPwd and message fields
 * then set the status styling, the title, the error text and whether commit is enabled. The helper
 * is the only state kept between gestures. Cancel resets both the views and those helper fields,
 * so drawing starts over. Commit saves through the helper, stores the password type in preferences
 * and posts a LockMsg on EventBus before closing the screen.
 */
package com.brivito.sebrowser.ui.activity

import android.os.Bundle
import android.view.View
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.LockMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.common.util.PatternHelper
import com.brivito.sebrowser.databinding.ActivityGridPasswordSetBinding
import com.brivito.sebrowser.widget.MyCellView
import com.brivito.sebrowser.widget.MyHitCellView
import com.brivito.sebrowser.widget.MyLineCellView
import org.greenrobot.eventbus.EventBus

class GridPasswordSetActivity : BaseActivity<ActivityGridPasswordSetBinding>() {

    /**
     * Created once per activity and shared by the listeners, so tmpPwd and the other flags carry
     * over from one gesture to the next.
     */
    private val patternHelper by lazy { PatternHelper() }

    override fun getViewBinding() = ActivityGridPasswordSetBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("图案密码")
        // Commit stays disabled until updateMsg sees a pattern that passed and has isFinish set.
        baseBind.commit.isEnabled = false
        initLocker()
        baseBind.cancel.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                baseBind.title.text = "请设置图案"
                // The locker is re-enabled because updateMsg disables it once a pattern is
                // finished.
                baseBind.patternLockerView.isEnabled = true
                baseBind.patternLockerView.clearHitState()
                baseBind.error.visibility = View.INVISIBLE
                baseBind.layCommit.visibility = View.INVISIBLE
                baseBind.commit.isEnabled = false
                // Resetting these fields puts the helper back to its first-drawing state. With
                // tmpPwd null, a later error shows the initial prompt again instead of the
                // confirmation prompt.
                patternHelper.isFinish = false
                patternHelper.isOk = false
                patternHelper.tmpPwd = null
            }
        })

        baseBind.commit.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                val tmpPwd = patternHelper.tmpPwd
                // Saving, the preference write and the event happen only when tmpPwd holds
                // non-blank text. finish() runs in every case, so pressing commit without a
                // pattern just closes the screen.
                if (!tmpPwd.isNullOrBlank()) {
                    patternHelper.saveToStorage()
                    HnPrefUtils.setInt("USER_Password_type", 3)
                    HnToastUtils.showToastShort("图案密码设置成功")
                    EventBus.getDefault().post(LockMsg())
                }
                finish()
            }
        })
    }

    private fun initLocker() = with(baseBind.patternLockerView) {
        setNormalCellView(MyCellView(this@GridPasswordSetActivity.context))
        setHitCellView(MyHitCellView(this@GridPasswordSetActivity.context))
        setLinkedLineView(MyLineCellView(this@GridPasswordSetActivity.context))
        setOnPatternChangedListener(object : OnPatternChangeListener {
            // Intermediate hits and clears need no handling; all checking waits for onComplete.
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {

            }

            override fun onClear(view: PatternLockerView) {
            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // A failed check gives isError true, which drives both the locker's error styling
                // and the message shown.
                val isError = !isPatternOk(hitIndexList)
                view.updateStatus(isError)
                updateMsg(isError)
            }

            override fun onStart(view: PatternLockerView) {
                // At the start of a new stroke, the error styling and error text left by the
                // previous attempt are cleared.
                view.updateStatus(false)
                baseBind.title.text = "完成后松开手指"
                baseBind.error.visibility = View.INVISIBLE

            }

        })
    }


    private fun isPatternOk(hitIndexList: List<Int>): Boolean {
        // validateForSetting updates the helper's fields as a side effect, so isOk must be read
        // after this call.
        patternHelper.validateForSetting(hitIndexList)
        return patternHelper.isOk
    }

    private fun updateMsg(isError: Boolean) {
        // On error, the title depends on whether a first pattern is already held in tmpPwd, and
        // commit is forced off.
        if (isError) {
            baseBind.error.visibility = View.VISIBLE
            baseBind.error.text = patternHelper.message
            val tmpPwd = patternHelper.tmpPwd
            if (tmpPwd.isNullOrBlank()) {
                baseBind.title.text = "请设置图案"
            } else {
                baseBind.title.text = "再次绘制图案进行确认"
                baseBind.layCommit.visibility = View.VISIBLE
            }

            baseBind.commit.isEnabled = false
        } else {
            baseBind.title.text = patternHelper.message
            baseBind.layCommit.visibility = View.VISIBLE
            // A finished pattern freezes the locker and enables commit. An unfinished success
            // clears the drawing so the user can draw again.
            if (patternHelper.isFinish) {
                baseBind.commit.isEnabled = true
                baseBind.patternLockerView.isEnabled = false
            } else {
                baseBind.patternLockerView.clearHitState()
            }
        }
    }


}
