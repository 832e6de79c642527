/*
 * Handles one Rx network result for a screen: the first value or any error disposes the
 * subscription and hides the host's progress indicator when the host is a BaseActivity. A value
 * then goes to the subclass's toNext, and an error is logged and shown as a toast. The
 * constructors differ only in how the toast context and the progress host are found.
 */
package com.brivito.sebrowser.net

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.brivito.sebrowser.R
import com.brivito.sebrowser.common.base.BaseActivity
import com.brivito.sebrowser.common.util.HnLogUtils
import io.reactivex.rxjava3.observers.DisposableObserver
import retrofit2.HttpException
import rxhttp.wrapper.exception.ParseException

abstract class BaseObserver<T> : DisposableObserver<T> {
    private var mContext: Context
    private val host: Any?
    var exception: ParseException? = null
    abstract fun toNext(bean: T)
    constructor(context: Context) {
        mContext = context
        host = context as Activity
    }

    constructor(activity: Activity) {
        mContext = activity
        host = activity
    }

    constructor(fragment: Fragment) {
        mContext = fragment.requireContext()
        // May be null when the fragment is detached; the is-checks in onError and onNext then skip
        // dismissProgress.
        host = fragment.activity
    }

    override fun onError(e: Throwable) {
        dispose()

        if (host is BaseActivity<*>) host.dismissProgress()
        if (e is HttpException) { //error from http protocol
            HnLogUtils.d("网络错误", e.message)
            Toast.makeText(mContext, mContext.getString(R.string.server_internal_error), Toast.LENGTH_SHORT).show()
        } else if (e is ParseException) {
            // Kept so a subclass can read the code and message that ResponseParser threw.
            exception = e
            HnLogUtils.d("网络错误", e.message + " url:" + e.requestUrl)
            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
            HnLogUtils.e("其他错误", e.message)
        }
    }

    override fun onComplete() {
        dispose()
    }

    override fun onNext(t: T) {
        // Disposing first means later items on the stream are not delivered, so toNext sees only
        // the first value.
        dispose()
        if (host is BaseActivity<*>) host.dismissProgress()
        toNext(t)
    }
}
