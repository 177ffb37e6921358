/*
 * Links each JSON view type name to the View class it stands for; ViewTypeMatcher accepts views
 * assignable to these classes.
 */
package app.goal.model

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.squareup.moshi.Json
import kotlin.reflect.KClass

enum class ViewType(val type: KClass<out View>) {
    @Json(name = "text") TEXT_VIEW(TextView::class),
    @Json(name = "switch") SWITCH(Switch::class)
}
