// Stands in for Fragmentation's DefaultNoAnimator: stack steps without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
