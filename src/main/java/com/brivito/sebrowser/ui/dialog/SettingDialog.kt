/*
 * Main settings bottom sheet. Each row closes it and opens a sub-sheet, or a page through
 * NavigationHelper. A switch sends the user to the system screen for choosing the default browser.
 * The switch starts from isDefaultBrowser, and onResume checks again on return from settings, so
 * the switch follows the real system state. The privacy row is also marked as on whenever any lock
 * type is stored.
 */
package com.brivito.sebrowser.ui.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.NavigationHelper
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment
import com.brivito.sebrowser.common.util.HnPrefUtils
import com.brivito.sebrowser.databinding.DialogSettingBinding
import skin.support.content.res.SkinCompatResources

class SettingDialog : BaseBottomDialogFragment<DialogSettingBinding>(), View.OnClickListener {
    /**
     * Acts only when the switch is turned on, so unchecking it from code launches nothing. On API
     * 24 and above it opens the default-apps screen; older versions open this app's details page
     * instead.
     */
    private val defaultListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setAction(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(
                            Uri.fromParts(
                                "package",
                                context.getPackageName(),
                                null
                            )
                        )
                    }
                    context.startActivity(intent)
                }
            }
        }

    override fun getViewBinding(): DialogSettingBinding {
        return DialogSettingBinding.inflate(getLayoutInflater())
    }

    override fun initView(view: View) {
        baseBind.setDownload.setOnClickListener(this)
        baseBind.agreement.setOnClickListener(this)
        baseBind.privacy.setOnClickListener(this)
        baseBind.setUa.setOnClickListener(this)
        baseBind.about.setOnClickListener(this)
        baseBind.layPrivacy.setOnClickListener(this)
        baseBind.setSize.setOnClickListener(this)
        baseBind.switchDefault.setChecked(isDefaultBrowser(context))
        baseBind.switchDefault.setTrackDrawable(
            SkinCompatResources.getDrawable(
                context,
                R.drawable.switch_track_sel
            )
        )
        // When the app is already default, the switch is disabled so it cannot be turned off from
        // here.
        if (baseBind.switchDefault.isChecked()) {
            baseBind.switchDefault.setEnabled(false)
        }
        baseBind.switchDefault.setOnCheckedChangeListener(defaultListener)
        // Any nonzero lock type set through PasswordDialog shows the "on" label in the primary
        // color. Zero keeps the layout's text.
        if (HnPrefUtils.getInt("USER_Password_type", 0) != 0) {
            baseBind.privacyState.setText("已开启")
            baseBind.privacyState.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        }
    }

    private fun isDefaultBrowser(context: Context): Boolean {
        // Asks which activity handles a plain http view intent by default. When several apps match
        // and none is default, the system resolver is returned instead, and its package differs,
        // so this gives false.
        val info = context.getPackageManager().resolveActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return info != null && info.activityInfo.packageName == context.getPackageName()
    }

    override fun onResume() {
        super.onResume()
        val isDefaultBrowser = isDefaultBrowser(context)
        // Syncs the switch after returning from settings. Example: the user turns the switch on,
        // picks another browser and comes back. The switch is checked but the app is not default,
        // so it is unchecked.
        if (baseBind.switchDefault.isChecked() != isDefaultBrowser) {
            if (isDefaultBrowser) {
                // The listener is removed before checking, so this programmatic true does not
                // launch settings again.
                baseBind.switchDefault.setOnCheckedChangeListener(null)
                baseBind.switchDefault.setChecked(true)
                return
            }
            // Unchecking fires defaultListener with false, which does nothing. The listener is
            // then attached again in case an earlier call removed it.
            baseBind.switchDefault.setChecked(false)
            baseBind.switchDefault.setOnCheckedChangeListener(defaultListener)
        }
    }

    override fun onClick(v: View) {
        // Closes this sheet first, then opens the row's target, matched by view identity.
        // Sub-sheets go on the parent fragment manager because this one is being dismissed.
        dismiss()
        if (v === baseBind.setDownload) {
            DownloadSetDialog().show(
                getParentFragmentManager()
            )
        } else if (v === baseBind.agreement) {
            NavigationHelper.toAgreement(context)
        } else if (v === baseBind.privacy) {
            NavigationHelper.toPrivacy(context)
        } else if (v === baseBind.setUa) {
            BrowseSetDialog().show(
                getParentFragmentManager()
            )
        } else if (v === baseBind.about) {
            AboutDialog().show(
                getParentFragmentManager()
            )
        } else if (v === baseBind.layPrivacy) {
            PasswordDialog().show(
                getParentFragmentManager()
            )
        } else if (v === baseBind.setSize) {
            WebSizeDialog().show(
                getParentFragmentManager()
            )
        }
    }
}
