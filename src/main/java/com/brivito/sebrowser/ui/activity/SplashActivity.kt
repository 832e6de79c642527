/*
 * Serves as the launch screen: it hides the system bars and decides whether to open the main
 * screen directly or go through a lock first. On first launch an agreement dialog shows, and its
 * callback re-reads the first-login preference. The app SDK is set up only once that flag is
 * cleared. initTTad is the shared decision point: when MainActivity is not already alive and a
 * password type is stored, toPassword picks biometric or PasswordActivity. Otherwise
 * toMainActivity starts MainActivity on a Timer. Any ACTION_VIEW data URI is passed on as the
 * "uri" extra. The back key is swallowed throughout.
 */
package com.brivito.sebrowser.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.brivito.sebrowser.app.AppManager
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.base.BaseApplication
import com.brivito.sebrowser.common.util.AdUtil
import com.brivito.sebrowser.common.util.HnLogUtils
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.common.util.HnUtils
import com.brivito.sebrowser.databinding.ActivitySplashBinding
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.dialog.XieyiDialog
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.concurrent.Executor

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private var biometricPrompt:  BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo?  = null
    /**
     * Kept so onDestroy can cancel a pending launch of MainActivity.
     */
    var timer:Timer? = null
    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }
    override fun initView(savedInstanceState: Bundle?) {
        titleBar.visibility = View.GONE
        // Re-applied whenever system UI visibility changes, because the bars can reappear after
        // user interaction.
        setHideVirtualKey(window)
        window.decorView.setOnSystemUiVisibilityChangeListener {
            setHideVirtualKey(window)
        }
        AdUtil.getInitDate(this)

        // The stored flag defaults to true, so a fresh install takes the agreement path.
        val isFirstLogin =  HnPrefUtils.getSysConfig(this, "USER_IS_FIRST_LOGIN",true) as Boolean
        if (isFirstLogin) {
            val xieyiDialog = XieyiDialog()
            xieyiDialog.setOnClickInterface {
                // Read again when the dialog's action fires: if the flag is still true the splash
                // just closes; only a cleared flag initialises the SDK, records the version name
                // and carries on.
                var stillFirstLogin =  HnPrefUtils.getSysConfig(this, "USER_IS_FIRST_LOGIN",true) as Boolean
                if (stillFirstLogin){
                    finish()
                }else {
                    BaseApplication.getApplication().initMySdk()
                    AdUtil.setOldVer(this, HnUtils.getVersionName(this))
                    initTTad()
                }
            }

            xieyiDialog.show(supportFragmentManager)
        } else {
            // The prompt is built before initTTad so promptInfo already exists if toPassword(1)
            // calls startBiometricAuth.
            setupBiometricAuth(this)
            initTTad()
        }


    }
    private fun toMainActivity(isDelay:Boolean){

        // TimerTask runs on the timer's own thread and calls startActivity and finish from there,
        // after 1500 ms when isDelay is true, otherwise at once.
        timer = Timer().apply {
            schedule(object : java.util.TimerTask() {
                override fun run() {
                    val uri: Uri? = getUri()
                    val intent = Intent(this@SplashActivity.context, MainActivity::class.java)
                    if (uri != null) {
                        intent.putExtra("uri", uri)
                    }
                    startActivity(intent)
                    finish()
                }
            }, if (isDelay)1500 else 0)
        }

    }
    private fun initTTad(){
        val currentActivity = AppManager.getAppManager().getActivity(MainActivity::class.java)
        val pwdType = HnPrefUtils.getInt("USER_Password_type", 0)
        // Example: MainActivity not running and type 2 leads to PasswordActivity; if MainActivity
        // is already running, any type goes straight to toMainActivity(false) with no delay.
        if ( (currentActivity == null) && (pwdType != 0)){
            toPassword(pwdType)
        }else{
            toMainActivity(currentActivity == null)
        }
    }
    private fun getUri(): Uri? {
        try{
        // Only an ACTION_VIEW launch yields a URI; any exception while reading it is printed and
        // turns into null.
        return if ((Intent.ACTION_VIEW == intent.action)) {
            val uri = intent.data
            HnLogUtils.d("测试", uri.toString())
            uri
        } else {
            null
        }
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }
    companion object{
        /**
         * Returns true once the current time is at least `day` whole days past a fixed parsed
         * reference time; e.g. day = 3 moves the threshold 3 × 86,400,000 ms later, and day = 0
         * compares against the reference itself.
         */
        fun isShowAd(day: Int): Boolean {
            val nowTime = System.currentTimeMillis()
            val zeroDate: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-1-9 19:00:00", ParsePosition(0))
            val tempTime = zeroDate.time + 24L * 60 * 60 * 1000 * day
            val cha = nowTime - tempTime
            return (cha >= 0)
        }
    }
    private fun toPassword(passwordType:Int){
        when(passwordType) {
            1 -> {
                // When strong biometrics are unavailable, the lock type is reset to 0, so later
                // launches skip the lock and this one goes to main.
                if (isBiometricAvailable(this.context)){
                    // The prompt starts 200 ms later, posted on the logo view.
                    baseBind.logo.postDelayed({
                        startBiometricAuth()
                    },200)
                }else{
                    HnPrefUtils.setInt("USER_Password_type",0)
                    toMainActivity(AppManager.getAppManager().getActivity(MainActivity::class.java) == null)
                }

            }
            // Types 2 and 3 both open PasswordActivity with checkType 1, forwarding the launch
            // URI, and close the splash.
            2, 3 -> {
                val intent = Intent(this.context, PasswordActivity::class.java)
                val uri = getUri()
                if (uri != null) {
                    intent.putExtra("uri", uri)
                }
                intent.putExtra("checkType",1)
                startActivity(intent)
                finish()
            }


        }

    }

    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Availability asks for strong biometrics, the only kind the prompt allows.
        val canAuthenticate =
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // Any status other than BIOMETRIC_SUCCESS, such as no enrolled fingerprint or no hardware,
        // counts as unavailable.
        return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS
    }
    fun setupBiometricAuth(activity: FragmentActivity) {
        // Callbacks are delivered on the main thread, so finish and toMainActivity run there.
        val executor: Executor = ContextCompat.getMainExecutor(activity)
        
        // 1. 设置回调
        biometricPrompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            
            // 认证错误 (比如指纹没录入，或者取消了)
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                HnLogUtils.d("测试错误","errorCode:$errorCode  errString:$errString")
                // Any error, including the negative "close" button, closes the splash without
                // opening MainActivity.
                finish()
            }

            // 验证成功
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // A successful match opens MainActivity with no delay.
                toMainActivity(false)
            }

            // 验证失败 (用户手指不对，但系统没锁定，用户还可以继续试)
            override fun onAuthenticationFailed() {
            }
        })

        // 2. 设置提示信息
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("指纹识别") // 标题
            .setNegativeButtonText("关闭验证") // 取消按钮文字 (必须设置，或者允许使用密码)
            // 关键点：设置允许的验证方式
            // BIOMETRIC_STRONG: 强生物识别 (如指纹、人脸)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)

            // 如果要允许 PIN/图案/密码 作为备用，去掉上面的 setNegativeButtonText，
            // 并设置 allowedAuthenticators 包含 DEVICE_CREDENTIAL
            .build()
    }
    fun startBiometricAuth() {
        // Nothing happens if setupBiometricAuth has not run, since promptInfo is still null then.
        if (promptInfo != null) {
            HnLogUtils.d("测试","测试")
            biometricPrompt?.authenticate(promptInfo!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a scheduled launch of MainActivity after the splash is gone.
        timer?.run {
            cancel()
            timer = null
        }
    }
    fun setHideVirtualKey(window: Window) {
        // KITKAT and above use sticky immersive mode, so swiped-in bars hide again; older versions
        // use low-profile instead.
        val uiOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else {
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        }
        window.decorView.systemUiVisibility = uiOption
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed, so the splash cannot be left with the back key while it decides or
        // waits for authentication.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

}
