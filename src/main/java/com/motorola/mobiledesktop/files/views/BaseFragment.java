/*
 * Base fragment for the file views; it manages presenters and offers empty hooks for menu, key and
 * touch events. onActivityCreated asks the subclass for its presenters and attaches each one with
 * this fragment as its view, and onDestroyView detaches them. Each presenter is cast to
 * FilePresenter and the fragment to IBaseView, so a subclass must meet both or the cast throws.
 * The options menu is built through createCustomizeMenu only when the activity is not shown on the
 * CLI screen.
 */
package com.motorola.mobiledesktop.files.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.LogMessageBuilder;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.files.presenters.FilePresenter;
import com.motorola.mobiledesktop.files.views.interfaces.IBaseView;

import java.util.Iterator;
import java.util.List;

public abstract class BaseFragment<P> extends Fragment {
	private static final String TAG = "BaseFragment";
	public static final String ARG_TYPE = "type";
	public static final String TYPE_PHONE = "phone";
	public static final String TYPE_PC = "computer";
	protected boolean mFocus = false;
	protected List<P> mPresenters;

	/**
	 * Hit test in window coordinates with inclusive edges. For example, a 50x40 view at window
	 * location (100, 200) accepts x from 100 to 150 and y from 200 to 240, so a point at x 150 is
	 * inside.
	 */
	public boolean inTheView(View view, int x, int y) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int width = view.getWidth();
		int height = view.getHeight();
		// These calls only build and log a debug message; the return value depends only on the
		// comparison below.
		StringBuilder sb = ToolHelper.concatTwoInts(x, y, "inTheView - x:", ", y:", ", location x:");
		sb.append(location[0]);
		sb.append(", location y:");
		LogMessageBuilder.appendTwo(sb, location[1], ", width:", width, ", height:");
		DebugLog.appendAndLog(sb, height, TAG);
		return location[0] <= x && x <= location[0] + width && location[1] <= y && y <= location[1] + height;
	}

	public boolean handleBackKey() {
		return false;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MotoDesktopLog.debug(TAG, "onActivityCreated");
		List<P> createPresenters = createPresenters();
		// The list is stored even when it is null; onDestroyView checks for null before detaching.
		mPresenters = createPresenters;
		if (createPresenters != null) {
			Iterator<P> iterator = createPresenters.iterator();
			// each presenter gets this fragment as its view
			while (iterator.hasNext()) {
				((FilePresenter) iterator.next()).attachView((IBaseView) this);
			}
		}
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		MotoDesktopLog.debug(TAG, "onCreateOptionsMenu");
		// Subclasses add their menu items through createCustomizeMenu; on the CLI screen the menu
		// is left empty.
		if (!CliManagerHelper.isShowOnCliScreen(getActivity())) {
			createCustomizeMenu(menu, menuInflater);
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		MotoDesktopLog.debug(TAG, "onDestroyView");
		List<P> list = mPresenters;
		if (list != null) {
			Iterator<P> iterator = list.iterator();
			// each presenter lets go of this fragment
			while (iterator.hasNext()) {
				((FilePresenter) iterator.next()).detachView();
			}
		}
	}

	public abstract List<P> createPresenters();

	/**
	 * These hooks do nothing by default, and the boolean ones return false; subclasses override
	 * them as needed.
	 */
	public void createCustomizeMenu(Menu menu, MenuInflater menuInflater) {
	}

	public void clearSelectedRecord() {
	}

	public void updateFragmentView() {
	}

	public boolean handleDispatchTouchEventFromActivity(MotionEvent motionEvent, boolean z) {
		return false;
	}

	public void handleTouchEventFromActivity(MotionEvent motionEvent) {
	}

	public boolean handleKeyUp(int i, KeyEvent keyEvent) {
		return false;
	}

	public boolean handleKeyDown(int i, KeyEvent keyEvent) {
		return false;
	}
}
