package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for the Fragmentation library's transition description. The stand-in's transactions
 * run without animation.
 */
public class FragmentAnimator {
}
