/*
 * Overrides two click handlers of HiddenSamplePage so that they start this package's PopupSample
 * and AgreementSample activities with explicit intents.
 */
package com.skt.tgift.ui.activity;

import android.content.Intent;
import android.view.View;

import com.skt.tgiftui.sample.HiddenSamplePage;

public class HiddenSamplePageExtention extends HiddenSamplePage {

	@Override
	public void onClickPopupSample(View v) {
		startActivity(new Intent(this, PopupSample.class));
	}
	
	@Override
	public void onClickAgreementSample(View v) {
		startActivity(new Intent(this, AgreementSample.class));
	}
	
}
