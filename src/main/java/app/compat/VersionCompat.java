package app.compat;

import android.os.IBinder;
import android.os.ext.SdkExtensions;

/**
 * Each method makes one call that exists only from API 30 (SdkExtensions,
 * IBinder.getSuggestedMaxIpcSizeBytes), so callers must check the platform version before calling
 * any of them.
 */
public abstract class VersionCompat {
    /**
     * Retrieves the extension version for the Android R (API 30) SDK extension.
     *
     * @return the extension version for this device
     */
    public static int getExtensionVersion30(){
        return SdkExtensions.getExtensionVersion(30);
    }

    /**
     * Retrieves the extension version for the Android S (API 31) SDK extension.
     *
     * @return the extension version for this device
     */
    public static int getExtensionVersion31(){
        return SdkExtensions.getExtensionVersion(31);
    }

    /**
     * Retrieves the extension version for the ad services extension (id 1000000).
     *
     * @return the extension version for the ad services extension for this device
     */
    public static int getAdServicesExtensionVersion(){
        // The argument is an extension id, not an API level.
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * Calls {@link IBinder#getSuggestedMaxIpcSizeBytes()} and discards the result.
     */
    public static void queryMaxIpcSizeBytes(){
        IBinder.getSuggestedMaxIpcSizeBytes();
    }
}
