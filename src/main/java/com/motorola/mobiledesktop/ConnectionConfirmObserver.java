/*
 * Acts as a single LiveData observer for ConnectionConfirmActivity, with kind choosing one of four
 * reactions: handling an accept decision, filling in the secondary description text, closing on a
 * quit signal, or dropping the request when its client changes. Each branch reads or writes the
 * activity's viewModel, so the activity and its viewModel must already exist when a value arrives.
 * The value is cast to the type its branch expects, so an instance must only be attached to a
 * stream of that type.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class ConnectionConfirmObserver implements Observer {
    public final int kind;
    public final ConnectionConfirmActivity activity;

    public ConnectionConfirmObserver(ConnectionConfirmActivity connectionConfirmActivity, int i) {
        this.kind = i;
        this.activity = connectionConfirmActivity;
    }

    @Override // com.motorola.mobiledesktop.ValueObserver
    public final void onChanged(Object obj) {
        String string;
        String str;
        // Kinds 0 to 2 expect a Boolean and any other kind a RemoteClient. Kinds 0 and 1 ignore
        // the value itself and act only on the activity's current state.
        switch (this.kind) {
            case 0:
                Boolean booleanValue = (Boolean) obj;
                ConnectionConfirmActivity connectionConfirmActivity = this.activity;
                connectionConfirmActivity.getClass();
                // The device is woken and unlocked only when the screen is locked and the
                // viewModel already reports acceptance. In every other case, including an unlocked
                // screen, the accept-or-deny decision goes to the viewModel.
                if (Utils.isDeviceLocked2(connectionConfirmActivity) && this.activity.viewModel.isAccepted()) {
                    Utils.wakeUpAndUnlock2(this.activity);
                    return;
                } else {
                    this.activity.viewModel.acceptOrDenyService();
                    return;
                }
            case 1:
                Boolean booleanValue2 = (Boolean) obj;
                ConnectionConfirmActivity connectionConfirmActivity2 = this.activity;
                // While connecting, the text is the device name, a space, then the aa_desc string.
                // An empty or null name leaves just the leading space before that string.
                if (connectionConfirmActivity2.connecting) {
                    Object[] objArr = new Object[3];
                    ConnectionConfirmViewModel connectionConfirmViewModel = connectionConfirmActivity2.viewModel;
                    if (TextUtils.isEmpty(connectionConfirmViewModel.deviceName)) {
                        str = "";
                    } else {
                        str = connectionConfirmViewModel.deviceName;
                    }
                    objArr[0] = str;
                    objArr[1] = " ";
                    objArr[2] = connectionConfirmActivity2.getString(R.string.aa_desc);
                    ((TextView) connectionConfirmActivity2.binding.secondary).setText(String.format("%s%s%s", objArr));
                    return;
                }
                TextView textView = (TextView) connectionConfirmActivity2.binding.secondary;
                Context context = MobileDesktopApplication.instance;
                int i2 = R.string.connection_request_des;
                Object[] objArr2 = new Object[2];
                ConnectionConfirmViewModel connectionConfirmViewModel2 = connectionConfirmActivity2.viewModel;
                // Otherwise connection_request_des is formatted with the client id and then the
                // device name, each replaced by an empty string when missing, and the result is
                // rendered as HTML.
                if (TextUtils.isEmpty(connectionConfirmViewModel2.clientId)) {
                    string = "";
                } else {
                    string = connectionConfirmViewModel2.clientId;
                }
                objArr2[0] = string;
                ConnectionConfirmViewModel connectionConfirmViewModel3 = connectionConfirmActivity2.viewModel;
                objArr2[1] = TextUtils.isEmpty(connectionConfirmViewModel3.deviceName) ? "" : connectionConfirmViewModel3.deviceName;
                textView.setText(Html.fromHtml(context.getString(i2, objArr2)));
                return;
            case 2:
                Boolean bool = (Boolean) obj;
                ConnectionConfirmActivity connectionConfirmActivity3 = this.activity;
                connectionConfirmActivity3.getClass();
                MotoDesktopLog.debug("ConnectionConfirmActivity", "Observe quit:" + bool);
                // A null value throws NullPointerException on unboxing; false only logs and keeps
                // the screen open.
                if (bool.booleanValue()) {
                    connectionConfirmActivity3.finish();
                    return;
                }
                return;
            default:
                RemoteClient remoteClient = (RemoteClient) obj;
                ConnectionConfirmActivity connectionConfirmActivity4 = this.activity;
                connectionConfirmActivity4.getClass();
                MotoDesktopLog.debug("ConnectionConfirmActivity", "Request client changed:" + remoteClient);
                // A null client and a client whose session id differs from the viewModel's are
                // handled alike: the helper is stopped and quitLiveData is set to TRUE. A matching
                // session id changes nothing.
                if (remoteClient == null) {
                    MotoDesktopLog.debug("ConnectionConfirmActivity", "client is null or not same as request client");
                    ConnectionConfirmViewModel connectionConfirmViewModel4 = this.activity.viewModel;
                    connectionConfirmViewModel4.helper.stop();
                    connectionConfirmViewModel4.quitLiveData.setValue(Boolean.TRUE);
                    return;
                }
                ConnectionConfirmViewModel connectionConfirmViewModel5 = this.activity.viewModel;
                if (remoteClient.getSessionId() != connectionConfirmViewModel5.remoteClient.getSessionId()) {
                    MotoDesktopLog.debug("ConnectionConfirmActivity", "client is null or not same as request client");
                    ConnectionConfirmViewModel connectionConfirmViewModel6 = this.activity.viewModel;
                    connectionConfirmViewModel6.helper.stop();
                    connectionConfirmViewModel6.quitLiveData.setValue(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
