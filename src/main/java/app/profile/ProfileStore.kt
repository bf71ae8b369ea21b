/*
 * Keeps a single Profile as pretty-printed JSON in one file under the app's files directory.
 * initFilesDir must run first, because load, save and deleteProfile all build their path from
 * filesDirPath. load turns any read or parse failure into null. loadAsList and expand wrap a
 * Profile for callers that expect a list or an ExpandedProfile.
 */
package app.profile

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import shared.data.db.model.Profile
import java.io.File
import java.io.Serializable

object ProfileStore {
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .create()
    private const val profileFileName = "profile.json"

    /**
     * Null until initFilesDir runs.
     */
    var filesDirPath: String? = null

    fun initFilesDir(context: Context) {
        filesDirPath = context.filesDir.absolutePath
    }

    fun load(): Profile? {
        try {
            val content = File(filesDirPath, profileFileName).readText()
            return gson.fromJson(content, Profile::class.java)
        } catch (e: Exception) {
            // a missing or unreadable profile file yields null
        }
        return null
    }

    fun loadAsList(): List<Profile>? {
        // Gives null rather than an empty list when load fails, and a one-element list otherwise.
        return load()?.let { listOf(it) }
    }

    fun save(profile: Profile) {
        val json = gson.toJson(profile)
        File(filesDirPath, profileFileName).writeText(json)
    }

    fun deleteProfile() {
        val profileFile = File(filesDirPath, profileFileName)
        if (profileFile.exists()) {
            profileFile.delete()
        }
    }

    fun expand(profile: Profile): ExpandedProfile {
        // The UDP fallback is always left null here.
        return ExpandedProfile(profile, null)
    }

    fun doNothing() {
    }

    data class ExpandedProfile(
        val main: Profile,
        val udpFallback: Profile?
    ) : Serializable {
        /**
         * Drops a null udpFallback, so the list holds one or two profiles with main first.
         */
        val profiles get() = listOfNotNull(main, udpFallback)
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
