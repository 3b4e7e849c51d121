// Stands in for Fragmentation's SupportActivity: hosts a stack of SupportFragment pages in its support
// FragmentManager; back goes to the top page first, then pops, then finishes.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /**
     * This stub defaults to a horizontal slide. The library's default fragment animator is
     * DefaultVerticalAnimator unless the activity overrides this method.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) onBackPressedSupport();
    }

    /** Offers back to the top page (its own top child first); true when one took it. */
    static boolean dispatchBack(FragmentManager fm) {
        Fragment top = SupportHelper.getTopFragment(fm);
        if (top == null) return false;
        if (dispatchBack(top.getChildFragmentManager())) return true;
        return top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.push(getSupportFragmentManager(), containerId, null, (Fragment) toFragment, true, true, null);
    }

    public void start(ISupportFragment toFragment) {
        Fragment top = getTopFragment();
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).start(toFragment);
        } else if (top != null) {
            SupportHelper.push(getSupportFragmentManager(), top.getId(), top, (Fragment) toFragment, false, true,
                    getFragmentAnimator());
        } else {
            throw new IllegalStateException("no page to start from: call loadRootFragment() first");
        }
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        SupportHelper.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment,
                afterPopTransactionRunnable);
    }

    public Fragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }
}
