package com.dorralor.jamossa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class MainActivity extends Activity{
	
	protected boolean _actives = true;
	protected int _splashTimes = 3000;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mainac);
			
			
			// Shows the splash screen, then opens the main screen.
			final Thread splashTreads = new Thread() {

				public void run() {
					try {
						int waited = 0;
						while (_actives && (waited < _splashTimes)) {
							sleep(100);
							if (_actives) {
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
			splashTreads.start();
		
		
			
	}
	
	
	protected void onPause(){
		super.onPause();
		
	}

}
