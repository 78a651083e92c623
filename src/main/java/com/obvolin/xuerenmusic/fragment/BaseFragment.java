/*
 * Common base for this package's fragments; it adds no behavior to the platform Fragment.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
