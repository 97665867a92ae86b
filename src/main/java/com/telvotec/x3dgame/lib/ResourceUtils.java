/*
 * Looks up generated resource ids by name at run time, one helper per resource type, in the
 * calling context's own package.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;

public class ResourceUtils {
    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers must check
     * for 0 before use. Each helper differs only in the type string.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
