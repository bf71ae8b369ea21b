package app.ad.config

import com.google.gson.reflect.TypeToken
import com.sellelin.cleaner.ad.model.AdModels

/**
 * TypeToken for parsing AdConfig
 */
class AdConfigTypeToken : TypeToken<AdModels.AdConfig>()
