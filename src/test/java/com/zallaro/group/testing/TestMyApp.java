package com.zallaro.group.testing;

import com.facebook.soloader.SoLoader;
import com.zallaro.group.MyApp;

/**
 * The app under Robolectric: Fresco's native libraries can't load on a JVM, so SoLoader is put in its test mode
 * before MyApp initialises Fresco; Retrofit is told it runs on Android's VM, so its callbacks arrive on the main
 * thread as on a device; everything else is MyApp's own start.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        System.setProperty("java.vm.name", "Dalvik");
        super.onCreate();
    }
}
