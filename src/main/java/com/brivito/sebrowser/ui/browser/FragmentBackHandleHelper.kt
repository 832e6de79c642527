package com.brivito.sebrowser.ui.browser

import androidx.fragment.app.FragmentManager
import com.brivito.sebrowser.ui.browser.contract.ITab
import com.brivito.sebrowser.ui.fragment.SearchFragment

object FragmentBackHandleHelper {

    /**
     * Offers Back to the shown fragments, the last added first and each one's children before it:
     * an open SearchFragment closes, a tab goes back (ITab.onBackPressed). False when none took it.
     */
    fun isFragmentBackHandled(fm: FragmentManager): Boolean {
        for (fragment in fm.fragments.reversed()) {
            if (!fragment.isAdded || fragment.isHidden) continue
            if (isFragmentBackHandled(fragment.childFragmentManager)) return true
            if (fragment is SearchFragment) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
                return true
            }
            if (fragment is ITab && fragment.onBackPressed()) return true
        }
        return false
    }
}
