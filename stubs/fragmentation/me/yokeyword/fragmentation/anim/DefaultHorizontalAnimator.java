// Stands in for Fragmentation's DefaultHorizontalAnimator: new pages fade in, popped pages slide out to the right.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.fade_in, 0, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
