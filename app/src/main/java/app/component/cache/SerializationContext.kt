/*
 * Carries a MoshiProvider together with an Android Context as one value.
 */
package app.component.cache

import m.a.a.json.MoshiProvider

class SerializationContext(val moshi: MoshiProvider,
                           val context: android.content.Context)
