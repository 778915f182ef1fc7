package com.motorola.mobiledesktop;

import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.GDuration;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

/**
 * Runs one of many two-argument actions, chosen by the kind given to the constructor. Each kind
 * fixes the runtime types of both arguments, and a mismatch fails with ClassCastException.
 */
public final class IndexedBiConsumer implements BiConsumer {
    public final int kind;

    public IndexedBiConsumer(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // This switch handles kinds 0, 1, 20, 21 and 23 to 28 itself, and treats any other value
        // outside 0 to 28, including negatives, as the date setter. Kinds 2 to 19 and 22 break out
        // to the second switch.
        switch (i) {
            case 0:
                StreamSession r4AudioStream = (StreamSession) obj2;
                // The stream is stopped only when its state equals 1. Any other state is left
                // alone.
                if (r4AudioStream.state == 1) {
                    r4AudioStream.stopOnError();
                    return;
                }
                return;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                ((StringBuilder) obj).append(obj2);
                return;
            case 21:
                QuickSettingsListFragment.showTipOnUiThread(((ConnectionListener3) obj2).message);
                return;
            case 22:
                break;
            case 23:
                ((List) obj).add(obj2);
                return;
            case 25:
                ((XmlObjectBase) obj).setObjectValue(obj2);
                return;
            case 26:
                ((XmlObjectBase) obj).setBigDecimalValue((BigDecimal) obj2);
                return;
            case 27:
                ((XmlObjectBase) obj).setBigIntegerValue((BigInteger) obj2);
                return;
            case 28:
                ((XmlObjectBase) obj).setGDurationValue((GDuration) obj2);
                return;
            default:
                ((XmlObjectBase) obj).setDateValue((Date) obj2);
                return;
        }
        // Only kinds that broke out of the first switch get here. The entries for 20, 21, 23 to 28
        // and default cannot be reached, because those kinds already returned above.
        switch (i) {
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            default:
                return;
        }
    }
}
