/*
 * Shows no layout: it reads the AUTO value from SessionPrefs, starts the chosen screen with a
 * slide-in animation and finishes.
 */
package com.zenlebex.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlebex.R;
import com.zenlebex.activity.CustomMain;
import com.zenlebex.activity.LoginActivity;

import unnamed.SessionPrefs;

/**
 * Second splash, started once the network is up: a session saved with "remember me" (AUTO
 * "login") goes straight to the home screen, any other to the login screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any value other than exactly "login" leads to LoginActivity.
		boolean remembered = new SessionPrefs(this).getAuto().equals("login");
		startActivity(new Intent(this, remembered ? CustomMain.class : LoginActivity.class));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
		// Finished right away, so back from the next screen does not return here.
		finish();
	}
}
