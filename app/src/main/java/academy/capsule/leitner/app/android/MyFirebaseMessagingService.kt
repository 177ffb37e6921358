/*
 * Receives Firebase Cloud Messaging events, offers each to an embedded SDK's courier first, and
 * turns the rest into system notifications. A message's notification payload and a JSON string
 * under the data key "notification" each yield their own notification, so one message can show
 * two. showNotification maps the click action onto a view intent. New tokens are saved before
 * topic subscription, and send results go to the courier.
 */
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
import androidx.core.app.NotificationCompat
import app.leitner.data.FirebaseRegistrationListener
import app.messaging.fcm.topic.FcmInboundCourier
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Returns null for a null context and the default "" when no token has been saved yet.
         */
        fun getStoredToken(context: Context?): String? {
            return context?.getSharedPreferences("_", Context.MODE_PRIVATE)?.getString("fb", "")
        }

        fun subscribeToLeitnerTopic(context: Context?) {
            // A null context gives null, which is not "", so it still subscribes; completion goes
            // to FirebaseRegistrationListener.
            if (getStoredToken(context) != "") {
                val fcm = FirebaseMessaging.getInstance()
                val topic = "android_leitner"
                fcm.subscribeToTopic(topic).addOnCompleteListener(FirebaseRegistrationListener)
            }
        }
    }


    public override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // the embedded SDK's parcels are the SDK's
        if (FcmInboundCourier.get()?.onMessageReceived(remoteMessage.data, remoteMessage.messageId) == true) return
        val data = remoteMessage.data
        data.containsKey("action")

        remoteMessage.notification?.let {
            val firebaseNotification = FirebaseNotification(it.title, it.body, it.clickAction)
            showNotification(firebaseNotification, data)
        }

        if (data.containsKey("notification")) {
            val json = data["notification"]
            val notification = Gson().fromJson(json, FirebaseNotification::class.java)
            // Gson fills fields by name, so JSON keyed click_action lands in the second field; it
            // is copied over when clickAction itself is absent.
            if (notification.clickAction == null && notification.click_action != null) {
                notification.clickAction = notification.click_action
            }
            showNotification(notification, data)
        }


    }


    override fun onNewToken(token: String) {
        // Saved before subscribing so subscribeToLeitnerTopic reads the new token rather than the
        // default.
        getSharedPreferences("_", Context.MODE_PRIVATE).edit().putString("fb", token).apply()
        subscribeToLeitnerTopic(this@MyFirebaseMessagingService)
        FcmInboundCourier.get()?.onNewToken(token)
    }

    override fun onMessageSent(messageId: String) {
        FcmInboundCourier.get()?.onMessageSent(messageId)
    }

    override fun onSendError(messageId: String, exception: Exception) {
        FcmInboundCourier.get()?.onSendError(messageId, exception)
    }


    fun showNotification(firebaseNotification: FirebaseNotification, data: Map<String, String>) {

        val NOTIFICATION_CHANNEL_ID = "leitner_id"

        // Channels exist only from Android O, where the channel must be registered before posting
        // with its ID.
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
            var link = action
            val keys = data.keys.iterator()
            if (keys.hasNext() && !link!!.contains("?")) link += "?b=b"
            while (keys.hasNext()) {
                val key = keys.next()
                link += "&$key=" + Uri.encode(data[key])
            }

            val uri = Uri.parse(link)
            intent.data = uri
        } else {
            intent.action = action
            for (key in data.keys) {
                intent.putExtra(key, data[key])
            }
        }

        // With the fixed request code 201 and FLAG_UPDATE_CURRENT, an intent equal in action and
        // data to one already pending reuses that PendingIntent with its extras replaced.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT)


        val notificationBuilder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)

        notificationBuilder.setWhen(0L)

        notificationBuilder.setOngoing(false)

        notificationBuilder.setContentIntent(pendingIntent)

        notificationBuilder.setContentText(firebaseNotification.body)

        notificationBuilder.setContentTitle(firebaseNotification.title)

        notificationBuilder.setColor(-10453621)

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        notificationBuilder.setAutoCancel(true)


        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random ID from 0 to 9999 lets successive notifications usually show side by side
        // instead of replacing each other.
        notificationManager.notify(Random().nextInt(10000), notificationBuilder.build())

    }
}
