package com.mivorio.dev689035.app719811;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Sets DecodeFormat.PREFER_ARGB_8888: four bytes per pixel, with full colour and alpha.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a  {

    @Override
    public final void a(f_2 builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
