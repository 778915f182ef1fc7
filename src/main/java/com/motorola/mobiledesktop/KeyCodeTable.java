package com.motorola.mobiledesktop;

/**
 * Translates the PC's keyboard scan codes (set 1, as RDP sends them: the code without its E0
 * prefix, with KeyboardEvent.FLAG_EXTENDED (0x100) marking an E0 key) into Linux input key codes
 * (EV_KEY codes), the codes the virtual keyboard enables (0 to 127 plus 158, KEY_BACK).
 * basicKeyMap is indexed by a plain scan code, extendedKeyMap by the low byte of an E0 scan code;
 * rawKeyMap holds both, the extended half at index | 0x80. 0 (KEY_RESERVED) marks a scan code
 * with no key.
 */
public final class KeyCodeTable {
    public static final short[] basicKeyMap = new short[128];
    public static final short[] extendedKeyMap = new short[128];
    public static final short[] rawKeyMap = new short[256];

    static {
        // Scan codes 0x01 (Esc) to 0x53 (keypad .) are the Linux key codes themselves.
        for (short code = 1; code <= 0x53; code++) {
            basicKeyMap[code] = code;
        }
        basicKeyMap[0x54] = 99;   // Alt+PrintScreen: KEY_SYSRQ
        basicKeyMap[0x56] = 86;   // KEY_102ND
        basicKeyMap[0x57] = 87;   // KEY_F11
        basicKeyMap[0x58] = 88;   // KEY_F12
        basicKeyMap[0x70] = 93;   // KEY_KATAKANAHIRAGANA
        basicKeyMap[0x73] = 89;   // KEY_RO
        basicKeyMap[0x79] = 92;   // KEY_HENKAN
        basicKeyMap[0x7B] = 94;   // KEY_MUHENKAN
        basicKeyMap[0x7D] = 124;  // KEY_YEN
        basicKeyMap[0x7E] = 121;  // KEY_KPCOMMA

        extendedKeyMap[0x10] = 165; // KEY_PREVIOUSSONG
        extendedKeyMap[0x19] = 163; // KEY_NEXTSONG
        extendedKeyMap[0x1C] = 96;  // KEY_KPENTER
        extendedKeyMap[0x1D] = 97;  // KEY_RIGHTCTRL
        extendedKeyMap[0x20] = 113; // KEY_MUTE
        extendedKeyMap[0x22] = 164; // KEY_PLAYPAUSE
        extendedKeyMap[0x24] = 166; // KEY_STOPCD
        extendedKeyMap[0x2E] = 114; // KEY_VOLUMEDOWN
        extendedKeyMap[0x30] = 115; // KEY_VOLUMEUP
        extendedKeyMap[0x35] = 98;  // KEY_KPSLASH
        extendedKeyMap[0x37] = 99;  // PrintScreen: KEY_SYSRQ
        extendedKeyMap[0x38] = 100; // KEY_RIGHTALT
        extendedKeyMap[0x46] = 119; // Ctrl+Break: KEY_PAUSE
        extendedKeyMap[0x47] = 102; // KEY_HOME
        extendedKeyMap[0x48] = 103; // KEY_UP
        extendedKeyMap[0x49] = 104; // KEY_PAGEUP
        extendedKeyMap[0x4B] = 105; // KEY_LEFT
        extendedKeyMap[0x4D] = 106; // KEY_RIGHT
        extendedKeyMap[0x4F] = 107; // KEY_END
        extendedKeyMap[0x50] = 108; // KEY_DOWN
        extendedKeyMap[0x51] = 109; // KEY_PAGEDOWN
        extendedKeyMap[0x52] = 110; // KEY_INSERT
        extendedKeyMap[0x53] = 111; // KEY_DELETE
        extendedKeyMap[0x5B] = 125; // KEY_LEFTMETA
        extendedKeyMap[0x5C] = 126; // KEY_RIGHTMETA
        extendedKeyMap[0x5D] = 127; // KEY_COMPOSE (menu key)
        extendedKeyMap[0x5E] = 116; // KEY_POWER
        extendedKeyMap[0x5F] = 142; // KEY_SLEEP
        extendedKeyMap[0x63] = 143; // KEY_WAKEUP
        extendedKeyMap[0x6A] = 158; // browser back: KEY_BACK

        System.arraycopy(basicKeyMap, 0, rawKeyMap, 0, 128);
        System.arraycopy(extendedKeyMap, 0, rawKeyMap, 128, 128);
    }

    private KeyCodeTable() {
    }
}
