/*
 * Builds a sample activity that, on creation, inflates its layout and fills one text view with a
 * build label: a fixed timestamp, the release suffix, then a store suffix. Subclasses supply the
 * popup and agreement click handlers, while the server-test handler opens an interface test
 * fragment and closes this activity.
 */
package com.skt.tgiftui.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.skt.tgiftcore.LayoutRes;
import com.skt.tgiftcore.IdRes;
import com.skt.tgiftcore.navigation.FragmentNavigator;

public abstract class HiddenSamplePage extends Activity {
	private final String releaseVersionSuffix = " [Release Version]"; 
	private final String debugVersionSuffix = " [Debug Version]";
	private final String tStoreSuffix = " <T store>"; 
	private final String googlePlayStoreSuffix = " <Google PlayStore>";
	
	private TextView buildInfoView = null;

	// ---------------
	// Lifecycle Methods of the activity. 
	// ---------------
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutRes.layout_hidden_sample_page);
		
		// The lookup has to follow setContentView, because before that the view does not exist and
		// findViewById returns null.
		buildInfoView = (TextView) findViewById(IdRes.HIDDEN_SAMPLE_TV_BUILD_INFO);
		buildInfoView.setText(buildInfo());
		super.onCreate(savedInstanceState);
	}	
	
	private String buildInfo(){
		StringBuffer build = new StringBuffer();
		// <yyyy-MM-dd HH:mm> [Version String]
		build.append("2014-05-22 18:00");
		build.append(releaseVersionSuffix);
		
		if("tstore".equals("tstore")){
			build.append(tStoreSuffix); 
		}
		else{
			build.append(googlePlayStoreSuffix);
		}
		
		return build.toString();
	}
	

	/**
	 * Each abstract handler receives the clicked View, and subclasses decide what it does.
	 */
	public abstract void onClickPopupSample(View view);
	public abstract void onClickAgreementSample(View view);
	
	
	
	public void onClickServerTest(View view ) {
		
				// Starts the test fragment with no arguments through the navigator, then finish()
				// closes this page.
				FragmentNavigator.dumpFragmentStack2().startFragment(InterfaceTestFragment.class, null);

				finish();
					
	
	}
	
}
