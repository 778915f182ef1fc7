package com.motorola.mobiledesktop;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.db.AppDatabase_Impl;

/**
 * typeId records which constructor ran. Only typeId 5 makes coefficients an int[256] with a
 * ParameterSet source, and the codec methods need exactly that.
 */
public final class DilithiumPolyCodec
{
    public static DilithiumPolyCodec instance;
    public final int typeId;
    public final Object hashFactory;
    public Object coefficients;
    public final Object source;

    public DilithiumPolyCodec(ViewGroup root, View first, View second, int typeId)
    {
        this.typeId = typeId;
        coefficients = root;
        source = first;
        hashFactory = second;
    }

    // Polynomial of 256 coefficients for the given parameter set
    public DilithiumPolyCodec(ParameterSet parameterSet)
    {
        typeId = 5;
        coefficients = new int[256];
        source = parameterSet;
        hashFactory = parameterSet.hashFactory;
        // Dereferencing fails at once with NullPointerException if the parameter set has no hash
        // factory.
        hashFactory.getClass();
    }

    public DilithiumPolyCodec(AppDatabase_Impl database)
    {
        typeId = 0;
        this.coefficients = database;
        source = new ListFactory(9);
        hashFactory = new SetFactory(5);
    }

    public DilithiumPolyCodec(RelativeLayout root, TextView title, LinearLayout layout, ImageView icon)
    {
        typeId = 1;
        this.coefficients = title;
        this.source = icon;
        this.hashFactory = root;
    }

    public DilithiumPolyCodec(Context context, LocationManager locationManager)
    {
        typeId = 6;
        hashFactory = new LocationCallbacks();
        this.coefficients = context;
        this.source = locationManager;
    }

    //------------------------------------------------------------------------------
    public static int decodeCoefficients(DilithiumPolyCodec dilithiumPolyCodec, int offset, int countLimit, byte[] input, int inputLimit) {
        // Rejection sampling. Input is always read from index 0; offset only shifts the output. It
        // stops when fewer than 3 bytes remain and returns how many values were accepted.
        int count = 0;
        int index = 0;
        while (count < countLimit ) {
            if (index + 3 > inputLimit) {
                break;
            }

            // Three bytes in little-endian order, with the top bit dropped. Bytes 01 02 83 give
            // 0x830201 & 0x7FFFFF = 0x030201 = 197121.
            int value = ((input[index++] & 0xFF) | ((input[index++] & 0xFF) << 8) | (input[index++] & 0xFF) << 16) & 0x7FFFFF;
            // Values at or above the Dilithium modulus 8380417 are discarded.
            if (value < 8380417) {
                int[] values = (int[]) dilithiumPolyCodec.coefficients;
                int position = offset + count;
                values[position] = value;
                count++;
            }
        }
        return count;
    }

