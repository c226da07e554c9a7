// Stand-in for LitePal's LitePalApplication (the LitePal ORM is not served by any registry):
// an Application that keeps a static reference to itself.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * 应用的 Context。
     */
    public static Context getContext() {
        return context;
    }
}
