// Stand-in for AgentWeb's AgentWebUtils: only getApplicationName.
package com.just.agentweb;

import android.content.Context;

public class AgentWebUtils {
    /** The app's label as the launcher shows it. */
    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
