package app.leitner.data

import academy.capsule.leitner.app.android.G
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object FirebaseRegistrationListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // The flag is written only when the task succeeded; otherwise preferences stay unchanged.
        if (task.isSuccessful) {
            G.preferences
                .edit().putBoolean("is_reg_firebase_token", true)
                .apply()
        }
    }
}
