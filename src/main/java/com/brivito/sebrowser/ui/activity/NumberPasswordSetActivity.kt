/*
 * Sets a six-digit numeric privacy password by asking for it twice. The first complete entry is
 * kept in temPassword and the field is cleared for a second entry. A matching second entry shows
 * the commit button as enabled, and a mismatch shows an error and clears the field. Commit saves
 * the password and its type to preferences, posts a LockMsg on EventBus and closes the screen.
 */
package com.brivito.sebrowser.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.bean.LockMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.common.util.KeyBoardUtil
import com.brivito.sebrowser.common.util.OnMultiClickListener
import com.brivito.sebrowser.common.util.SpannableStringUtils
import com.brivito.sebrowser.databinding.ActivityNumberPasswordSetBinding
import com.brivito.sebrowser.widget.PasswordView
import org.greenrobot.eventbus.EventBus

class NumberPasswordSetActivity : BaseActivity<ActivityNumberPasswordSetBinding>() {
    override fun getViewBinding(): ActivityNumberPasswordSetBinding =
        ActivityNumberPasswordSetBinding.inflate(layoutInflater)

    /**
     * Empty until the first complete entry arrives; after that it holds the password the second
     * entry must match.
     */
    private var temPassword = ""

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("数字密码")
        baseBind.info.text =
            SpannableStringUtils.getBuilder("隐私密码仅能通过清除手机全部数据来重置，")
                .append("请牢记你的密码").setForegroundColor(Color.parseColor("#F53F3C"))
                .create()
        baseBind.commit.isEnabled = false
        // Posting to the view makes the keyboard request run 200 ms later instead of during
        // initView.
        baseBind.password.postDelayed({
            KeyBoardUtil.showInput(context, baseBind.password.getmEditText())
        }, 200)
        baseBind.password.setOnResultListener(object : PasswordView.OnResultListener {
            override fun finish(result: String?) {
                if (result == null) return
                // A blank temPassword means this is the first entry.
                if (temPassword.isBlank()) {
                    temPassword = result
                    baseBind.password.clearText()
                    baseBind.title.text = "请再次输入密码"
                } else {
                    // Only an exact match with the first entry enables commit.
                    if (result == temPassword) {
                        baseBind.error.visibility = View.GONE
                        baseBind.commit.isEnabled = true
                    } else {
                        // The first entry is kept, so after a mismatch only the confirmation has
                        // to be typed again.
                        baseBind.error.visibility = View.VISIBLE
                        baseBind.password.clearText()
                    }
                }

            }

            // Any edit that leaves the field blank or not exactly 6 characters disables commit
            // again, so a confirmed entry that is then changed cannot be saved.
            override fun typing(typing: String?) {
                if (typing.isNullOrBlank()) {
                    baseBind.commit.isEnabled = false
                } else if (typing.length != 6) {
                    baseBind.commit.isEnabled = false
                }
            }

        })

        baseBind.cancel.setOnClickListener { finish() }
        baseBind.commit.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                // The guard skips saving when no first entry was taken, but finish() below runs in
                // every case.
                if (!temPassword.isBlank()) {
                    HnPrefUtils.setString("USER_Password", temPassword)
                    // Type 2 is stored with the password in the preferences.
                    HnPrefUtils.setInt("USER_Password_type", 2)
                    HnToastUtils.showToastShort("数字密码设置成功")
                    EventBus.getDefault().post(LockMsg())
                }
                finish()
            }
        })
    }
}
