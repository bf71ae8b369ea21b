/*
 * Shows a five-star rating dialog built with DialogBuilder and routes the user by the rating they
 * choose. One shared instance keeps the selected rating in a field. Each star tap stores the
 * rating and calls updateStars, which redraws the stars and enables the submit button only once a
 * rating exists. Submitting dismisses the dialog and then either opens FeedbackActivity with the
 * rating or reports an event and opens the store page. Each call to show also saves the current
 * time under "lastRateTime".
 */
package app.settings.rating

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import app.dialog.DialogBuilder
import app.log.PrefsUtils
import app.log.StorePage
import app.report.ReportEvent
import app.track.log.RatingDialogAction
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.feedback.FeedbackActivity

class LikeUsDialog private constructor() {

    /**
     * Selected star count, where 0 means none; it lives on the singleton and is never reset here,
     * so a later show starts with the previous selection.
     */
    private var rate = 0

    companion object {
        /**
         * Created once on first access, with synchronized initialization so concurrent first calls
         * get the same instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LikeUsDialog()
        }

        val instance by lazyInstance
    }

    fun show(context: Context,){
        val builder = DialogBuilder().setContext(context).setLayoutId(R.layout.dialog_like_us)
        // If the builder returns no dialog, nothing is shown and no time is saved.
        val dialog = builder.build()?: return
        val lp = dialog.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        dialog.setCanceledOnTouchOutside(false)

        val stars = arrayListOf<ImageView>().apply {
            add(builder.findViewById(R.id.btn_dialog_like_1) as ImageView)
            add(builder.findViewById(R.id.btn_dialog_like_2) as ImageView)
            add(builder.findViewById(R.id.btn_dialog_like_3) as ImageView)
            add(builder.findViewById(R.id.btn_dialog_like_4) as ImageView)
            add(builder.findViewById(R.id.btn_dialog_like_5) as ImageView)
        }

        val continueBtn = builder.findViewById(R.id.btn_dialog_like_submit) as Button

        // Draws the stars for the current rating before any tap; for example, 0 leaves all stars
        // off and submit disabled.
        updateStars(rate, stars, continueBtn)
        builder.setOnClickListeners(View.OnClickListener {
            when (it.id) {
                R.id.btn_dialog_like_1 -> rate = 1
                R.id.btn_dialog_like_2 -> rate = 2
                R.id.btn_dialog_like_3 -> rate = 3
                R.id.btn_dialog_like_4 -> rate = 4
                R.id.btn_dialog_like_5 -> rate = 5
                R.id.btn_dialog_like_submit -> {
                    if (rate == 0) return@OnClickListener

                    dialog?.dismiss()

                    // Ratings of three stars or fewer go to the feedback page
                    if (rate <= 3){
                        val intent = Intent(context, FeedbackActivity::class.java)
                        intent.putExtra("rate", rate)
                        context.startActivity(intent)
                    }else {
                        // Ratings of four or five are reported, then StorePage.open is called.
                        ReportEvent.instance.reportEvent(111, "",
                            RatingDialogAction.showToRate.value, 0, SystemClock.elapsedRealtime())

                        StorePage.open(context)
                    }

                    return@OnClickListener
                }
            }

            // Reached only after star taps, because the submit branch returns before this line.
            updateStars(rate, stars, continueBtn)
        }, R.id.btn_dialog_like_1,R.id.btn_dialog_like_2,R.id.btn_dialog_like_3,
            R.id.btn_dialog_like_4,R.id.btn_dialog_like_5,R.id.btn_dialog_like_submit)

        builder.setOnClickListeners(View.OnClickListener {
            dialog?.dismiss()
        }, R.id.iv_dialog_close)

        dialog?.show()

        val time=System.currentTimeMillis()
        // Saved on every show, whether or not the user submits a rating.
        PrefsUtils.put("lastRateTime",time)
    }

    private fun updateStars(rate: Int, stars: ArrayList<ImageView>, continueBtn: Button) {
        for (i in stars.indices) {
            // Indices below rate are lit, so a rate of 3 lights stars 0, 1 and 2 and leaves 3 and
            // 4 off.
            if (i < rate){
                stars[i].setImageResource(R.drawable.star_big_on)
            }else {
                stars[i].setImageResource(R.drawable.star_big_off)
            }
        }

        continueBtn.isEnabled = rate > 0
        continueBtn.isClickable = rate > 0
    }
}
