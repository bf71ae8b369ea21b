package app.network

import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.MyApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// 使用 Kotlin 单例模式实现 RetrofitManager
class RetrofitManager private constructor() {
    private val retrofit: Retrofit  // 声明 Retrofit 实例
    val apiService: ApiService      // 声明 API 服务接口

    // 单例实现，使用 lazy 延迟初始化，确保线程安全
    companion object {
        // instance 使用 lazy 延迟初始化，确保线程安全
        private val instanceLazy: Lazy<RetrofitManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitManager() }

        // 通过 instance 提供访问单例的方式
        val instance: RetrofitManager
            get() = instanceLazy.value
    }

    /**
     * Runs once, on first access to instance; the header name and value are read from string
     * resources at that moment.
     */
    init {
        // 添加请求头
        val headerKey = MyApplication.get().getString(R.string.cleaner_k)
        val headerValue = MyApplication.get().getString(R.string.cleaner_v)

        // The socket factory and the trust manager both come from the system default trust store,
        // so they accept the same certificates.
        val okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(SslHelper.createSocketFactory(), SslHelper.trustManager())
            .hostnameVerifier(SslHelper.hostnameVerifier())  // 设置主机名验证器
            .addInterceptor {
                // addHeaders runs for every request through this client, adding the
                // headerKey/headerValue pair read at construction.
                addHeaders(headerKey, headerValue, it)
            }
            .build()

        // 初始化 Retrofit 实例
        retrofit = Retrofit.Builder()
            // The system property collector.url points runs and tests at another collector.
            .baseUrl(System.getProperty("collector.url") ?: "https://collector.example/app/")  // 设置基础 URL
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加对 RxJava2 的支持
            .client(okHttpClient)  // 设置 OkHttp 客户端
            .build()  // 构建 Retrofit 实例

        // 创建 ApiService 实例
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * 添加请求头到 OkHttp 请求
     */
    private fun addHeaders(headerKey: String, headerValue: String, chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()  // 获取原始请求

        // 创建新的请求，并添加自定义请求头
        val newRequest = originalRequest.newBuilder()
            .addHeader(headerKey, headerValue)  // 添加请求头
            .build()  // 构建新的请求对象

        // The rebuilt request is sent on, not the original, so the header reaches the server.
        return chain.proceed(newRequest)  // 继续执行修改后的请求
    }
}
