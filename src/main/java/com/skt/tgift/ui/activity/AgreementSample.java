/*
 * Shows a sample agreement page, and each click handler swaps the entire content view for a
 * certification or browsing layout, so the first page is not shown again on its own.
 */
package com.skt.tgift.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.skt.tgift.R;

public class AgreementSample extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hidden_sample_agreement_page);
	}

	public void onClickPersonAgreement(View v) {
		setContentView(R.layout.layout_certification_person_page);
	}

	public void onClickPhoneAgreement(View v) {
		setContentView(R.layout.layout_certification_phone_page);
	}

	public void onClickIpinBrowsing(View v) {
		setContentView(R.layout.layout_ipin_browsing_page);
	}

	/**
	 * Shows the same layout as onClickPersonAgreement.
	 */
	public void onClickAgentApproval(View v) {
		setContentView(R.layout.layout_certification_person_page);
	}

}
