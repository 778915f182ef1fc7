/*
 * Holds the input event type codes and turns them into text. toString maps a single code to its
 * name. dumpBitfield instead treats the value as a bit mask. It lists every name whose code bits
 * are all set, then appends any bits left over in hex.
 */
package motorola.hardware.input.V1_0;

import java.util.ArrayList;

public final class EventType {
    public static final short EVENT_ABS = 3;
    public static final short EVENT_FF = 21;
    public static final short EVENT_FF_STATUS = 23;
    public static final short EVENT_KEY = 1;
    public static final short EVENT_LED = 17;
    public static final short EVENT_MSC = 4;
    public static final short EVENT_PWR = 22;
    public static final short EVENT_REL = 2;
    public static final short EVENT_REP = 20;
    public static final short EVENT_SND = 18;
    public static final short EVENT_SW = 5;
    public static final short EVENT_SYN = 0;

    public static final String dumpBitfield(short value) {
        ArrayList list = new ArrayList();
        // EVENT_SYN is always listed first, since its code 0 has no bits to test.
        list.add("EVENT_SYN");
        short matched;
        // Each name is added when all bits of its code are present and those bits join matched.
        // Value 3 lists EVENT_KEY, EVENT_REL and EVENT_ABS with matched 3 and no leftover.
        if((value & 1) == 1) {
            list.add("EVENT_KEY");
            matched = 1;
        }
        else {
            matched = 0;
        }
        if((value & 2) == 2) {
            list.add("EVENT_REL");
            matched |= 2;
        }
        if((value & 3) == 3) {
            list.add("EVENT_ABS");
            matched |= 3;
        }
        if((value & 4) == 4) {
            list.add("EVENT_MSC");
            matched |= 4;
        }
        if((value & 5) == 5) {
            list.add("EVENT_SW");
            matched |= 5;
        }
        if((value & 17) == 17) {
            list.add("EVENT_LED");
            matched |= 17;
        }
        if((value & 18) == 18) {
            list.add("EVENT_SND");
            matched |= 18;
        }
        if((value & 20) == 20) {
            list.add("EVENT_REP");
            matched |= 20;
        }
        if((value & 21) == 21) {
            list.add("EVENT_FF");
            matched |= 21;
        }
        if((value & 22) == 22) {
            list.add("EVENT_PWR");
            matched |= 22;
        }
        if((value & 23) == 23) {
            list.add("EVENT_FF_STATUS");
            matched |= 23;
        }
        // Bits not covered by any named value are appended in hex.
        if(value != matched) {
            // Leftover bits are shown as unsigned. Value -1 matches every name, giving matched
            // 0x17 and a leftover of "0xffe8", while value 8 matches none and gives "EVENT_SYN |
            // 0x8".
            list.add("0x" + Integer.toHexString(Short.toUnsignedInt((short)(value & ~matched))));
        }
        return String.join(" | ", list);
    }

    public static final String toString(short e) {
        if(e == 0) {
            return "EVENT_SYN";
        }
        if(e == 1) {
            return "EVENT_KEY";
        }
        if(e == 2) {
            return "EVENT_REL";
        }
        if(e == 3) {
            return "EVENT_ABS";
        }
        if(e == 4) {
            return "EVENT_MSC";
        }
        if(e == 5) {
            return "EVENT_SW";
        }
        if(e == 17) {
            return "EVENT_LED";
        }
        if(e == 18) {
            return "EVENT_SND";
        }
        if(e == 20) {
            return "EVENT_REP";
        }
        if(e == 21) {
            return "EVENT_FF";
        }
        if(e == 22) {
            return "EVENT_PWR";
        }
        if(e == 23) {
            return "EVENT_FF_STATUS";
        }
        // Unknown codes are printed as unsigned hex, e.g. 6 gives "0x6" and -1 gives "0xffff".
        return "0x" + Integer.toHexString(Short.toUnsignedInt(e));
    }
}
