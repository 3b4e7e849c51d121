package com.zallaro.group.di;

/**
 * Injects an activity's presenter (see ScreenInjector).
 */
public interface ActivityComponent {
    void inject(Object activity);
}
