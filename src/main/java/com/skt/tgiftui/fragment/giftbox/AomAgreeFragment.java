/*
 * Shows the AOM agreement categories as check boxes, loads the user's current agreements, and
 * sends the whole checked set for registration whenever a box is clicked. onResume schedules a
 * loading bar two seconds out and requests an inquiry. The response in onChangeData cancels that
 * bar, then either applies the returned categories or, for a registration, syncs the "all" box. A
 * failed registration rolls the boxes back to the state saved in onClick. onActivityCreated must
 * set the PD/SS flags and counts before subclasses build the layout, since listeners, array size
 * and the "all" rule depend on them.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomAgreeCommand;
import com.skt.tgiftcore.h.command.aom.AomTokenCommand;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.model.DigitKeypad;

/**
 * Base fragment that shows and registers the user's AOM agreement categories.
 */
public abstract class AomAgreeFragment extends BaseFragment {

    // number of agreed categories (NT excluded) needed to check the "all" box
    private static int requiredAgreeCount = 7;
    // listener of the loading bar popup
    private static PopupResponseListener loadingListener = null;

    /**
     * Length of the array built for registration: slot 0 for NT plus one slot per countable
     * category. onActivityCreated recomputes it as requiredAgreeCount + 1, e.g. 8 when exactly one
     * of PD and SS is enabled.
     */
    private int agreeArraySize = 8;

    protected Button tokenButton = null;
    protected TextView infoTextView = null;

    protected Button inquiryButton = null;
    protected Button registerButton = null;

    protected View contentView = null;
    protected View footerView = null;

    protected CheckBox allCheckBox = null;
    protected CheckBox ntCheckBox = null;
    protected CheckBox moCheckBox = null;
    protected CheckBox drCheckBox = null;
    protected CheckBox etCheckBox = null;
    protected CheckBox mdCheckBox = null;
    protected CheckBox mvCheckBox = null;
    protected CheckBox ecCheckBox = null;

    /**
     * The PD and SS boxes take part in counting, listeners, the "all" toggle and the sent data
     * only when their flag is true.
     */
    protected CheckBox pdCheckBox = null;
    protected CheckBox ssCheckBox = null;
    protected boolean pdEnabled = false;
    protected boolean ssEnabled = false;

    // init with loading bar popup
    PopupUtility loadingBarManager;
    // check box to roll back when the registration fails
    private CheckBox clickedCheckBox = null;
    /**
     * previousChecked is meaningful only while clickedCheckBox is set; clickInProgress blocks
     * further single-box clicks until a response, error or resume resets it.
     */
    private boolean previousChecked = false; // original before clicking
    private boolean clickInProgress = false;
    // agreement state before the "all" box was clicked
    private String[] previousAgree = null;
    /**
     * Runs the delayed loading-bar task; clearing its callbacks keeps the bar from appearing once
     * a response has arrived.
     */
    private Handler handler = new Handler();

    /**
     * Assigns the buttons and check boxes; called before the listeners are set.
     */
    protected abstract void initLayout();

    /**
     * Shows the loading bar popup.
     */
    protected void showLoadingBar3() {
        LOG.verbose(">> showLoadingBar()");

        loadingBarManager = PopupUtility.getInstance3();

        // Nothing is shown when no manager is returned or the fragment has no activity.
        if(loadingBarManager == null || getActivity() == null) {
            return;
        }

        loadingBarManager.showBasicPopup(getActivity(), createLoadingListener(), 1);
    }


    /**
     * Closes the popup and drops the manager and listener, so a second call does nothing; runs for
     * every 41012 response or error and on pause.
     */
    protected void dismissLoadingBar3() {
        LOG.verbose(">> dismissLoadingBar()");
        if(loadingBarManager != null) {
            loadingBarManager.closePopup2();
            loadingListener = null;
            loadingBarManager = null;
        }
    }

