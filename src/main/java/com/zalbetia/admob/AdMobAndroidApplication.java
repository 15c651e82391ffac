/*
 * libGDX AndroidApplication that also implements AdController, so code holding only the interface
 * can call ad, toast and connectivity methods on the activity. Work that touches views is posted
 * with runOnUiThread so it runs on the Android main thread whichever thread calls. setUpAds keeps
 * the given layout and runs banner setup, interstitial setup and the interstitial request in that
 * order.
 */
package com.zalbetia.admob;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class AdMobAndroidApplication extends AndroidApplication implements AdController {
	public static int counterAds = 0;
	public RelativeLayout layoutMain;
	
	private boolean isBannerAdded = false;
	private boolean isBannerAdVisible = false;
	private boolean isBannerSetUp = false;
	

	/**
	 * Stores the layout in the public layoutMain before the banner setup for the given position
	 * runs.
	 */
	public void setUpAds(RelativeLayout layout, int position) {
		
		layoutMain = layout;
		
		setBannerAds(position);

		setInterstitialAd();
		requestInterstitialAd();
	}

    private void setBannerAds(int position) {
    }
	
	private void requestBannerAd() {
	}


	@Override
    public void addBanner(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
		
	}
	
	@Override
	public void removeBanner(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
		
	}
	
	@Override
	public void showBanner(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
		
	}
	
	@Override
	public void hideBanner(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
			});
		
	}

	
	@Override
	public boolean isOnline() {
	    // Returns true only when an active network exists and is connected; getActiveNetworkInfo
	    // returns null when there is no active network, which gives false.
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}


	@Override
	public void setInterstitialAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
		
	}
	
	private void requestInterstitialAd() {
	}

	
	
	@Override
	public void showInterstitialAd() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	protected void onPause() {
		super.onPause();


	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}


	@Override
	public void showToast(final String message, final int length) {
		System.out.println("AdMobAndroidApplication initiate toast");
		// When called on the UI thread, runOnUiThread runs the Runnable at once, so toast errors
		// are caught here; from another thread it runs later, outside this try.
		try{
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	
		        // Start an Android toast.
		    	System.out.println("AdMobAndroidApplication showToast()");
		        Toast.makeText(getApplicationContext(), message, length).show();
		    }
		});
		}catch (Exception ie){
			System.out.println("Exception " + ie.getMessage());
		}
	}

	
	

}
