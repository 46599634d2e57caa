/*
 * Static helpers for connectivity, Play services, opening URLs and build flags. The Context
 * overloads of isNetworkAvailable and isConnected look up the system ConnectivityManager and end
 * in the ConnectivityManager version. That version picks its check by API level: the capabilities
 * of the active network from API 23, the legacy active NetworkInfo type below it. The remaining
 * helpers stand alone and share no state.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkUtils {
    public static final boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        // Throws if the manager is null, so a Context whose connectivity service lookup yields
        // null fails here instead of answering false.
        Intrinsics.checkNotNullParameter(connectivityManager, "$this$isNetworkAvailable");

        // getActiveNetwork and getNetworkCapabilities exist only from API 23, so older devices
        // take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }

            Intrinsics.checkNotNullExpressionValue(activeNetwork, "activeNetwork ?: return false");
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                return false;
            }

            Intrinsics.checkNotNullExpressionValue(networkCapabilities, "getNetworkCapabilities(n\u2026bilities) ?: return false");

            // Any of these four transports counts as available, and other transports return false
            // even when a network is active. No validation capability is checked, so a Wi-Fi link
            // without internet access still returns true.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }

            int type = activeNetworkInfo.getType();
            // Checks the same four kinds as the newer branch, using the legacy network type
            // constants.
            return type == ConnectivityManager.TYPE_MOBILE ||
                    type == ConnectivityManager.TYPE_WIFI ||
                    type == ConnectivityManager.TYPE_ETHERNET ||
                    type == ConnectivityManager.TYPE_VPN;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Cast needs Google Play services on the device. */
    public static boolean isCastAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void openUrl(Context context, String url) {
        // If no installed app handles the parsed URI, startActivity throws
        // ActivityNotFoundException, and this method does not catch it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A debuggable build is a test build: the store's test subscriptions last minutes. */
    public static boolean isTestMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
