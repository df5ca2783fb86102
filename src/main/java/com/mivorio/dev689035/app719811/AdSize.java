/*
 * Holds only Type, whose single value CONTENT is what the two-argument loadBanner passes.
 */
package com.mivorio.dev689035.app719811;

/**
 * The kinds of banner a screen asks for.
 */
public final class AdSize {
    public enum Type {
        CONTENT
    }

    private AdSize() {
    }
}
