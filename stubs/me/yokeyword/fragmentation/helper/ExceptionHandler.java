package me.yokeyword.fragmentation.helper;

/**
 * Stand-in for the Fragmentation library's exception callback.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
