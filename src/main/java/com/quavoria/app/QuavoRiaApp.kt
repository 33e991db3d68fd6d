package com.quavoria.app

import android.app.Application

/** The application. It holds the remote config that the splash fetched for the screens after it. */
class QuavoRiaApp : Application() {
    companion object {
        /** Null until the splash has fetched it, or when that fetch failed. */
        @Volatile
        var cachedConfig: RemoteConfig? = null
    }
}
