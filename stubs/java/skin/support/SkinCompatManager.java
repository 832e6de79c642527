// Stand-in for skin-support's SkinCompatManager: built-in skins only (a skin's resource is the
// default one's name plus "_" + skin name), the choice kept in SharedPreferences, and every live
// SkinCompatSupportable activity told through applySkin() when the skin changes.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    /** Resources built into the app, suffixed with the skin name. The only strategy here. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final String KEY = "skin-name";
    private static SkinCompatManager sInstance;
    private final List<Activity> activities = new ArrayList<>();
    private SharedPreferences prefs;

    public static SkinCompatManager getInstance() {
        if (sInstance == null) sInstance = new SkinCompatManager();
        return sInstance;
    }

    /** Sets up the preferences and starts tracking the app's activities. */
    public static SkinCompatManager withoutActivity(Application application) {
        final SkinCompatManager m = getInstance();
        m.prefs = application.getSharedPreferences("skin-support", Context.MODE_PRIVATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { m.activities.add(a); }
            public void onActivityDestroyed(Activity a) { m.activities.remove(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
        return m;
    }

    /** Inflaters are markers here: views are not re-skinned on inflation. */
    public SkinCompatManager addInflater(SkinLayoutInflater inflater) { return this; }

    /** Accepted and ignored: the stand-in never re-skins the status bar. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) { return this; }

    /** Accepted and ignored: the stand-in never re-skins the window background. */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) { return this; }

    /** The saved skin name, "" for the default skin. */
    public String getCurSkinName() {
        return prefs == null ? "" : prefs.getString(KEY, "");
    }

    /** Re-applies the saved skin. */
    public void loadSkin() { loadSkin(getCurSkinName(), SKIN_LOADER_STRATEGY_BUILD_IN); }

    public void restoreDefaultTheme() { loadSkin("", SKIN_LOADER_STRATEGY_BUILD_IN); }

    /** Switches to the named built-in skin, saves the choice and notifies the live activities. */
    public void loadSkin(String skinName, int strategy) {
        SkinCompatResources.setSkinName(skinName);
        if (prefs != null) prefs.edit().putString(KEY, skinName).apply();
        for (Activity a : new ArrayList<>(activities)) {
            if (a instanceof SkinCompatSupportable) ((SkinCompatSupportable) a).applySkin();
        }
    }
}
