/*
 * Shows a full-screen settings dialog whose close, rate, feedback, terms and privacy views each
 * get an ActionClickListener that carries a numeric index and a target. A click runs the branch
 * for that index: 0 dismisses the dialog, 1 opens the app's store page, 2 composes a feedback
 * email with device details, and 3 and 4 open PrivacyActivity. The index and the target type must
 * match, because each branch casts target to the type it needs.
 */
package app.settings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.settings.util.DeviceInfo
import com.easy.merge.watermelon.R
import com.ixtafen.big.watermelon.PrivacyActivity
import com.ixtafen.big.watermelon.R.id

class SettingsDialog(context: Context) : Dialog(context, R.style.APP_Dialog) {

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.setting_dialog_layout, null))
        // Only the close button gets the dialog itself as target, because branch 0 casts to
        // SettingsDialog; the other four get the Context.
        findViewById<AppCompatImageView>(id.ivClose).setOnClickListener(ActionClickListener(0, this))
        findViewById<LinearLayoutCompat>(id.llRate).setOnClickListener(ActionClickListener(1, context))
        findViewById<LinearLayoutCompat>(id.llFeedback).setOnClickListener(ActionClickListener(2, context))
        findViewById<LinearLayoutCompat>(id.llTerm).setOnClickListener(ActionClickListener(3, context))
        findViewById<LinearLayoutCompat>(id.llPrivacy).setOnClickListener(ActionClickListener(4, context))

    }

    /**
     * Resizing runs after super.show(); if it fails, the exception is printed and the dialog keeps
     * its default size.
     */
    override fun show() {
        super.show()
        try {
            val attributes: WindowManager.LayoutParams? = window!!.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = attributes
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ActionClickListener(
        val index: Int,
        val target: Any
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // A target of the wrong type for its index makes the cast throw ClassCastException.
            when (index) {
                0 -> (target as SettingsDialog).dismiss()
                1 -> try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val packageName = (target as Context).packageName
                    // For a package name a.b, the URL ends in details?id=a.b.
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    target.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                2 -> {
                    try {
                        // Manufacturer and model are joined with no space, so Google plus Pixel 7
                        // gives GooglePixel 7.
                        val deviceInfo = "(App name:" +
                                (target as Context).resources.getString(com.umeng.umzid.R.string.app_name) + " " +
                                "1.5" + "),Hardware: " +
                                DeviceInfo.getManufacturer() +
                                DeviceInfo.getModel() + ",System version:" + DeviceInfo.getReleaseVersion();
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.type = "message/rfc822"
                        // The feedback address becomes the recipient, the device string becomes
                        // the subject, and the body stays empty.
                        val data = String.format(
                            "mailto:%s?subject=%s&body=%s",
                            arrayOf(
                                target.getString(R.string.feedback_email)
                            ).joinToString(","),
                            deviceInfo,
                            ""
                        )
                        intent.data = Uri.parse(data)
                        // If no installed app handles the mailto intent, the click does nothing.
                        if (intent.resolveActivity(target.packageManager) == null)
                            return
                        target.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {
                    // Terms use code 2 and privacy uses code 1, each passed with its own title.
                    PrivacyActivity.start((target as Context), 2, "Terms of Service")
                }
                4 -> {
                    PrivacyActivity.start((target as Context), 1, "Privacy Policy")
                }
                else -> throw NullPointerException()
            }
        }

    }
}
