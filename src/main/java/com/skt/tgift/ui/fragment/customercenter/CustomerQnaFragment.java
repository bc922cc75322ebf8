/*
 * Builds the one-to-one inquiry form: email, title, body and a category pull-down. initView fills
 * the form with today's date and the last saved email from preferences. The body is held to 4000
 * bytes by ByteLimitTextWatcher and by the CustomEditText limit, whose overflow callback shows a
 * popup. Submitting checks each field in turn and posts through InterfaceManager. A successful
 * reply saves the email and shows a confirmation popup, and confirming it clears the title and
 * body. Helper listeners in this package read and write the package-visible fields.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.config.CategoryCodes;
import com.skt.tgiftcore.customview.CustomEditText;
import com.skt.tgiftcore.customview.OnMaxByteChangedListener;
import com.skt.tgiftcore.customview.PullDownButton;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.fragment.notice.BasePageFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class {@link CustomerQnaFragment} 고객센터의 1:1 문의하기 페이지를 구성하는 Fragment
 *
 */
public class CustomerQnaFragment extends BasePageFragment implements PopupResponseListener, OnMaxByteChangedListener,
		DataChangeListener {

	/**
	 * Named store opened in loadPreferences; initData and onChangeData use it, so loadPreferences
	 * must run first.
	 */
	private PreferenceStore preferences = null;

	/**
	 * Set to the instance from getInstance3 before each popup.
	 */
	private PopupUtility popupHelper = null;
	private TextView dateText = null;
	private EditText emailInput = null;
	private EditText titleInput = null;
	private CustomEditText bodyInput = null;
	protected PullDownButton categoryButton = null;
	TextView byteCountText = null;
	private ImageButton cancelButton = null;
	private Button submitButton = null;

	/**
	 * UTF-8 byte count of the body, written by ByteLimitTextWatcher on each change and compared
	 * against 4000.
	 */
	int bodyByteCount = 0;
	/**
	 * The body as it was before the latest edit, put back when that edit goes over the limit.
	 */
	String previousBody = "";
	/**
	 * Category code set by CategoryItemClickListener; empty means none chosen, which blocks
	 * submission.
	 */
	String selectedCategory = "";

	protected final AdapterView.OnItemClickListener categoryClickListener = new CategoryItemClickListener(this);

	private final TextWatcher bodyTextWatcher = new ByteLimitTextWatcher(this);

	/**
	 * 1:1 문의하기 페이지 초기화 메서드
	 * <BR>
	 * 
	 */
	private void initPage() {
		LOG.verbose(">> initPageSetting()");
		// preferences must exist before initData reads the saved email, and the views must be
		// bound before initData writes to them.
		loadPreferences();
		initViews();
		initData();
	}

	/**
	 * Popup 표시 메서드
	 * <BR>
	 * 
	 * @param requestCode
	 * @param title
	 * @param msg
	 * @param btnTitle
	 */
	private void showPopup(int requestCode, String title, String msg, String btnTitle) {
		popupHelper = PopupUtility.getInstance3();
		popupHelper.showOneButtonPopupSimpleWithType(getActivity(), this, requestCode, title, msg, btnTitle,
				Gravity.CENTER);
	}

	/**
	 * Maps a pull-down label back to its code by comparing it with the string resource at each
	 * index of categoryNameIds, then returning the code at the same index of categoryCodes. Empty
	 * or unmatched names give "". The loop doesn't stop early, so if several labels match, the
	 * last one wins.
	 */
	final String toCategoryCode(String CategoryName) {
		LOG.verbose(">> convertDownloadIndex()");
		LOG.debug("++ PullDownTxt = %s", CategoryName);
		String category = "";
		if (TextUtils.isEmpty(CategoryName)) {
			return category;
		}
		int[] ids = CategoryCodes.categoryNameIds;
		for (int i = 0, n = ids.length; i < n; i++) {
			if (getString(ids[i]).equals(CategoryName)) {
				category = CategoryCodes.categoryCodes[i];
			}
		}
		return category;
	}

	private void initViews() {
		LOG.verbose(">> doInitResource()");
		dateText = (TextView) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_TV_DATE);
		emailInput = (EditText) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_EMAIL_ET_INPUT);
		titleInput = (EditText) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_TITLE_ET_INPUT);
		bodyInput = (CustomEditText) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_ET_INPUT);
		byteCountText = (TextView) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_TV_BYTE);
		cancelButton = (ImageButton) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_IB_INPUT_CANCEL);
		submitButton = (Button) getActivity().findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA);
		categoryButton = (PullDownButton) findViewFromActivity(R.id.CUSTOMER_CENTER_QNA_DRAWDOWN_TYPE_CATEGORY_MENU);
		// The array resource supplies the menu labels that toCategoryCode later matches against
		// categoryNameIds.
		categoryButton.setupPullDown(R.array.pull_down_qna_category_menu, 1);
		categoryButton.invalidate();
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		categoryButton.setOnItemClickListener(categoryClickListener);
		// Two limits apply: CustomEditText's own maximum with its onMaxByteChanged callback, and
		// the watcher that reverts any edit above 4000 UTF-8 bytes.
		bodyInput.setMaxByte(4000);
		bodyInput.addTextChangedListener(bodyTextWatcher);
		bodyInput.setOnMaxByteListener(this);
		bodyInput.requestFocus();
		// Email requests focus last, so the form opens with the email field focused.
		emailInput.requestFocus();
		// Lets the body field scroll inside a scrolling parent.
		bodyInput.setOnTouchListener(new ScrollTouchListener(this));
	}

	private void initData() {
		LOG.verbose(">> doInitData()");
		// Shows the current date in year.month.day form.
		dateText.setText(DateUtil.getCurTime2("yyyy.MM.dd"));
		final String email = preferences.getString("shared_email", null);
		// Only a non-empty stored email fills the field.
		if (false == TextUtil.isEmpty(email)) {
			emailInput.setText(email);
		}
	}

	/**
	 * Checks the fields in a fixed order: email present, email format, title, body, then category.
	 * Only the first failure shows a popup, so each tap shows at most one. Request code 43 has no
	 * case in onResponseFromPopup, so confirming these popups does nothing more.
	 */
	private boolean isInputValid() {
		boolean isValid = false;
		LOG.verbose(">> isInputText()");
		final String inputEmail = emailInput.getText().toString();
		final String inputTitle = titleInput.getText().toString();
		final String inputBody = bodyInput.getText().toString();
		final String inputCategory = selectedCategory;
		if (TextUtil.isEmpty(inputEmail)) {
			/* String title, String msg, String one_btn */
			showPopup(43, "이메일 입력",
					"이메일 주소를 입력해 주세요", "확인");
		} else if (false == isValidEmail(inputEmail)) {
			/* String title, String msg, String one_btn */
			showPopup(43, "이메일 입력",
					"이메일 형태가 올바르지 않습니다.\n다시 입력해 주세요.", "확인");
		} else if (TextUtil.isEmpty(inputTitle)) {
			/* String title, String msg, String one_btn */
			showPopup(43, "제목 입력",
					"제목을 입력해 주세요.", "확인");
		} else if (TextUtil.isEmpty(inputBody)) {
			/* String title, String msg, String one_btn */
			showPopup(43, "내용 입력",
					"내용을 입력해 주세요.", "확인");
		} else if (TextUtil.isEmpty(inputCategory)) {
			/* String title, String msg, String one_btn */
			showPopup(43, "분류 선택",
					"분류를 선택해 주세요.", "확인");
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void clearInput() {
		titleInput.setText("");
		bodyInput.setText("");
	}

	private void showBodyOverLimitPopup() {
		popupHelper = PopupUtility.getInstance3();
		popupHelper.showButtonPopup(getActivity(), this, 6,
				R.array.popup_confirm_person_name_over_fail);

	}

	@Override
	protected void initView() {
		LOG.verbose(">> findView()");
		initPage();
	}

	public boolean isValidEmail(String email) {
		LOG.verbose(">> isEmailPattern()");
		final Pattern emailPattern = Pattern.compile("\\w+[@]\\w+\\.\\w+");
		final Matcher matcher = emailPattern.matcher(email);
		return matcher.find();
	}

	/**
	 * 설정정보를 읽는 메서드
	 * <BR>
	 * 
	 */
	public void loadPreferences() {
		LOG.verbose(">> doInit()");
		// The same name, "shared_email", is used for the store and for the key.
		preferences = PreferenceStore.getNamed(getActivity(), "shared_email");
	}

	@Override
	public void onCancelResponseFromPopup(int requestCode, Object data) {
	}

	@Override
	public void onChangeData(BaseCommand command, int error) {
		LOG.verbose(">> onChangeData()");
		// Network callbacks can arrive after the fragment is detached, when getActivity and the
		// views are no longer usable, so the reply is dropped.
		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		// Only a 41000 reply with result code 0 is a success, and only then is the email saved.
		// Confirming this popup (code 11) clears the title and body.
		if (41000 == error && command.getResultCode() == 0) {
			showPopup(11, "문의 완료",
					"정상적으로 접수되었습니다.\n문의에 대한 답변은 등록하신\n이메일 주소로 보내드립니다.", "확인");
			final String inputEmail = emailInput.getText().toString();
			final String saveEmail = TextUtil.isEmpty(inputEmail) ? "" : inputEmail;
			preferences.putString("shared_email", saveEmail);
		}
	}

	@Override
	public void onChangeError(int result, int error) {
		LOG.verbose(">> onChangeError()");
		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		// The toast shows both codes, for example "[1,500]" for result 1 and error 500.
		UiUtils.showToast(getActivity(), "문의하기 실패 [" + result + "," + error + "]");
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> onClick()");
		switch (view.getId()) {
			case R.id.CUSTOMER_CENTER_QNA_BT_QNA:
				// These values are read before validation, and isInputValid reads the fields
				// again.
				final String inputEmail = emailInput.getText().toString();
				final String inputTitle = titleInput.getText().toString();
				final String inputBody = bodyInput.getText().toString();
				if (true == isInputValid()) {
					// The reply comes back to this fragment through onChangeData or onChangeError.
					InterfaceManager.getInstance(getActivity()).postSendQNA(inputTitle, inputBody, inputEmail,
							selectedCategory, this);
				}
				break;
			case R.id.CUSTOMER_CENTER_QNA_IB_INPUT_CANCEL:
				// Cancel clears only the email field.
				emailInput.setText("");
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		setExtentionFragment(this);
		super.onCreateView(inflater, container, savedInstanceState);
		final View fragmentRootView = inflater.inflate(R.layout.view_customer_center_qna_page, null);
		return fragmentRootView;
	}

	@Override
	public void onMaxByteChanged(int tag, String value) {
		LOG.verbose(">> onMaxByteChanged()");
		// Called by CustomEditText when its byte limit is reached; value is not used.
		showBodyOverLimitPopup();
	}

	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
	}

	@Override
	public void onResponseFromPopup(int requestCode, Object data) {
		LOG.verbose(">> onResponseFromPopup()");
		switch (requestCode) {
			// Only code 11, the success popup, clears the title and body; the email and category
			// are kept.
			case 11:
				clearInput();
				break;
		}
	}
}
