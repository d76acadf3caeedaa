package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Stand-in for the Fragmentation library's global configuration (the library is not served by a
 * package registry). The stand-in's fragments have no stack view, debug mode or exception
 * reporting, so the settings are taken and change nothing.
 */
public class Fragmentation {

    public static final int NONE = 0;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder stackViewMode(int mode) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            return this;
        }

        public void install() {
        }
    }
}
