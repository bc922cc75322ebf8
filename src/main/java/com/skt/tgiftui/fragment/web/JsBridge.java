/*
 * Object registered with the WebView under the name android; it keeps references to the owning
 * fragment and its activity.
 */
package com.skt.tgiftui.fragment.web;

import android.app.Activity;

public class JsBridge {
	final AuthenticationOptionFragment fragment;
	
	
	Activity activity;


	
	public JsBridge(AuthenticationOptionFragment fragment, Activity activity)
	{
		this.fragment = fragment;
		
		this.activity = activity;
	}
}
