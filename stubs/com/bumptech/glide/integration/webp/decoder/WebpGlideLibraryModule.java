// Stand-in for the Glide WebP integration's library module: registers the animated WebP decoder with Glide.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public class WebpGlideLibraryModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(InputStream.class, WebpDrawable.class, new WebpDecoder());
    }
}
