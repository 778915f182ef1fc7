/*
 * Shows the progress of files received from a PC in an expanded bottom sheet that holds a recycler
 * list, and opens a received file when asked. onCreate inflates the layout and wires the adapter.
 * It registers one receiver for a permission-guarded internal hide-dialog action and one for
 * USER_PRESENT, and observes the shared device store and two view-model live values. onDestroy
 * unregisters both receivers. openReceivedFile finds a file name for a request, first from
 * FileExServiceHelper and then from the session manager, and opens the Download folder instead
 * when there is no name, no known MIME type or an APK.
 */
package com.motorola.mobiledesktop.files.pc2phone;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import com.motorola.mobiledesktop.P2PChannel;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.FileReceiveBroadcastReceiver;
import com.motorola.mobiledesktop.ConnectivityState;
import com.motorola.mobiledesktop.FileReceiveObserver2;
import com.motorola.mobiledesktop.Pc2PhoneFileStateCacheHolder;
import com.motorola.mobiledesktop.AppViewModel2;
import com.motorola.mobiledesktop.FileReceiveProgressViewModel;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FileReceiveProgressActivity extends BaseAppCompatActivity {
	public static final int REQUEST_NONE = 0;
	public BottomSheetBehavior bottomSheetBehavior;
	public int pendingCount;
	public DeviceBean device;
	public ActivityFileReceiveProgressBinding binding;
	public FileReceiveProgressViewModel viewModel;
	public MultiTypeListAdapter adapter;
	public final FileReceiveBroadcastReceiver hideDialogReceiver = new FileReceiveBroadcastReceiver(this, 0);
	public final FileReceiveBroadcastReceiver userPresentReceiver = new FileReceiveBroadcastReceiver(this, 1);

	/**
	 * The argument is ignored; the base adjustment always uses binding.linearLayout, so binding
	 * must already be set by onCreate.
	 */
	public final void adaptBottomNavHeight(View view) {
		super.adaptBottomNavHeight(binding.linearLayout);
	}

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MotoDesktopLog.debug("FileReceiveProgressActivity", "onCreate()  ");
		Window window = getWindow();
		window.addFlags(2621440);
		// Binding is inflated before setContentView and before any later use of its views, such as
		// recyclerView and relativeLayout.
		binding = ActivityFileReceiveProgressBinding.inflate(getLayoutInflater());
		setContentView(binding.root);
		// The view model must exist before the observers below subscribe to its dataList and
		// stateFiveFound.
		viewModel = getActivityScopeViewModel(FileReceiveProgressViewModel.class);
		// content_view can only be found after setContentView has attached the layout.
		bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.content_view));
		bottomSheetBehavior.setState(3);
		adapter = new MultiTypeListAdapter(8);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(adapter);
		adapter.extra = new ConnectivityState(this, 9);
		IntentFilter hideDialogFilter = new IntentFilter("com.motorola.mobiledesktop.action_file_receive_dialog_hide");
		// Only senders that hold the internal permission can deliver the hide action to this
		// receiver.
		ReceiverCompat.registerReceiver(this, hideDialogReceiver, hideDialogFilter, "com.motorola.mobiledesktop.permission.INTERNAL",
				null, Context.RECEIVER_EXPORTED);
		// These observers are bound to this activity's lifecycle, so they are dropped when it is
		// destroyed and need no manual removal.
		Pc2PhoneFileStateCacheHolder.INSTANCE.deviceStore.observe(this, new FileReceiveObserver2(this, 0));
		viewModel.dataList.observe(this, new FileReceiveObserver2(this, 1));
		viewModel.stateFiveFound.observe(this, new FileReceiveObserver2(this, 2));
		binding.relativeLayout.setOnClickListener(new ViewClickDispatcher(this, 9));
		binding.frameLayout.setOnClickListener(new ClickDispatcher(this, 6));
		IntentFilter userPresentFilter = new IntentFilter();
		userPresentFilter.addAction("android.intent.action.USER_PRESENT");
		ReceiverCompat.registerReceiver(this, userPresentReceiver, userPresentFilter, Context.RECEIVER_EXPORTED);
	}

	public final void onDestroy() {
		super.onDestroy();
		bottomSheetBehavior.setState(4);
		// Each receiver registered once in onCreate is unregistered here once.
		unregisterReceiver(hideDialogReceiver);
		unregisterReceiver(userPresentReceiver);
	}

	public static void openReceivedFile(FileReceiveProgressActivity activity, DeviceBean item) {
		if (item == null) {
			MotoDesktopLog.warn("FileReceiveProgressActivity", "onItemClick() item == null");
		} else {
			// The first name in the request's file list is used; an empty list gives "", which
			// leads to the fallback below.
			List<String> fileList = FileExServiceHelper.getInstance(activity).getFileList(item.requestId);
			String fileName = fileList.isEmpty() ? "" : fileList.get(0);
			if (TextUtils.isEmpty(fileName)) {
				String receiveName = "";
				// Fallback when the helper has no name: the session manager may be null, and then
				// the name stays empty.
				SmartConnectPluginHelper pluginHelper = P2PChannel.getInstance(activity).sessionManager;
				if (pluginHelper != null) {
					// A request id missing from the map gives null, which is replaced by an empty
					// list so the check below reads it as empty.
					List receiveList = (List) ((ConcurrentHashMap) pluginHelper.secondary).get(item.requestId);
					if (receiveList == null) {
						receiveList = new ArrayList<>();
					}
					if (!receiveList.isEmpty()) {
						receiveName = (String) receiveList.get(0);
					}
				}
				fileName = receiveName;
			}
			// With no name from either source, the Download folder is opened instead of a file.
			if (TextUtils.isEmpty(fileName)) {
				Utils.openDocumentUiDownloadFolder(activity);
			} else {
				// For example, the download path plus "/" plus "report.pdf" gives the full path of
				// that file in the download folder.
				String filePath = Utils.getDownloadPath(activity.getApplicationContext()) + "/" + fileName;
				File file = new File(filePath);
				int i = REQUEST_NONE;
				// The type is guessed from the file name's extension; an unknown extension gives
				// null, which TextUtils.isEmpty treats as empty.
				String mimetype = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
				// A file with no type, or an APK, is not opened directly; the Download folder is
				// shown instead.
				if (!(TextUtils.isEmpty(mimetype)
						|| "application/vnd.android.package-archive".equals(mimetype))) {
					FileUtils2.openFile(activity, filePath);
				} else {
					Utils.openDocumentUiDownloadFolder(activity);
				}
			}
		}
	}
}
