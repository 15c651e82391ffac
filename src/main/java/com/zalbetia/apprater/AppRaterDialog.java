/*
 * Dialog with no title bar whose content is the rating layout; AppRater looks up its No, Remind
 * and Ok buttons after construction.
 */
package com.zalbetia.apprater;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zalbetia.smarttoollaserpro.R;

public class AppRaterDialog extends Dialog {
	public AppRaterDialog(Context context) {
		super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_rater);
	}
}
