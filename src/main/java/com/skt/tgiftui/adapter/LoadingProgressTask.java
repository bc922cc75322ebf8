/*
 * Holds a loading mode for BaseItemAdapter2.doCategoryProgressBar, which posts it on the loading
 * view with a 100 ms delay. When run, 0 shows loading, 1 hides it, 2 shows the message, and other
 * values do nothing.
 */
package com.skt.tgiftui.adapter;

class LoadingProgressTask implements Runnable {
    final BaseItemAdapter2 owner;
    private final int action;

    LoadingProgressTask(BaseItemAdapter2 adapterParam, int actionParam) {
        owner = adapterParam;
        action = actionParam;
    }

    @Override
    public void run() {
        // loadingView is read from the adapter at run time, not when the task was posted.
        switch (action) {
            case 0:
                owner.loadingView.showLoading();
                break;

            case 1:
                owner.loadingView.hideLoading();
                break;

            case 2:
                owner.loadingView.showMessage();
                break;

            default:
                break;
        }
    }
}
