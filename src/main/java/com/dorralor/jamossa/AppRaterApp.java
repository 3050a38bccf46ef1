/*
 * Counts app launches in private preferences and shows a rate prompt once both the launch count
 * and the days since the first recorded launch reach their thresholds. Either definite answer
 * stores a flag that stops all later prompting.
 */
package com.dorralor.jamossa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// Asks the user to rate the app after enough launches and days.
public class AppRaterApp {

	protected static final int LAUNCHES_UNTIL_PROMPT = 7;
	protected static final int DAYS_UNTIL_PROMPT = 3;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		long launchCount = prefs.getLong("launch_count", 0) + 1;
		// The current time is only a default, so the first run stores its own time and later runs
		// keep it.
		long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();

		// Example: a stored count of 6 becomes 7, which is not below 7, and a first launch 4 days
		// ago is past the 3-day mark, so the prompt shows.
		if (launchCount < LAUNCHES_UNTIL_PROMPT
				|| System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).apply();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			}
		};
		new AlertDialog.Builder(context)
				.setMessage("Enjoying this app? Please take a moment to rate it.")
				.setPositiveButton("Rate it", answer)
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", answer)
				.show();
	}
}
