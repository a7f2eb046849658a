/*
 * Reports whether the device has an active network that the system has validated as reaching the
 * internet.
 */
package com.rentetor.udhar_khata_book;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class DetectConnection {

    public static boolean checkInternetConnection(Context context) {

        ConnectivityManager con_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager counts as offline.
        if (con_manager == null) {
            return false; // Indicate no connection if manager is null
        }

        Network network = con_manager.getActiveNetwork();

        if (network != null) {
            NetworkCapabilities networkCapabilities = con_manager.getNetworkCapabilities(network);

            // Requires VALIDATED, not just a connection, so a network without working internet
            // access, such as one behind a captive portal, returns false.
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }

        return false; // Indicate no connection if network is null
    }

}
