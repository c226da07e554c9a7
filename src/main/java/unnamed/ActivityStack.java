/*
 * Tracks open activities in a static stack that callers fill with push, and offers ways to finish
 * them one at a time, by class or all at once. It also has a restart that ends the process, and
 * small wrappers that build an explicit Intent to launch another activity. The stack is created on
 * the first push. The removal and finishing methods use it without that check, so push must have
 * run before them.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activities;

    public static void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public static void removeAndFinish(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 找到所有指定Activity的实例并finish掉。
     *
     * @param cls 待结束的Activity类。
     */
    public static void finishActivitiesOf(Class<?> cls) {
        // Iterate over a copy, since removeAndFinish modifies the stack
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().equals(cls)) {
                removeAndFinish(a);
            }
        }
    }

    public static void finishAll() {
        int size = activities.size();
        // Each non-null entry is finished by index, and the stack is cleared in one step
        // afterwards, so the indices stay valid during the loop.
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public static void restartApp(Context mContext) {
        try {
            // The tracked activities are finished before the package restart is requested.
            finishAll();
            ActivityManager activityMgr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(mContext.getPackageName());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Reached whether or not the restart call threw, so the process ends here in every case.
        System.exit(0);
    }

    /**
     * The context must be an Activity. The cast runs after startActivity, so any other context
     * would launch the target and then throw ClassCastException.
     */
    public static void startActivityAndFinish(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchActivityForResultWithBundle(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // The bundle's extras are copied into the Intent before launch, so the started activity
        // reads them from its Intent.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
