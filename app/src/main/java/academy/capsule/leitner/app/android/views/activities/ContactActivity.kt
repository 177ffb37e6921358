/*
 * Hosts the contact screen: inflates its layout and swaps a fresh ContactFragment into the frame
 * container. The replace runs on every onCreate, including after recreation, so a restored
 * fragment is swapped for a new one.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import android.os.Bundle
import app.callbacks.BaseActivity
import app.settings.dialogs.ContactFragment

class ContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame, ContactFragment())
        fragmentTransaction.commit()
    }
}
