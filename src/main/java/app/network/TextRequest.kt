package app.network

/**
 * Posts text bodies to the collector: primary = ads, secondary = events, tertiary = event,
 * quaternary = ad. The key of an identical request already in flight is refused.
 */
class TextRequest : BaseRequest() {

    fun loadPrimary(body: String, callback: RequestCallback) {
        execute("ads#" + body.hashCode(), RetrofitManager.instance.apiService.postAds(body), callback)
    }

    fun loadSecondary(body: String, callback: RequestCallback) {
        execute("events#" + body.hashCode(), RetrofitManager.instance.apiService.postEvents(body), callback)
    }

    fun loadTertiary(body: String, callback: RequestCallback) {
        execute("event#" + body.hashCode(), RetrofitManager.instance.apiService.postEvent(body), callback)
    }

    fun loadQuaternary(body: String, callback: RequestCallback) {
        execute("ad#" + body.hashCode(), RetrofitManager.instance.apiService.postAd(body), callback)
    }
}
