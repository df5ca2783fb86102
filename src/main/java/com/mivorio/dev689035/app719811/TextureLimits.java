/*
 * Static and process-wide, read by every ThumbnailTask; bound() treats 0 as no limit.
 */
package com.mivorio.dev689035.app719811;

/**
 * The largest bitmap the hardware canvas takes, recorded by MaxTextureSizeLinearLayout; 0 until
 * recorded.
 */
public final class TextureLimits {
    static int maxWidth;
    static int maxHeight;

    private TextureLimits() {
    }
}
