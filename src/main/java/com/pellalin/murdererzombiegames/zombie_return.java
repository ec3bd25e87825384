/*
 * Runs a Cocos2d-x game inside an activity and layers AdMob ads and an exit prompt over it.
 * onCreate stores the instance and a handler in static fields, so the static methods
 * onKeyBackClicked, showAd and showMoreApps only work after onCreate has run. Back presses, from
 * the system or through onKeyBackClicked, become one handler message that opens an exit
 * confirmation. An interstitial is loaded at startup and reloaded after each close, and a banner
 * sits at the bottom center above the game view.
 */
package com.pellalin.murdererzombiegames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class zombie_return extends Cocos2dxActivity {
    private static final String kADMOB_UNITID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String kADMOB_INTERSTITIAL_UNITID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	private static final int HANDLER_KEY_BACK = 1;
	
    private RelativeLayout _topAdLayout = null;
    /**
     * Once an ad arrives, the listener asks the container to lay out again so it measures the new
     * banner size; load failures are ignored.
     */
    private AdListener _topAdListener = new AdListener() {
		@Override public void onAdFailedToLoad(int code) { }
		@Override public void onAdLoaded() { _topAdLayout.requestLayout(); }
	};
	
	/**
	 * Both statics stay null until onCreate, so the static entry points depend on it having run.
	 */
	private static zombie_return selfRef = null;
    private static Handler _handler = null;
    private static final String TAG = zombie_return.class.getSimpleName();
    private InterstitialAd interstitial;
    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            // A shown interstitial is not reused, so closing it swaps in a freshly loaded one for
            // the next showAd call.
            interstitial = createAndLoadInterstitial();
        }
    };

    
    //NDK ====
    static {
        // Loads the native game library when the class is initialized, before any instance is
        // created.
        System.loadLibrary("cocos2dcpp");
    }

	//Life Cycle ====
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		selfRef = this;
		
        // The handler is built in onCreate on the UI thread, so handleMessage, and the dialog it
        // shows, runs there whichever thread sent the message.
        _handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_KEY_BACK:
					showExitGameConfirmDialog();
					break;
				}
			}
        	
        };

        // This must be assigned before showAd, because the runnable that showAd posts reads this
        // field.
        interstitial = createAndLoadInterstitial();
		showAd();
		_showAdBanner();
	}
	
    private InterstitialAd createAndLoadInterstitial() {
        InterstitialAd localInterstitial = new InterstitialAd(this);
        localInterstitial.setAdUnitId(kADMOB_INTERSTITIAL_UNITID);
        localInterstitial.setAdListener(interstitialAdListener);
        AdRequest adRequest = new AdRequest.Builder()
            .build();
        localInterstitial.loadAd(adRequest);
        return localInterstitial;
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5/6/5 red/green/blue bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Posts a message instead of opening the dialog directly, so it can be called from threads
	 * other than the UI thread.
	 */
	public static void onKeyBackClicked(){
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);
	}
	
	private void showExitGameConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("Exit the Game")
				.setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// "No" only dismisses the dialog.
						return;
					}
				})
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// "Yes" ends the whole process, not just this activity.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(1);
					}
				});
		builder.create().show();
	}
	
	@Override
	public void onBackPressed(){
		// Uses the same message as onKeyBackClicked, so both back paths show the same dialog.
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);
	}

	public static void showAd(){
		Log.e("===","showAd");
		// Runs the ad call on the UI thread, whichever thread calls showAd.
		selfRef.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				selfRef.showAdmobInterstitial();
			}
		});
	}

	public static void showMoreApps(){
		selfRef.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				selfRef.showMore();
			}
		});
	}
	
	private void _showAdBanner(){
		// The first call builds the container and banner, and later calls only make the container
		// visible again.
		if(_topAdLayout == null){
			RelativeLayout adlayout = new RelativeLayout(this);
			android.widget.RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			addContentView(adlayout, adLayoutParams);
			_topAdLayout = adlayout;
			// The container fills the screen with bottom-center gravity, so the wrap-content
			// banner lands at the bottom center, and bringToFront keeps it above the game view.
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			adlayout.bringToFront();
			
			AdView topAdBanner = new AdView(this);
			topAdBanner.setAdUnitId(kADMOB_UNITID);
			topAdBanner.setAdSize(AdSize.SMART_BANNER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			topAdBanner.setLayoutParams(layoutParams);
			_topAdLayout.addView(topAdBanner);
			topAdBanner.setAdListener(_topAdListener);
			topAdBanner.loadAd(new AdRequest.Builder().build());

		} else {
			_topAdLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void showAdmobInterstitial() {
        // If the ad is not ready, this call shows nothing and starts another load on the same
        // object, so a later call can succeed.
        if(interstitial.isLoaded()) {
        	Log.e(TAG, "interstitial Loaded");
            interstitial.show();
        } else {
        	Log.e(TAG, "interstitial UnLoaded");
            AdRequest interstitialAdRequest = new AdRequest.Builder()
            .build();
            interstitial.loadAd(interstitialAdRequest);
        }
	}

	public void showMore(){
		String strDeveloper = "ExampleDeveloper";
		// Opens the store's developer page through ACTION_VIEW, which is handled by whatever app
		// resolves that link.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s",strDeveloper)));
		startActivity(browserIntent);
	}
	
}
