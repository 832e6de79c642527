package com.brivito.sebrowser.start

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.brivito.sebrowser.AppTest
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.ui.MainActivity
import com.brivito.sebrowser.ui.activity.GridPasswordSetActivity
import com.brivito.sebrowser.ui.activity.NumberPasswordSetActivity
import com.brivito.sebrowser.ui.activity.PasswordActivity
import com.brivito.sebrowser.ui.activity.SplashActivity
import com.brivito.sebrowser.ui.dialog.ClosePasswordDialog
import com.brivito.sebrowser.ui.dialog.HomeMenuDialog
import com.brivito.sebrowser.ui.dialog.PasswordDialog
import com.brivito.sebrowser.ui.dialog.SettingDialog
import com.brivito.sebrowser.widget.PasswordView
import com.github.ihsg.patternlocker.PatternLockerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.time.Duration

/** A phone with a screen lock (a device credential) and no strong biometric enrolled. */
@Implements(BiometricManager::class)
class ScreenLockOnly {
    @Implementation
    fun canAuthenticate(authenticators: Int) =
        if (authenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0) BiometricManager.BIOMETRIC_SUCCESS
        else BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
}

/** The privacy lock: the pattern and fingerprint gates at launch, and setting, switching and turning it off. */
class LockTest : AppTest() {
    private val type get() = HnPrefUtils.getInt("USER_Password_type", 0)
    private val password get() = HnPrefUtils.getString("USER_Password", "")

    private fun lock(type: Int, password: String) {
        HnPrefUtils.setInt("USER_Password_type", type)
        HnPrefUtils.setString("USER_Password", password)
    }

