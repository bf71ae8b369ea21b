/*
 * Collects a star rating and typed feedback, then passes them to an email app through a chooser.
 * The rating starts from the launching intent, is changed by the five rate buttons, and is redrawn
 * as stars, while a counter follows the text field's length. The back button and the hardware back
 * key share one exit flow, where a flag makes the first attempt show a prompt.
 */
package com.sellelin.cleaner.page.feedback

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityFeedbackBinding
import app.dialog.MessageDialog
import app.config.NotificationCodes
import app.log.AppVersionUtils
import app.report.ReportEvent

class FeedbackActivity : BaseActivity<FeedbackPageModel, ActivityFeedbackBinding>(),
    View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    private var exitPrompted = false
    /**
     * Current score from 1 to 5, read when the stars are redrawn and written into the email body.
     */
    private var rating = 1

    override fun initView() {
        binding?.setOnclickListener(this)
        if (intent != null) {
            // When an intent is present, this overrides the field default, and a missing "rate"
            // extra gives 5.
            rating = intent.getIntExtra("rate", 5)
        }
        // Logs an open event stamped with time since boot, not wall-clock time.
        ReportEvent.instance.reportEvent(
            112, "", NotificationCodes.resultSuccess,
            0, SystemClock.elapsedRealtime()
        )
    }

    override fun initData() {
        binding!!.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the length from the field itself rather than from s, so typing 12
                // characters shows "12 / 500".
                val input = binding?.contentEdit?.text?.toString()
                val count = input?.length ?: 0
                binding?.contentText?.text = "$count / 500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun shareFeedback() {
        val emails = arrayOf(getString(R.string.my_email))
        val subject = getString(R.string.feedback_email_subject)
        val rate = getString(R.string.rate)
        val version = AppVersionUtils.versionName
        val appName = getString(R.string.versionName)
        // The typed text goes in unchanged, so an empty field still sends a message with only the
        // header lines.
        val body = binding!!.contentEdit.text.toString()
        // The message body is a separator, the rate label followed by the rating, the app name
        // followed by the version, another separator, then the typed text.
        // SENDTO with the mailto: data and no type, so only email apps take it, with the extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The label and value are joined with no space, so any spacing must come from the string
        // resources.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "----------------------------------\n$rate$rating\n$appName${version}\n----------------------------------\n${body}\n"
        )
        // The chooser asks the user to pick an app each time instead of using a saved default.
        val choose = Intent.createChooser(intent, getString(R.string.share_choose))
        startActivity(choose)
    }

    override fun onClick(view: View) {
        // Each rate button stores its own score and redraws all five stars.
        when (view.id) {
            R.id.btn_rate_1 -> {
                rating = 1
                updateRatingStars()
            }
            R.id.btn_rate_2 -> {
                rating = 2
                updateRatingStars()
            }
            R.id.btn_rate_3 -> {
                rating = 3
                updateRatingStars()
            }
            R.id.btn_rate_4 -> {
                rating = 4
                updateRatingStars()
            }
            R.id.btn_rate_5 -> {
                rating = 5
                updateRatingStars()
            }
            R.id.iv_back -> handleExit()
            R.id.btn_submit -> shareFeedback()
        }
    }

    // The first exit attempt shows a prompt; the next one closes the page.
    private fun handleExit() {
        if (exitPrompted) {
            finish()
            return
        }
        // The flag is set before the dialog shows, so a second back press closes the page even
        // while the prompt is still up.
        exitPrompted = true
        val tip = getString(R.string.exit_feedback_tip)
        MessageDialog.instance.show(
            this,
            getString(R.string.title_tip),
            tip,
            getString(R.string.btn_continue),
            null,
            object : MessageDialog.MessageContinueCallback {
                // Choosing to continue in the dialog also closes the page, the same result as a
                // second exit attempt.
                override fun onContinue() {
                    finish()
                }

            },
            false
        )
    }

    private fun updateRatingStars() {
        // Star 1 is always lit, and star k lights when rating exceeds k - 1, so a rating of 3
        // lights stars 1 to 3 and turns 4 and 5 off.
        binding!!.rateStar1.setImageResource(android.R.drawable.star_big_on)
        binding!!.rateStar2.setImageResource(if (rating > 1) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
        binding!!.rateStar3.setImageResource(if (rating > 2) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
        binding!!.rateStar4.setImageResource(if (rating > 3) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
        binding!!.rateStar5.setImageResource(if (rating > 4) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
            // Returning true consumes the key, so the base class never finishes the activity on
            // its own.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
