/*
 * Declares three lookups, each mapping a placement id to an optional handler.
 */
package app.ad.config

/**
 * Handler工厂方法 - 根据pos获取对应handler
 */
interface AdHandlerFactory {
    fun getCachedHandler(placementId: Int): AdHandler?

    fun getDefaultHandler(placementId: Int): AdHandler?

    fun getNextHandler(placementId: Int): AdHandler?
}
