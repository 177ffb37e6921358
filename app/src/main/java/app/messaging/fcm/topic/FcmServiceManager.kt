package app.messaging.fcm.topic

import android.content.Context
import co.brimevio.plus.messaging.fcm.FcmTokenException
import co.brimevio.plus.messaging.fcm.FirebaseNotInitializedException
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

/**
 * Access to Firebase Cloud Messaging. The default FirebaseApp is initialized from the app's
 * resources when nothing has initialized it yet.
 *
 * Needs the app context.
 */
class FcmServiceManager(private val context: Context) {

    /** The default FirebaseApp; throws [FirebaseNotInitializedException] when it cannot be set up. */
    fun firebaseApp(): FirebaseApp = try {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
                ?: throw FirebaseNotInitializedException("Firebase options are missing from the app's resources", null)
        } else {
            FirebaseApp.getInstance()
        }
    } catch (e: FirebaseNotInitializedException) {
        throw e
    } catch (e: Exception) {
        throw FirebaseNotInitializedException("Firebase could not be initialized", e)
    }

    /** The FirebaseMessaging instance of the default app. */
    fun messaging(): FirebaseMessaging {
        firebaseApp()
        return FirebaseMessaging.getInstance()
    }

    /** Same as [messaging]. */
    fun getFcm(): FirebaseMessaging = messaging()

    /** The project's sender id, the address of upstream messages; null when not configured. */
    val senderId: String?
        get() = firebaseApp().options.gcmSenderId

    /** Fetches the current FCM registration token. */
    fun fetchToken(): Single<String> = Single.create { emitter ->
        messaging().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            if (token != null) {
                emitter.onSuccess(token)
            } else {
                emitter.tryOnError(FcmTokenException("Fetching the FCM token failed", task.exception))
            }
        }
    }
}
