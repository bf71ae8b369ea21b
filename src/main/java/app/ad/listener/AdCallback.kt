package app.ad.listener

/**
 * Base callback interface for ads.
 * Use specific callback interfaces like [AdLoadListener] or [AdInteractionListener]
 * for concrete implementations.
 */
interface AdCallback
