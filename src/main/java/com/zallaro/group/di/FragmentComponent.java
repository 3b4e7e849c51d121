package com.zallaro.group.di;

/**
 * Injects a fragment's presenter (see ScreenInjector).
 */
public interface FragmentComponent {
    void inject(Object fragment);
}
