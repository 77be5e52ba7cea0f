// Stand-in for the Facebook SDK's SessionState (a sign-in service, not rebuilt here).
package com.facebook;

public enum SessionState {
	OPENED, CLOSED
}
