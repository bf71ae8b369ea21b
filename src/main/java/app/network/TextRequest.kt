package app.network

/**
 * Posts text bodies to the collector's ads, events, event and ad endpoints. The key of an
 * identical request already in flight is refused.
 */
class TextRequest : BaseRequest() {

    fun postAds(body: String, callback: RequestCallback) {
        execute("ads#" + body.hashCode(), RetrofitManager.instance.apiService.postAds(body), callback)
    }

    fun postEvents(body: String, callback: RequestCallback) {
        execute("events#" + body.hashCode(), RetrofitManager.instance.apiService.postEvents(body), callback)
    }

    fun postEvent(body: String, callback: RequestCallback) {
        execute("event#" + body.hashCode(), RetrofitManager.instance.apiService.postEvent(body), callback)
    }

    fun postAd(body: String, callback: RequestCallback) {
        execute("ad#" + body.hashCode(), RetrofitManager.instance.apiService.postAd(body), callback)
    }
}
