// Stand-in for helpers in Play Core's appupdate package: the update
// component holder, activity start, storage-permission check, one-item lists and executors.
package com.google.android.play.core.appupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import update.UpdateComponent;

public final class b_2 {
    /** The shared update component, made on first use (AppHelper.getAppUpdateManager). */
    public static UpdateComponent a_5;

    private static Executor mainExecutor;

    private b_2() {
    }

    /** Opens the screen {@code target}. */
    public static void U(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /** True when the app may read and write the device's files (all-files access on API 30+). */
    public static boolean P(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** A list holding just {@code item}. */
    public static <T> List<T> Q(T item) {
        return Collections.singletonList(item);
    }

    /** Runs tasks on the main thread. */
    public static synchronized Executor R() {
        if (mainExecutor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainExecutor = handler::post;
        }
        return mainExecutor;
    }

    /** Runs tasks at once on the calling thread. */
    public static Executor m() {
        return Runnable::run;
    }

    /** Moshi's JsonReader.Options: Okio's options over the quoted names (MultiTypeHolder.fromStrings). */
    public static okio.Options S(okio.ByteString[] strings) {
        return okio.Options.of(strings);
    }
}
