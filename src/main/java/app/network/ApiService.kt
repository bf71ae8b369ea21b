package app.network

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

// Retrofit 接口：用于定义 API 请求方法
interface ApiService {

    /**
     * 上报广告数据
     * @param data 广告数据
     * @return RxJava 对象，包含服务器返回的字符串数据
     */
    @POST("ad")  // 广告数据上报接口路径
    fun postAd(@Body data: String): Observable<String>  // 通过 @Body 注解将 data 作为请求体发送

    /**
     * 上报广告数数据
     * @param data 广告数据集合
     * @return RxJava 对象，包含服务器返回的字符串数据
     */
    @POST("ads")  // 广告数据上报接口路径
    fun postAds(@Body data: String): Observable<String>  // 通过 @Body 注解将 data 作为请求体发送

    /**
     * 上报事件数据
     * @param data 应用事件数据
     * @return RxJava 对象，包含服务器返回的字符串数据
     */
    @POST("events")  // 事件数据上报接口路径
    fun postEvents(@Body data: String): Observable<String>  // 通过 @Body 注解将 data 作为请求体发送

    /**
     * 上报事件数据
     * @param data 应用事件数据
     * @return RxJava 对象，包含服务器返回的字符串数据
     */
    @POST("event")  // 事件数据上报接口路径
    fun postEvent(@Body data: String): Observable<String>  // 通过 @Body 注解将 data 作为请求体发送
}
