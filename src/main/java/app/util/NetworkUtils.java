package app.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkUtils {
    public static final boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        Intrinsics.checkNotNullParameter(connectivityManager, "$this$isNetworkAvailable");

        if (Build.VERSION.SDK_INT >= 23) {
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
            return type == ConnectivityManager.TYPE_MOBILE ||
                    type == ConnectivityManager.TYPE_WIFI ||
                    type == ConnectivityManager.TYPE_ETHERNET ||
                    type == ConnectivityManager.TYPE_VPN;
        }
    }
}
