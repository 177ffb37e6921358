/*
 * Bundles the JSON provider and the Android context that actions need together.
 */
package app.action

import android.content.Context
import m.a.a.json.MoshiProvider

class ActionDependencies(val moshi: MoshiProvider, val context: Context)
