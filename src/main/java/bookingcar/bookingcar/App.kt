/*
 * Counts started activities to detect when the whole app moves between foreground and background,
 * and records each transition in WebViewPrefs. A stop caused by a configuration change is not
 * counted as leaving the app.
 */
package bookingcar.bookingcar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import bookingcar.bookingcar.utilities.WebViewPrefs

class App :
    Application(),
    Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * This is the number of activities currently between onActivityStarted and onActivityStopped.
     * It reaches 0 only when nothing is visible.
     */
    private var activityReferences = 0
    /**
     * This holds the flag from the latest stop and is read by the next start. On rotation, the
     * stop sees the count fall to 0 with the flag true, so nothing is marked. The recreated
     * activity's start then sees a count of 0 with the flag still true, so no foreground mark is
     * made either.
     */
    private var isActivityChangingConfigurations = false

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            WebViewPrefs.markAppInForeground(activity)
        }
        activityReferences++
        Log.d("LIFECYCLE", "onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        activityReferences--
        isActivityChangingConfigurations = activity.isChangingConfigurations
        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            WebViewPrefs.markAppInBackground(activity)
        }
        Log.d("LIFECYCLE", "onActivityStopped")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
