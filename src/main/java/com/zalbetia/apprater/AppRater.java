/*
 * Decides on each call whether to ask the user to rate the app, keeping a launch count, the
 * first-launch time and a "don't show again" flag in the default SharedPreferences. The dialog
 * appears once at least three launches have been counted and two days have passed since the first
 * one. Its No button sets the flag, Remind resets the count to zero, and Ok sets the flag and
 * opens the store page.
 */
package com.zalbetia.apprater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.zalbetia.smarttoollaserpro.R;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    public static void startAppRater(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// Once the flag is set, this returns before counting, so no later call changes the stored
    	// values.
    	if (prefs.getBoolean(context.getString(R.string.key_app_rater_dont_show_again), false)) {
    		return;
    	}

    	final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        int launch_count = prefs.getInt(context.getString(R.string.key_app_rater_use_count), 0) + 1;
        editor.putInt(context.getString(R.string.key_app_rater_use_count), launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(context.getString(R.string.key_app_rater_use_date_start), 0);
        // A stored 0 means no start time yet, so the first call records the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(context.getString(R.string.key_app_rater_use_date_start), date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 2*24*60*60*1000 = 172,800,000 ms, which fits in an int; a third launch one day after
            // the first is skipped, and a later launch after two days shows the dialog.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(context, editor);
            }
        }

        // Commits the count and start time at once, because showing the dialog does not wait for a
        // button press.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final AppRaterDialog dialog = new AppRaterDialog(context);
        Button btnRateNo = (Button) dialog.findViewById(R.id.btnRateNo);
        Button btnRateRemind = (Button) dialog.findViewById(R.id.btnRateRemind);
        Button btnRateOk = (Button) dialog.findViewById(R.id.btnRateOk);

        btnRateNo.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (editor != null) {
	                    editor.putBoolean(context.getString(R.string.key_app_rater_dont_show_again), true);
	                    editor.commit();
	                }
	                dialog.dismiss();
	            }
	        });

        btnRateRemind.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Only the count is reset, not the start time, so the dialog returns after
	            	// three more launches with the day check already met.
	            	editor.putInt(context.getString(R.string.key_app_rater_use_count), 0);
	            	editor.commit();
	                dialog.dismiss();
	            }
	        });

        btnRateOk.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (editor != null) {
	                    editor.putBoolean(context.getString(R.string.key_app_rater_dont_show_again), true);
	                    editor.commit();
	                }
	                // Opens the store listing with ACTION_VIEW after the flag is saved, so the
	                // prompt is not shown again.
	                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalbetia.smarttoollaser")));
	                dialog.dismiss();
	            }
	        });
        dialog.show();
    }
}
