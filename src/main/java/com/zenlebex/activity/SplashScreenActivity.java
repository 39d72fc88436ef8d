/*
 * Shows a full-screen splash, sets up the shared image loader and the logging flags, and moves on
 * to SplashActivity once a network connection exists. onCreate schedules a one-shot
 * SplashTimerTask with no delay; the task cancels its timer and runs SplashTimerRunnable on the
 * main thread. checkNetwork and proceedIfConnected test connectivity through ConnectivityManager.
 * startNetworkPolling runs NetworkPollTask every two seconds on pollTimer. proceedIfConnected
 * cancels that timer before starting the next screen, and onBackPressed cancels both timers before
 * finishing.
 */
package com.zenlebex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.zenlebex.R;
import com.zenlebex.splash.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.ConfirmDialog;
import unnamed.ErrorLogger;
import unnamed.NetworkPollTask;
import unnamed.RefreshClickListener;
import unnamed.SettingsClickListener;
import unnamed.SettingsDialogListener;
import unnamed.SplashTimerRunnable;

public class SplashScreenActivity extends Activity {
	private Timer timer;
	private SplashTimerTask timerTask;
	Context context;
	TextView settingsLink;
	ImageView refreshButton;
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	RelativeLayout noNetworkView;

	private static final String TAG = SplashScreenActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must be called before setContentView, otherwise Android throws. The
		// full-screen flags are set at the same early point.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is initialized only once per process, so returning to this
		// screen does not reinitialize it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// Volley logging and image loader logging both follow AppConstants.loggingEnabled.
		VolleyLog.DEBUG = AppConstants.loggingEnabled;
		L.writeLogs(AppConstants.loggingEnabled);
		// Sets the shared retry flag to true each time this screen is created.
		AppConstants.retryEnabled = true;
		setContentView(R.layout.activity_splash);
		context = this;
		noNetworkView = (RelativeLayout) findViewById(R.id.no_net_connection_view);
		// The timer starts before settingsLink and refreshButton get their listeners. The task
		// hands its runnable to the main thread, which is still busy in onCreate, so the runnable
		// runs only after onCreate returns.
		startSplashTimer();
		settingsLink = (TextView) findViewById(R.id.setting_internet);
		settingsLink.setOnClickListener(new SettingsClickListener(this));
		refreshButton = (ImageView) findViewById(R.id.refersh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * When offline this only shows a centred toast. When online, proceedIfConnected checks the
	 * connection again before starting the next screen.
	 */
	public void checkNetwork() {
		try {

			if (isNetworkAvailable(SplashScreenActivity.this)) {
				proceedIfConnected();
			} else {
				Toast toast = Toast.makeText(context,
						getApplicationContext().getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	private boolean isNetworkAvailable(SplashScreenActivity context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// With no active network, getActiveNetworkInfo returns null and the result is false.
			// Any exception also leads to false.
			boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
			return isConnected;
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
		return false;
	}

	private void showSettingsDialog() {
		try {
			ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
			builder.setTitle(getApplicationContext().getResources().getString(R.string.setting));
			builder.setMessage(getApplicationContext().getResources().getString(R.string.setting_enable));
			builder.setConfirmText(getApplicationContext().getResources().getString(R.string.settings))
					.setConfirmListener(new SettingsDialogListener(this));
			builder.show();
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Cancelling prevents a pending splash task or the network polling from starting the next
		// screen after this one has finished.
		if (timer != null)
			timer.cancel();
		pollTimer.cancel();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The activity field gives SplashTimerRunnable, which receives this task, access to the
	 * enclosing screen.
	 */
	public class SplashTimerTask extends TimerTask {
		public final SplashScreenActivity activity = SplashScreenActivity.this;

		@Override
		public void run() {
			try {
				// Cancelling from inside the task ends the timer's thread. The task was scheduled
				// only once, so no later run is lost.
				timer.cancel();
				runOnUiThread(new SplashTimerRunnable(this));
			} catch (Exception e) {
				ErrorLogger.log(TAG);
				ErrorLogger.log(e);
				e.printStackTrace();
			}
		}
	}

	private void startSplashTimer() {
		try {
			timer = new Timer();
			timerTask = new SplashTimerTask();
			// A delay of 0 runs the task almost at once, on the timer's background thread.
			timer.schedule(timerTask, 0);
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	private void launchSplashActivity() {
		try {
			Intent intent = new Intent(context, SplashActivity.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			finish();
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	private void proceedIfConnected() {
		try {
			if (isNetworkAvailable(SplashScreenActivity.this)) {
				// Polling stops before the screen is left, so no more poll tasks run for a
				// finished screen.
				pollTimer.cancel();
				launchSplashActivity();
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	/**
	 * Created together with the activity. A java.util.Timer cannot be reused after cancel, so
	 * scheduling on it after proceedIfConnected or onBackPressed throws IllegalStateException,
	 * which startNetworkPolling catches and logs.
	 */
	Timer pollTimer = new Timer();

	public void startNetworkPolling() {
		try {
			// The Handler is tied to the looper of the calling thread, so that thread must have
			// one; when called from the main thread, the Handler posts there.
			Handler handler = new Handler();
			TimerTask timerTask = new NetworkPollTask(this, handler);
			final int delay = 0;
			// 2000 ms between polls, with the first poll run at once.
			final int period = 1000 * 2;
			pollTimer.schedule(timerTask, delay, period);
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}


	public void onClick(View v) {

	}
}
