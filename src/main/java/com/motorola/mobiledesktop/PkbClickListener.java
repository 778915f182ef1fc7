/*
 * Handles two buttons of the PKB test screen, chosen by action code. Action 0 opens the system
 * document picker for one or more plain-text files, and the result comes back to the activity
 * under request code 1000. Any other code sends the trimmed text from the input field as an AI
 * query. It registers the transfer listener, queues a file-transfer task, sends the same message
 * id to every connected client, and then clears the activity's earlier results.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AIServiceHandler;
import com.motorola.mobiledesktop.service.beans.AIQueryRequestData;
import com.motorola.readyfor.test.pkb.PkbActivity;

import java.util.ArrayList;

public final class PkbClickListener implements View.OnClickListener {
    public final int action;
    public final PkbActivity activity;

    public PkbClickListener(PkbActivity pkbActivity, int action) {
        this.action = action;
        this.activity = pkbActivity;
    }

    @Override
    public final void onClick(View view) {
        PkbActivity pkbActivity = this.activity;
        switch (this.action) {
            case 0: {
                pkbActivity.getClass();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.setType("text/plain");
                pkbActivity.startActivityForResult(intent, 1000);
                return;
            }
            default: {
                Editable text = ((EditText) pkbActivity.viewBinding.second).getText();
                if (text != null) {
                    String key = text.toString().trim();
                    // Blank or whitespace-only input does nothing, and no id is used up.
                    if (!TextUtils.isEmpty(key)) {
                        // next message id, wrapping below Integer.MAX_VALUE
                        pkbActivity.timestamp = ByteUtils2.lastRequestId = (ByteUtils2.lastRequestId + 1L) % 2147483647L;
                        AIServiceHandler helper = AIServiceHandler.getInstance(pkbActivity.getApplicationContext());
                        long msgId = pkbActivity.timestamp;
                        helper.getClass();
                        MotoDesktopLog.debug("AIServiceHelper", "sendPkbRequest key:" + key + ", msgId:" + msgId);
                        PkbCallbackHolder dispatcher = helper.transferManager;
                        // The listener is registered before the task is queued, so it is in place
                        // before the task can run.
                        dispatcher.addListener(helper.transferListener);
                        FileTransferTask task = new FileTransferTask(dispatcher, null, msgId, key);
                        dispatcher.executor.execute(task);
                        ConnectivityManager2 connectionManager = helper.connectionManager;
                        // Each client gets its own request object carrying the same msgId,
                        // category 2 and the helper's service id.
                        for (RemoteClient client : (ArrayList<RemoteClient>) connectionManager.getConnectedClients(0, false)) {
                            AIQueryRequestData data = new AIQueryRequestData(5, key);
                            data.msgId = msgId;
                            data.category = 2;
                            client.setServiceId(helper.serviceId);
                            connectionManager.sendDataWithSource(client, data, false, false);
                        }
                        // Drops the previous query's data and list, so nothing from the earlier
                        // query stays on screen.
                        pkbActivity.dataStore = null;
                        pkbActivity.pendingItems.clear();
                        PkbAdapter adapter = pkbActivity.adapter;
                        adapter.items = null;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }
}
