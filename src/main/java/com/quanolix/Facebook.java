/*
 * Shares text on Facebook in three steps. setShareText stores the text, and loginFacebook opens a
 * session, showing the sign-in screen if needed. Once the session is open, the stored text is
 * posted as a status update and the result shows as a toast on the activity last passed to
 * getInstance. setShareText must therefore run before loginFacebook.
 */
package com.quanolix;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

/** Shares a page's text on Facebook: signs the user in, posts the text, then says how it went. */
public class Facebook {

	private static Facebook instance;
	private Activity activity;
	private String shareText;

	public static Facebook getInstance(Context context) {
		if (instance == null)
			instance = new Facebook();
		// Each call rebinds the one instance to the caller, which must be an Activity or the cast
		// throws.
		instance.activity = (Activity) context;
		return instance;
	}

	public void setShareText(String text) {
		shareText = text;
	}

	public void loginFacebook() {
		Session.openActiveSession(activity, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened())
					postText(session);
				else if (exception != null)
					tell("Facebook sign-in failed: " + exception.getMessage());
			}
		});
	}

	private void postText(Session session) {
		Request.newStatusUpdateRequest(session, shareText, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				tell(response.getError() == null ? "Shared on Facebook"
						: "Facebook: " + response.getError());
			}
		}).executeAsync();
	}

	private void tell(String text) {
		MyApplication.getInstance().displayToast(activity, text, Toast.LENGTH_SHORT);
	}
}
