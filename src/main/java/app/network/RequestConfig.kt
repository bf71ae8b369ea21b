/*
 * Holds per-request options in mutable fields; each with method sets one field and returns the
 * same instance so calls chain after create().
 */
package app.network

/**
 * You can set config parameters below...
 */
class RequestConfig {

    /**
     * Defaults from create(): zero retries, zero online and offline cache times, no tag or loading
     * message, and the dialog shown.
     */
    var retryCount = 0

    var offlineCacheTime = 0

    var onlineCacheTime = 0

    var oneTag: String? = null

    var loadingMessage: String? = null

    var showDialog = true

    /**
     * Chained setters mutate this object rather than copying it, so anyone sharing the config sees
     * every change.
     */
    fun withOneTag(oneTag: String?): RequestConfig {
        this.oneTag = oneTag
        return this
    }

    fun withLoadingMessage(loadingMessage: String?): RequestConfig {
        this.loadingMessage = loadingMessage
        return this
    }

    fun withRetryCount(retryCount: Int): RequestConfig {
        this.retryCount = retryCount
        return this
    }

    fun withOnlineCacheTime(onlineCacheTime: Int): RequestConfig {
        this.onlineCacheTime = onlineCacheTime
        return this
    }

    fun withOfflineCacheTime(offlineCacheTime: Int): RequestConfig {
        this.offlineCacheTime = offlineCacheTime
        return this
    }

    fun withShowDialog(isShowDialog: Boolean): RequestConfig {
        this.showDialog = isShowDialog
        return this
    }

    companion object {
        fun create(): RequestConfig {
            return RequestConfig()
        }
    }
}
