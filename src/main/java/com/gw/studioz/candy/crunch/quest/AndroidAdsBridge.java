package com.gw.studioz.candy.crunch.quest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.framework.ads.AdNetwork;
import com.framework.ads.Advert;
import com.framework.ads.GBAdManager;
import com.framework.ads.NativeAdHolder;
import com.engine.screen.BaseScreen;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.candy.crunch.quest.ads.AdCallback;
import com.pushad.advertiser.ReferralReceiver;
import com.pushad.advertiser.ReferralStore;
import com.pushad.advertiser.config.AdvertiserConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * implementation of {@link AdCallback} calling the relevant activity
 * methods, in this case the activity where our application lives
 */
public final class AndroidAdsBridge implements AdCallback {
	
	/**
	 * Result of the latest connectivity check; every call to isNetworkAvailable overwrites it.
	 */
	private boolean networkAvailable;
	
	// the activity we target
	AndroidLauncher activity;
	// our constructor
	public AndroidAdsBridge( AndroidLauncher activity ) {
		this.activity = activity;
	}
	
	// checks the connection and reports stored referral data once
	@Override
	public void initialize() {
		//check for an internet connection and notify the libgdx application
		GameData.getInstance().setOnline( this.isNetworkAvailable() );
		
		// The STORED flag is cleared and committed before the keys are read, so one stored batch
		// of referral data is reported at most once, on the first initialize after it was saved.
		ReferralStore referralStore = new ReferralStore(activity);
		Map<String, String> referralKeys;
		if( referralStore.prefs.getBoolean( "STORED", false ) ){
			referralStore.editor.putBoolean( "STORED", false );
			referralStore.editor.commit();
			referralKeys = new HashMap<String, String>();
			for( String key : ReferralReceiver.KEYS ){
				// Keys with no stored value are skipped, so the logged map may hold fewer keys
				// than ReferralReceiver.KEYS, or none at all.
				String value = referralStore.prefs.getString( key, null );
				if( value != null ){
					referralKeys.put( key, value );
				}
			}
		} else {
			referralKeys = null;
		}
		if( referralKeys != null ){
			AndroidLauncher.logEventParams( "REFERRAL", referralKeys );
		}
			
	}
	
	// the network connection check method;
	private boolean isNetworkAvailable() {
	    // Online means an active network exists and is both available and connected; a null active
	    // network gives false.
	    ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager.getActiveNetworkInfo() != null 
	    		&& connectivityManager.getActiveNetworkInfo().isAvailable() 
	    		&& connectivityManager.getActiveNetworkInfo().isConnected()) {
	    	
	        networkAvailable = true;
	    } else {
	        networkAvailable = false;
	    }
	    
