// Stand-in for rxlife (com.rxjava.rxlife): ties an Observable's subscription to a LifecycleOwner.
package com.rxjava.rxlife

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Like rxlife's life(owner), disposes the subscription when the owner reaches ON_DESTROY. Here
 * only an Observer can subscribe and nothing is returned, while the real ObservableLife also takes
 * lambda consumers and returns a Disposable.
 */
fun <T : Any> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = ObservableLife(this, owner)

class ObservableLife<T : Any>(private val upstream: Observable<T>, private val owner: LifecycleOwner) {

    /** Subscribes [observer]; the subscription is disposed when the owner is destroyed. */
    fun subscribe(observer: Observer<in T>) {
        upstream.subscribe(object : Observer<T>, LifecycleEventObserver {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                onMain {
                    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) d.dispose()
                    else if (!d.isDisposed) owner.lifecycle.addObserver(this)
                }
                observer.onSubscribe(d)
            }

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable?.dispose()
                    owner.lifecycle.removeObserver(this)
                }
            }

            override fun onNext(t: T) = observer.onNext(t)

            override fun onError(e: Throwable) {
                onMain { owner.lifecycle.removeObserver(this) }
                observer.onError(e)
            }

            override fun onComplete() {
                onMain { owner.lifecycle.removeObserver(this) }
                observer.onComplete()
            }
        })
    }

    /** Lifecycle observers are added and removed on the main thread. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
