/*
 * Hosts a sample screen whose buttons open dialogs through PopupUtility, swap the whole content
 * view to other layouts, or show a custom toast, and receives dialog results as a
 * PopupResponseListener. Each dialog method stores PopupUtility.getInstance3() in popupManager and
 * passes this activity as both context and listener, with an integer popup number that the three
 * response callbacks branch on. Number 20 chains steps: a negative response launches the system
 * contact picker with request code 20, and onActivityResult for that code writes the picked
 * number, or an empty string, into ContactPickerPopup.
 */
package com.skt.tgift.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.callback.TitlePair;
import com.skt.common.popup.ContactPickerPopup;
import com.skt.common.utility.AppUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.util.PopupUtility;

import java.util.ArrayList;

public class PopupSample extends Activity implements PopupResponseListener {

	/**
	 * Every method that opens a dialog sets this, and onCancelResponseFromPopup reads it to close
	 * the dialog; it stays null until the first such dialog, which is why that callback checks for
	 * null.
	 */
	PopupUtility popupManager;
	/**
	 * Filled in by showDisplayInfo during onCreate.
	 */
	TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can't be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_hidden_sample_popup_page);
		// Runs after setContentView so that DLG_TV_TESTPOPUP_INFO can be found in the inflated
		// layout.
		showDisplayInfo();
	}

	private void showMiniPopup(View v, int popupType, Object position) {
	}
	
	private void showMiniPopupWithSize(View v, int popupType, Object position, int w, int h) {
	}

	/**
	 * Shows m in a custom toast view sized to the full display in pixels, centred and shown for
	 * the long duration; the default display's metrics supply that width and height.
	 */
	private void showToast(String m) {
		DisplayMetrics myMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(myMetrics);
		// getMetrics()로 세팅된 값을 myMetrics에 저장합니다.
		LayoutInflater inflater = getLayoutInflater();
		View toastView = inflater.inflate(R.layout.view_dialog_popup_toast, (ViewGroup) findViewById(R.id.DLG_TOAST_LL_ID));

		LinearLayout.LayoutParams params;
		// For example, on a 1080 by 1920 display the toast view is asked for 1080 by 1920 pixels.
		params = new LinearLayout.LayoutParams(myMetrics.widthPixels, myMetrics.heightPixels);

		toastView.setLayoutParams(params);
		((TextView) toastView.findViewById(R.id.DLG_TOAST_TV_TEXT)).setText(m);

		// Built by hand rather than with makeText so that the inflated view replaces the default
		// toast look.
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastView);
		toast.show();
	}

	private void logMessage(String m) {
		Log.i("sampleLog",  "[PopupSample] "+m);
	}

	/**
	 * Reads the default display's metrics and writes pixel size, x and y dpi, density and density
	 * dpi into infoText, one group per line.
	 */
	private void showDisplayInfo() {
		String str;
		infoText = (TextView) findViewById(R.id.DLG_TV_TESTPOPUP_INFO);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		str = "단말 해상도 width: " + metrics.widthPixels + ", height: " + metrics.heightPixels + "\n  xDpi: " + metrics.xdpi + " , yDpi: " + metrics.ydpi + "\n density: " + metrics.density + " , densityDpi: "
				+ metrics.densityDpi;
		infoText.setText(str);
	}

	private void showOneButtonPopup() {
		popupManager = PopupUtility.getInstance3();
		SpannableStringBuilder ssb = new SpannableStringBuilder("한개 버튼 입니다.");
		// The coloured span covers indices 3 and 4 only, since the end index 5 is exclusive; popup
		// number 43 matches no case in any of the response callbacks.
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2CCFD5)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		popupManager.showOneButtonSpannableText(this, this, 43, "한개버튼", ssb, null, Gravity.CENTER);
	}

	private void showTwoButtonPopup() {
		popupManager = PopupUtility.getInstance3();
		SpannableStringBuilder ssb = new SpannableStringBuilder("두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.\n두개 버튼 입니다.");
		// Same span as the one-button case, over the start of the first of eight repeated lines.
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2CCFD5)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		popupManager.showTwoButtonSpannableText(this, this, 43, "두개버튼", ssb, null, null, Gravity.CENTER);
	}

	private void startProgress() {
		popupManager = PopupUtility.getInstance3();
		// Number 1 is the only case onCancelResponseFromPopup handles, so cancelling this popup
		// calls closePopup2 on popupManager.
		popupManager.showBasicPopup(this, this, 1);
	}

	private void showLoadingPopup() {
		popupManager = PopupUtility.getInstance3();
		// Also number 1, so cancelling it goes through the same closePopup2 path.
		popupManager.showCancelablePopup(this, this, 1);
	}

	private void showSampleListPopup() {
		String[] items = { "테스트A", "테스트B", "테스트C", "테스트D", "테스트E", "테스트F", "테스트G", "테스트H" };
		popupManager = PopupUtility.getInstance3();
		popupManager.showSimpleList(this, this, 43, "샘플 리스트", items);
	}

	private void showListPopup() {
		ArrayList<TitlePair> items = new ArrayList<TitlePair>();
		items.add(new TitlePair("테스트A", "A 테스트중 입니다."));
		items.add(new TitlePair("테스트B", "B 두줄 테스트중 입니다. 가나다라마바사아자차"));
		items.add(new TitlePair("테스트C", "C 테스트중 입니다."));
		items.add(new TitlePair("테스트D", "D 테스트중 입니다."));
		items.add(new TitlePair("테스트E", "E 테스트중 입니다."));
		items.add(new TitlePair("테스트F", "F 테스트중 입니다."));
		items.add(new TitlePair("테스트G", "G 테스트중 입니다."));
		items.add(new TitlePair("테스트H", "H 테스트중 입니다."));
		popupManager = PopupUtility.getInstance3();
		popupManager.showTwoLineList(this, this, 43, "샘플  두줄 리스트", items);
	}

	private void showContentsUpdatePopup() {
		popupManager = PopupUtility.getInstance3();
		// Title and body are both null; the String casts make the call resolve to String-typed
		// parameters.
		popupManager.showTextPopup(this, this, 22, (String) null, (String) null);
	}

	private void showGiftPopup() {
		popupManager = PopupUtility.getInstance3();
		popupManager.showDialogPopup(this, this, 19, "선물하기 확인", null);
	}

	private void showNoticePopup() {
		popupManager = PopupUtility.getInstance3();
		popupManager.showTextPopup(this, this, 24, "공지사항 알림",
				"안녕하세요. Tfreemium입니다.\n신규 업데이트된 컨텐츠 리스트는 아래와 같습니다.\n\n[영화] 미나문방구\n\n많은 이용 바랍니다.\n감사합니다.");
	}

	private void showAddressBookPopup() {
		popupManager = PopupUtility.getInstance3();
		// Number 20 ties this popup to the contact-picker flow: its negative response opens the
		// picker, and the result comes back through onActivityResult.
		popupManager.showPopup(this, this, 20, "받는사람");
	}
	
	/**
	 * Replaces the activity's whole content with a layout instead of opening a dialog, like the
	 * other setContentView methods below; Back then leaves the activity rather than returning to
	 * the button page.
	 */
	private void showTfreemiumJoinPopup(){
		setContentView(R.layout.view_dialog_popup_tfreemium_join);
	}
	
	public void showTfreemiumJoinCompletePopup(){
		
	}
	
	public void showSharePopup(int sequence, String title){
		setContentView(R.layout.view_dialog_share_popup);
	}
	
	public void showTstoreJoinPopup(){
		setContentView(R.layout.view_dialog_popup_tstore_join);
	}
	
	public void showTstoreJoinCompletePopup(){
		setContentView(R.layout.view_dialog_popup_tstore_join_complete);
	}
	
	public void showAuthenticationPopup(){
		setContentView(R.layout.view_dialog_popup_authentication);
	}
	
	public void showCertificationPersonPopup(){
		setContentView(R.layout.view_dialog_popup_certification_person);
	}
	
	public void showAdultAuthenticationPopup(){
		setContentView(R.layout.view_dialog_popup_authentication_adult);
	}
	
	public void showCertificationPhonePopup(){
		setContentView(R.layout.view_dialog_popup_certification_phone);
	}
	
	public void showNewContentsNotiPopup(){
		setContentView(R.layout.view_dialog_popup_new_contents_noti);
	}

	@Override
	public void onResponseFromPopup(int popupNumber, Object popupData) {
		logMessage("[PopupSample]onResponseFromPopup(" + popupNumber + ", " + popupData);
		switch (popupNumber) {
		case 20:
			// popupData is concatenated as it is, so a null shows as the text null.
			Toast.makeText(getApplicationContext(), "선택한 전화번호 : " + popupData, Toast.LENGTH_SHORT).show();
			break;
		case 21:
			Toast.makeText(getApplicationContext(), "position : " + popupData, Toast.LENGTH_SHORT).show();
			// Expects text of the form index,object: "1,abc" splits into index 1 and shows the
			// gift toast with abc, "0,abc" shows the download toast, and other indices do nothing;
			// null or empty data skips the parsing.
			if (popupData != null && !"".equals(popupData.toString())) {
				String[] tempContentId = popupData.toString().split(",");
				switch (Integer.parseInt(tempContentId[0])) {
				case 0:
					Toast.makeText(getApplicationContext(), "다운로드선택 해당오브젝트 : " + tempContentId[1], Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(), "선물하기선택 해당오브젝트 : " + tempContentId[1], Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 20, the contact picker launched from onNegativeResponseFromPopup, is
		// handled.
		switch (requestCode) {
		case 20:
			if (data != null) { // 연락처가 선택되었을 경우
				// The picked contact's number is written to ContactPickerPopup only when
				// isPhoneNumber accepts it; otherwise the text is cleared, so no earlier number
				// remains.
				String phoneNo = ContactPickerPopup.getContactPhoneNumber(data, this);
				if (ContactPickerPopup.isPhoneNumber(phoneNo)) {
					ContactPickerPopup.setAddressText(phoneNo);
				} else {
					Toast.makeText(getApplicationContext(), "선택하신 주소록에는 적합한 휴대번호가 없습니다.", Toast.LENGTH_SHORT).show();
					ContactPickerPopup.setAddressText("");
				}
			} else { // 연락처가 선택되지 않았을 경우
				ContactPickerPopup.setAddressText("");
			}
			break;
		default:
			break;
		}
	}

	public void onClickToast(View v) {
		showToast("토스트 테스트");
	}
	
	public void onClickOneButton(View v) {
		showOneButtonPopup();
	}

	public void onClickTwoButton(View v) {
		showTwoButtonPopup();
	}

	public void onClickProgressStart(View v) {
		startProgress();
	}

	public void onClickLoadingPopup(View v) {
		showLoadingPopup();
	}

	public void onClickProgressStop(View v) {
		showSampleListPopup();
	}

	public void onClickListPopup(View v) {
		showListPopup();
	}

	public void onClickNotiContentsUpdatePopup(View v) {
		showContentsUpdatePopup();
	}

	public void onClickNotiGiftPopup(View v) {
		showGiftPopup();
	}

	public void onClickNotiNewContentsPopup(View v) {
		showNoticePopup();
	}

	public void onClickAddressBookPopup(View v) {
		showAddressBookPopup();
	}

	public void onClickSNSshare(View v) {
		showSharePopup(0, "test");
	}
	
	public void onClickMiniPopup(View v) {
		showMiniPopup(v, 21, v);
	}
	
	public void onClickMiniPopup1(View v) {
		// The width is 80 passed through AppUtils.convertDipToPx and the height is twice the
		// clicked view's height; the next two handlers differ only in using 85 and 90.
		showMiniPopupWithSize(v, 21, v, (int) AppUtils.convertDipToPx(this, 80f), v.getHeight()*2);
	}
	
	public void onClickMiniPopup2(View v) {
		showMiniPopupWithSize(v, 21, v, (int) AppUtils.convertDipToPx(this, 85f), v.getHeight()*2);
	}
	
	public void onClickMiniPopup3(View v) {
		showMiniPopupWithSize(v, 21, v, (int) AppUtils.convertDipToPx(this, 90f), v.getHeight()*2);
	}
	
	public void onClickTfreemiumJoinPopup(View v){
		// Swaps in this layout directly, whereas the New variants below go through the show
		// methods.
		setContentView(R.layout.layout_tfreemium_join);
	}
	
	public void onClickTfreemiumJoinCompletePopup(View v){
		setContentView(R.layout.layout_tstore_join_complete);
	}
	
	public void onClickNewTfreemiumJoinPopup(View v){
		showTfreemiumJoinPopup();
	}
	
	public void onClickNewTfreemiumJoinCompletePopup(View v){
		showTfreemiumJoinCompletePopup();
	}
	
	public void onClickTstoreJoinPopup(View v){
		setContentView(R.layout.layout_tstore_join);
	}
	
	public void onClickNewTstoreJoinPopup(View v){
		showTstoreJoinPopup();
	}
	
	public void onClickNewTstoreJoinCompletePopup(View v){
		showTstoreJoinCompletePopup();
	}
	
	public void onClickNewAuthentication(View v){
		showAuthenticationPopup();
	}
	
	public void onClickNewAuthenticationPhone(View v){
		showCertificationPersonPopup();
	}
	
	public void onClickNewCertificationPerson(View v){
		showAdultAuthenticationPopup();
	}
	
	public void onClickNewCertificationPersonPhone(View v){
		showCertificationPhonePopup();
	}
	
	public void onClickCNotiPopup(View v){
		showNewContentsNotiPopup();
	}
	
	@Override
	public void onCancelResponseFromPopup(int popupNumber, Object popupData) {
		logMessage("[PopupSample]onCancelResponseFromPopup("+popupNumber+")");
		// Only number 1, used by the basic and cancelable popups, is handled; the null check
		// covers a callback that arrives before any show method has set popupManager.
		switch (popupNumber) {
		case 1:
			if(popupManager != null){
				popupManager.closePopup2();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNegativeResponseFromPopup(int popupNumber) {
		logMessage("[PopupSample]onNegativeResponseFromPopup("+popupNumber+")");
		
		switch (popupNumber) {
		// Number 20, from the address book popup, opens the system contact picker on
		// ContactPickerPopup.CONTACTS_URI, and the chosen contact returns to onActivityResult
		// under request code 20.
		case 20:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setData(Uri.parse(ContactPickerPopup.CONTACTS_URI));
			// FLAG_ACTIVITY_SINGLE_TOP lets an instance already on top of the task be reused
			// instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(intent, 20);
			break;
		default:
			break;
		}
		
	}
}
