package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.callbacks.BaseActivity
import app.callbacks.ProfileResponseHandler
import app.callbacks.SettingsSaveResponseHandler
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.ui.views.LoadingOverlay
import app.ui.views.ToolbarIconButton
import app.ui.views.TypefaceApplier
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * فرم مشخصات کاربر (نام، ایمیل، شمارهٔ موبایل و عکس پروفایل) را نمایش
 * می‌دهد و امکان ذخیرهٔ آن در سرور را می‌سازد.
 *
 * انتخاب تصویر جدید را با باز کردن یک برش‌دهندهٔ کتابخانه‌ای آغاز می‌کند و
 * پس از بازگشت، یک فایل موقت می‌سازد تا همراه سایر داده‌ها ارسال شود و
 * ذخیرهٔ نهایی را بر عهدهٔ تابع همراهِ [saveProfile] می‌سپارد.
 *
 * فهرست پرداخت‌های کاربر را نیز از سرور بارگذاری و نمایش می‌دهد.
 */
class ProfileActivity : BaseActivity() {
    var tempImageFile: File? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before `resultCode` is checked, because both the success branch
            // and the error branch use it.
            val cropResult: CropImageView.CropResult? = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // `tempImageFile` is set only after a successful crop, and `saveProfile`
                    // attaches it only when it is non-null. An IOException leaves the previous
                    // value in place.
                    val file = File.createTempFile("salam", ".jpg", cacheDir)
                    contentResolver.openInputStream(cropResult!!.uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    tempImageFile = file
                    Glide.with(this).load(cropResult!!.uri).into(findViewById<View>(ResourceIds.imgAvatar) as ImageView)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = cropResult!!.error
                error.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        // Back button (right)
        ToolbarIconButton.create(
            this,
            toolbar,
            R.drawable.ic_back,
            Gravity.RIGHT,
            ProfileButtonListener(0, this)
        )

        // Logo (left)
        ToolbarIconButton.create(this, toolbar, R.drawable.pic_leitner_toolbar, Gravity.LEFT, null).apply {
            layoutParams = Toolbar.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
        }



        // Fill fields
        findViewById<EditText>(ResourceIds.edtMobile).setText(G.getPreferences().getString("phoneNumber", ""))
        findViewById<EditText>(ResourceIds.edtEmail).setText(G.getPreferences().getString("email", ""))
        findViewById<EditText>(ResourceIds.edtName).setText(G.getPreferences().getString("name", ""))

        Glide.with(this)
            .load(G.getPreferences().getString("userImage", ""))
            .placeholder(R.drawable.ic_avatar)
            .circleCrop()
            .into(findViewById<View>(ResourceIds.imgAvatar) as ImageView)

        // Click listeners via local listener class
        findViewById<View>(ResourceIds.imgAvatar).setOnClickListener(ProfileButtonListener(1, this))
        findViewById<View>(ResourceIds.imgAvatar).setOnClickListener(ProfileButtonListener(2, this))
        findViewById<View>(ResourceIds.btnSave).setOnClickListener(ProfileButtonListener(3, this))

        // Load payments
        var presenter : LoadingOverlay?  =  LoadingOverlay.show(findViewById<View>(ResourceIds.layoutPayments) as LinearLayout)
        val req = ApiRequest.create(self, "https://lws.service.example/payment")
        req.withAuthToken()
        // The overlay goes to the handler inside a `Ref.ObjectRef`, so the handler gets a mutable
        // holder rather than the bare reference.
        req.send(ProfileResponseHandler(this, Ref.ObjectRef<LoadingOverlay>().also { it.element = presenter }))
    }

    /**
     * `kind` picks the action: 0 goes back, 1 and 2 open the cropper, 3 saves. `activity` must be
     * a ProfileActivity.
     */
    class ProfileButtonListener(val kind: Int, val activity: Any) : View.OnClickListener {

        override fun onClick(v: View) {
           when (kind) {
                0 -> (activity as ProfileActivity).finish()
                1, 2 -> {
                    // Opens the image cropper with guidelines shown; its result comes back to
                    // `onActivityResult` under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true)
                        .start(activity as ProfileActivity)
                }
                3 -> ProfileActivity.saveProfile(activity as ProfileActivity)
            }
        }
    }

    /**
     * [loadPayments] آرایهٔ پرداخت‌های دریافتی را می‌گیرد و برای هر مورد یک
     * ردیف از [R.layout.adapter_payment] می‌سازد، نام محصول، تاریخ به‌فارسی و
     * مبلغ را روی [R.id.tvPackageName]، [R.id.tvDate] و [R.id.tvPrice] پر
     * می‌کند و ردیف را به فهرست پرداخت‌ها می‌افزاید؛ در پایان، کل فهرست را به
     * [TypefaceApplier] می‌دهد.
     *
     * [saveProfile] یک لایهٔ بارگذاری روی فرم نمایش می‌دهد، فایل موقت تصویر
     * بریده‌شده را در لیست فایل‌های چندبخشی قرار می‌دهد، نام و ایمیل را در
     * قالب یک [ApiRequest] به سرور می‌فرستد و پاسخ را به
     * [SettingsSaveResponseHandler] می‌سپارد.
     */
    companion object {
        @JvmStatic
        fun loadPayments(activity: ProfileActivity, response: JSONObject) {
            if (response.has("payments")) {
                val payments = response.getJSONArray("payments")

                for (i in 0 until payments.length()) {

                    // The row is inflated against the payments layout for its layout params but
                    // not attached; it is added after its fields are filled.
                    val view = activity.layoutInflater.inflate(
                        R.layout.adapter_payment, activity.findViewById<View>(ResourceIds.layoutPayments) as LinearLayout, false
                    )

                    val payment = payments.getJSONObject(i)

                    (view.findViewById<View>(ResourceIds.tvPackageName) as TextView).text = payment.getString("title")
                    (view.findViewById<View>(ResourceIds.tvDate) as TextView).text = payment.getString("purchase_date_fa")
                    (view.findViewById<View>(ResourceIds.tvPrice) as TextView).text = activity.getString(R.string.toman, payment.getString("price"))

                    (activity.findViewById<View>(ResourceIds.layoutPayments) as LinearLayout).addView(view)
                }
            }

            // This runs after the rows are added so the new rows are covered. It also runs when
            // the response has no "payments".
            TypefaceApplier(activity.findViewById<View>(ResourceIds.layoutPayments) as LinearLayout)
        }

        /**
         * ارسال فرم مشخصات به سرور
         */
        @JvmStatic
        fun saveProfile(activity: ProfileActivity) {
            val name = activity.findViewById<EditText>(ResourceIds.edtName).text.toString()
            val email = activity.findViewById<EditText>(ResourceIds.edtEmail).text.toString()


            // Files list
            val files = ArrayList<File>()
            // The image is attached only when a crop succeeded while this activity was open;
            // otherwise `files` stays empty.
            if (activity.tempImageFile != null) {
                files.add(activity.tempImageFile!!)
            }

            // Loading
            activity.presenter = LoadingOverlay.show(activity.findViewById<View>(ResourceIds.rootView) as RelativeLayout)

            // Request
            val request = ApiRequest.create(activity.self, "https://lws.service.example/user")
            request.addParam("name", name)
            request.addParam("email", email)
            // "image.png" is a fixed value, sent whether or not a file is attached.
            request.addParam("image", "image.png")
            request.files = files
            request.multipart = true
            request.withAuthToken()
            request.method = ApiRequest.PATCH
            // The submitted name and email go to the handler, so it has the values that were sent.
            request.send(SettingsSaveResponseHandler(activity, name, email))
        }
    }
}
