/*
 * Packs several unrelated key/value callbacks into one BiConsumer. The kind passed at construction
 * picks the branch accept runs, and that branch casts the captured first and second objects to the
 * types it needs. The branches do these jobs: match a stream display by package name and store its
 * key, hand codec parameters to CodecParamUtils, run per-device callbacks, add permission rows to
 * one of two privacy dialogs, and drop cached messages for a device. A kind paired with objects of
 * the wrong types fails with ClassCastException, and kinds 1, 2, 4, 5, 9 and any unlisted value do
 * nothing.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.motorola.cn.cta.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import javax.jmdns.impl.DNSIncoming;
import javax.xml.namespace.QName;

import org.apache.commons.compress.harmony.pack200.BandSet;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;
import org.apache.poi.xslf.util.DummyGraphics2d;
import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl;
import org.webrtc.CodecParamUtils;

public final class BiConsumerAction implements BiConsumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public BiConsumerAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 4, whose branch in accept does nothing, so accept never reads the stream and
     * string stored here.
     */
    public BiConsumerAction(DNSIncoming.MessageInputStream second, String first) {
        this.kind = 4;
        this.second = second;
        this.first = first;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        switch (this.kind) {
            case 0:
                // Case 0 keeps the key of a display whose package name equals first, ignoring
                // case. If several entries match, the last one visited wins. If none match, the
                // AtomicLong keeps its prior value.
                Long l = (Long) key;
                String packageName = ((StreamDisplayInfo) value).packageName;
                if (((String) this.first).equalsIgnoreCase(packageName)) {
                    ((AtomicLong) this.second).set(l.longValue());
                    break;
                }
                break;
            // Cases 1, 2, 4, 5, 9 and the default were library-internal lambdas (commons-compress,
            // commons-csv, jmdns, POI, commons-lang3, xmlbeans) that nothing here constructs; they do
            // nothing now.
            case 1:
                break;
            case 2:
                break;
            case 3:
                // Case 3 treats each entry as a codec parameter name and value. First goes to
                // addParsedR4Param as a string, and second is the list it receives.
                String paramName = (String) key;
                String paramValue = (String) value;
                ArrayList paramList = (ArrayList) this.second;
                CodecParamUtils.addParsedR4Param((String) this.first, paramList, paramName, paramValue);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                String deviceId = (String) key;
                // The values are the tip callbacks QuickSettingsListFragment registers per device.
                Runnable showTip = (Runnable) value;
                // The match is decided by DeviceHelper.isSameDevice, not by plain string equality.
                // It compares the key with the id of the RemoteClient held in second, and only
                // matching entries run their callback.
                if (DeviceHelper.getInstance().isSameDevice(deviceId, ((RemoteClient) this.second).getDeviceId())) {
                    showTip.run();
                    break;
                }
                break;
            case 7:
                // Case 7 turns one permission entry into a row in PrivacyAgreementDialog's
                // contentLayout. The key is an Integer id, the value is its description, and
                // second is the Context used for inflating and for string lookup.
                Integer permission = (Integer) key;
                CharSequence description = (CharSequence) value;
                PrivacyAgreementDialog privacyAgreementDialog = (PrivacyAgreementDialog) this.first;
                // getClass() here only makes a null dialog fail with NullPointerException before
                // any view work starts.
                privacyAgreementDialog.getClass();
                int codeOf = PermissionCodes.codeOf(permission);
                Context context = (Context) this.second;
                // A code other than -1 goes to TextView.setText(int), so it is read as a string
                // resource id for the title.
                if (codeOf != -1) {
                    // The row is inflated with attachToRoot false, so it takes layout params from
                    // contentLayout, and is then attached by the explicit addView.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.permission_item, privacyAgreementDialog.contentLayout, false);
                    TextView titleView = (TextView) inflate.findViewById(R.id.permission_title);
                    TextView descView = (TextView) inflate.findViewById(R.id.permission_desc);
                    titleView.setText(codeOf);
                    descView.setText(description);
                    privacyAgreementDialog.contentLayout.addView(inflate);
                    break;
                } else if (permission.intValue() > 0) {
                    try {
                        String string = context.getString(permission.intValue());
                        View inflate = LayoutInflater.from(context).inflate(R.layout.permission_item, privacyAgreementDialog.contentLayout, false);
                        TextView titleView = (TextView) inflate.findViewById(R.id.permission_title);
                        TextView descView = (TextView) inflate.findViewById(R.id.permission_desc);
                        titleView.setText(string);
                        descView.setText(description);
                        privacyAgreementDialog.contentLayout.addView(inflate);
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                } else {
                    break;
                }
            case 8:
                // Case 8 runs the same steps as case 7 for PrivacyAgreementDialog2, using the same
                // layout and view ids.
                Integer otherPermission = (Integer) key;
                CharSequence otherDescription = (CharSequence) value;
                PrivacyAgreementDialog2 privacyAgreementDialog2 = (PrivacyAgreementDialog2) this.first;
                privacyAgreementDialog2.getClass();
                int otherCode = PermissionCodes.codeOf(otherPermission);
                Context otherContext = (Context) this.second;
                if (otherCode != -1) {
                    View inflate = LayoutInflater.from(otherContext).inflate(R.layout.permission_item, privacyAgreementDialog2.contentLayout, false);
                    TextView titleView = (TextView) inflate.findViewById(R.id.permission_title);
                    TextView descView = (TextView) inflate.findViewById(R.id.permission_desc);
                    titleView.setText(otherCode);
                    descView.setText(otherDescription);
                    privacyAgreementDialog2.contentLayout.addView(inflate);
                    break;
                } else if (otherPermission.intValue() > 0) {
                    try {
                        String string = otherContext.getString(otherPermission.intValue());
                        View inflate = LayoutInflater.from(otherContext).inflate(R.layout.permission_item, privacyAgreementDialog2.contentLayout, false);
                        TextView titleView = (TextView) inflate.findViewById(R.id.permission_title);
                        TextView descView = (TextView) inflate.findViewById(R.id.permission_desc);
                        titleView.setText(string);
                        descView.setText(otherDescription);
                        privacyAgreementDialog2.contentLayout.addView(inflate);
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                } else {
                    break;
                }
            case 9:
                break;
            case 10:
                // Case 10 is a substring test, not an exact match. A cached message is removed
                // from recentMessages when its key contains the real device id of the RemoteClient
                // in second.
                String messageKey = (String) key;
                String message = (String) value;
                SCBaseServiceHelper baseServiceHelper = (SCBaseServiceHelper) this.first;
                baseServiceHelper.getClass();
                if (messageKey.contains(((RemoteClient) this.second).getRealDeviceId())) {
                    baseServiceHelper.recentMessages.remove(messageKey);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
