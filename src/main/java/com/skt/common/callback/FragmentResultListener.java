/*
 * Callback receiving an id, a result Bundle and a request code.
 */
package com.skt.common.callback;

import android.os.Bundle;

public interface FragmentResultListener {
	public void onFragmentResult(int id, Bundle bundle, int request);
}
