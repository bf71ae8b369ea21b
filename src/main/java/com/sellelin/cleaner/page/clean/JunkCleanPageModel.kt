/*
 * Supplies the junk-clean screen with its five fixed groups, a matching empty child map, totals
 * for what the user selected, and spinning and shaking animators. The group list and child map
 * share one index scheme: positions 0 to 4 in the list match keys 0 to 4 in the map.
 * buildCleanResult relies on that order to read the cache group at 0 and the advertising group at
 * 4. After a clean, buildCleanResult turns the selections into a CleanedEvent, and
 * recordCleanedEvent stores parts of it in preferences.
 */
package com.sellelin.cleaner.page.clean

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import app.list.model.ChildModel
import app.list.model.ParentModel
import app.clean.event.CleanedEvent
import app.network.TextRequest
import app.log.PrefsUtils

class JunkCleanPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    /**
     * The order of these groups fixes the indexes that createEmptyChildMap and buildCleanResult
     * depend on.
     */
    fun createJunkGroups(context: Context): ArrayList<ParentModel> {
        return arrayListOf(
            ParentModel(
                context.getString(R.string.cache_garbage),
                0L,
                "",
                true,
                true
            ),
            ParentModel(
                context.getString(R.string.log_garbage),
                0L,
                "",
                true,
                true
            ),
            ParentModel(
                context.getString(R.string.big_files),
                0L,
                "",
                true,
                true
            ),
            ParentModel(
                context.getString(R.string.redundant_apk),
                0L,
                "",
                true,
                true
            ),
            ParentModel(
                context.getString(R.string.advertising_rubbish),
                0L,
                "",
                true,
                true
            ),
        )
    }

    /**
     * Adds up the sizes of checked children across all groups and collects their paths. For
     * example, children of 100 (checked), 50 (unchecked) and 30 (checked, null path) give a total
     * of 130 and one path.
     */
    fun computeSelectedSize(
        groupModels: ArrayList<ParentModel>?,
        childModels: Map<Int, ArrayList<ChildModel>>?
    ): Pair<Long, ArrayList<String>> {
        var totalSize = 0L
        val totalFilePaths = arrayListOf<String>()
        // groupModels is used only for this early return; the sums come from the children alone,
        // whatever the group flags say.
        if (groupModels.isNullOrEmpty()) {
            return Pair(totalSize, totalFilePaths)
        }
        if (childModels.isNullOrEmpty()) {
            return Pair(totalSize, totalFilePaths)
        }
        childModels.forEach { (_, v) ->
            if (v.isNullOrEmpty()) return@forEach
            v.forEach { model ->
                if (model.checked) {

                    totalSize += model.size
                    model.path?.let {
                        totalFilePaths.add(it)
                    }
                }
            }
        }
        return Pair(totalSize, totalFilePaths)
    }

    fun createShakeAnimator(imageView: ImageView, angle: Float, duration: Long): AnimatorSet? {
        // The pivot sits at the top center, so the image swings like a bell. If the view has not
        // been measured yet, measuredWidth is 0 and the pivot ends up at the left edge.
        imageView.pivotX = imageView.measuredWidth / 2f
        imageView.pivotY = 0f
        // One cycle swings 0, -angle, 0, angle, 0 and repeats until cancelled; duration applies
        // per cycle via the set.
        val va = ObjectAnimator.ofFloat(
            imageView, "rotation", 0f, -angle, 0f, angle, 0f
        ) ?: return null
        va.repeatCount = ObjectAnimator.INFINITE
        val set = AnimatorSet()
        set.play(va)
        set.duration = duration
        set.interpolator = LinearInterpolator()
        return set
    }

    /**
     * Returns null when either input is null or there are fewer than the five groups.
     */
    fun buildCleanResult(
        groupModels: ArrayList<ParentModel>?,
        groupsChild: Map<Int, ArrayList<ChildModel>>?
    ): CleanedEvent? {
        if (groupModels == null) return null
        if (groupsChild == null) return null
        if (groupModels.size < 5) return null
        // realCache becomes true if any cache child is checked, while cacheSize adds up only the
        // unchecked cache children. For example, cache children of 200 (checked), 80 and 20 (both
        // unchecked) give true and 100.
        var realCache = false
        var cacheSize = 0L
        val cacheChildren = groupsChild[0] ?: arrayListOf()
        cacheChildren.forEach {
            if (it.checked) {
                realCache = true
            } else {
                cacheSize += it.size
            }
        }
        // Groups 1 to 3 pass only their checked flags with zero sizes. Timestamps are filled in
        // only when the matching flag is true, and are 0 otherwise.
        val adReal = groupModels[4].checked

        val cleanedEvent = CleanedEvent(
            realCache,
            if (realCache) System.currentTimeMillis() else 0L,
            cacheSize,
            groupModels[1].checked,
            0L,
            groupModels[2].checked,
            0L,
            groupModels[3].checked,
            0L,
            adReal,
            if (adReal) System.currentTimeMillis() else 0L
        )
        return cleanedEvent
    }
    /**
     * Loops indefinitely at constant speed, +360 degrees for true and -360 for false. The caller
     * starts and cancels it.
     */
    fun createSpinAnimator(imageView: ImageView, direction: Boolean, duration: Long): ObjectAnimator? {
        val va =
            ObjectAnimator.ofFloat(imageView, "rotation", 0f, if (direction) 360f else -360f)
                ?: return null
        va.duration = duration
        va.interpolator = LinearInterpolator()
        va.repeatCount = ObjectAnimator.INFINITE
        return va
    }


    /**
     * One empty list for each of the five group positions, so lookups by position 0 to 4 find a
     * list before any scan fills them.
     */
    fun createEmptyChildMap(): Map<Int, ArrayList<ChildModel>> {
        return mapOf(
            0 to arrayListOf(),
            1 to arrayListOf(),
            2 to arrayListOf(),
            3 to arrayListOf(),
            4 to arrayListOf(),

            )
    }
    /**
     * Persists the event's cache clean time, the size of the cache left unselected, and the
     * advertising clean time under fixed keys.
     */
    fun recordCleanedEvent(event: CleanedEvent) {
        PrefsUtils.put("clean_cache_t",event.cacheCleanedTimeT)
        PrefsUtils.put("clean_cache_not_size",event.cacheCleanedNotSize)
        PrefsUtils.put("clean_ad_t",event.adCleanedTimeT)
    }

}
