package app.leitner.data

import academy.capsule.leitner.app.android.G
import s.g.a.b.m.c
import s.g.a.b.m.h

internal object FirebaseRegistrationListener : c<Void> {
    override fun a(task: h<Void>) {
        // The flag is written only when task.j() is true; otherwise preferences stay unchanged.
        if (task.j()) {
            G.preferences
                .edit().putBoolean("is_reg_firebase_token", true)
                .apply()
        }
    }
}
