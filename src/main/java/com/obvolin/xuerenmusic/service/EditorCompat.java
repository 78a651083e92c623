package com.obvolin.xuerenmusic.service;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class for SharedPreferences Editor compatibility.
 */
public class EditorCompat {

    /**
     * Cached apply method, or null if not available.
     */
    private static final Method applyMethod = findApplyMethod();

    /**
     * Finds the apply method if available.
     *
     * @return apply method, or null if not found
     */
    @SuppressWarnings("all")
    private static Method findApplyMethod() {
        // Looked up once when the class loads; if apply is absent the cached Method stays null.
        try {
            Class clz = SharedPreferences.Editor.class;
            return clz.getMethod("apply");
        } catch (NoSuchMethodException e) {
            // none
        }

        return null;
    }

    /**
     * Commit changes to SharedPreferences.Editor, using apply if available.
     *
     * @param editor the SharedPreferences.Editor
     */
    public static void apply(SharedPreferences.Editor editor) {
        // apply writes to disk in the background; commit, the fallback, writes synchronously on
        // the calling thread. A failing invoke also falls through to commit.
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException ie) {
                // fail silently
            } catch (IllegalAccessException ie) {
                // fail silently
            }
        }
        editor.commit();
    }

}
