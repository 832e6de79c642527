// Stand-in for skin-support's SkinCompatResources: resources of the current built-in skin.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public final class SkinCompatResources {
    private static String sSkinName = "";

    /** Set by SkinCompatManager on each load; "" is the default skin. */
    public static void setSkinName(String skinName) { sSkinName = skinName; }

    /** The "<name>_<skin>" twin of resId in the same package and type, else resId itself. */
    private static int skinId(Context context, int resId) {
        if (sSkinName.isEmpty()) return resId;
        Resources r = context.getResources();
        int id = r.getIdentifier(r.getResourceEntryName(resId) + "_" + sSkinName,
                r.getResourceTypeName(resId), r.getResourcePackageName(resId));
        return id != 0 ? id : resId;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, skinId(context, resId));
    }
}
