/*
 * Decides where the app goes at launch and loads startup data from the server. onCreate sends
 * users without a stored api_token to the intro or login screen. Otherwise it runs startAppFlow,
 * either at once or, when a password is stored, from a PasswordDialog click. startAppFlow sends
 * the startup request when online; when offline it shows a retry dialog or schedules a delayed
 * navigation task. handleStartupResponse stores the returned settings, texts, packages and user
 * fields in preferences and the packages table, then picks the next screen, using route to turn a
 * link's path and query into an activity and extras.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.MyFirebaseMessagingService
import academy.capsule.leitner.app.android.models.Package
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.callbacks.BaseActivity
import app.callbacks.ProgressSyncResponseCallback
import app.callbacks.SplashNavigationTask
import app.callbacks.SplashResponseCallback
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.ui.dialogs.AlertDialog
import app.ui.dialogs.PasswordDialog
import org.json.JSONObject
import unnamed.SplashDialogClickListener

class SplashActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The password is read before the token check but matters only when a token is present; an
        // unset password reads as empty, and the flow then starts without the dialog.
        val password = G.getPreferences().getString("password", "")
        if (G.getPreferences().getString("api_token", "").equals(""))
        {
            // With is_show_intro true the user goes straight to LoginActivity; when it is false or
            // unset, IntroActivity2 is shown first.
            val targetClass = if (G.getPreferences().getBoolean("is_show_intro", false)) LoginActivity::class.java else IntroActivity2::class.java
            // Runs before either target is started, so it is called whether or not the intro is
            // about to be shown.
            AppUtils.markIntroShown(self)
            startActivity(Intent(this@SplashActivity, targetClass))
            finish()
        } else {
            if (password.equals(""))
            {
                startAppFlow()
            } else {
                // The dialog's listener calls retryStartup, which only forwards to startAppFlow,
                // so in this branch the network flow starts only from that click.
                val dialog = PasswordDialog(this@SplashActivity, View.OnClickListener {retryStartup(this@SplashActivity) }
                )
                dialog.show()
            }
        }
    }

    /**
     * Reached from onCreate and through retryStartup, so it may run more than once for one
     * activity; each online run sends a new request.
     */
    fun startAppFlow() {
        if (AppUtils.isNetworkAvailable(applicationContext)) {
            // The subscription is attempted while is_reg_firebase_token is false or unset; this
            // method never sets that flag itself.
            if (!G.getPreferences().getBoolean("is_reg_firebase_token", false)) {
                MyFirebaseMessagingService.subscribeToLeitnerTopic(this)
            }
            val fcmToken = MyFirebaseMessagingService.getStoredToken(this)
            val req = ApiRequest.create(self, "https://api.backend.example/app/start")

            var appVersion: Int
            var appVersionUpdateTexts: String? = "0000-00-00 00:00:00" // a new app version forces the texts to update
            try {
                appVersion = packageManager.getPackageInfo(packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                appVersion = 0
            }
            // Example: with lastAppVersion 12 and installed versionCode 13, 13 is saved and the
            // default timestamp is sent. On the next launch 13 is not greater than 13, so the
            // stored update_date_texts is sent instead. A failed lookup yields 0, which never
            // exceeds the saved value, so the stored date is used.
            if (appVersion > G.getPreferences().getInt("lastAppVersion", 0)) {
                G.getPreferences().edit().putInt("lastAppVersion", appVersion).apply()

            } else {
                appVersionUpdateTexts = G.getPreferences().getString("update_date_texts", "0000-00-00 00:00:00")
            }
            req.addParam("update_date_texts", appVersionUpdateTexts)
            req.addParam("firebase_token", fcmToken)
            req.withAuthToken()
            req.send(SplashResponseCallback(this))
        } else {
            // first_time defaults to true, so an unset flag shows the blocking dialog; both
            // buttons use SplashDialogClickListener, told apart by kinds 0 and 1.
            if (G.getPreferences().getBoolean("first_time", true)) {
                val alertDialog = AlertDialog(self)
                alertDialog.setTitleText(getString(R.string.internet_needed))
                alertDialog.messageView.text = getString(R.string.connect_your_internet)
                alertDialog.setFirstButton(R.string.try_again, SplashDialogClickListener(0, this, alertDialog))
                alertDialog.setSecondButton(R.string.cancel, SplashDialogClickListener(1, this, alertDialog))
                alertDialog.show()
            } else {
                // Once first_time is false, being offline does not block startup:
                // SplashNavigationTask runs after 1000 ms on a Handler bound to the current
                // thread's looper.
                Handler().postDelayed(SplashNavigationTask(this), 1000)
            }
        }
    }

    companion object {
        // Opens the screen named by the link's path, passing its query parameters on as extras.
        fun route(context: Context, data: Uri) {
            val path = data.path
            if (path != null) {
                // Each known path maps to one screen. Example: path /package with query ?id=5
                // starts DownloadActivity with the String extra id set to 5. Any other path opens
                // MainActivity and yields null, so no extras are copied.
                val intent : Intent? = when (path) {
                    "/invite" -> Intent(context, InviteActivity::class.java)
                    "/package" -> Intent(context, DownloadActivity::class.java)
                    "/articles" -> Intent(context, ArticlesActivity::class.java)
                    "/notifications" -> Intent(context, NotificationsActivity::class.java)
                    else -> {
                        openMainActivity(context)
                        null
                    }
                }
                // route never finishes the caller; handleStartupResponse finishes the splash
                // screen after calling it.
                if (intent != null) {
                    // Every query parameter is copied under its own name; for a repeated name,
                    // getQueryParameter returns only the first value.
                    for (key in data.queryParameterNames) {
                        intent.putExtra(key, data.getQueryParameter(key))
                    }
                    context.startActivity(intent)
                }
            } else {
                openMainActivity(context)
            }
        }

        fun openMainActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        @JvmStatic
        fun retryStartup(activity: SplashActivity) {
            activity.startAppFlow()
        }

        @JvmStatic
        fun handleStartupResponse(activity: SplashActivity, body: JSONObject) {
            // Becomes true only when a progress sync request is sent, and then this method neither
            // navigates nor finishes the activity.
            var intentStart = false
            // Each settings block is optional and handled on its own; a body without settings goes
            // straight to the final navigation step.
            if (body.has("settings")) {
                val settings = body.getJSONObject("settings")
                if (settings.has("appImageDownload")) {
                    G.getPreferences().edit().putString("appImageDownload", settings.getString("appImageDownload")).apply()
                }

                if (settings.has("appImageSidebar")) {
                    G.getPreferences().edit().putString("appImageSidebar", settings.getString("appImageSidebar")).apply()
                }

                if (settings.has("texts")) {
                    val texts = settings.getJSONObject("texts")
                    // All eight texts are read before the single edit, so a missing key throws
                    // JSONException and none of them is stored.
                    val aboutText = texts.getString("about")
                    val aboutTeamText = texts.getString("about_team")
                    val rateText = texts.getString("rate")
                    val contactText = texts.getString("contact")
                    val contactPhone = texts.getString("contact_phone")
                    val contactEmail = texts.getString("contact_email")
                    val site = texts.getString("site")
                    val updateTexts = texts.getString("update_date_texts")

                    G.getPreferences().edit().putString("about_text", aboutText).putString("about_text_team", aboutTeamText).putString("rate_text", rateText).putString("contact_text", contactText).putString("contact_phone", contactPhone).putString("contact_email", contactEmail).putString("site", site).putString("update_date_texts", updateTexts).apply()
                }

                if (settings.has("packages")) {
                    val packagesArr = settings.getJSONArray("packages")
                    // Every package is parsed into memory before the table is cleared, so a
                    // malformed entry throws before any stored row is lost.
                    val packages = ArrayList<Package>()
                    val size = packagesArr.length()
                    for (i in 0 until size) {
                        val p = Package()
                        val pJson = packagesArr.getJSONObject(i)
                        p.id = pJson.getInt("id")
                        p.name = pJson.getString("name")
                        p.setNameFa(pJson.getString("name_fa"))
                        p.price = pJson.getInt("price")
                        p.image = pJson.getString("image2")
                        p.background = pJson.getString("background")
                        p.parentId = pJson.getString("parent_id")
                        packages.add(p)
                    }
                    val db = AppDatabase.getInstance(activity.self)
                    // Emptying the table first means packages the server no longer sends do not
                    // remain.
                    db.clearTable("packages")
                    val database = db .writableDatabase
                    val columnName = "parentId"
                    try {
                        // Reading from the table is enough to learn its column layout. If parentId
                        // is missing, the column is added, because the insert below names it and
                        // SQLite rejects unknown columns.
                        val cursor = database.rawQuery("SELECT * FROM packages", null)
                        if (cursor.getColumnIndex(columnName) == -1) {
                            database.execSQL("ALTER TABLE packages ADD COLUMN " + columnName + " TEXT")
                        }
                        cursor.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // One compiled statement is reused for every row inside a single transaction;
                    // every value is bound as text, with id and price converted through toString.
                    val statement = database.compileStatement("INSERT OR REPLACE INTO 'packages' ('packageId','packageName','packageNameFa','packagesImage','packagesBackground','parentId','packagePrice') VALUES (?,?,?,?,?,?,?);")
                    database.beginTransaction()
                    for (pkg in packages) {
                        statement.clearBindings()
                        statement.bindString(1, pkg.id.toString())
                        statement.bindString(2, pkg.name)
                        statement.bindString(3, pkg.nameFa)
                        statement.bindString(4, pkg.image)
                        statement.bindString(5, pkg.background)
                        statement.bindString(6, pkg.parentId)
                        statement.bindString(7, pkg.price.toString())
                        statement.execute()
                    }
                    database.setTransactionSuccessful()
                    database.endTransaction()
                }

                // Without a user object, the promoted packages are reset to an empty JSON array
                // and the user is sent to login; the return skips the final navigation.
                if (!settings.has("user")) {
                    G.getPreferences().edit().putString("promoted_packages_details", "[]").apply()
                    activity.startActivity(Intent(activity.applicationContext, LoginActivity::class.java))
                    activity.finish()
                    return
                } else {
                    val user = settings.getJSONObject("user")
                    // Every listed user field is required: a missing one throws before apply, and
                    // nothing from this edit is saved.
                    G.getPreferences().edit().putString("promoted_packages_details", user.getString("promoted_packages_details")).putString("name", user.getString("name")).putString("userImage", user.getString("image")).putString("phoneNumber", user.getString("phonenumber")).putInt("unseen_notifications_count", user.getInt("unseen_notifications_count")).apply()

                    // needGetProgress is read here but not cleared; when it is set, the user's
                    // name and the context go to ProgressSyncResponseCallback.
                    if (G.getPreferences().getBoolean("needGetProgress", false)) {
                        val name = user.getString("name")
                        val context = activity.self
                        val req = ApiRequest.create(context, "https://api.backend.example/progress")
                        req.withAuthToken()
                        req.send(ProgressSyncResponseCallback(null, context, name))
                        intentStart = true
                    }
                }
            }
            if (!intentStart) {
                // Only the key's presence is checked, not its value, and the completion screen
                // takes priority over any link in the launch intent.
                if (body.has("complete_profile_required")) {
                    activity.startActivity(Intent(activity.applicationContext, CompleteSignupActivity::class.java))
                    activity.finish()
                } else {
                    // A launch intent with data is routed like a link; in either case the splash
                    // screen finishes after starting the next one.
                    if (activity.intent.data != null) {
                        route(activity, activity.intent.data!!)
                    } else {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                    activity.finish()
                }
            }
        }
    }
}
