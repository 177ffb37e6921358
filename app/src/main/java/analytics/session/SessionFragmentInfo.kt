/*
 * Describes one fragment in a session's fragment chain and decides, from remote config, whether it
 * should be recorded. Each instance links to its parent, from which its path key and nesting depth
 * are derived. Equality relies on that key rather than on the parent object.
 */
package analytics.session

import app.core.api.AppComponent
import app.sdk.core.json.ComponentLocator

class SessionFragmentInfo(
        val fragmentName: String,
        val fragmentId: String,
        val activityName: String,
        val parent: SessionFragmentInfo?
) {
    /**
     * Example: root f1 in Main gives Main_f1_, and its child f2 gives Main_f2_f1_.
     */
    val key = "${activityName}_${fragmentId}_${buildParentKey()}"
    /**
     * Root fragments get depth 0, and their children get depth 1.
     */
    val depth: Int = (parent?.depth ?: -1) + 1

    /** Without an available config every fragment is added to the session. */
    val shouldBeAddedToSession by lazy {
        val config = ComponentLocator.tryGet(AppComponent::class.java)?.config
                ?: return@lazy true
        val logParentFragments = config.getBoolean(
                "session_fragment_flow_enabled",
                true
        )
        val depthLimit = config.getInt(
                "session_fragment_flow_depth_limit",
                2
        )
        val exceptionList = config.getStringList(
                "session_fragment_flow_exception_list",
                emptyList()
        )

        // With the defaults, depths 0 and 1 are added unless listed, and deeper ones never are.
        if (logParentFragments && depth < depthLimit) {
            !exceptionList.contains(key)
        } else {
            // When the flow is disabled, only listed keys are added.
            !logParentFragments && exceptionList.contains(key)
        }
    }

    fun buildParentKey(): String {
        return parent?.let {
            it.fragmentId + "_" + it.buildParentKey()
        } ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SessionFragmentInfo
        if (fragmentName != other.fragmentName) return false
        if (fragmentId != other.fragmentId) return false
        if (activityName != other.activityName) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fragmentName.hashCode()
        result = 31 * result + fragmentId.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

}
