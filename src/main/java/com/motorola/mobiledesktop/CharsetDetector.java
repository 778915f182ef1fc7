/*
 * Guesses a text encoding by streaming a byte source through a detector whose state starts in a
 * byte-order-mark phase and can move to an escape phase or a high-bit phase. The static detect
 * method builds the detector and reads 4096-byte chunks. It checks the first chunk for a mark,
 * then scans each byte to choose the phase. It then feeds the whole chunk either to the escape
 * prober, built on first use, or to all three prober slots. A prober returning 2 ends the search
 * at once. Otherwise, at end of input, the best-scoring prober above a threshold or an ASCII
 * fallback decides. reset clears per-run fields and resets every prober built so far, so those
 * objects are reused rather than rebuilt.
 */
package com.motorola.mobiledesktop;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Detects the character set of a byte input stream using a composite probing approach.
 *
 * <p>Operates in three phases: first checks for byte order marks (BOM), then attempts escape
 * sequence detection, and finally feeds bytes through a set of specialized {@link
 * ByteProcessor} implementations for specific character sets. Plain ASCII data yields a
 * fallback charset name.
 */
public final class CharsetDetector {
    /**
     * The best prober's score must exceed this at end of input to be reported; a top score of
     * exactly 0.2 gives no result.
     */
    private static final float CONFIDENCE_THRESHOLD = 0.2f;
    /**
     * Starting phase, kept while every byte scanned is below 0x80 (or is 0xa0) and no escape
     * pattern has appeared.
     */
    private static final int _PHASE_BOM = 1;
    /**
     * Entered only from phase 1 when an escape pattern is seen; from then on, chunks go to
     * escProber only.
     */
    private static final int _PHASE_CODING = 2;
    /**
     * Entered from either earlier phase on the first high-bit byte other than 0xa0, and never left
     * within a run; from then on, chunks go to every slot of probers.
     */
    private static final int _PHASE_SMS = 3;

    public String result;
    /**
     * Three slots filled on first entry to phase 3: two prober groups and a counting prober. reset
     * keeps them, so a later run reuses the same objects.
     */
    public ByteProcessor[] probers;
    /**
     * Built on first entry to phase 2 and set back to null when phase 3 begins.
     */
    public CharsetProber escProber;
    public int state;
    /**
     * Previous low byte, needed only to recognise the two-byte escape pattern; high-bit bytes do
     * not update it.
     */
    public byte lastByte;
    /**
     * Stays true only while every low byte seen in phase 1 lies in 0x20 to 0x7e or is 0x09, 0x0a
     * or 0x0d. Once it is false it never becomes true again within the run.
     */
    public boolean asciiOnly;
    public boolean expectBom;
    /**
     * Set when a mark, the escape prober or a slot prober settles the charset, and it stops the
     * read loop.
     */
    public boolean done;
    /**
     * Stays false for an empty stream, which makes detect return null.
     */
    public boolean hasData;

