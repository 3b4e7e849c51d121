// Stands in for Fragmentation's SupportHelper: soft keyboard helpers and the fragment stack kept in a support
// FragmentManager's back stack (one entry per page, named by the page's unique tag).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportHelper {
    private static int seq;

    public static void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void hideSoftInput(View view) {
        if (view != null) imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** The page on top of fm's stack; without a stack, the last shown fragment. */
    public static Fragment getTopFragment(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        for (int i = n - 1; i >= 0; i--) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f != null && f.isAdded()) return f;
        }
        List<Fragment> all = fm.getFragments();
        if (all != null) {
            for (int i = all.size() - 1; i >= 0; i--) {
                Fragment f = all.get(i);
                if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) return f;
            }
        }
        return null;
    }

    /** The page below fragment in its manager's stack, or null. */
    public static Fragment getPreFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return null;
        boolean below = false;
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            String name = fm.getBackStackEntryAt(i).getName();
            if (below) {
                Fragment f = fm.findFragmentByTag(name);
                if (f != null && f.isAdded()) return f;
            } else if (name != null && name.equals(fragment.getTag())) {
                below = true;
            }
        }
        return null;
    }

    /** Adds to into container (hiding from) or replaces the container's pages with it, as one stack step. */
    static void push(FragmentManager fm, int container, Fragment from, Fragment to, boolean replace,
                     boolean addToBackStack, FragmentAnimator anim) {
        String tag = to.getClass().getName() + "#" + (++seq);
        while (fm.findFragmentByTag(tag) != null) tag = to.getClass().getName() + "#" + (++seq);
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null) {
            ft.setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit());
        }
        if (replace) {
            ft.replace(container, to, tag);
        } else {
            ft.add(container, to, tag);
            if (from != null) ft.hide(from);
        }
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget, Runnable afterPop) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            String name = fm.getBackStackEntryAt(i).getName();
            Fragment f = fm.findFragmentByTag(name);
            if (f != null && f.getClass() == target) {
                fm.popBackStack(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                // Pending fragment work runs from the main handler, so this runs once the pop is done.
                if (afterPop != null) new Handler(Looper.getMainLooper()).post(afterPop);
                return;
            }
        }
    }
}
