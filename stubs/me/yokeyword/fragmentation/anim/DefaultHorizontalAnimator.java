package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for the Fragmentation library's horizontal slide transition.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
