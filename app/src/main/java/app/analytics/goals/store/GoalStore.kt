package app.analytics.goals.store

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.log.BrimevioLog
import co.brimevio.plus.analytics.AnalyticsException
import co.brimevio.plus.analytics.goal.ActivityReachGoal
import co.brimevio.plus.analytics.goal.ButtonClickGoal
import co.brimevio.plus.analytics.goal.FragmentReachGoal
import co.brimevio.plus.analytics.goal.ViewGoal
import co.brimevio.plus.analytics.messages.downstream.NewGoalMessage
import com.squareup.moshi.Json
import com.squareup.moshi.Types
import io.reactivex.Completable
import m.a.a.json.MoshiProvider
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The goal store under the name the goal handlers use. */
typealias ActivityGoalsIndex = GoalStore

/**
 * Holds the goal definitions and the data collected for them, and saves both in shared
 * preferences so goals and captured view values survive a restart.
 *
 * * [goals]: the definitions, in arrival order.
 * * [definedGoalsDataSet]: each goal's runtime form (ActivityGoal or ButtonGoal) to its definition.
 * * [definedViewGoalsDataSet]: each view goal to the value last captured from the screen (null
 *   until the view has been seen).
 *
 * Views are read on the main thread; everything else may run on any thread.
 */
class GoalStore(context: Context, private val moshiProvider: MoshiProvider) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val goals: MutableList<Goal> = CopyOnWriteArrayList()
    val definedGoalsDataSet: MutableMap<GoalIdentity, Goal> = ConcurrentHashMap()
    val definedViewGoalsDataSet: MutableMap<GoalWrapper, String?> = Collections.synchronizedMap(LinkedHashMap())

    /** Lookups of view goals by screen, and their capture. */
    val index = GoalIndex(this)

    init {
        load()
    }

    /** Adds the runtime form of [goal] and a value slot for each of its view goals. */
    fun addDataSet(goal: Goal) {
        val wrappers = goal.viewGoals.map { GoalWrapper(goal.name, it) }
        synchronized(definedViewGoalsDataSet) {
            wrappers.forEach { if (!definedViewGoalsDataSet.containsKey(it)) definedViewGoalsDataSet[it] = null }
        }
        val identity: GoalIdentity = when (goal) {
            is ButtonClickGoal -> ButtonGoal(goal.name, goal.button,
                    if (goal.fragment == null) goal.activity else null, goal.fragment, wrappers)
            is FragmentReachGoal -> ActivityGoal(goal.name, goal.activity, goal.fragment, wrappers)
            else -> ActivityGoal(goal.name, goal.activity, null, wrappers)
        }
        definedGoalsDataSet[identity] = goal
    }

    /**
     * Drops the collected data (runtime forms and captured view values) of [goals], keeping their
     * definitions, so their data sets can be built afresh.
     */
    fun removeGoals(goals: List<Goal>): Completable = Completable.fromAction {
        removeDataSets(goals.map { it.name }.toSet())
    }

    /** Removes the definitions named in [names] with their data; returns the names removed. */
    fun removeGoalsByName(names: Collection<String>): List<String> {
        val removed = goals.filter { it.name in names }
        goals.removeAll(removed)
        removeDataSets(names.toSet())
        return removed.map { it.name }
    }

    private fun removeDataSets(names: Set<String>) {
        definedGoalsDataSet.keys.filter { it.getGoalId() in names }.forEach { definedGoalsDataSet.remove(it) }
        synchronized(definedViewGoalsDataSet) {
            definedViewGoalsDataSet.keys.removeAll { it.goalId in names }
        }
    }

    /** Activity-reach goals of the activity named [activityName]. */
    fun activityGoals(activityName: String): List<ActivityGoal> = definedGoalsDataSet.keys
            .filterIsInstance<ActivityGoal>().filter { it.fragmentKey == null && it.activityName == activityName }

    /** Fragment-reach goals of the fragment with session key [fragmentKey]. */
    fun fragmentGoals(fragmentKey: String): List<ActivityGoal> = definedGoalsDataSet.keys
            .filterIsInstance<ActivityGoal>().filter { it.fragmentKey == fragmentKey }

    /** Button goals on buttons shown directly in the activity named [activityName]. */
    fun activityButtonGoals(activityName: String): List<ButtonGoal> = definedGoalsDataSet.keys
            .filterIsInstance<ButtonGoal>().filter { it.activity == activityName }

    /** Button goals on buttons in the fragment with session key [fragmentKey]. */
    fun fragmentButtonGoals(fragmentKey: String): List<ButtonGoal> = definedGoalsDataSet.keys
            .filterIsInstance<ButtonGoal>().filter { it.activity == null && it.fragmentKey == fragmentKey }

    /** The resource id name of [goal]'s button; empty when the goal has been removed. */
    fun getButtonViewData(goal: ButtonGoal): Maybe<String> = Maybe.fromCallable<String> {
        if (definedGoalsDataSet.containsKey(goal)) goal.id else null
    }

    /** Captures the values of [viewGoals] that are on screen in [fragment]'s activity. */
    fun updateViewGoalValues(viewGoals: List<GoalWrapper>, fragment: Fragment): Completable =
            Completable.defer { updateViewGoalValues(viewGoals, fragment.requireActivity()) }

    /** Captures the values of [viewGoals] that are on screen in [activity]. */
    fun updateViewGoalValues(viewGoals: List<GoalWrapper>, activity: Activity): Completable =
            onMainThread { captureVisible(viewGoals, activity) }

    /**
     * Captures the values of the goal's [viewGoals] shown in [activity] before its reach check;
     * fails with AnalyticsException, which cancels the check, when [activity] is already finishing.
     */
    fun listenActivityGoalCancellation(viewGoals: List<GoalWrapper>, activity: Activity): Completable =
            Completable.defer {
                if (activity.isFinishing) {
                    Completable.error(AnalyticsException("Activity goal check cancelled, the activity is finishing",
                            "Activity Name" to activity.javaClass.simpleName))
                } else {
                    updateViewGoalValues(viewGoals, activity)
                }
            }

    /** Each view goal's view id to its captured value. */
    fun viewGoalValues(viewGoals: List<GoalWrapper>): Map<String, String?> =
            viewGoals.associate { it.viewGoal.id to definedViewGoalsDataSet[it] }

    /** View ids of the view goals that have no captured value yet. */
    fun unseenViewGoals(viewGoals: List<GoalWrapper>): List<String> =
            viewGoals.filter { definedViewGoalsDataSet[it] == null }.map { it.viewGoal.id }

    /**
     * Reads the views of [viewGoals] that belong to [activity] (directly, or in one of its
     * fragments that is on screen) and stores their values. Main thread only.
     */
    internal fun captureVisible(viewGoals: Collection<GoalWrapper>, activity: Activity) {
        val activityName = activity.javaClass.simpleName
        var changed = false
        viewGoals.filter { it.viewGoal.activity == activityName }.forEach { wrapper ->
            val root: View? = if (wrapper.viewGoal.fragment == null) {
                activity.window?.decorView
            } else {
                index.fragmentView(activity, wrapper.viewGoal.fragment)
            }
            val view = ViewFinder.find(root, wrapper.viewGoal.id) ?: return@forEach
            val value = ViewFinder.readValue(view, wrapper.viewGoal) ?: return@forEach
            synchronized(definedViewGoalsDataSet) {
                if (definedViewGoalsDataSet.containsKey(wrapper) && definedViewGoalsDataSet[wrapper] != value) {
                    definedViewGoalsDataSet[wrapper] = value
                    changed = true
                }
            }
        }
        if (changed) save()
    }

    /**
     * Runs [action] at subscription: right there when subscribed on the main thread (so a screen
     * being left is still intact), else posted to the main thread.
     */
    internal fun onMainThread(action: () -> Unit): Completable = Completable.defer {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Completable.fromAction { action() }
        } else {
            Completable.fromAction { action() }.subscribeOn(AndroidSchedulers.mainThread())
        }
    }

    /** Writes the definitions and the captured values to shared preferences. */
    fun save() {
        val definitions = NewGoalMessage(
                goals.filterIsInstance<ActivityReachGoal>(),
                goals.filterIsInstance<FragmentReachGoal>(),
                goals.filterIsInstance<ButtonClickGoal>())
        val values = synchronized(definedViewGoalsDataSet) {
            definedViewGoalsDataSet.map { (wrapper, value) -> StoredViewValue(wrapper.goalId, wrapper.viewGoal, value) }
        }
        prefs.edit()
                .putString(KEY_GOALS, moshiProvider.adapter(NewGoalMessage::class.java).toJson(definitions))
                .putString(KEY_VALUES, valuesAdapter().toJson(values))
                .apply()
    }

    private fun load() {
        try {
            val definitions = prefs.getString(KEY_GOALS, null)
                    ?.let { moshiProvider.adapter(NewGoalMessage::class.java).fromJson(it) }
            if (definitions != null) {
                goals.addAll(definitions.activityGoals)
                goals.addAll(definitions.fragmentGoals)
                goals.addAll(definitions.buttonGoals)
                goals.forEach { addDataSet(it) }
            }
            prefs.getString(KEY_VALUES, null)?.let { valuesAdapter().fromJson(it) }?.forEach {
                val wrapper = GoalWrapper(it.goalId, it.viewGoal)
                synchronized(definedViewGoalsDataSet) {
                    if (definedViewGoalsDataSet.containsKey(wrapper)) definedViewGoalsDataSet[wrapper] = it.value
                }
            }
        } catch (e: Exception) {
            // Unreadable data is dropped; the server sends the goals again.
            BrimevioLog.logger.errorThrowable("Analytics", "Could not restore stored goals", e)
            goals.clear()
            definedGoalsDataSet.clear()
            definedViewGoalsDataSet.clear()
            prefs.edit().clear().apply()
        }
    }

    private fun valuesAdapter() = moshiProvider.moshi
            .adapter<List<StoredViewValue>>(Types.newParameterizedType(List::class.java, StoredViewValue::class.java))

    /** Stored form of one entry of [definedViewGoalsDataSet]. */
    data class StoredViewValue(
            @Json(name = "goal") val goalId: String,
            @Json(name = "view_goal") val viewGoal: ViewGoal,
            @Json(name = "value") val value: String?
    )

    private companion object {
        const val PREFS_NAME = "brimevio_analytics_goals"
        const val KEY_GOALS = "goals"
        const val KEY_VALUES = "view_goal_values"
    }
}
