/*
 * A single Predicate class whose kind, fixed at construction, picks one test from a switch. The
 * tests cover Bloom filters, Lucene matches, files, paired devices, background initializers,
 * channels, search results, delete options, device OS, AI plugin ids, integers, clipboard senders
 * and plain null checks.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.settings.MessageSettingsActivity;
import com.motorola.readyfor.settings.NotificationsActivity;

import java.io.File;
import java.net.URL;
import java.nio.channels.SeekableByteChannel;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.collections4.bloomfilter.BloomFilter;
import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.lucene.search.Matches;
import org.apache.lucene.search.MatchesUtils;
import org.apache.poi.hsmf.datatypes.Chunk;

public final class FilterPredicate implements Predicate {
    public final int kind;

    public FilterPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        boolean z = true;
        // Any kind without a case of its own falls to default, which treats the input as a List.
        switch (this.kind) {
            case 2:
                // Passes only empty filters.
                return ((BloomFilter) obj).isEmpty();
            case 4:
                // This is an identity check against the shared no-terms instance, so an equal but
                // distinct Matches object still passes.
                return ((Matches) obj) != MatchesUtils.MATCH_WITH_NO_TERMS;
            case 5:
                return ((File) obj).exists();
            case 6:
                int i = MessageSettingsActivity.START_INDEX;
                PairedDevice pairedDevice = (PairedDevice) obj;
                // A null device passes. Otherwise the device passes unless its type is 4.
                return pairedDevice == null || pairedDevice.type != 4;
            case 7:
                return ((BackgroundInitializer) obj).isInitialized();
            case 8:
                return ((SeekableByteChannel) obj).isOpen();
            case 9:
                // Passes only results whose error code is nonzero. Kind 28 below runs the same
                // test.
                if (((FileSearchBean) obj).getErrorCode() == 0) {
                    z = false;
                }
                return z;
            case 10:
                int i2 = NotificationsActivity.DEFAULT_VALUE;
                PairedDevice pairedDevice2 = (PairedDevice) obj;
                // A null device passes. Otherwise only type 1 passes.
                return pairedDevice2 == null || pairedDevice2.type == 1;
            case 13:
                return Objects.nonNull(obj);
            case 14:
                return Objects.isNull(obj);
            case 15:
                // The cast accepts null, so null returns false, while an object of the wrong type
                // throws ClassCastException. Kinds 16, 19 and 24 behave the same way.
                return Objects.nonNull((Supplier) obj);
            case 16:
                return Objects.nonNull((Chunk) obj);
            case 18:
                return ((Optional) obj).isPresent();
            case 19:
                return Objects.nonNull((URL) obj);
            case 20:
                // Passes when this single option, wrapped in an array, counts as overriding
                // read-only files.
                return StandardDeleteOption.overrideReadOnly(new DeleteOption[]{(DeleteOption) obj});
            case 21:
                int i3 = Phone2PcFilesTransferActivity.DEFAULT_FLAG;
                // Only devices whose OS code is exactly 2 pass.
                if (((DeviceBean) obj).getDeviceOs() != 2) {
                    z = false;
                }
                return z;
            case 22:
                AIDispatcher aIDispatcher = AIDispatcher.getInstance();
                int pluginId = ((AICapabilityData.AICapabilityItemData) obj).getPluginId();
                aIDispatcher.getClass();
                // Filters out the item whose plugin id equals the first entry of
                // AIDispatcher.pluginIds. Every other id passes.
                return AIDispatcher.pluginIds[0] != pluginId;
            case 23:
                // Nonzero integers pass. A null input throws on unboxing.
                if (((Integer) obj).intValue() == 0) {
                    z = false;
                }
                return z;
            case 24:
                return Objects.nonNull((String) obj);
            case 27:
                // Takes a Map.Entry and passes it when its ClipboardSender value has a nonzero
                // negotiated version.
                return ((ClipboardSender) ((Map.Entry) obj).getValue()).negotiatedVersion != 0;
            case 28:
                if (((FileSearchBean) obj).getErrorCode() == 0) {
                    z = false;
                }
                return z;
            default:
                // A null list returns false. A non-List input throws ClassCastException.
                return Objects.nonNull((List) obj);
        }
    }
}
