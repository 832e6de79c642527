package com.brivito.sebrowser.app

import android.app.Activity

/**
 * The stack of open activities, newest last. Activities add themselves when created and leave
 * through finishActivity when destroyed.
 */
class AppManager private constructor() {
    private val stack = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        stack.add(activity)
    }

    /**
     * Removes the activity and finishes it, unless it is already finishing or only being
     * recreated for a configuration change.
     */
    fun finishActivity(activity: Activity) {
        stack.remove(activity)
        if (!activity.isFinishing && !activity.isChangingConfigurations) activity.finish()
    }

    /** The activity on top of the stack. */
    fun currentActivity(): Activity = stack.last()

    /** The open activity of exactly this class, or null when none is open. */
    fun getActivity(cls: Class<*>): Activity? = stack.lastOrNull { it.javaClass == cls }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getAppManager() = instance
    }
}
