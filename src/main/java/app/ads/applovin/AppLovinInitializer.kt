/*
 * Sets up the AppLovin SDK: it builds settings with test device advertising IDs, marks the
 * mediation provider as "max", writes fixed privacy flags, then initializes the SDK with the key
 * read from the app's string resources. The consent dialog state is logged once initialization
 * completes.
 */
package app.ads.applovin

import android.content.Context
import app.log.LogUtils
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.sellelin.cleaner.R

/**
 * 初始化AppLovin SDK。
 */
object AppLovinInitializer {
    /**
     * Passed as the completion callback of initializeSdk; its only effect is the debug log of the
     * consent dialog state.
     */
    private fun logConsentState(configuration: AppLovinSdkConfiguration) {
        LogUtils.instance.logDebug("Applovin State: ${configuration.consentDialogState}")
        when (configuration.consentDialogState) {
            AppLovinSdkConfiguration.ConsentDialogState.APPLIES -> Unit
            AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY -> Unit
            else -> Unit
        }
    }

    /**
     * The mediation provider and privacy flags are set before initializeSdk is called at the end.
     */
    fun initialize(context: Context) {
        // 1. 准备 SDK 设置，并注册测试设备的 Advertising ID。
        val settings = AppLovinSdkSettings(context).apply {
            testDeviceAdvertisingIds = arrayListOf(
                "YOUR_TEST_DEVICE_ADVERTISING_ID_1",
                "YOUR_TEST_DEVICE_ADVERTISING_ID_2",
                "YOUR_TEST_DEVICE_ADVERTISING_ID_3",
                "YOUR_TEST_DEVICE_ADVERTISING_ID_4",
                "YOUR_TEST_DEVICE_ADVERTISING_ID_5"
            )
        }

        // 2. 标记当前使用的中介插件。
        AppLovinSdk.getInstance(context).mediationProvider = "max"

        // 3. 配置隐私政策与数据处理策略。
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        // All three flags are hard-coded, whatever the user chose.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context)
        AppLovinPrivacySettings.setDoNotSell(false, context)

        // 4. 初始化 SDK，并在完成后输出同意弹窗状态。
        AppLovinSdk.getInstance(context.getString(R.string.applovin_id), settings, context)
            .initializeSdk(::logConsentState)
    }
}
