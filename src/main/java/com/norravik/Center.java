package com.norravik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Center extends Activity {

	@Override
	 public void onCreate(Bundle savedInstanceState) {

	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.center);
	 // After 2.1 s, even if the sleep is interrupted, opens the main screen (Note10) off the UI thread.
	 Thread t = new Thread() {
		  
		 @Override

		 public void run() {

		 try {

		  sleep(2100);

		 } catch (Exception e) {

		 } finally {
			  Intent mainMenu = new Intent(getApplicationContext(),

			  Note10.class);
			  startActivity(mainMenu);
		 }

		 }

		 };

		 t.start();

		}

		 @Override
		 protected void onPause() {

		 super.onPause();

		 // Finish so Back does not return to this screen.
		 finish();

		}
}
