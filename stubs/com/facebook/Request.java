// Stand-in for the Facebook SDK's Request (a sign-in service, not rebuilt here): with no
// network, a status update is logged instead of posted.
package com.facebook;

import android.util.Log;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String message;
	private final Callback callback;

	private Request(Session session, String message, Callback callback) {
		this.session = session;
		this.message = message;
		this.callback = callback;
	}

	public static Request newStatusUpdateRequest(Session session, String message,
			Callback callback) {
		return new Request(session, message, callback);
	}

	public void executeAsync() {
		String error = null;
		if (session == null || !session.isOpened())
			error = "not signed in";
		else if (message == null || message.trim().isEmpty())
			error = "nothing to post";
		else
			Log.i("Facebook", "posted: " + message);
		callback.onCompleted(new Response(error));
	}
}
