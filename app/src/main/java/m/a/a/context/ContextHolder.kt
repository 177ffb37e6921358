/*
 * Wraps an Android Context in a holder with one read-only property.
 */
package m.a.a.context

import android.content.Context

class ContextHolder(val context: Context)
