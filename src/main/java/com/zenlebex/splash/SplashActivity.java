package com.zenlebex.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlebex.R;
import com.zenlebex.activity.LoginActivity;

/**
 * Second splash, started once the network is up: hands off to the login screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, LoginActivity.class));
		overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
		finish();
	}
}