    /** Robolectric's sensor is there unless turned off. */
    private fun fingerprint(on: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(on)

    /** Lets a shown fingerprint prompt answer. */
    private fun answer(ok: Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        if (ok) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancel")
        idle()
    }

    private fun awaitStart(): Intent {
        repeat(200) { shadowOf(app).nextStartedActivity?.let { return it }; Thread.sleep(50); idle() }
        error("nothing started")
    }

    /** Draws through the given cells (0..8, row by row). */
    private fun PatternLockerView.draw(vararg cells: Int) {
        val size = (width - paddingLeft - paddingRight) / 3f
        fun touch(action: Int, cell: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            paddingLeft + cell % 3 * size + size / 2, paddingTop + cell / 3 * size + size / 2, 0))
        touch(MotionEvent.ACTION_DOWN, cells[0])
        cells.forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, cells.last())
        idle()
    }

    /** Main → menu → 设置 → 隐私密码: the lock sheet. */
    private fun lockSheet(main: MainActivity): View {
        tab.requireView().byId("menu").click()
        main.dialog(HomeMenuDialog::class.java)!!.requireView().byId("set").click()
        main.dialog(SettingDialog::class.java)!!.requireView().byId("layPrivacy").click()
        return main.dialog(PasswordDialog::class.java)!!.requireView()
    }

    private fun text(v: View) = (v as TextView).text.toString()

    /** The pattern gate rejects another drawing and lets the stored one through to Main. */
    @Test
    fun patternGate() {
        agreed()
        lock(3, "0148")
        start(SplashActivity::class.java)
        val gate = startNext(PasswordActivity::class.java)
        assertEquals("请绘制您的图案密码", text(gate.byId("title")))
        val locker = gate.byId("patternLockerView") as PatternLockerView
        locker.draw(0, 1, 4, 7)
        assertEquals(View.VISIBLE, gate.byId("error").visibility)
        assertFalse(gate.isFinishing)
        locker.draw(0, 1, 4, 8)
        assertTrue(gate.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The fingerprint gate opens Main on success and closes on an error; with no sensor the lock is dropped. */
    @Test
    fun fingerprintGate() {
        agreed()
        lock(1, "")
        start(SplashActivity::class.java)
        answer(true)
        assertEquals(MainActivity::class.java.name, awaitStart().component!!.className)
        val refused = start(SplashActivity::class.java)
        answer(false)
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        fingerprint(false)
        start(SplashActivity::class.java)
        assertEquals(0, type)
        assertEquals(MainActivity::class.java.name, awaitStart().component!!.className)
    }

    /** A 6-digit code is set once the second entry matches; it turns the tab's lock card on. */
    @Test
    fun setNumberCode() {
        val main = startMain()
        lockSheet(main).byId("password2").click()
        val set = startNext(NumberPasswordSetActivity::class.java)
        val input = (set.byId("password") as PasswordView).getmEditText()
        val commit = set.byId("commit")
        input.setText("123456")
        assertEquals("请再次输入密码", text(set.byId("title")))
        input.setText("654321")
        assertEquals(View.VISIBLE, set.byId("error").visibility)
        assertFalse(commit.isEnabled)
        input.setText("123456")
        assertTrue(commit.isEnabled)
        input.setText("12345")
        assertFalse(commit.isEnabled)
        input.setText("123456")
        commit.click()
        assertTrue(set.isFinishing)
        assertEquals(2 to "123456", type to password)
        assertEquals("数字密码设置成功", toast)
        assertEquals("隐私密码已开启", text(tab.requireView().byId("lockText")))
    }

    /** A pattern needs 4 cells and the same drawing twice; a mismatch or cancel starts over. */
    @Test
    fun setPattern() {
        val main = startMain()
        lockSheet(main).byId("password3").click()
        val set = startNext(GridPasswordSetActivity::class.java)
        val locker = set.byId("patternLockerView") as PatternLockerView
        locker.draw(0, 1, 2)
        assertEquals("至少连接4个点，请重新绘制", text(set.byId("error")))
        locker.draw(0, 1, 2, 5)
        assertEquals("再次绘制图案进行确认", text(set.byId("title")))
        locker.draw(0, 1, 2, 4)
        assertEquals("与上次绘制不一致，请重新绘制", text(set.byId("error")))
        assertEquals("请设置图案", text(set.byId("title")))
        locker.draw(0, 1, 2, 5)
        locker.draw(0, 1, 2, 5)
        assertTrue(set.byId("commit").isEnabled)
        set.byId("cancel").click()
        locker.draw(3, 4, 5, 8)
        assertFalse(set.byId("commit").isEnabled)
        locker.draw(3, 4, 5, 8)
        set.byId("commit").click()
        assertEquals(3 to "3458", type to password)
        assertEquals("图案密码设置成功", toast)
    }

    /** With a number code, choosing it again does nothing; the pattern is set only after the old code. */
    @Test
    fun switchType() {
        lock(2, "123456")
        val main = startMain()
        val sheet = lockSheet(main)
        assertEquals(View.VISIBLE, sheet.byId("passwordHint2").visibility)
        sheet.byId("password2").click()
        assertNotNull(main.dialog(PasswordDialog::class.java))
        assertNull(shadowOf(app).peekNextStartedActivity())
        sheet.byId("password3").click()
        val check = startNext(PasswordActivity::class.java)
        (check.byId("password") as PasswordView).getmEditText().setText("123456")
        idle()
        assertEquals(GridPasswordSetActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Turning the switch off and confirming drops the lock without asking for the code. */
    @Test
    fun turnOff() {
        lock(3, "0125")
        val main = startMain()
        (lockSheet(main).byId("switchPassword") as CompoundButton).isChecked = false
        idle()
        main.dialog(ClosePasswordDialog::class.java)!!.requireView().byId("commit").click()
        assertEquals(0 to "", type to password)
        assertEquals("关闭隐私密码成功", toast)
        assertEquals("开启隐私密码，保护浏览隐私", text(tab.requireView().byId("lockText")))
    }

    /** A phone with a screen lock and no strong fingerprint: the gate lets the user in, the sheet sends to settings. */
    @Test
    @Config(shadows = [ScreenLockOnly::class])
    fun screenLockWithoutFingerprint() {
        agreed()
        lock(1, "")
        start(SplashActivity::class.java)
        assertEquals(0, type)
        assertEquals(MainActivity::class.java.name, awaitStart().component!!.className)
        lockSheet(start(MainActivity::class.java)).byId("password1").click()
        assertEquals("android.settings.SETTINGS", shadowOf(app).nextStartedActivity.action)
    }

    /** Fingerprint: no sensor sends to system settings; a success saves it; from it, a number code needs a verify. */
    @Test
    fun fingerprintLock() {
        fingerprint(false)
        val main = startMain()
        lockSheet(main).byId("password1").click()
        assertEquals("android.settings.SETTINGS", shadowOf(app).nextStartedActivity.action)
        assertEquals("请到系统-设置中-添加新指纹", toast)
        fingerprint(true)
        lockSheet(main).byId("password1").click()
        answer(true)
        assertEquals(1, type)
        assertEquals("指纹密码设置成功", toast)
        lockSheet(main).byId("password2").click()
        assertNull(shadowOf(app).peekNextStartedActivity())
        answer(true)
        assertEquals(NumberPasswordSetActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
