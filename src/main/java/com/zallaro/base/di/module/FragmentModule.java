/*
 * Holds a Fragment and provides both the fragment and the activity hosting it.
 */
package com.zallaro.base.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment provideFragment() {
        return fragment;
    }

    /**
     * The activity is read at call time, so this returns null while the fragment is not attached.
     */
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
