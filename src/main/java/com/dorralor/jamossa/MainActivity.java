/*
 * Shows the mainac layout without a title bar, waits about three seconds on a background thread,
 * then finishes itself and opens SecondWay, so the splash is never returned to by Back.
 */
package com.dorralor.jamossa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class MainActivity extends Activity{
	
	protected boolean _active = true;
	protected int _splashTime = 3000;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mainac);
			
			
			// Shows the splash screen, then opens the main screen.
			final Thread splashThread = new Thread() {

				public void run() {
					try {
						int waited = 0;
						// Polls in 100 ms steps, so the default 3000 ms wait takes 30 sleeps;
						// clearing _active ends the loop at the next check, and the finally block
						// still runs after an interrupt.
						while (_active && (waited < _splashTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {

						e.toString();
					} finally {
						
						if (!isFinishing()) {
							finish();
						
							Intent intent = new Intent(getApplicationContext() , SecondWay.class);
					    	startActivity(intent);
						}

					}
				}
			};
			splashThread.start();
		
		
			
	}
	
	
	protected void onPause(){
		super.onPause();
		
	}

}
