/*
 * As activity lifecycle callbacks, finishes any activity the moment it is created if its class
 * name is in the shared AdRemoverConfig list; every other lifecycle event is ignored.
 */
package OooO;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Closes each activity whose class name is in the ad remover's list as soon as it is created.
 */
public class BlockedActivityCloser implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Matches the fully qualified runtime class name exactly, so a subclass of a listed
        // activity stays open unless its own name is listed.
        if (OooOO0.AdRemoverConfig.getInstance().blockedActivities.contains(activity.getClass().getName())) {
            activity.finish();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