	    GameData.getInstance().setOnline( networkAvailable );
	    return networkAvailable;
	}
	
	// we use the activity to show the GB full-screen ad
	@Override
	public void showFullScreenAd() {
		if(this.isNetworkAvailable()) {
			AndroidLauncher.logEvent( "showGBFull" );
			activity.runOnUiThread( new Runnable() {
				@Override public void run() {activity.showGbInterstitial(); }
			});
		}
	}
	
	// shows an ad before exiting, or exits right away when offline
	@Override
	public void showExitAd() {
		if(this.isNetworkAvailable()) {
			activity.runOnUiThread( new Runnable() {
				// The static exitAfterAd flag is set in the same UI-thread task, just before the
				// ad is shown.
				@Override public void run() { AndroidLauncher.exitAfterAd = true; activity.showChartboostAd(); };
			});
		} else {
			// Offline, there is no ad to wait for, so the libGDX application exits at once.
			Gdx.app.exit();
		}
		
	}
	
	// hides the banner
	@Override
	public void hideBanner() {
		this.showBanner(false, "");
	}
	
	@Override
	public void showBanner(boolean show, String place) {
		// Unlike the other show methods, this has no connectivity check and no UI-thread post, and
		// it needs GameData.createInstance to have run, or adManager is read from null.
		GameData.getInstance().adManager.showBanner( show, place );
		
	}
	
	@Override public void notifyPlace(String place) {}

	// we push the activity to the market place with the rate us URL
	@Override public boolean rateApp() {
		boolean isLoaded = false;
		if(this.isNetworkAvailable()) {
			AndroidLauncher.logEvent( "OpenRateApp" );
			// Returns true only after the intent has been started; offline it returns false and
			// opens nothing. NEW_TASK and CLEAR_TOP are added to the intent that opens the store
			// page.
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent( Intent.ACTION_VIEW,uri );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            activity.startActivity(intent);
            isLoaded = true;
		}
		return isLoaded;
	}
	
	// we push the activity to the market place with the given packName URL
	@Override public boolean openStorePage(String packName) {
		boolean isLoaded = false;
		if(this.isNetworkAvailable()) {
			// packName is appended to the URI as given, with no escaping.
			Uri uri = Uri.parse("market://details?id=" + packName);
            Intent intent = new Intent( Intent.ACTION_VIEW,uri );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            activity.startActivity(intent);
            isLoaded = true;
		}
		return isLoaded;
	}
	
	@Override public void hideNativeAd() {
		this.showNativeAd(false, "");
	}
	
	@Override public void showNativeAd(final boolean show, final String place) {
		if(this.isNetworkAvailable()) {
			activity.runOnUiThread( new Runnable() {
				// Both branches hide the current native view first. When the controller is
				// disabled, the plain nativeAdView is shown instead. Otherwise each display is
				// counted: calls one to seven only show the ad, and the eighth resets the count to
				// 0 and reloads it. Offline, nothing runs, so even a hide request has no effect.
				@Override public void run() { 
					if( show  ){
						activity.hideNativeView();
						if( !activity.nativeAdController.enabled ){
							activity.nativeAdView.setVisibility( View.VISIBLE );
						} else {
							activity.nativeAdController.setVisibility( View.VISIBLE );
							activity.nativeShowCount++;
							// reload the native ad after every eighth display
							if( activity.nativeShowCount >= 8 ){
								activity.nativeShowCount = 0;
								activity.nativeAdController.reload();
							}
						}
					} else {
						activity.hideNativeView();
					} 
				};
			});
		}
		
	}
	
	@Override public void showInterstitial(int type) {
		
		// A negative type is set to 0, so it selects the first network.
		if( type < 0 ) {
			type = 0;
		}
		
		// The type rotates through three networks: 0 Chartboost, 1 AdMob, 2 Facebook. For example,
		// type 5 gives 5 % 3 = 2, which is Facebook; the clamp above keeps the remainder from
		// being negative.
		switch ( type % 3 ) {
			case 0:
				if(this.isNetworkAvailable()) {
					AndroidLauncher.logEvent( "ShowCB" );
					activity.runOnUiThread( new Runnable() {
						@Override public void run() { activity.showChartboostAd(); };
					});
				}
			break;
			case 1:
				if(this.isNetworkAvailable()) {
					AndroidLauncher.logEvent( "ShowADMOB" );
					activity.runOnUiThread( new Runnable() {
						@Override public void run() { activity.showAdmobInterstitial(); };
					});
				}
			break;
			case 2:
				if(this.isNetworkAvailable()) {
					AndroidLauncher.logEvent( "showFBFull" );
					activity.runOnUiThread( new Runnable() {
						@Override public void run() { activity.showFacebookInterstitial(); };
					});
				}
			break;
		}
	}
			
	@Override
	public void onAdServed( AdNetwork.Type type, String name ) {
		Map<String,String> params = new HashMap<String, String>();
		params.put( "AD_NAME", name);
		params.put( "TYPE", type.name());
		AndroidLauncher.logEventParams( "AdServed", params );
	}

	@Override
	public void onAdClicked( AdNetwork.Type type, Advert advert ) {
		Map<String,String> params = new HashMap<String, String>();
		params.put( "AD_PKG", advert.packageName);
		params.put( "TYPE", type.name());
		AndroidLauncher.logEventParams( "AdClicked", params );
		
	}

	@Override
	public void onAdFailedToLoad( AdNetwork.Type type, String cause ) {
		Map<String,String> params = new HashMap<String, String>();
		// The failure cause is logged under the AD_PKG key.
		params.put( "AD_PKG", cause );
		params.put( "TYPE", type.name() );
		AndroidLauncher.logEventParams( "AdFailedToLoad", params );
		
		// The fallback applies only to a GB native failure on a view that is part of the UI;
		// showNativeAd still needs a connection to do anything.
		if( type.equals(AdNetwork.Type.GBNative) ) {
			if( GBAdManager.instance().gbNativeView.isPartUI ) {
				NativeAdHolder holder = GBAdManager.instance().gbNativeView.holder;
				// fall back to the native view when no ad content is available
				if( !(holder.adContent != null && holder.adContent.data != null) ) {
					this.showNativeAd( true, "");
				}
			}
		}
	}

	@Override
	public boolean isAppInstalled( String packageName ) {
		boolean installed;
		PackageManager pm = this.activity.getPackageManager();
		try {
			// A NameNotFoundException is the only outcome treated as not installed; any other
			// result counts as installed.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		}
		catch ( PackageManager.NameNotFoundException e ) {
			installed = false;
		}
		return installed;
	}
	
	@Override
	public boolean openGame( AdNetwork.Type type, Advert advert ) {
		boolean isLoaded = false;
		if(this.isNetworkAvailable()) { 
			Map<String,String> params = new HashMap<String, String>();
			params.put( "SOURCE", type.name());
			AndroidLauncher.logEventParams( "openGame", params );
			
			// The referrer's inner = and & are written as %3D and %26, so the whole utm string
			// stays a single referrer value instead of splitting the outer query. It carries the
			// network type name as the source, this app's package as the term and
			// AdvertiserConfig.campaign as the campaign.
			Uri uri = Uri.parse( "market://details?id=" + advert.packageName + "&referrer=utm_source%3D" + type.name()
									+ "%26utm_medium%3Dgameredirect%26utm_term%3D" + activity.getPackageName()
									+ "%26utm_content%3Dgbadvert%26utm_campaign%3D" + AdvertiserConfig.campaign );
			Intent intent = new Intent( Intent.ACTION_VIEW,uri );
	        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
	        this.activity.startActivity(intent);
	        isLoaded = true;
		}
		
		return isLoaded;
	}

	public static boolean isAdAvailable() {
		boolean adAvailable = false;
		try {
			// Any exception, including an unset adController, is reported as no ad ready.
			adAvailable= BaseScreen.adController.isAdReady();
		} catch( Exception e ) {
			adAvailable= false;
		}
		return adAvailable;
	}
	
}
