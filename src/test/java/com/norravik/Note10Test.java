/*
 * Drives the Note10 activity through Robolectric by clicking its buttons. It checks images by
 * their top-left pixel only, against drawables decoded from resources. Wallpaper results come from
 * the registered ShadowWallpaperManager, which keeps the launcher's desired size and the bitmap
 * last set, and can be told to fail. Ad behaviour is read back from the "Ads" log tag after idling
 * the main looper. Each test starts from a controller that is only built, and must call setup() or
 * create() first.
 */
package com.norravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Note10Test {
    /**
     * Only built here, so onCreate has not run yet; get() returns the activity either way.
     */
    private final ActivityController<Note10> controller = Robolectric.buildActivity(Note10.class);

    /**
     * Clicks the given view ids in the order passed and returns the activity, so a caller can wrap
     * it with shadowOf, as the share test does.
     */
    private Note10 click(int... buttons) {
        Note10 note10 = controller.get();
        for (int button : buttons) {
            note10.findViewById(button).performClick();
        }
        return note10;
    }

    private static int colourOf(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    private int previewColour() {
        ImageView preview = controller.get().findViewById(R.id.backgroundPreview);
        // The cast assumes the preview holds a bitmap drawable; any other drawable fails the test
        // with a ClassCastException.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static ShadowWallpaperManager wallpaperService() {
        // Shadow.extract gives the shadow bound to the app's WallpaperManager, so a test can
        // preset a desired size or a failure and read back the bitmap last set.
        return Shadow.extract(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static long adsLogged(String event) {
        // Idling first runs the ad loads posted to the main looper so their callbacks are logged;
        // counts are of exact message matches and add up over the whole test.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals(event)).count();
    }

    private Point displaySize() {
        Point size = new Point();
        controller.get().getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    @Test
    public void browsesWithNextAndPrevious() {
        controller.setup();
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_1), previewColour());
        click(R.id.next);
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_2), previewColour());
        click(R.id.previous);
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_1), previewColour());
    }

    @Test
    public void wrapsAtBothEnds() {
        controller.setup();
        // Previous from the first image shows the _42 drawable, and next from there must come back
        // to the first.
        click(R.id.previous);
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_42), previewColour());
        click(R.id.next);
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_1), previewColour());
    }

    @Test
    public void setsTheShownWallpaperScaledToTheDisplay() {
        controller.setup();
        // No desired size has been suggested, so the bitmap set must match the display exactly and
        // begin with the second image's colour.
        click(R.id.next, R.id.setWallpaper);
        Bitmap set = wallpaperService().getLastSetBitmap();
        Point display = displaySize();
        assertEquals(display.x, set.getWidth());
        assertEquals(display.y, set.getHeight());
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_2), set.getPixel(0, 0));
        assertEquals("Wallpaper successfully set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void padsToTheLaunchersDesiredSizeOnlyWhenBothSidesAreGiven() {
        controller.setup();
        Point display = displaySize();
        // A desired height of 0 counts as not given, so the wallpaper keeps the display width with
        // no padding.
        wallpaperService().suggestDesiredDimensions(display.x + 200, 0);
        click(R.id.setWallpaper);
        assertEquals(display.x, wallpaperService().getLastSetBitmap().getWidth());

        // With both sides given, the display-sized image is centred across and placed at the top:
        // (x + 200) / 2 - x / 2 is 100 for even or odd x, so column 99 is padding, column 100 is
        // image, and row display.y lies below the image.
        wallpaperService().suggestDesiredDimensions(display.x + 200, display.y + 100);
        click(R.id.setWallpaper);
        Bitmap set = wallpaperService().getLastSetBitmap();
        assertEquals(display.x + 200, set.getWidth());
        assertEquals(display.y + 100, set.getHeight());
        assertEquals(Color.TRANSPARENT, set.getPixel(99, 0));
        assertEquals(colourOf(R.drawable.note_20_plus_wallpaper_s21_1), set.getPixel(100, 0));
        assertEquals(Color.TRANSPARENT, set.getPixel(100, display.y));
    }

    @Test
    public void showsFailureToastWhenSettingFails() {
        controller.setup();
        // setBitmap throws this, which the activity must turn into the failure toast.
        wallpaperService().failure = new IOException("refused");
        click(R.id.setWallpaper);
        assertEquals("Wallpaper could not be set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheAppThroughTheChooser() {
        controller.setup();
        Intent chooser = shadowOf(click(R.id.share)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only checks that the text mentions the package name, not its wording.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.norravik"));
    }

    @Test
    public void showsTheBannerAndALoadedInterstitialOnSetAndLoadsAnother() {
        controller.setup();
        assertEquals(1, adsLogged("onAdLoaded"));
        click(R.id.setWallpaper);
        assertEquals(1, adsLogged("onAdOpened"));
        assertEquals(1, adsLogged("onAdClosed"));
        // The interstitial opens and closes at once; a second open needs another ad loaded after
        // the first closed, which ran when adsLogged idled the looper.
        click(R.id.setWallpaper);
        assertEquals(2, adsLogged("onAdOpened"));
    }

    @Test
    public void showsNoInterstitialBeforeStart() {
        // Only create() runs, so the activity never starts; the idle lets anything posted in
        // onCreate run, and the click must still open no ad.
        controller.create();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.setWallpaper);
        assertEquals(0, adsLogged("onAdOpened"));
    }

    @Test
    public void composesAWallpaperWithTheImageCentredAtTheTopAndCroppedWhenWider() {
        Bitmap wallpaper = Note10.BitmapHelper.createNewBitmap(9, 6);
        // ARGB_8888 lets untouched pixels stay transparent, as the cropped case checks.
        assertEquals(Bitmap.Config.ARGB_8888, wallpaper.getConfig());
        wallpaper.eraseColor(Color.BLUE);
        int r = Color.RED, g = Color.GREEN;
        Bitmap image = Bitmap.createBitmap(new int[] {r, g, g, r, r, g, g, r}, 4, 2, Bitmap.Config.ARGB_8888);

        Bitmap overlay = Note10.BitmapHelper.overlayIntoCentre(wallpaper, image);
        assertEquals(9, overlay.getWidth());
        assertEquals(6, overlay.getHeight());
        // integer halves: 9 / 2 - 4 / 2 = 2
        assertEquals(Color.BLUE, overlay.getPixel(1, 0));
        // Image rows 0 and 1 are r g g r over columns 2 to 5, so columns 1 and 6 keep the blue,
        // and row 2 lies below the 2-row image.
        assertEquals(r, overlay.getPixel(2, 0));
        assertEquals(r, overlay.getPixel(5, 1));
        assertEquals(Color.BLUE, overlay.getPixel(6, 0));
        assertEquals(Color.BLUE, overlay.getPixel(2, 2));

        // a wider image: 2 / 2 - 4 / 2 = -1, so one column is cut off on each side
        Bitmap cropped = Note10.BitmapHelper.overlayIntoCentre(Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888), image);
        assertEquals(2, cropped.getWidth());
        // Image columns 1 and 2, green in both rows, land at 0 and 1; row 2 of the 3-row target
        // stays transparent.
        assertEquals(g, cropped.getPixel(0, 0));
        assertEquals(g, cropped.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, cropped.getPixel(0, 2));
    }
}
