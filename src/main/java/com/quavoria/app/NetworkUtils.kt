package com.quavoria.app

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when there is an active network and it is connected. */
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
