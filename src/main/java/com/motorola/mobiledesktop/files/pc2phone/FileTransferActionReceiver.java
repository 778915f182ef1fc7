/*
 * Stops an outgoing file transfer when a cancel broadcast arrives, using the request id and device
 * id carried as extras. A phone-to-PC cancel goes to FileExServiceHelper and a share-union sender
 * cancel goes to FileSendManager. A null intent or any other action does nothing.
 */
package com.motorola.mobiledesktop.files.pc2phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.service.FileExServiceHelper;

public class FileTransferActionReceiver extends BroadcastReceiver {
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			// The first branch is chosen by LogFormatter2.logAndEquals over the action and the
			// phone-to-PC cancel action; the second branch uses a plain equals check.
			if (LogFormatter2.logAndEquals("action :", action, "FileTransferActionReceiver",
					"com.motorola.mobiledesktop.action_file_transfer_phone_2_pc_cancel", action)) {
				// If an extra is absent, getStringExtra gives null, and that null is passed to
				// stopSendFiles.
				String requestId = intent.getStringExtra("extra_request_file_transfer_request_id");
				String deviceId = intent.getStringExtra("extra_request_file_transfer_device_id");
				FileExServiceHelper instance = FileExServiceHelper.getInstance(context.getApplicationContext());
				instance.stopSendFiles(requestId, deviceId);
            } else {
				if ("com.motorola.mobiledesktop.action_file_transfer_shareunion_sender_cancel".equals(action)) {
					String requestId2 = intent.getStringExtra("extra_request_file_transfer_request_id");
					String deviceId2 = intent.getStringExtra("extra_request_file_transfer_device_id");
					FileSendManager instance2 = FileSendManager.getInstance(context);
					instance2.stopSendFiles(requestId2, deviceId2);
				}
			}
		}
	}
}
