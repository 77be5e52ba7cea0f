// Stand-in for the Facebook SDK's UiLifecycleHelper (a sign-in service, not rebuilt here): the
// stand-in's sessions open at once, so there is no sign-in state to carry across the
// activity's lifecycle and each call does nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
