/*
 * Hosts the four main tabs and the navigation drawer that other screens share. onCreate builds the
 * fragment list and the tab strip in the same order, then wires a listener that swaps the fragment
 * at the tab's position into the content area, so the two lists must stay aligned. The Sidebar
 * companion binds the drawer for any host activity. Inside MainActivity a shortcut just selects a
 * tab; elsewhere it relaunches MainActivity with a "tab" extra that onCreate reads. Back presses
 * go from any tab to home, then up the home fragment's hierarchy, then to a rating prompt or a
 * double-press exit.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import app.leitner.data.AppDatabase
import academy.capsule.leitner.app.android.G
import app.leitner.data.ResourceIds
import app.leitner.data.TabView
import app.callbacks.BaseActivity
import app.ui.dialogs.ChangePasswordDialog
import app.ui.dialogs.RateAppDialog
import app.settings.dialogs.ContactFragment
import app.settings.dialogs.DailyFragment
import app.settings.dialogs.HomeFragment
import app.settings.dialogs.SettingsFragment
import app.ui.views.ToolbarIconButton
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

class MainActivity : BaseActivity() {
    /**
     * Back handling is ordered. Off the home tab (index 3) it only switches to home. On home it
     * first lets HomeFragment step back to its parent, and only at the root (parentId "0") does it
     * show the rating dialog or run the double-press exit.
     */
    override fun onBackPressed() {
        val selectedTab = findViewById<TabLayout>(ResourceIds.tab).selectedTabPosition
        if (selectedTab == 3) {
            // let the home fragment go back to its parent first
            val fragment = if (fragments != null) fragments!![3] else null;
            // The type check covers the case where the slot at index 3 holds some other fragment.
            if (fragment != null && fragment is HomeFragment) {
                val lastParent = fragment.parentId;
                if (lastParent != "0") {
                    // Clicking the fragment's back layout reuses its own navigation, and returning
                    // keeps this press from reaching the exit logic.
                    fragment.backLayout?.performClick();
                    return;
                }
            }
            val rated = G.preferences.getBoolean("rated", false);

            // Until the "rated" flag is true, every back press at the home root shows the rating
            // dialog and the exit branch is never reached.
            if (!rated) RateAppDialog(this@MainActivity).show()
            else {
                // a second back press within two seconds exits
                if (backPressedOnce) {
                    ExitHelper.exit()
                    return
                }
                this.backPressedOnce = true;
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
                // After 2000 ms the flag is cleared. Presses at t=0 and t=1.5 s exit, while a
                // second press at t=2.5 s only shows the toast again.
                Handler().postDelayed(Runnable{ backPressedOnce = false}, 2000);
            }
        } else selectTab(3);
    }

    /**
     * Indexed by tab position: 0 settings, 1 contact, 2 daily, 3 home. It is null only until
     * onCreate fills it.
     */
    var fragments: ArrayList<Fragment>? = null;
    /**
     * Set by the first back press at the home root and cleared by a delayed runnable two seconds
     * later.
     */
    var backPressedOnce: Boolean = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The add order here must match the tab order below, because the listener looks up
        // fragments by tab.position.
        fragments = ArrayList()
        fragments!!.add(SettingsFragment())
        fragments!!.add(ContactFragment())
        fragments!!.add(DailyFragment())
        fragments!!.add(HomeFragment())


        var tab = findViewById<TabLayout>(ResourceIds.tab)
        var tabItem = tab.newTab()
        tabItem.setCustomView(TabView(this, R.drawable.selector_tab_setting, R.string.tab_settings))
        tab.addTab(tabItem)


        tabItem = tab.newTab()
        tabItem.setCustomView(TabView(this, R.drawable.selector_tab_support, R.string.tab_support))
        tab.addTab(tabItem)


        tabItem = tab.newTab()
        tabItem.setCustomView(TabView(this, R.drawable.selector_tab_daily, R.string.tab_daily))
        tab.addTab(tabItem)


        tabItem = tab.newTab()
        tabItem.setCustomView(TabView(this, R.drawable.selector_tab_home, R.string.tab_home))
        tab.addTab(tabItem)

        // Selecting and reselecting both replace the content with the fragment at the tab's
        // position, so calling select() on the tab already showing still loads its fragment.
        var listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (fragments != null) {
                    val fragmentManager = this@MainActivity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.layoutFragment, fragments!![tab.position])
                    fragmentTransaction.commit()
                }
            }

            // TabLayout selects the first tab as soon as it is added, before this listener exists.
            // An intent asking for tab 0 therefore arrives here as a reselection, and this branch
            // is what loads that fragment.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (fragments != null) {
                    val fragmentManager = this@MainActivity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.layoutFragment, fragments!![tab.position])
                    fragmentTransaction.commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        };
        tab.addOnTabSelectedListener(listener);

        val intent = getIntent();
        // The "tab" extra comes from the drawer shortcuts in other activities. Without it the last
        // tab is chosen, which is 3 (home) since four tabs were added.
        if( intent?.extras?.containsKey("tab") == true  )
            selectTab(intent.extras!!.getInt("tab"));
        else
        {
            val tabLayout = findViewById<TabLayout>(ResourceIds.tab)
            selectTab(tabLayout.tabCount - 1);
        }

        val drawer = findViewById<DrawerLayout>(ResourceIds.drawer)
        // The header is bound with this activity as host, so its shortcuts switch tabs in place
        // rather than relaunching.
        Sidebar.bindNavHeader(this, drawer);
    }
    fun selectTab(index: Int){
        val tab = findViewById<TabLayout>(ResourceIds.tab)
        tab.getTabAt(index)?.select()
    }

    companion object Sidebar {
        /**
         * Adds up to three buttons to the toolbar found inside drawer: a menu button that opens
         * the drawer from the right, a notification button, and the app logo on the left sized to
         * wrap its content. The logo is added only when activity is non-null.
         */
        fun setupToolbar(activity: Activity?, drawer: View) {
            ToolbarIconButton.create(activity, drawer.findViewById(ResourceIds.toolbar), R.drawable.ic_menu, Gravity.RIGHT, View.OnClickListener {
                (activity as MainActivity).findViewById<DrawerLayout>(ResourceIds.drawer).openDrawer(Gravity.RIGHT);
            })
            // Declared before creation so the click lambda can refer to the button it belongs to;
            // by the time a click happens the variable holds it.
            var btnNotif: ImageView? = null;

            btnNotif = ToolbarIconButton.create(activity, drawer.findViewById(ResourceIds.toolbar), R.drawable.ic_notif_0, Gravity.RIGHT, View.OnClickListener{
                activity?.startActivity(Intent(activity, NotificationsActivity::class.java))
                updateNotifBadge(activity, btnNotif, true);
            })
            // The initial icon shows the stored unseen count without resetting it. A click opens
            // the notifications and passes seen=true, which resets the count.
            updateNotifBadge(activity, btnNotif, false);
            if(activity != null) {
                ToolbarIconButton.create(activity, drawer.findViewById(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
                    .layoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        }
        /**
         * Fills the header from the stored "name" and "userImage" values and attaches every drawer
         * action. Tab shortcuts act by host: in MainActivity they select the tab and close the
         * drawer, and elsewhere they start MainActivity with a "tab" extra and finish the current
         * activity.
         */
        fun bindNavHeader(activity: Activity, drawer: View){
            drawer.findViewById<TextView>(ResourceIds.txtName).text  = G.preferences.getString("name", "");
            Glide
                .with(activity)
                .load(G.preferences.getString("userImage", ""))
                .placeholder(R.drawable.ic_avatar)
                .circleCrop()
                .into(drawer.findViewById<ImageView>(ResourceIds.imgAvatar))
            // An empty stored "appImageSidebar" value hides the banner view instead of loading it.
            if( G.preferences.getString("appImageSidebar", "") != "" ) {
                Glide
                    .with(activity)
                    .load(G.preferences.getString("appImageSidebar", ""))
                    .into(drawer.findViewById<ImageView>(ResourceIds.imgAdv))
            }else {
                drawer.findViewById<ImageView>(ResourceIds.imgAdv).visibility = View.GONE;
            }

            drawer.findViewById<LinearLayout>(ResourceIds.layoutAccount).setOnClickListener{
                activity.startActivity(Intent(activity, ProfileActivity::class.java));
            }
            drawer.findViewById<ImageView>(ResourceIds.imgDaily).setOnClickListener {
                if(activity is MainActivity) {
                    activity.selectTab(2);
                    drawer.findViewById<DrawerLayout>(ResourceIds.drawer).closeDrawers();
                }else{
                    val openTabIntent = Intent(activity, MainActivity::class.java);
                    openTabIntent.putExtra("tab", 2)
                    activity.startActivity(openTabIntent)
                    activity.finish();
                }
            };
            // The packages and home shortcuts both lead to tab 3.
            drawer.findViewById<ImageView>(ResourceIds.imgPackages).setOnClickListener {
                if(activity is MainActivity) {
                    activity.selectTab(3);
                    drawer.findViewById<DrawerLayout>(ResourceIds.drawer).closeDrawers();
                }else{
                    val openTabIntent = Intent(activity, MainActivity::class.java);
                    openTabIntent.putExtra("tab", 3)
                    activity.startActivity(openTabIntent)
                    activity.finish();
                }
            };
            drawer.findViewById<ImageView>(ResourceIds.imgHome).setOnClickListener {
                if(activity is MainActivity) {
                    activity.selectTab(3);
                    drawer.findViewById<DrawerLayout>(ResourceIds.drawer).closeDrawers();
                }else{
                    val openTabIntent = Intent(activity, MainActivity::class.java);
                    openTabIntent.putExtra("tab", 3)
                    activity.startActivity(openTabIntent)
                    activity.finish();
                }
            };
            drawer.findViewById<ImageView>(ResourceIds.imgArticles).setOnClickListener {
                activity.startActivity(Intent(activity, ArticlesActivity::class.java))
            };
            drawer.findViewById<ImageView>(ResourceIds.imgSetting).setOnClickListener {
                if(activity is MainActivity) {
                    activity.selectTab(0);
                    drawer.findViewById<DrawerLayout>(ResourceIds.drawer).closeDrawers();
                }else{
                    val openTabIntent = Intent(activity, MainActivity::class.java);
                    openTabIntent.putExtra("tab", 0)
                    activity.startActivity(openTabIntent)
                    activity.finish();
                }
            };
            drawer.findViewById<ImageView>(ResourceIds.imgSupport).setOnClickListener {
                if(activity is MainActivity) {
                    activity.selectTab(1);
                    drawer.findViewById<DrawerLayout>(ResourceIds.drawer).closeDrawers();
                }else{
                    val openTabIntent = Intent(activity, MainActivity::class.java);
                    openTabIntent.putExtra("tab", 1)
                    activity.startActivity(openTabIntent)
                    activity.finish();
                }
            };
            drawer.findViewById<Button>(ResourceIds.btnPassword).setOnClickListener {
                ChangePasswordDialog(activity).show()
            };
            drawer.findViewById<Button>(ResourceIds.btnInvite).setOnClickListener {
                activity.startActivity(Intent(activity, InviteActivity::class.java))
            };
            drawer.findViewById<Button>(ResourceIds.btnSite).setOnClickListener {
                try {
                    val website = "http://site.example/";
                    if(website.startsWith("leitner://")){
                        SplashActivity.route(activity, Uri.parse(website));
                    }else {
                        val myIntent = Intent(Intent.ACTION_VIEW)
                        myIntent.data = Uri.parse(website)
                        activity.startActivity(myIntent)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace();
                }

            };
            drawer.findViewById<Button>(ResourceIds.btnWhatsLeitner).setOnClickListener {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            };
            // The "api_token" entry is removed and two tables are cleared before each activity in
            // G.activities is finished, and then SplashActivity is started from this activity.
            drawer.findViewById<Button>(ResourceIds.btnLogout).setOnClickListener {
                G.preferences.edit().remove("api_token").apply()
                AppDatabase.getInstance(activity).clearTable("packagesUpdate")
                AppDatabase.getInstance(activity).clearTable("words_progresses")
                for (tracked in G.activities) tracked.finish()
                activity.startActivity(Intent(activity, SplashActivity::class.java))
            };
        }
        /**
         * Picks a drawable by name from the unseen count: 0 to 9 map to ic_notif_0 through
         * ic_notif_9, and anything above 9 maps to ic_notif_more. For example, a stored 4 gives
         * ic_notif_4 and a stored 12 gives ic_notif_more. With seen=true the count is stored as 0
         * and the icon becomes ic_notif_0.
         */
        fun updateNotifBadge(context: Context?, view: ImageView?, seen: Boolean){
            // opening the notifications resets the stored unseen count
            var badgeNo = 0
            if(seen) G.preferences.edit().putInt("unseen_notifications_count", 0).apply()
            else badgeNo = G.preferences.getInt("unseen_notifications_count", 0)
            val name = "ic_notif" + (if(badgeNo > 9) "_more" else "_$badgeNo")
            // The name is resolved against this package's drawable resources at run time, so each
            // name built above needs a matching drawable.
            view?.setImageResource(context!!.resources.getIdentifier(name, "drawable", context.packageName))
        }
    }
}
