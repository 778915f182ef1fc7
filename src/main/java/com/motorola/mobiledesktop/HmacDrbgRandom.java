/*
 * Generates random bytes by chaining a key and a value through the keyed q74 engine. a fills
 * output from successive value updates, then refreshes key and value and increments the reseed
 * counter; b reseeds from the entropy source and sets the counter back to 1. key, value, engine,
 * entropySource and securityStrength are read but never assigned in this class, so they must be
 * set before a or b runs.
 */
package com.motorola.mobiledesktop;

public final class HmacDrbgRandom implements l38 {
    public byte[] key;
    public byte[] value;
    public long reseedCounter;
    public g73 entropySource;
    public q74 engine;
    public int securityStrength;

    @Override
    public final int a(byte[] output, boolean predictionResistance) {
        int generatedBits = output.length * 8;
        // Requests larger than 262144 bits, that is 32768 bytes, are rejected.
        if (generatedBits > 262144) {
            throw new IllegalArgumentException("Number of bits per request limited to 262144");
        }
        // Once reseedCounter passes 2^47, a returns -1 and writes nothing until b resets the
        // counter to 1.
        if (this.reseedCounter > 140737488355328L) {
            return -1;
        }
        // With prediction resistance, fresh entropy is mixed in first, with no additional input.
        if (predictionResistance) {
            b(null);
        }
        byte[] temp = new byte[output.length];
        // Each round replaces value with the engine output over value and copies it out; for
        // example, 50 bytes with a 32-byte value gives one full block here and an 18-byte tail
        // below.
        int iterations = output.length / this.value.length;
        zb5 keyParameter = new zb5(this.key);
        q74 engine = this.engine;
        engine.init(keyParameter);
        for (int i = 0; i < iterations; i++) {
            engine.update(this.value, 0, this.value.length);
            engine.doFinal(this.value, 0);
            System.arraycopy(this.value, 0, temp, this.value.length * i, this.value.length);
        }
        if (this.value.length * iterations < temp.length) {
            engine.update(this.value, 0, this.value.length);
            engine.doFinal(this.value, 0);
            System.arraycopy(this.value, 0, temp, this.value.length * iterations, temp.length - (iterations * this.value.length));
        }
        // Key and value are updated again after output, so the next call starts from a new state.
        updateState(null, (byte) 0);
        this.reseedCounter++;
        System.arraycopy(temp, 0, output, 0, output.length);
        return generatedBits;
    }

    @Override
    public final void b(byte[] additionalInput) {
        byte[] entropyBytes = this.entropySource.getEntropy();
        // Entropy must cover securityStrength rounded up to whole bytes; a strength of 128 needs
        // (128 + 7) / 8 = 16 bytes.
        if (entropyBytes.length < (this.securityStrength + 7) / 8) {
            throw new IllegalStateException("Insufficient entropy provided by entropy source");
        }
        byte[] seedMaterial = yk1.q(entropyBytes, additionalInput);
        updateState(seedMaterial, (byte) 0);
        // The second update, with separator 1, runs only when the seed material from yk1.q is
        // non-null.
        if (seedMaterial != null) {
            updateState(seedMaterial, (byte) 1);
        }
        this.reseedCounter = 1L;
    }

    /**
     * Replaces the key with the engine output, under the old key, over value, the separator byte
     * and any input; then replaces value with the output over value under the new key.
     */
    public final void updateState(byte[] inputData, byte separator) {
        zb5 keyParameter = new zb5(this.key);
        this.engine.init(keyParameter);
        this.engine.update(this.value, 0, this.value.length);
        this.engine.update(separator);
        if (inputData != null) {
            this.engine.update(inputData, 0, inputData.length);
        }
        this.engine.doFinal(this.key, 0);
        this.engine.init(new zb5(this.key, 0, this.key.length));
        this.engine.update(this.value, 0, this.value.length);
        this.engine.doFinal(this.value, 0);
    }
}