    /**
     * Each byte gives two candidates, the low nibble first. For eta 2, values below 15 map to 2 -
     * (v mod 5). For eta 4, values below 9 map to 4 - v. Results lie in [-eta, eta]. Any other eta
     * consumes input and accepts nothing.
     */
    public static int decodeHints(DilithiumPolyCodec dilithiumPolyCodec, int offset, int countLimit, byte[] input, int inputLimit, int eta) {
        int count = 0;
        int index = 0;

        while (count < countLimit && index < inputLimit) {
            byte current = input[index];
            int low = current & 15;
            index++;
            int high = (current & 255) >> 4;
            if (eta == 2) {
                if (low < 15) {
                    // (v*205)>>10 equals v/5 for 0..14. For v=13: 2665>>10 = 2, reduced = 3,
                    // coefficient = -1.
                    int reduced = low - (((low * 205) >> 10) * 5);
                    ((int[]) dilithiumPolyCodec.coefficients)[offset + count] = 2 - reduced;
                    count++;
                }
                // The count check keeps the high nibble from writing past countLimit.
                if (high < 15 && count < countLimit) {
                    int reduced = high - (((high * 205) >> 10) * 5);
                    ((int[]) dilithiumPolyCodec.coefficients)[offset + count] = 2 - reduced;
                    count++;
                }
            } else if (eta == 4) {
                if (low < 9) {
                    ((int[]) dilithiumPolyCodec.coefficients)[offset + count] = 4 - low;
                    count++;
                }
                if (high < 9 && count < countLimit) {
                    ((int[]) dilithiumPolyCodec.coefficients)[offset + count] = 4 - high;
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Fills all 256 coefficients from SHAKE output over seed followed by the 2-byte nonce. Eta 4
     * rejects more candidates, so it starts with two 136-byte blocks instead of one.
     */
    public void expandMask(short nonce, byte[] seed) {
        int eta = ((ParameterSet) source).eta;
        HashFactory factory = (HashFactory) hashFactory;
        int blocks;
        if (eta == 2) {
            blocks = 1;
        } else {
            if (eta != 4) {
                // Only eta 2 and 4 are supported.
                throw new RuntimeException("Wrong Dilithium Eta!");
            }
            blocks = 2;
        }

        int length = blocks * 136;
        byte[] buffer = new byte[length];
        ShakeDigest shakeDigest = (ShakeDigest) (factory.digest);
        shakeDigest.reset();

        byte r_value[] = new byte[2];
        // The nonce is appended low byte first.
        r_value[0] = (byte) nonce;
        r_value[1] = (byte) (nonce >> 8);

        shakeDigest.update(0, seed.length, seed);
        shakeDigest.update(0, r_value.length, r_value);
        shakeDigest.doOutput(buffer, 0, length);

        // Squeeze further blocks until all 256 coefficients are sampled
        for (int decoded = decodeHints(this, 0, 256, buffer, length, eta); decoded < 256;
                decoded += decodeHints(this, decoded, 256 - decoded, buffer, 136, eta)) {
            // Each squeeze overwrites the start of the buffer. decodeHints reads from index 0, so
            // only the fresh 136 bytes are used.
            shakeDigest.doOutput(buffer, 0, 136);
        }
    }

    /**
     * Stores eta - c, which lies in 0..2*eta. Eta 2 packs 8 coefficients into 3 bytes (96 bytes in
     * total). Eta 4 packs 2 per byte (128 bytes). r_value must hold offset plus that length.
     */
    public void packEta(int offset, byte[] r_value) {
        byte[] packed = new byte[8];
        int eta = ((ParameterSet) source).eta;
        if ((eta == 2 ? 1 : 0) != 0) {
            for (int block = 0; block < 32; block++) {
                int base = block * 8;
                packed[0] = (byte) (eta - ((int[]) this.coefficients)[base]);
                packed[1] = (byte) (eta - ((int[]) this.coefficients)[base + 1]);
                packed[2] = (byte) (eta - ((int[]) this.coefficients)[base + 2]);
                packed[3] = (byte) (eta - ((int[]) this.coefficients)[base + 3]);
                packed[4] = (byte) (eta - ((int[]) this.coefficients)[base + 4]);
                packed[5] = (byte) (eta - ((int[]) this.coefficients)[base + 5]);
                packed[6] = (byte) (eta - ((int[]) this.coefficients)[base + 6]);
                packed[7] = (byte) (eta - ((int[]) this.coefficients)[base + 7]);
                int out = (block * 3) + offset;

               // 3-bit fields cross byte borders: packed[2] spans bytes 0 and 1, and packed[5]
               // spans bytes 1 and 2.
               r_value[out] = (byte) (((packed[1] << 3) | packed[0] | (packed[2] << 6)));
               r_value[out + 1] = (byte) ((packed[2] >> 2) | (packed[3] << 1) | (packed[4] << 4) | (packed[5] << 7));
               r_value[out + 2] = (byte) ((packed[5] >> 1) | (packed[6] << 2) | (packed[7] << 5));
            }
            return;
        } else if (eta == 4) {
            for (int pair = 0; pair < 128; pair++) {
                int base = pair * 2;
                packed[0] = (byte) (eta - ((int[]) this.coefficients)[base]);
                // The odd coefficient goes into the high nibble.
                r_value[offset + pair] = (byte) ((eta - ((int[]) this.coefficients)[base + 1] << 4) | packed[0]);
            }
            return;
        }
         throw new RuntimeException("Eta needs to be 2 or 4!");
    }

    /**
     * Inverse of packEta. Any eta other than 2 or 4 leaves the coefficients unchanged and throws
     * nothing.
     */
    public void unpackEta(int offset, byte[] r_value) {
        int eta = ((ParameterSet) source).eta;

        int block = 0;
        if ((eta == 2 ? 1 : 0) != 0) {
            while (block < 32) {
                int in = (block * 3) + offset;
                int base = block * 8;
                ((int[]) this.coefficients)[base] = r_value[in] & 7;
                ((int[]) this.coefficients)[base + 1] = (r_value[in] & 255) >> 3 & 7;
                ((int[]) this.coefficients)[base + 2] = ((r_value[in] & 255) >> 6 | (((r_value[in + 1] & 255) << 2) & 7));
                ((int[]) this.coefficients)[base + 3] = (r_value[in + 1] & 255) >> 1 & 7;
                ((int[]) this.coefficients)[base + 4] = (r_value[in + 1] & 255) >> 4 & 7;
                ((int[]) this.coefficients)[base + 5] = ((r_value[in + 1] & 255) >> 7 | (((r_value[in + 2] & 255) << 1) & 7));
                ((int[]) this.coefficients)[base + 6] = (r_value[in + 2] & 255) >> 2 & 7;
                ((int[]) this.coefficients)[base + 7] = (r_value[in + 2] & 255) >> 5 & 7;
                ((int[]) this.coefficients)[base] = eta - ((int[]) this.coefficients)[base];
                ((int[]) this.coefficients)[base + 1] = eta - ((int[]) this.coefficients)[base + 1];
                ((int[]) this.coefficients)[base + 2] = eta - ((int[]) this.coefficients)[base + 2];
                ((int[]) this.coefficients)[base + 3] = eta - ((int[]) this.coefficients)[base + 3];
                ((int[]) this.coefficients)[base + 4] = eta - ((int[]) this.coefficients)[base + 4];
                ((int[]) this.coefficients)[base + 5] = eta - ((int[]) this.coefficients)[base + 5];
                ((int[]) this.coefficients)[base + 6] = eta - ((int[]) this.coefficients)[base + 6];
                ((int[]) this.coefficients)[base + 7] = eta - ((int[]) this.coefficients)[base + 7];
                block++;
            }
        } else if (eta == 4) {
            while (block < 128) {
                int base = block * 2;
                ((int[]) this.coefficients)[base] = r_value[offset + block] & 15;
                ((int[]) this.coefficients)[base + 1] = (r_value[offset + block] & 255) >> 4;
                ((int[]) this.coefficients)[base] = eta - ((int[]) this.coefficients)[base];
                ((int[]) this.coefficients)[base + 1] = eta - ((int[]) this.coefficients)[base + 1];
                block++;
            }
        }
    }

    @Override
    public String toString() {
        // Only the polynomial form prints its coefficients.
        switch (typeId) {
            case 5:
                StringBuilder sb = new StringBuilder("[");
                for (int i = 0; i < ((int[]) this.coefficients).length; i++) {
                    sb.append(((int[]) this.coefficients)[i]);
                    if (i != ((int[]) this.coefficients).length - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("]");
                return sb.toString();
            default:
                return super.toString();
        }
    }

}
