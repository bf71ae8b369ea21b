package app.network

import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Runs one request at a time per key: a request whose key is already in flight is refused through
 * onDuplicateRequest. When a lifecycle transformer is set, the request ends with that lifecycle.
 */
open class BaseRequest {

    interface RequestCallback {
        fun onSuccess(ret: String?)
        fun onError(ret: String?)
        fun onDuplicateRequest(msg: String?, progress: Int)
    }

    private var inFlightKeys: ArrayList<String> = ArrayList()
    private var resultWrapper: LifecycleTransformer<*>? = null

    fun setInFlightKeys(keys: ArrayList<String>) {
        inFlightKeys = keys
    }

    fun setResultWrapper(wrapper: LifecycleTransformer<*>?) {
        resultWrapper = wrapper
    }

    /**
     * Subscribes on the io scheduler; the callback runs there. A stream cut by the lifecycle calls
     * no callback.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun execute(key: String, request: Observable<String>, callback: RequestCallback) {
        val keys = inFlightKeys
        synchronized(keys) {
            if (keys.contains(key)) {
                callback.onDuplicateRequest(key, keys.size)
                return
            }
            keys.add(key)
        }
        var observable = request.subscribeOn(Schedulers.io())
        resultWrapper?.let { observable = observable.compose(it as LifecycleTransformer<String>) }
        observable
            .doFinally { synchronized(keys) { keys.remove(key) } }
            .subscribe({ ret -> callback.onSuccess(ret) }, { e -> callback.onError(e.message) })
    }
}
