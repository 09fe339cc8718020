/*
 * Shows the load_image layout, waits 2.2 s on a background thread and then finishes itself, even
 * if the sleep is interrupted; pausing earlier finishes it too.
 */
package com.norravik;

import android.app.Activity;
import android.os.Bundle;

public class Load_Image extends Activity {

	@Override
	 public void onCreate(Bundle savedInstanceState) {

	 super.onCreate(savedInstanceState);
	 

	  setContentView(R.layout.load_image);

	 Thread t = new Thread() {

		 @Override

		 public void run() {

		 try {

		  sleep(2200);

		 } catch (Exception e) {

		 } finally {

		  finish();

		 }

		 }

		 };

		 t.start();

		}

		 @Override
		 protected void onPause() {

		 super.onPause();	

		 finish();

		}
}
