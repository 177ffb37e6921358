/*
 * Shows the finished screen; onCreate only sets this layout and adds no behaviour of its own.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R

import android.os.Bundle

import app.callbacks.BaseActivity

class FinishedActivity: BaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_finished )

    }
}