    /**
     * Reads all data from the provided stream and returns the name of the character set that
     * best matches the content, or {@code null} if detection failed.
     */
    public static String detect(BufferedInputStream in) throws IOException {
        // Each read fills at most this many bytes, and the probers always receive whole chunks.
        byte[] buffer = new byte[4096];
        CharsetDetector detector = new CharsetDetector();

        // Start with ASCII-only assumption until proven otherwise
        detector.asciiOnly = true;
        detector.escProber = null;
        // The array must exist before reset, which walks its slots.
        detector.probers = new ByteProcessor[3];
        detector.reset();

        int bytesRead;

        // in.read runs before done is tested, so after detection finishes one more chunk may still
        // be read before the loop exits.
        while ((bytesRead = in.read(buffer)) > 0 && !detector.done) {
            if (detector.done) break;
            if (!(bytesRead <= 0)) {
                detector.hasData = true;

                // Marks are only looked for in the first chunk, and only if that chunk holds at
                // least four bytes; a three-byte input that begins with a three-byte mark is not
                // matched here.
                if (detector.expectBom) {
                    detector.expectBom = false;
                    if (bytesRead > 3) {
                        int b0 = buffer[0] & 0xFF;
                        int b1 = buffer[1] & 0xFF;
                        int b2 = buffer[2] & 0xFF;
                        int b3 = buffer[3] & 0xFF;

                        String bomCharset = null;
                        // Four-byte patterns are tested before their two-byte prefixes. For
                        // example, ff fe 00 00 yields BOM_FF_FE_00_00, while ff fe 41 00 yields
                        // BOM_FF_FE.
                        switch (b0) {
                            case 0x00:
                                if (b1 == 0x00 && b2 == 0xfe && b3 == 0xff) {
                                    bomCharset = CharsetNames.BOM_00_00_FE_FF;
                                } else if (b1 == 0x00 && b2 == 0xff && b3 == 0xfe) {
                                    bomCharset = CharsetNames.BOM_00_00_FF_FE;
                                }
                                break;
                            case 0xef:
                                if (b1 == 0xbb && b2 == 0xbf) {
                                    bomCharset = CharsetNames.BOM_EF_BB_BF;
                                }
                                break;
                            case 0xfe:
                                if (b1 == 0xff && b2 == 0x00 && b3 == 0x00) {
                                    bomCharset = CharsetNames.BOM_FE_FF_00_00;
                                } else if (b1 == 0xff) {
                                    bomCharset = CharsetNames.BOM_FE_FF;
                                }
                                break;
                            case 0xff:
                                if (b1 == 0xfe && b2 == 0x00 && b3 == 0x00) {
                                    bomCharset = CharsetNames.BOM_FF_FE_00_00;
                                } else if (b1 == 0xfe) {
                                    bomCharset = CharsetNames.BOM_FF_FE;
                                }
                                break;
                        }

                        if (bomCharset != null) {
                            detector.result = bomCharset;
                            detector.done = true;
                            // A match sets done, so continue skips scanning this chunk and the
                            // loop condition then stops reading.
                            continue;
                        }
                    }
                }

                // Phase A: scan for high-bit bytes and escape sequences
                for (int i = 0; i < bytesRead; i++) {
                    byte currentByte = buffer[i];
                    int unsignedByte = currentByte & 0xFF;

                    // Any byte with the top bit set switches to phase 3, except 0xa0. For example,
                    // 0xc3 switches, while 0xa0 falls to the low-byte branch.
                    if ((currentByte & 0x80) != 0 && unsignedByte != 0xa0) {
                        if (detector.state != _PHASE_SMS) {
                            detector.state = _PHASE_SMS;

                            // Phase 3 replaces phase 2 for the rest of the run, because phase 2
                            // can only be entered from phase 1, so the escape prober is dropped.
                            if (detector.escProber != null) {
                                detector.escProber = null;
                            }

                            // Group 0 collects the multi-byte probers. Each one gets its own
                            // CharStringParser and is reset after wiring, and the group itself is
                            // reset only after all seven have been added.
                            if (detector.probers[0] == null) {
                                ProberGroup group = new ProberGroup(0);
                                ArrayList<ByteProcessor> list = new ArrayList<>();
                                group.probers = list;

                                CodingStateProber codingProber = new CodingStateProber();
                                codingProber.scoreCount = 0;
                                codingProber.codingStateMachine = new CharStringParser(CodingStateProber.DEFAULT_CONFIG);
                                codingProber.reset();
                                list.add(codingProber);

                                StateMachineProber smProber = new StateMachineProber();
                                smProber.codingStateMachine = new CharStringParser(StateMachineProber.PROBER);
                                smProber.distributionAnalyzer = new DistributionAnalyzer(1);
                                smProber.contextAnalyzer = new ContextAnalyzer(1);
                                smProber.buffer = new byte[2];
                                smProber.reset();
                                list.add(smProber);

                                ByteStreamDecoder sjisDecoder = new ByteStreamDecoder();
                                sjisDecoder.stateMachine = new CharStringParser(ByteStreamDecoder.DEFAULT_PARAMS);
                                sjisDecoder.table = new DistributionAnalyzer(0);
                                sjisDecoder.model = new ContextAnalyzer(0);
                                sjisDecoder.buffer = new byte[2];
                                sjisDecoder.reset();
                                list.add(sjisDecoder);

                                Utf8Decoder utf8Decoder = new Utf8Decoder();
                                utf8Decoder.stateMachine =
                                        new CharStringParser(Utf8Decoder.DEFAULT);
                                ScoreConfig cfgA = new ScoreConfig(3);
                                cfgA.kind = ScoreConfig.KIND_A;
                                cfgA.threshold = 0.90f;
                                utf8Decoder.detector = cfgA;
                                utf8Decoder.buffer = new byte[2];
                                utf8Decoder.reset();
                                list.add(utf8Decoder);

                                Utf8StreamProber utf8Stream = new Utf8StreamProber();
                                utf8Stream.stateMachine =
                                        new CharStringParser(
                                                Utf8StreamProber.UTF8_PROBE_PROFILE);
                                ScoreConfig cfgC = new ScoreConfig(1);
                                cfgC.threshold = 6.0f;
                                cfgC.kind = ScoreConfig.KIND_C;
                                utf8Stream.prober = cfgC;
                                utf8Stream.lastBytes = new byte[2];
                                utf8Stream.reset();
                                list.add(utf8Stream);

                                CodeTableProber codeProber = new CodeTableProber();
                                codeProber.stateMachine =
                                        new CharStringParser(CodeTableProber.PROFILE);
                                ScoreConfig codeCfg = new ScoreConfig(0);
                                codeCfg.kind = ScoreConfig.KIND_B;
                                codeCfg.threshold = 0.75f;
                                codeProber.config = codeCfg;
                                codeProber.buffer = new byte[2];
                                codeProber.reset();
                                list.add(codeProber);

                                SequenceProber seqProber = new SequenceProber();
                                seqProber.stateMachine =
                                        new CharStringParser(SequenceProber.PROFILE);
                                ScoreConfig seqCfg = new ScoreConfig(2);
                                seqCfg.kind = ScoreConfig.KIND_D;
                                seqCfg.threshold = 0.75f;
                                seqProber.config = seqCfg;
                                seqProber.buffer = new byte[2];
                                seqProber.reset();
                                list.add(seqProber);

                                group.reset();
                                detector.probers[0] = group;
                            }

                            // Group 1 holds single-byte models, each wrapped in a
                            // GlyphStatsDetector. The labels SINGLE_BYTE_1 and SINGLE_BYTE_3 are
                            // each used by two models of different classes, so either model can
                            // produce that name.
                            if (detector.probers[1] == null) {
                                ProberGroup group = new ProberGroup(1);
                                ArrayList<ByteProcessor> list = new ArrayList<>();
                                group.probers = list;

                                SingleByteModel sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_1,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_1);
                                list.add(new GlyphStatsDetector(sby0));

                                sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_2,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_2);
                                list.add(new GlyphStatsDetector(sby0));

                                sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_3,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_3);
                                list.add(new GlyphStatsDetector(sby0));

                                sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_4,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_4);
                                list.add(new GlyphStatsDetector(sby0));

                                sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_5,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_5);
                                list.add(new GlyphStatsDetector(sby0));

                                sby0 =
                                        new SingleByteModel(
                                                SingleByteModel.MODEL_6,
                                                CharMaps.CHAR_MAP_1,
                                                0.976601f,
                                                CharsetNames.SINGLE_BYTE_6);
                                list.add(new GlyphStatsDetector(sby0));

                                SingleByteModel2 sby1 =
                                        new SingleByteModel2(
                                                SingleByteModel2.MODEL_7,
                                                CharMaps.CHAR_MAP_2,
                                                0.982851f,
                                                CharsetNames.SINGLE_BYTE_7);
                                list.add(new GlyphStatsDetector(sby1));

                                sby1 =
                                        new SingleByteModel2(
                                                SingleByteModel2.MODEL_8,
                                                CharMaps.CHAR_MAP_2,
                                                0.982851f,
                                                CharsetNames.SINGLE_BYTE_8);
                                list.add(new GlyphStatsDetector(sby1));

                                SingleByteModel3 sby2 =
                                        new SingleByteModel3(
                                                SingleByteModel3.MODEL_3,
                                                CharMaps.CHAR_MAP_3,
                                                0.969392f,
                                                CharsetNames.SINGLE_BYTE_3);
                                list.add(new GlyphStatsDetector(sby2));

                                sby2 =
                                        new SingleByteModel3(
                                                SingleByteModel3.MODEL_1,
                                                CharMaps.CHAR_MAP_3,
                                                0.969392f,
                                                CharsetNames.SINGLE_BYTE_1);
                                list.add(new GlyphStatsDetector(sby2));

                                SingleByteModel4 model9 =
                                        new SingleByteModel4(
                                                SingleByteModel4.MODEL_9,
                                                SingleByteModel4.CHAR_MAP_9,
                                                0.926386f,
                                                CharsetNames.SINGLE_BYTE_9);
                                list.add(new GlyphStatsDetector(model9));

                                SingleByteModel4 model10 =
                                        new SingleByteModel4(
                                                SingleByteModel4.MODEL_10,
                                                SingleByteModel4.CHAR_MAP_10,
                                                0.984004f,
                                                CharsetNames.SINGLE_BYTE_10);

                                // model10 is not added on its own. It backs two detectors, built
                                // with false and true, that share dirClassifier. The classifier is
                                // created with null links and patched afterwards, because each
                                // detector needs the classifier when it is constructed.
                                ScriptDirectionClassifier dirClassifier = new ScriptDirectionClassifier();
                                dirClassifier.leftStats = null;
                                dirClassifier.rightStats = null;
                                dirClassifier.reset();

                                GlyphStatsDetector paletteLeft = new GlyphStatsDetector(model10, false, dirClassifier);
                                GlyphStatsDetector paletteRight = new GlyphStatsDetector(model10, true, dirClassifier);

                                dirClassifier.leftStats = paletteLeft;
                                dirClassifier.rightStats = paletteRight;

                                // The classifier is placed in the list ahead of the two detectors
                                // it links.
                                list.add(dirClassifier);
                                list.add(paletteLeft);
                                list.add(paletteRight);

                                group.reset();
                                detector.probers[1] = group;
                            }

                            // Slot 2 is a standalone prober outside both groups, backed by a
                            // four-entry count array.
                            if (detector.probers[2] == null) {
                                CountingProber lmProber = new CountingProber();
                                lmProber.counts = new int[4];
                                lmProber.reset();
                                detector.probers[2] = lmProber;
                            }
                        }
                    } else {
                        // Escape detection runs only in phase 1: byte 0x1b, or 0x7b directly after
                        // 0x7e, moves to phase 2. Once the run is in phase 2 or 3, low bytes no
                        // longer change the phase.
                        if (detector.state == _PHASE_BOM) {
                            if (unsignedByte == 0x1b
                                    || (unsignedByte == 0x7b && detector.lastByte == 0x7e)) {
                                detector.state = _PHASE_CODING;
                            }
                        }
                        if (detector.state == _PHASE_BOM && detector.asciiOnly) {
                            detector.asciiOnly =
                                    unsignedByte >= 0x20 && unsignedByte <= 0x7e
                                            || unsignedByte == 0x0a
                                            || unsignedByte == 0x0d
                                            || unsignedByte == 0x09;
                        }
                        detector.lastByte = currentByte;
                    }
                }

                // Phase B: feed escape prober if active
                if (detector.state == _PHASE_CODING) {
                    if (detector.escProber == null) {
                        // Its four parsers are built once, on the first chunk in phase 2, and
                        // later chunks reuse them.
                        CharsetProber codingProber = new CharsetProber();
                        codingProber.probers = new CharStringParser[4];
                        codingProber.probers[0] = new CharStringParser(CharsetProber.utf8Model);
                        codingProber.probers[1] = new CharStringParser(CharsetProber.sjisModel);
                        codingProber.probers[2] = new CharStringParser(CharsetProber.eucJpModel);
                        codingProber.probers[3] = new CharStringParser(CharsetProber.eucKrModel);
                        codingProber.reset();
                        detector.escProber = codingProber;
                    }

                    int escResult = detector.escProber.processBytes(bytesRead, buffer);
                    if (escResult == 2) {
                        detector.done = true;
                        detector.result = detector.escProber.charsetName;
                    }
                    continue;
                }

                // Phase C: feed the probers for high-bit data
                if (detector.state == _PHASE_SMS) {
                    for (int i = 0; i < detector.probers.length; i++) {
                        int smsResult = detector.probers[i].processBytes(bytesRead, buffer);
                        if (smsResult == 2) {
                            detector.done = true;
                            detector.result = detector.probers[i].getLabel();
                            break;
                        }
                    }
                }
            }
        }

        // Final decision once reading ends; nothing is chosen for an empty stream.
        if (detector.hasData) {
            if (detector.result != null) {
                detector.done = true;
            } else {
                // Picks the highest score using a strict comparison, so ties keep the lower index.
                // For example, scores 0.1, 0.35 and 0.35 select slot 1, and since 0.35 > 0.2 its
                // label is reported. If every score is at or below 0.2, result stays null.
                if (detector.state == _PHASE_SMS) {
                    float bestScore = 0.0f;
                    int bestIndex = 0;
                    for (int i = 0; i < detector.probers.length; i++) {
                        float score = detector.probers[i].getScore();
                        if (score > bestScore) {
                            bestScore = score;
                            bestIndex = i;
                        }
                    }
                    if (bestScore > CONFIDENCE_THRESHOLD) {
                        detector.result = detector.probers[bestIndex].getLabel();
                    }
                } else if (detector.state != _PHASE_CODING && detector.state == _PHASE_BOM) {
                    // Low-byte text made only of the accepted bytes gets the fallback name, while
                    // any other control byte leaves result null.
                    if (detector.asciiOnly) {
                        detector.result = CharsetNames.ASCII_FALLBACK;
                    }
                }
            }
        }

        // result is read before reset because reset clears it.
        String charset = detector.result;
        detector.reset();
        return charset;
    }

    /**
     * Clears per-run state and resets every prober already built while keeping the objects, so
     * probers must already be allocated when this runs.
     */
    public final void reset() {
        done = false;
        expectBom = true;
        result = null;
        hasData = false;
        state = _PHASE_BOM;
        lastByte = 0;

        if (escProber != null) {
            escProber.reset();
        }

        for (int i = 0; i < probers.length; i++) {
            if (probers[i] != null) {
                probers[i].reset();
            }
        }
    }
}
