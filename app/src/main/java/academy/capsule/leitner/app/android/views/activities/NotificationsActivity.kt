package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Notification
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.adapters.listitems.NotificationAdapter
import app.callbacks.BaseActivity
import app.callbacks.NotificationsResponseHandler
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.ui.views.LoadingOverlay
import app.ui.views.ToolbarIconButton
import org.json.JSONArray
import org.json.JSONObject

/**
 * محتوای اصلی صفحهٔ اعلان‌ها.
 *
 * فهرست اعلان‌ها را به‌صورت یک [ListView] به نمایش می‌گذارد و پاسخ سرور را
 * در تابع همراه [loadNotifications] به این فهرست می‌افزاید. امکان دسترسی به
 * آخرین فهرست بارگذاری‌شده را در دسترس قرار می‌دهد.
 */
class NotificationsActivity : BaseActivity() {
    var adapter: NotificationAdapter? = null
    val notifications = ArrayList<Notification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        // Back button (right)
        ToolbarIconButton.create(
            this,
            toolbar,
            R.drawable.ic_back,
            Gravity.RIGHT,
            View.OnClickListener { finish() }
        )

        // Logo (left)
        ToolbarIconButton.create(this, toolbar, R.drawable.pic_leitner_toolbar, Gravity.LEFT, null).apply {
            layoutParams = Toolbar.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
        }

        // The adapter holds this same list, so later responses must add to `notifications` in
        // place; assigning a new list would leave the adapter showing the old one.
        adapter = NotificationAdapter(this, notifications)
        val lstContent = findViewById<ListView>(ResourceIds.lstContent)
        lstContent.adapter = adapter

        // Loading
        presenter = LoadingOverlay.show(findViewById<View>(ResourceIds.rootView) as RelativeLayout)

        // Request
        val req = ApiRequest.create(self, "https://lws.service.example/notification")
        req.withAuthToken()
        req.send(NotificationsResponseHandler(this))
    }

    /**
     * آرایهٔ اعلان‌ها را از پاسخ سرور می‌خواند، هر مورد را به یک
     * [Notification] تبدیل و به [NotificationsActivity.notifications] اضافه می‌کند و
     * سپس آداپتر را برای بازنشانی نمایش مطلع می‌سازد.
     */
    companion object {
        @JvmStatic
        fun loadNotifications(activity: NotificationsActivity, response: JSONObject) {
            if (response.has("notifications")) {
                val items: JSONArray = response.getJSONArray("notifications")
                val size = items.length()
                for (i in 0 until size) {
                    val notification = Notification()
                    val item: JSONObject = items.getJSONObject(i)
                    // Each item must carry all six keys: `getInt` and `getString` throw
                    // JSONException when a key is missing, and that stops the loop.
                    notification.id = item.getInt("id")
                    notification.title = item.getString("title")
                    notification.message = item.getString("message")
                    notification.url = item.getString("url")
                    notification.dateFa = item.getString("date_fa")
                    notification.isSeen = item.getInt("is_seen")
                    // Items are only appended and never cleared, so handling the same response
                    // twice lists every notification twice.
                    activity.notifications.add(notification)
                }
                // The adapter is notified once, after the whole array is added, so there is one
                // redraw per response. A response without "notifications" leaves the list and
                // adapter untouched.
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
