package academy.capsule.leitner.app.android

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.FirebaseNotification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import s.g.c.w.y_2
import s.g.d.c0.u_2
import s.g.d.e0.b
import s.g.d.e0.d
import s.g.d.p_2
import s.g.d.w_2
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Returns the empty-string default when no token was stored; returns null only for a null
         * context.
         */
        fun getStoredToken(context: Context?): String? {
            return context?.getSharedPreferences("_", Context.MODE_PRIVATE)?.getString("fb", "")
        }

        fun subscribeToLeitnerTopic(context: Context?) {
            // An empty stored token means no token has arrived yet, so the subscription is
            // skipped.
            if (getStoredToken(context) != "") {
                val fcm = FirebaseMessaging.getInstance()
                val topic = "android_leitner"
                fcm.subscribeToTopic(topic).m(s.g.a.b.m.j.a) { }
            }
        }
    }


    public override fun f(remoteMessage: y_2) {
        val data = remoteMessage.l()
        data.containsKey("action")

        remoteMessage.m()?.let {
            val firebaseNotification = FirebaseNotification(it.a, it.b, it.c)
            showNotification(firebaseNotification, data)
        }

        // This runs independently of the block above, so one message can show two notifications.
        if (data.containsKey("notification")) {
            val json = data["notification"]
            val gson = s.g.d.j()
            var parsed: Any? = null
            if (json != null) {
                val reader = s.g.d.e0.a(StringReader(json))
                val lenient = gson.g
                reader.f = lenient
                // An empty document yields null instead of an error
                var isEmpty = true
                // The reader is forced lenient for this read; the finally block restores the gson
                // setting.
                reader.f = true
                try {
                    // Peeking first separates an empty document (EOF before any token, which
                    // leaves parsed null) from one cut off mid-value, which is rethrown.
                    reader.m0()
                    isEmpty = false
                    parsed = gson.b(s.g.d.d0.a<FirebaseNotification>(FirebaseNotification::class.java)).a(reader)
                } catch (e: EOFException) {
                    if (!isEmpty) {
                        throw w_2(e)
                    }
                } catch (e: IllegalStateException) {
                    throw w_2(e)
                } catch (e: IOException) {
                    throw w_2(e)
                } catch (e: AssertionError) {
                    val error = AssertionError("AssertionError (GSON 2.8.5): " + e.message)
                    error.initCause(e)
                    throw error
                } finally {
                    reader.f = lenient
                }
                if (parsed != null) {
                    try {
                        // Any token left after the value means trailing data, which is rejected.
                        if (reader.m0() != b.END_DOCUMENT) {
                            throw p_2("JSON document was not fully consumed.")
                        }
                    } catch (e: d) {
                        throw w_2(e)
                    } catch (e: IOException) {
                        throw p_2(e)
                    }
                }
            }
            val wrapperType = u_2.a[FirebaseNotification::class.java]
            val notification = (wrapperType ?: FirebaseNotification::class.java).cast(parsed) as FirebaseNotification
            // Payloads that use the snake_case key get it copied into clickAction.
            if (notification.clickAction == null && notification.click_action != null) {
                notification.clickAction = notification.click_action
            }
            showNotification(notification, data)
        }


    }


    /**
     * Stored under "fb" in prefs "_", which is where getStoredToken reads.
     */
    override fun h(token: String) {
        getSharedPreferences("_", Context.MODE_PRIVATE).edit().putString("fb", token).apply()
        subscribeToLeitnerTopic(this@MyFirebaseMessagingService)
    }


    fun showNotification(firebaseNotification: FirebaseNotification, data: Map<String, String>) {

        val NOTIFICATION_CHANNEL_ID = "leitner_id"

        // Notification channels exist only from Android O; calling this again with the same id
        // keeps the existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, "Leitner",
                NotificationManager.IMPORTANCE_HIGH
            )


            notificationChannel.description = "Notifications shows Messages"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED


            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(notificationChannel)


        }


        val intent: Intent
        var action = firebaseNotification.clickAction
        intent = Intent(Intent.ACTION_VIEW)

        if (action == null) {
            //LEAVE IT .. NOTHING TO DO,
        } else if (action.contains("http://")) {
            val uri = Uri.parse(action)
            intent.data = uri
        } else if (action.contains("https://")) {
            val uri = Uri.parse(action)
            intent.data = uri
        } else if (action.contains("://")) {
            var mUri = action
            val keys = data.keys.iterator()
            if (keys.hasNext() && !mUri!!.contains("?")) mUri += "?b=b"
            while (keys.hasNext()) {
                val key = keys.next()
                mUri += "&$key=" + data[key]
            }

            val uri = Uri.parse(mUri)
            intent.data = uri
        } else {
            intent.action = action
            for (key in data.keys) {
                intent.putExtra(key, data[key])
            }
        }

        // Intents that differ only in extras share this request code's PendingIntent, so the
        // newest extras replace those of notifications still shown.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT)


        val notificationBuilder = q.h.e.j(applicationContext, NOTIFICATION_CHANNEL_ID)

        notificationBuilder.j = 2

        notificationBuilder.v.icon = R.drawable.ic_notification_icon

        notificationBuilder.v.`when` = 0L

        notificationBuilder.e(2, false)

        notificationBuilder.g_4 = pendingIntent

        notificationBuilder.c(firebaseNotification.body)

        notificationBuilder.d(firebaseNotification.title)

        notificationBuilder.o = -10453621

        notificationBuilder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        notificationBuilder.e(16, true)


        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random id in 0..9999 lets notifications stack; an equal id replaces the earlier one.
        notificationManager.notify(Random().nextInt(10000), notificationBuilder.a())

    }
}
