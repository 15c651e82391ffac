/*
 * Shared string constants: ad unit ids for the banner and interstitial placements, the folder
 * under external storage that the export task writes into, store and privacy-policy links, and the
 * degree sign for angle labels.
 */
package com.zalbetia.constants;

/**
 * Constants of a project
 */
public interface ConstantsApp
{
/*
 * Admob
 */
	public final static String BANNER_AD_UNIT_ID_ST_LASER = "ca-app-pub-0000000000000000/0000000000";
	public final static String INTERSTITIAL_AD_UNIT_ID_ST_LASER = "ca-app-pub-0000000000000000/1111111111";

/*
 * Export folder
 * String
 */
	public static final String FOLDER_SAVE = "Acme Apps/Smart Tools/Laser Level";

/*
 * Web Links
 * String
 */
	public static final String URI_THRACIAN_SOFTWARE = "https://play.google.com/store/apps/dev?id=0000000000000000000";
	/**
	 * The two store listing links differ only in the package id they point at.
	 */
	public static final String URI_ST_LASER_PRO = "https://play.google.com/store/apps/details?id=com.example.levelapppro";
	public static final String URI_ST_LASER = "https://play.google.com/store/apps/details?id=com.example.levelapp";
    public static final String URI_PRIVACY_POLICY = "https://vendor.example/privacy";

/*
 * String
 */
	public static final String DEGREE_ICON = "\u00b0";
}
