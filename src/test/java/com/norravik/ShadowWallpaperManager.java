// Stand-in for the device's wallpaper service, registered for every run in robolectric.properties.
// Robolectric 4.18.1's own shadow of WallpaperManager refers to an SDK 36 class and cannot load at
// SDK 35, so WallpaperManager.getInstance would throw NoClassDefFoundError. This one keeps the
// launcher's desired size and the bitmap last set, and fails a set when a test asks it to.
package com.norravik;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    private int desiredMinimumWidth;
    private int desiredMinimumHeight;
    private Bitmap lastSetBitmap;
    IOException failure;

    @Implementation
    protected void setBitmap(Bitmap bitmap) throws IOException {
        if (failure != null) {
            throw failure;
        }
        lastSetBitmap = bitmap;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return desiredMinimumWidth;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return desiredMinimumHeight;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
        desiredMinimumWidth = width;
        desiredMinimumHeight = height;
    }

    public Bitmap getLastSetBitmap() {
        return lastSetBitmap;
    }
}
