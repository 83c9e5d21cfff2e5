/*
 * Checks that the wallpaper engine paints its picture over the whole surface it is given. A
 * SurfaceHolder proxy hands out a canvas over a 40 by 80 bitmap and records what is posted back,
 * so the test can read the painted pixels after onSurfaceChanged.
 */
package com.zennolia.wallpaper.newlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWallpaperTest {

    @Test
    public void engineDrawsThePictureOverTheWholeSurface() {
        Bitmap surface = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(surface);
        List<Object> posted = new ArrayList<>();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        posted.add(args[0]);
                    }
                    // Every other call answers null; the engine's draw uses only lockCanvas and
                    // unlockCanvasAndPost.
                    return method.getName().equals("lockCanvas") ? canvas : null;
                });
        WallpaperService.Engine engine = Robolectric.setupService(CustomWallpaper.class).onCreateEngine();
        engine.onSurfaceChanged(holder, 0, 40, 80);
        // The locked canvas coming back through unlockCanvasAndPost shows the frame was posted
        // after drawing.
        assertSame(canvas, posted.get(0));
        // The picture is an orange disc on dark blue, stretched to the surface.
        assertEquals(0xFFF4A21C, surface.getPixel(20, 40));
        // Points one pixel in from two opposite corners lie outside the disc, so they keep the
        // background colour.
        assertEquals(0xFF1E3A5F, surface.getPixel(1, 1));
        assertEquals(0xFF1E3A5F, surface.getPixel(38, 78));
    }
}
