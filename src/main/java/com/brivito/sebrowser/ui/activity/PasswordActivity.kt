/*
 * Gates entry behind the user's saved lock. It reads the stored secret and its kind from
 * preferences, then shows either the numeric PasswordView or the pattern grid. Typed digits are
 * compared with the stored string, and a drawn pattern is checked by PatternHelper. On success,
 * toNext uses the checkType and setType extras read in initView to open either a lock set-up
 * screen or MainActivity, then closes this screen.
 */
package com.brivito.sebrowser.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.KeyBoardUtil
import com.brivito.sebrowser.common.util.PatternHelper
import com.brivito.sebrowser.databinding.ActivityPasswordBinding
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.widget.MyCellView
import com.brivito.sebrowser.widget.MyHitCellView
import com.brivito.sebrowser.widget.MyLineCellView
import com.brivito.sebrowser.widget.PasswordView
import skin.support.content.res.SkinCompatResources

class PasswordActivity : BaseActivity<ActivityPasswordBinding>() {


    /**
     * Built on first use, so it is only created when a pattern is actually checked.
     */
    private val patternHelper: PatternHelper by lazy {
        PatternHelper()
    }
    /**
     * A value of 2 makes a successful check lead to a set-up screen. Any other value leads to
     * MainActivity.
     */
    private var checkType = 1
    /**
     * Only matters when checkType is 2. A value of 3 opens the grid set-up screen, and any other
     * value opens the numeric one.
     */
    private var setType = 2

    override fun getViewBinding(): ActivityPasswordBinding {
        return ActivityPasswordBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("")
        titleBar.leftImage.setImageResource(R.drawable.icon_back_cha)
        checkType = intent.getIntExtra("checkType", 1)
        if (intent.hasExtra("setType")) {
            setType = intent.getIntExtra(
                "setType", 2
            )
        }
        baseBind.password.setInputBackgroundDrawable(
            SkinCompatResources.getDrawable(
                context, R.drawable.bk_edit_password
            )
        )
        // The stored secret is captured once here. The numeric listener compares against this
        // snapshot rather than re-reading preferences.
        val password = HnPrefUtils.getString("USER_Password", "")
        // 2 selects the numeric input and 3 selects the pattern grid. For any other stored value,
        // neither input gets a listener.
        val passwordType = HnPrefUtils.getInt("USER_Password_type", 0)
        when (passwordType) {
            2 -> {
                // Posting with a delay gives the view time to attach before the soft keyboard is
                // requested for its inner EditText.
                baseBind.password.postDelayed({
                    KeyBoardUtil.showInput(context, baseBind.password.getmEditText())
                }, 200)
                baseBind.password.setOnResultListener(object : PasswordView.OnResultListener {
                    override fun typing(typing: String?) {
                        baseBind.error.visibility = View.GONE
                    }

                    override fun finish(result: String?) {
                        if (result == null) {
                            return
                        }
                        // A mismatch shows the error and empties the boxes so the user can retry.
                        // A match moves on immediately.
                        if (password != result) {
                            baseBind.error.visibility = View.VISIBLE
                            baseBind.password.clearText()
                        } else {
                            toNext()
                        }
                    }
                })
            }
            // The pattern branch hides the numeric view and swaps the title text before wiring up
            // the grid.
            3 -> {
                baseBind.title.text = "请绘制您的图案密码"
                baseBind.password.visibility = View.GONE
                baseBind.patternLockerView.visibility = View.VISIBLE
                initLocker()
            }
        }
    }

    private fun initLocker() {
        baseBind.patternLockerView.setNormalCellView(MyCellView(context))
        baseBind.patternLockerView.setHitCellView(MyHitCellView(context))
        baseBind.patternLockerView.setLinkedLineView(MyLineCellView(context))
        baseBind.patternLockerView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {
                //存在上一次错误状态
                view.updateStatus(false)
                baseBind.error.visibility = View.GONE
            }

            override fun onChange(view: PatternLockerView, hitIndexList: MutableList<Int>) {
            }

            override fun onComplete(view: PatternLockerView, hitIndexList: MutableList<Int>) {
                // updateStatus receives true on failure, so the grid shows its error state until
                // the next onStart resets it.
                val error = isPatternOk(hitIndexList).not()
                view.updateStatus(error)
                if (error) {
                    baseBind.error.visibility = View.VISIBLE
                } else {
                    // 密码通过
                    toNext()
                }
            }

            override fun onClear(view: PatternLockerView) {}
        })
    }

    /**
     * The result is read from PatternHelper's isOk after validateForChecking has run on the hit
     * cell indices.
     */
    private fun isPatternOk(hitIndexList: MutableList<Int>): Boolean {
        patternHelper.validateForChecking(hitIndexList)
        return patternHelper.isOk
    }

    fun toNext() {
        if (checkType == 2) {
            if (setType == 3) {
                startActivity(Intent(context, GridPasswordSetActivity::class.java))
            } else {
                startActivity(Intent(context, NumberPasswordSetActivity::class.java))
            }
        } else {
            val intent = Intent(context, MainActivity::class.java)
            // Only a non-null uri extra is copied onto the MainActivity intent, so MainActivity
            // gets no uri key when none was passed in.
            if (this@PasswordActivity.intent.hasExtra(
                    "uri"
                )
            ) {
                val uri: Uri? = this@PasswordActivity.intent.getParcelableExtra<Uri>("uri")
                if (uri != null) {
                    intent.putExtra("uri", uri)
                }
            }
            startActivity(
                intent
            )
        }
        // Runs on every path, so this screen is removed from the back stack once the check passes.
        finish()
    }
}
