// Stands in for the app's missing helper in the TBS (X5 WebView) package: clears the WebView caches of the
// running application through the served QbSdk.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdkHelper {
    public static void clearAllWebViewCache(boolean isClearCookie) {
        QbSdk.clearAllWebViewCache(application(), isClearCookie);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
