/*
 * Shows a full-screen preview of one wallpaper from a fixed list of drawable resources and lets
 * the user step through it with wrap-around, set the shown image as the device wallpaper, or share
 * a text message, while serving a banner ad and an interstitial ad. currentPosition is the shared
 * cursor: it is written only by changePreviewImage and read by the navigation methods and by
 * setAsWallpaper. runningApp, toggled by onStart and onStop, decides whether
 * requestNewInterstitial may show an ad. onCreate must run first because it assigns
 * backgroundPreview and mInterstitialAd, which the other methods use.
 */
package com.norravik;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Note10 extends Activity {

    /**
     * The order here sets the navigation order; indexes 0..LAST_IMAGE_INDEX address it.
     */
    private static final List<Integer> backgrounds = new ArrayList<Integer>();

    /**
     * Set once in the static block from the list size, so it follows the list when entries are
     * added or removed.
     */
    private static final int LAST_IMAGE_INDEX;

    static {
        // Forty-two resource IDs; the position of each call is the index the navigation buttons
        // use.
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_1);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_2);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_3);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_4);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_5);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_6);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_7);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_8);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_9);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_10);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_11);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_12);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_13);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_14);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_15);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_16);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_17);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_18);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_19);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_20);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_21);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_22);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_23);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_24);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_25);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_26);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_27);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_28);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_29);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_30);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_31);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_32);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_33);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_34);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_35);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_36);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_37);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_38);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_39);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_40);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_41);
        backgrounds.add(R.drawable.note_20_plus_wallpaper_s21_42);

        // Must come after every add; with the 42 entries above it is 41.
        LAST_IMAGE_INDEX = backgrounds.size()-1;
    }

    /**
     * Index into backgrounds; starting at 0 makes the first entry the initial preview.
     */
    private int currentPosition = 0;
    private InterstitialAd mInterstitialAd;
    private AdView gAdview;
    private ImageView backgroundPreview;
    /**
     * True only between onStart and onStop, so an interstitial is never shown while the activity
     * is stopped.
     */
    private boolean runningApp;

    /**
     * Static helpers used by setAsWallpaper to fit an image onto a bitmap of the size the
     * wallpaper manager asks for.
     */
    public static class BitmapHelper {
        public static Bitmap overlayIntoCentre(Bitmap wallpaper, Bitmap image) {
            // The result takes the backdrop's size and config, and the backdrop is drawn first
            // with an identity matrix, so the image paints over it.
            Bitmap overlay = Bitmap.createBitmap(wallpaper.getWidth(), wallpaper.getHeight(), wallpaper.getConfig());
            Canvas canvas = new Canvas(overlay);
            canvas.drawBitmap(wallpaper, new Matrix(), null);
            // centred horizontally, aligned to the top
            float middleX = (wallpaper.getWidth() / 2) - (image.getWidth() / 2);
            // Integer division runs before the float conversion: a 1440-wide backdrop and a
            // 1080-wide image give 720 - 540 = 180. A wider image gives a negative offset and is
            // cut off at both sides; a taller image is cut off at the bottom.
            canvas.drawBitmap(image,middleX, 0, null);
            return overlay;
        }

        /**
         * A fresh ARGB_8888 bitmap is fully transparent, so any area the overlaid image leaves
         * uncovered stays transparent.
         */
        public static Bitmap createNewBitmap(int width, int height) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

	@Override
 	public void onCreate(Bundle savedInstanceState) {
 	 	super.onCreate(savedInstanceState);	

		// The layout has to be set before the findViewById calls below can find the ad and preview
		// views.
		setContentView(R.layout.note10);

	 	// The SDK is initialised before either ad request below is built.
	 	MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

 	 	gAdview = findViewById(R.id.adView);

	 	AdRequest adRequest = new AdRequest.Builder().build();

	 	gAdview.loadAd(adRequest);

	 	// Every banner callback only logs; no banner event changes what the activity does.
	 	gAdview.setAdListener(new AdListener() {

	 	 	@Override
		  	public void onAdLoaded() {
		 	 	// Code to be executed when an ad finishes loading.
		 		Log.i("Ads", "onAdLoaded");
		 	}

	 	 	@Override
	 	 	public void onAdFailedToLoad(int errorCode) {
		 	 	// Code to be executed when an ad request fails.
		 	 	Log.i("Ads", "onAdFailedToLoad");
			 
	 		}

	 	 	@Override
	 	 	public void onAdOpened() {
		 	 	// Code to be executed when an ad opens an overlay that
		 	 	// covers the screen.

		 	 	Log.i("Ads", "onAdOpened");
		 	}

	 	 	@Override
	 	 	public void onAdLeftApplication() {
		 	 	// Code to be executed when the user has left the app.

		 	 	Log.i("Ads", "onAdLeftApplication");
		 	}

	 	 	@Override
	 	 	public void onAdClosed() {
		 	 	// Code to be executed when the user is about to return
	 	 	 	// to the app after tapping on an ad.

	 	 		Log.i("Ads", "onAdClosed");
		 	}
	 	});	

	 	mInterstitialAd = new InterstitialAd(this);
	 	mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	 	mInterstitialAd.loadAd(new AdRequest.Builder().build());

	 	// Only onAdClosed does real work here; the other callbacks log or do nothing.
	 	mInterstitialAd.setAdListener(new AdListener() {
	 		@Override
	 		public void onAdLoaded() {
	 			// Code to be executed when an ad finishes loading.

	 		}

	 		@Override
	 		public void onAdFailedToLoad(int errorCode) {
	 			// Code to be executed when an ad request fails.
	 		}

	 		@Override
	 		public void onAdOpened() {
	 			// Code to be executed when the ad is displayed.

	 			Log.i("Ads", "onAdOpened");
	 		}

	 		@Override
	 		public void onAdLeftApplication() {
	 			// Code to be executed when the user has left the app.

	 			Log.i("Ads", "onAdLeftApplication");
	 		}

		 	@Override
		 	public void onAdClosed() {
		  		// Code to be executed when the interstitial ad is closed.

		  		Log.i("Ads", "onAdClosed");
		  		// Starts loading the next interstitial as soon as one closes, so a later button
		  		// press can have an ad ready to show.
		  		requestNewInterstitial();
		  	}
	 	});

	 	// onStart has not run yet, so runningApp is false and this call only issues a load request
	 	// without showing anything.
	 	requestNewInterstitial();

        backgroundPreview = findViewById(R.id.backgroundPreview);
        // set the first wallpaper
        changePreviewImage(currentPosition);

	}

    @Override
    protected void onStart() {
        super.onStart();
        runningApp = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        runningApp = false;
    }

    /**
     * Issues a new load request, then shows an ad only if the activity is started and an ad is
     * already loaded at this moment.
     */
    private void requestNewInterstitial() {

 	 	AdRequest adRequest = new AdRequest.Builder().build();

 	 	mInterstitialAd.loadAd(adRequest);

 	 	if(runningApp) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
 	}

 	/**
 	 * Called from a layout click handler, hence the unused View argument. Stepping back from 0
 	 * wraps to LAST_IMAGE_INDEX, e.g. 0 becomes 41.
 	 */
 	public void gotoPreviousImage(View view) {
        int position = currentPosition - 1;
        if (position < 0)
            position = LAST_IMAGE_INDEX;
        changePreviewImage(position);
    }

 	public void setAsWallpaper(View view) {

        // Called first, so an already loaded interstitial can appear before the wallpaper is
        // decoded and set.
        requestNewInterstitial();

        int image = backgrounds.get(currentPosition);

        WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(getApplicationContext());

        // Reads the raw bytes of the current drawable; decodeStream returns the image at full
        // size, and the stream is closed right after decoding.
        InputStream imageStream = getResources().openRawResource(image);
        Bitmap originalBitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Stretches the image to exactly the display's width and height, so the aspect ratio is
        // not kept.
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, point.x, point.y, true);

        try {
            // When the manager reports a positive desired size, the screen-sized image is centred
            // on a transparent canvas of that size. For example, desired 1440x2560 and a 1080x2400
            // display place the image at x 180..1260, leaving 180-pixel strips on both sides and
            // 160 empty rows at the bottom. Otherwise the screen-sized bitmap is set as it is.
            if (myWallpaperManager.getDesiredMinimumWidth() > 0 && myWallpaperManager.getDesiredMinimumHeight() > 0) {
                Bitmap previewWallpaper = BitmapHelper.createNewBitmap(myWallpaperManager.getDesiredMinimumWidth(), myWallpaperManager.getDesiredMinimumHeight());
                originalBitmap = BitmapHelper.overlayIntoCentre(previewWallpaper, originalBitmap);

                myWallpaperManager.setBitmap(originalBitmap);
            } else {
                myWallpaperManager.setBitmap(originalBitmap);
            }
            // Reached only when setBitmap did not throw; a failure gets its own message below.
            Toast.makeText(this, "Wallpaper successfully set", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception from building or setting the bitmap ends here, so the user always gets
            // one of the two messages.
            e.printStackTrace();
            Toast.makeText(this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
        }

	}

 	/**
 	 * Sends a fixed plain-text message through whatever apps handle ACTION_SEND.
 	 */
 	public void gotoShare(View view) {
    	String shareBody = "Note 11 Wallpapers\nhttps://play.google.com/store/apps/details?id=com.norravik";

 	 	Intent sharingIntent = new Intent(Intent.ACTION_SEND);

 	 	sharingIntent.setType("text/plain");

 	 	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

 	 	// Wrapping the intent in a chooser titled Share makes the system show the app picker on
 	 	// every share.
 	 	startActivity(Intent.createChooser(sharingIntent, "Share"));

    }

 	/**
 	 * Stepping forward past LAST_IMAGE_INDEX wraps to 0, e.g. 41 becomes 0.
 	 */
 	public void gotoNextImage(View view) {
        int position = currentPosition + 1;
        if (position > LAST_IMAGE_INDEX)
            position = 0;

        changePreviewImage(position);
    }

    /**
     * Position must be within 0..LAST_IMAGE_INDEX, or backgrounds.get throws. It is stored before the
     * view changes, and setAsWallpaper later reads the stored value.
     */
    public void changePreviewImage(int position) {
        currentPosition = position;
        // The resource is decoded on the UI thread each time the position changes.
        backgroundPreview.setImageResource(backgrounds.get(position));

        Log.d("Main", "Current position: " + position);
    }

}
