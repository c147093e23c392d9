/*
 * Sets global configuration when constructed. With a non-null Context it first creates a
 * ByteBufferFileEncoder. It then switches AppSettings on, sets its two keys, and assigns fixed
 * strings to static fields of c_2.
 */
package config;

import android.content.Context;

import e.c_2;

import app.encode.ByteBufferFileEncoder;

import settings.AppSettings;

public final class AppInitializer {
    public AppInitializer(Context context) {
        if (context != null) {
            new ByteBufferFileEncoder(context);
        }
        AppSettings instance = AppSettings.INSTANCE;
        AppSettings.enabled = true;
        AppSettings.appKey = "android_mtv_link_v4";
        AppSettings.updateKey = "android_mtv_link_v4_update";
        c_2.f = "flugCpKggfEiwFDmIplS9YEtu3Cb1XaQRDYxynkFATR+375WkJSC4JWgFdKe8Z9C";
        c_2.i = "wq6nIx6L3DI7TIhR";
        c_2.j = "aF9X0Dj9Ido7OI01";
        c_2.g = "jv32LXM8H5vdJGru";
        c_2.h = "3zZderh1x7MSCGf4";
        c_2.k = "KdE64r95";
        c_2.l = "ufL445Hp";
        c_2.m = "c4OuZ82J0VezmR1N";
        c_2.n = "Ccs6B4r13TsLyOoL";
    }
}
