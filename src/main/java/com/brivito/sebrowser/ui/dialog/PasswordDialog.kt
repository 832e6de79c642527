/*
 * Bottom sheet for choosing how the app is locked: biometric, or the two kinds behind password2
 * and password3, which lead to NumberPasswordSetActivity and GridPasswordSetActivity. initView
 * reads the stored "USER_Password_type" to show the current choice and builds one BiometricPrompt
 * bound to the host activity. toSetPassword then does one of three things: it starts a set screen,
 * hands off to PasswordActivity, or runs the prompt. Before the prompt it records in fingerType
 * and setType what a success should do. The prompt's callback reads those two fields, so they must
 * be set before startBiometricAuth, and setupBiometricAuth must already have run or no prompt
 * appears.
 */
package com.brivito.sebrowser.ui.dialog

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.bean.LockMsg
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnToastUtils
import com.brivito.sebrowser.databinding.DialogPasswordBinding
import com.brivito.sebrowser.ui.activity.GridPasswordSetActivity
import com.brivito.sebrowser.ui.activity.NumberPasswordSetActivity
import com.brivito.sebrowser.ui.activity.PasswordActivity
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

class PasswordDialog : BaseBottomDialogFragment<DialogPasswordBinding>() {

    private var biometricPrompt: BiometricPrompt? = null

    private var promptInfo: BiometricPrompt.PromptInfo? = null
    /**
     * With 1, a successful prompt stores biometric (value 1) as the lock type. Any other value
     * makes the success open the set screen chosen by setType instead.
     */
    private var fingerType = 1
    /**
     * Button last chosen in toSetPassword: 1 for biometric, 2 and 3 for the other two kinds. The
     * prompt callback reads it after authentication.
     */
    private var setType = 1

    override fun getViewBinding(): DialogPasswordBinding {
        return DialogPasswordBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.back.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        baseBind.switchPassword.setTrackDrawable(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.switch_track_sel
            )
        )
        // Stored type 0 means no lock, so the off-switch is hidden. Values 1 to 3 turn the switch
        // on and reveal the matching hint, and any other value shows neither.
        when (HnPrefUtils.getInt("USER_Password_type", 0)) {
            0 -> {
                baseBind.switchPassword.setEnabled(false)
                baseBind.switchPassword.setVisibility(View.GONE)
            }
            1 -> {
                baseBind.switchPassword.setChecked(true)
                baseBind.passwordHint1.setVisibility(View.VISIBLE)
            }
            2 -> {
                baseBind.switchPassword.setChecked(true)
                baseBind.passwordHint2.setVisibility(View.VISIBLE)
            }
            3 -> {
                baseBind.switchPassword.setChecked(true)
                baseBind.passwordHint3.setVisibility(View.VISIBLE)
            }
        }
        baseBind.password1.setOnClickListener(View.OnClickListener {
            // Opens system settings when no strong biometric can be used, so the user can enroll
            // first.
            if (isBiometricAvailable(context)) {
                toSetPassword(1)
            } else {
                val intent = Intent(Settings.ACTION_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                HnToastUtils.showToastShort("请到系统-设置中-添加新指纹")
            }
        })
        baseBind.password2.setOnClickListener(View.OnClickListener { toSetPassword(2) })
        baseBind.password3.setOnClickListener(View.OnClickListener { toSetPassword(3) })
        baseBind.switchPassword.setTrackDrawable(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.switch_track_sel
            )
        )
        // Only turning the switch off acts here: this sheet closes and ClosePasswordDialog is
        // shown on the parent manager.
        baseBind.switchPassword.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (!isChecked) {
                dismiss()
                ClosePasswordDialog().show(getParentFragmentManager())
            }
        }
        // The prompt is built here, so startBiometricAuth works only once initView has run.
        val activity = requireActivity()
        setupBiometricAuth(activity)
    }

    private fun toSetPassword(setType: Int) {
        this.setType = setType
        // The outcome depends on both the stored type and the chosen one. Example: with stored 2
        // and button 3, PasswordActivity opens with checkType 2 and setType 3. With stored 1 and
        // button 2, the prompt runs with fingerType 2, and a success opens
        // NumberPasswordSetActivity.
        when (val passwordType =
            HnPrefUtils.getInt("USER_Password_type", 0)) {
            // With no lock yet, biometric goes straight to the prompt and the other two go
            // straight to their set screens.
            0 -> when (setType) {
                1 -> {
                    fingerType = 1
                    startBiometricAuth()
                }
                2 -> startActivity(Intent(context, NumberPasswordSetActivity::class.java))
                3 -> startActivity(Intent(context, GridPasswordSetActivity::class.java))
            }
            1 -> {
                // Choosing the type already in use leaves the dialog open
                if (setType == passwordType) return
                // Leaving biometric first needs a passing prompt. fingerType 2 makes that success
                // open the set screen for setType, which here can only be 2 or 3.
                fingerType = 2
                startBiometricAuth()
            }
            else -> {
                if (setType == passwordType) return
                // Switching to biometric from type 2 or 3 needs only the prompt itself. Switching
                // between 2 and 3 goes through PasswordActivity, which is given the target type.
                if (setType == 1) {
                    fingerType = 1
                    startBiometricAuth()
                } else {
                    val intent = Intent(context, PasswordActivity::class.java)
                    intent.putExtra("checkType", 2)
                    intent.putExtra("setType", setType)
                    startActivity(intent)
                }
            }
        }
        // Reached on every path that did not return early. Any prompt already started keeps
        // running, because its callback starts activities through the host activity rather than
        // this dialog.
        dismiss()
    }

    fun isBiometricAvailable(context: Context): Boolean {
        val manager = BiometricManager.from(context)
        // The prompt allows strong biometrics only, so only they count here.
        return manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Callbacks run on the main thread. Errors and failed matches are ignored, so the stored type
     * stays as it was.
     */
    fun setupBiometricAuth(activity: FragmentActivity) {
        val mainExecutor = ContextCompat.getMainExecutor(activity)
        biometricPrompt = BiometricPrompt(
            activity,
            mainExecutor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (fingerType == 1) {
                        // Records biometric as the lock type and posts LockMsg for EventBus
                        // subscribers.
                        HnPrefUtils.setInt("USER_Password_type", 1)
                        HnToastUtils.showToastShort("指纹密码设置成功")
                        EventBus.getDefault().post(LockMsg())
                    } else {
                        when (setType) {
                            2 -> activity.startActivity(
                                Intent(
                                    activity,
                                    NumberPasswordSetActivity::class.java
                                )
                            )
                            3 -> activity.startActivity(
                                Intent(
                                    activity,
                                    GridPasswordSetActivity::class.java
                                )
                            )
                        }
                    }
                }

                override fun onAuthenticationFailed() {}
            })
        // Allows strong biometrics only, matching isBiometricAvailable. BiometricPrompt requires a
        // negative button whenever device credentials are not among the allowed authenticators.
        promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle("指纹识别")
            .setNegativeButtonText("关闭验证")
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            ).build()
    }

    fun startBiometricAuth() {
        // Does nothing, silently, if setupBiometricAuth has not run.
        if (promptInfo != null && biometricPrompt != null) {
            biometricPrompt!!.authenticate(promptInfo!!)
        }
    }
}
