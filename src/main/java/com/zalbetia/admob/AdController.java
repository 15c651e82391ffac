/*
 * Declares the banner, interstitial, toast and connectivity calls that a host application exposes.
 */
package com.zalbetia.admob;

public interface AdController {
	
	void addBanner();
	void removeBanner();
	void showBanner();
	void hideBanner();
	void showInterstitialAd();
	void setInterstitialAd();
	void showToast(String message, int length);
	boolean isOnline();


}
