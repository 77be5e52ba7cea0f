// Stand-in for the Facebook SDK's Response (a sign-in service, not rebuilt here).
package com.facebook;

public class Response {

	private final String error;

	Response(String error) {
		this.error = error;
	}

	/** Why the request failed, or null when it went through. */
	public String getError() {
		return error;
	}
}