    /**
     * Removes every pending callback and message on the handler, including a ShowLoadingBarTask
     * that has not run yet.
     */
    private void cancelPendingCallbacks(Handler handler) {
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After an "all" click, reapplies the snapshot of every category, which also recomputes the
     * "all" box; otherwise flips only the single clicked box back to its state before the click.
     */
    private void restoreCheckState(CheckBox checkBox) {
        if(previousAgree != null) {
            setAgreeChecks(previousAgree);
            return;
        }
        UiUtils.setCheckedState(clickedCheckBox,
                previousChecked);
    }

    /**
     * Clears every box, then checks those named in applicantAgree; NT is checked but not counted,
     * and PD/SS are ignored unless enabled. The "all" box ends checked only when the count equals
     * requiredAgreeCount. E.g. with PD enabled and SS not, the target is 7, so MO, DR, ET, MD, MV,
     * EC and PD must all appear.
     */
    private void setAgreeChecks(String[] applicantAgree) {
        LOG.verbose(">> setAOMAgreeCheck()");

        if(applicantAgree != null) {
            UiUtils.setCheckedState(ntCheckBox, false);
            UiUtils.setCheckedState(moCheckBox, false);
            UiUtils.setCheckedState(drCheckBox, false);
            UiUtils.setCheckedState(etCheckBox, false);
            UiUtils.setCheckedState(mdCheckBox, false);
            UiUtils.setCheckedState(mvCheckBox, false);
            UiUtils.setCheckedState(ecCheckBox, false);
            UiUtils.setCheckedState(pdCheckBox, false);
            UiUtils.setCheckedState(ssCheckBox, false);

            // Agree checked count than compare with requiredAgreeCount value
            int agreedCount = 0;

            for(int i=0; i < applicantAgree.length ; i++) {
                // Entries that TextUtil reports as empty are skipped and change no box.
                if(TextUtil.isEmpty(applicantAgree[i])) {
                    continue;
                }

                if(applicantAgree[i].equals("NT")) {
                    UiUtils.setCheckedState(ntCheckBox, true);
                }
                else if(applicantAgree[i].equals("MO")) {
                    UiUtils.setCheckedState(moCheckBox, true);
                    agreedCount += 1;
                }
                else if(applicantAgree[i].equals("DR")) {
                    UiUtils.setCheckedState(drCheckBox, true);
                    ++agreedCount;
                }
                else if(applicantAgree[i].equals("ET")) {
                    UiUtils.setCheckedState(etCheckBox, true);
                    ++agreedCount;
                }
                else if(applicantAgree[i].equals("MD")) {
                    UiUtils.setCheckedState(mdCheckBox, true);
                    ++agreedCount;
                }
                else if(applicantAgree[i].equals("MV")) {
                    UiUtils.setCheckedState(mvCheckBox, true);
                    ++agreedCount;
                }
                else if(applicantAgree[i].equals("EC")) {
                    UiUtils.setCheckedState(ecCheckBox, true);
                    ++agreedCount;
                }
                else if(applicantAgree[i].equals("PD")) {
                    if(pdEnabled) {
                        UiUtils.setCheckedState(pdCheckBox, true);
                        ++agreedCount;
                    }
                }
                else if(applicantAgree[i].equals("SS")) {
                    if(ssEnabled) {
                        UiUtils.setCheckedState(ssCheckBox, true);
                        ++agreedCount;
                    }
                }
            }

            if(requiredAgreeCount == agreedCount) {
                UiUtils.setCheckedState(allCheckBox, true);
            }
            else {
                UiUtils.setCheckedState(allCheckBox, false);
            }
        }
        else {
            LOG.info("-- return( astrAOMAgreeCategory is null )");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LOG.verbose(">> onActivityCreated()");

        super.onActivityCreated(savedInstanceState);

        // get updated requiredAgreeCount before 'allCheckBox' view toggling
        pdEnabled = DigitKeypad.shouldUseNexusWorkaround();
        ssEnabled = AppConfig.ssEnabledFlag;
        // The field is static, so it is reassigned on each creation. Six categories always count
        // (MO, DR, ET, MD, MV, EC) and each enabled optional one adds one, so with both enabled
        // the count is 8 and the array size 9.
        requiredAgreeCount = 6;
        if(pdEnabled) {
            ++requiredAgreeCount;
        }
        if(ssEnabled) {
            ++requiredAgreeCount;
        }
        agreeArraySize = requiredAgreeCount + 1; //NT 항목

        // initLayout must assign the views before setListeners attaches this fragment to them.
        initLayout();
        setListeners();
    }

    @Override
    public void onChangeData(BaseCommand command, int commandResponseId) {
        // skip or calling super
        if(!isAdded()) {
            LOG.info("-- return ( this fragment isn't added )");
            return;
        }

        AomAgreeCommand agreeCommand;
        int resultCode = command.getResultCode();

        switch (commandResponseId) {
            // AOM token inquiry
            case 41011:
                // Only a successful token inquiry updates the text; token results in registration
                // mode and failures change nothing here.
                if(resultCode == 0) {
                    if(command instanceof AomTokenCommand) {
                        AomTokenCommand tokenCommand = (AomTokenCommand)command;
                        // only inquiry mode
                        if(!tokenCommand.isAomTokenRegistration()) {
                            UiUtils.setTextWithSelection(infoTextView, tokenCommand.getAomToken());
                        }
                    }
                }
                break;

            // AOM agreement inquiry or registration
            case 41012:
                // Any agreement result, success or not, ends the wait: the pending loading task is
                // cancelled, the bar is closed and single-box clicks are re-enabled.
                cancelPendingCallbacks(handler);
                dismissLoadingBar3();
                clickInProgress = false;

                agreeCommand = null;
                if(command instanceof AomAgreeCommand) {
                    agreeCommand = (AomAgreeCommand)command;
                }

                if(agreeCommand != null) {
                    if(resultCode == 0) {
                        // After a successful registration the boxes already show the sent state,
                        // so only the "all" box is recomputed; an inquiry instead replaces every
                        // box with the returned categories.
                        if(agreeCommand.isAomAgreeRegistration()) {
                            updateAllCheckState();
                        }
                        else {
                            setAgreeChecks(agreeCommand.getAomAgreeCategory());
                        }
                    }
                    else {
                        // A failed registration puts back the state from before the click; a
                        // failed inquiry leaves the boxes as they are.
                        if(agreeCommand.isAomAgreeRegistration()) {
                            restoreCheckState(clickedCheckBox);
                            updateAllCheckState();
                        }
                    }
                    // Clears the click snapshot in both branches so the next click starts fresh.
                    resetClickState();
                }
                else {
                    // invalid command parameter
                    return;
                }
                break;

            default:
                break;
        }

        // Reached for every response except a 41012 one whose command is not an AomAgreeCommand,
        // which returns above.
        super.onChangeData(command, commandResponseId);
    }

    /**
     * Rolls back the clicked check box when the agreement request fails.
     */
    @Override
    public void onChangeError(int id, int nError) {
        LOG.verbose(">> onChangeError()");
        if(!isAdded()) {
            LOG.info("-- return ( this fragment isn't added )");
            return;
        }

        // Only agreement requests are rolled back; errors for other ids are ignored.
        if(id == 41012) {
            cancelPendingCallbacks(handler);
            dismissLoadingBar3();

            // roll back UX status
            restoreCheckState(clickedCheckBox);
            updateAllCheckState();
            resetClickState();
        }
    }

    /**
     * Dispatch compares view ids. The generic CheckBox branch comes last so that the "all" box,
     * which is itself a CheckBox, is matched first.
     */
    @Override
    public void onClick(View v) {
        LOG.verbose(">> onClick()");

        int nViewID = UiUtils.getViewId(v);

        if (nViewID == UiUtils.getViewId(tokenButton)) {
            requestTokenInquiry();
        }
        else if(nViewID == UiUtils.getViewId(inquiryButton)) {
            requestAgreeInquiry();
        }
        else if (nViewID == UiUtils.getViewId(registerButton)) {
            requestAgreeRegistration();
        }
        else if(nViewID == UiUtils.getViewId(allCheckBox)) {
            // The snapshot is taken before the sub-boxes follow the "all" box, so a failure can
            // restore them; the registration then sends the toggled set.
            previousAgree = buildAgreeCheckData();
            toggleSubCheckBoxes();
            requestAgreeRegistration();
        }
        else if (v instanceof CheckBox) {
            // Ignores further single-box clicks while a registration is pending.
            if(clickInProgress) {
                return;
            }
            clickInProgress = true;

            // the check box is already toggled here, so the previous state is the inverse
            clickedCheckBox = (CheckBox) v;
            previousChecked = !clickedCheckBox.isChecked();

            LOG.debug("++ m_bPreChecked: " + previousChecked
                    + " current:"+clickedCheckBox.isChecked());

            requestAgreeRegistration();
        }

        super.onClick(v);
    }

    @Override
    public void onPause() {
        // Cancelling before dismissing stops a queued task from reopening the bar after the pause.
        cancelPendingCallbacks(handler);
        dismissLoadingBar3();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the top fragment reloads; the others keep their boxes as they are.
        if(!isTopFragment()) {
            return; // no action
        }

        resetClickState();

        if(handler == null) {
            handler = new Handler();
        }

        // The bar appears only if the inquiry takes longer than 2000 ms; a response or error
        // before then cancels the task.
        handler.postDelayed(new ShowLoadingBarTask(this), 2000);
        requestAgreeInquiry();
    }

    /**
     * after agree check register/unregister,
     * need to reset clicked/prechecked status
     */
    private void resetClickState() {
        clickedCheckBox = null;
        previousChecked = false;
        clickInProgress = false;
        previousAgree = null;
    }

    /**
     * Each show gets a new listener, kept in the static field until dismissal clears it.
     */
    private PopupResponseListener createLoadingListener() {
        loadingListener = new LoadingPopupListener(this);
        return loadingListener;
    }

    /**
     * The pd/ss flags must be set before this runs, because disabled optional boxes get no
     * listener.
     */
    private void setListeners() {
        LOG.verbose(">> setListener()");

        UiUtils.setClickListener(tokenButton, this);
        UiUtils.setClickListener(inquiryButton, this);
        UiUtils.setClickListener(registerButton, this);

        UiUtils.setClickListener(allCheckBox, this);
        UiUtils.setClickListener(moCheckBox, this);
        UiUtils.setClickListener(drCheckBox, this);
        UiUtils.setClickListener(etCheckBox, this);
        UiUtils.setClickListener(mdCheckBox, this);
        UiUtils.setClickListener(mvCheckBox, this);
        UiUtils.setClickListener(ecCheckBox, this);

        if(pdEnabled) {
            UiUtils.setClickListener(pdCheckBox, this);
        }
        if(ssEnabled) {
            UiUtils.setClickListener(ssCheckBox, this);
        }
    }

    /**
     * Copies the new state of the "all" box to each countable, enabled sub-box; NT is left
     * unchanged.
     */
    private void toggleSubCheckBoxes() {
        boolean checkedAllItem = UiUtils.getCheckedState(allCheckBox, false);

        UiUtils.setCheckedState(moCheckBox, checkedAllItem);
        UiUtils.setCheckedState(drCheckBox, checkedAllItem);
        UiUtils.setCheckedState(etCheckBox, checkedAllItem);
        UiUtils.setCheckedState(mdCheckBox, checkedAllItem);
        UiUtils.setCheckedState(mvCheckBox, checkedAllItem);
        UiUtils.setCheckedState(ecCheckBox, checkedAllItem);

        if(pdEnabled) {
            UiUtils.setCheckedState(pdCheckBox, checkedAllItem);
        }
        if(ssEnabled) {
            UiUtils.setCheckedState(ssCheckBox, checkedAllItem);
        }
    }

    /**
     * Checks the "all" box only when every countable box is checked, stopping at the first
     * unchecked one. PD and SS are required only when enabled, and NT is never considered.
     */
    private void updateAllCheckState() {
        if(!UiUtils.getCheckedState(moCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(drCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(etCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(mdCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(mvCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(ecCheckBox, false)) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(pdCheckBox, false) && pdEnabled) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else if(!UiUtils.getCheckedState(ssCheckBox, false) && ssEnabled) {
            UiUtils.setCheckedState(allCheckBox, false);
        }
        else {
            UiUtils.setCheckedState(allCheckBox, true);
        }
    }

    private void requestTokenInquiry() {
        LOG.verbose(">> postAOMTokenInquiry()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postAOMTokenInquiry(this);
    }

    private void requestAgreeInquiry() {
        LOG.verbose(">> postAOMAgreeInquiry()");
        makeInterfaceDataManager();
        m_oInterfaceDataManager.postAOMAgreeInquiry(this);
    }

    /**
     * Sends the full current set of checked categories, not just the changed one.
     */
    private void requestAgreeRegistration() {
        LOG.verbose(">> postAOMAgreeRegistration()");
        makeInterfaceDataManager();
        m_oInterfaceDataManager.postAOMAgreeRegistration(buildAgreeCheckData(), this);
    }

    /**
     * NT, if checked, goes in slot 0; the others are packed from slot 1 in fixed order, and unused
     * slots stay null. E.g. with NT unchecked and MO and ET checked, the result is {null, "MO",
     * "ET", null, ...}. At most requiredAgreeCount entries follow slot 0, so they fit the array.
     */
    private String[] buildAgreeCheckData() {
        LOG.verbose(">> makeAOMAgreeCheckData()");
        String[] info = new String[agreeArraySize];

        int idx = 0;

        if(UiUtils.getCheckedState(ntCheckBox, false)) {
            info[0] = "NT";
        }

        if(UiUtils.getCheckedState(moCheckBox, false)) {
            ++idx;
            info[idx] = "MO";
        }

        if(UiUtils.getCheckedState(drCheckBox, false)) {
            ++idx;
            info[idx] = "DR";
        }

        if(UiUtils.getCheckedState(etCheckBox, false)) {
            ++idx;
            info[idx] = "ET";
        }

        if(UiUtils.getCheckedState(mdCheckBox, false)) {
            ++idx;
            info[idx] = "MD";
        }

        if(UiUtils.getCheckedState(mvCheckBox, false)) {
            ++idx;
            info[idx] = "MV";
        }

        if(UiUtils.getCheckedState(ecCheckBox, false)) {
            ++idx;
            info[idx] = "EC";
        }

        // A checked PD or SS box is sent only when its flag is on, which keeps the count within
        // the array size.
        if(UiUtils.getCheckedState(pdCheckBox, false)) {
            if(pdEnabled) {
                ++idx;
                info[idx] = "PD";
            }
        }

        if(UiUtils.getCheckedState(ssCheckBox, false)) {
            if(ssEnabled) {
                ++idx;
                info[idx] = "SS";
            }
        }

        return info;
    }
}
