/*
 * Parses, sizes and serializes a protocol-buffer message with four fields: enum returns (field 1),
 * repeated RuleMessage rules (2), RuleMessage fallback (3) and enum timing (4), plus the raw bytes
 * of anything not recognised. The parsing constructor records in bitField0 which singular fields
 * were seen. getSerializedSize and writeTo both use those bits to decide what to emit, in
 * field-number order, followed by unknownFields. Serialized size and initialization status are
 * each computed once and cached.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InvocationRule extends TypedValueFactory {

    public static final ProtoParser PARSER = new ProtoParser(12);

    /**
     * Its fields are filled in by the static block below, after construction.
     */
    public static final InvocationRule DEFAULT_INSTANCE = new InvocationRule();

    /**
     * Presence bits: 1 for returns, 2 for fallback, 4 for timing. rules has no bit and is emitted
     * entry by entry.
     */
    public int bitField0;

    public ReturnsMode returns;

    public List rules;

    public RuleMessage fallback;

    public TimingMode timing;

    /**
     * -1 means not yet checked, 0 means not initialized and 1 means initialized.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * Stays -1 until getSerializedSize first runs; nothing in this class resets it.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Bytes of unrecognised fields and enum numbers, written back verbatim after the known fields.
     */
    public final UnknownFieldSet unknownFields;
    
    /**
     * Leaves the four fields at Java defaults; DEFAULT_INSTANCE gets its values from the static
     * block.
     */
    public InvocationRule() {
        unknownFields = UnknownFieldSet.EMPTY;
    }

    static {
        DEFAULT_INSTANCE.returns = ReturnsMode.RETURNS_CONSTANT;
        DEFAULT_INSTANCE.rules = Collections.emptyList();
        DEFAULT_INSTANCE.fallback = RuleMessage.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.timing = TimingMode.AT_MOST_ONCE;
    }

    public InvocationRule(CodedInputStream input, Continuation extensionRegistryLite) {
        try {
            // Defaults are set first, so fields absent from the input keep them.
            returns = ReturnsMode.RETURNS_CONSTANT;
            rules = Collections.emptyList();
            fallback = RuleMessage.DEFAULT_INSTANCE;
            timing = TimingMode.AT_MOST_ONCE;
            // Unknown data is re-encoded through this stream into a ByteArrayOutput and becomes
            // unknownFields once parsing stops.
            ByteArrayOutput output = new ByteArrayOutput();
            CodedOutputStream2 out = CodedOutputStream2.newInstance(output, 1);

            boolean done = false;
            // Bit 2 here records that rules was replaced by a fresh ArrayList; it is kept apart
            // from the presence bits in bitField0.
            int mutable_bitField0_ = 0;
            int n = 0;

            try {
                while (!done) {
                    // A tag is the field number shifted left by three plus the wire type. Tag 8 is
                    // field 1 varint, 18 is field 2 length-delimited, 26 is field 3
                    // length-delimited and 32 is field 4 varint; tag 0 ends the input.
                    n = input.readTag();
                    if (n != 0) {
                        ReturnsMode rawValue = null;
                        RuleMessageBuilder subBuilder = null;
                        TimingMode rawValue2 = null;

                        int rawValue3;
                        switch (n) {
                            case 8:
                                rawValue3 = input.readEnum();
                                switch (rawValue3) {
                                    case 0:
                                        rawValue = ReturnsMode.RETURNS_CONSTANT;
                                        break;
                                    case 1:
                                        rawValue = ReturnsMode.CALLS;
                                        break;
                                    case 2:
                                        rawValue = ReturnsMode.RETURNS_NOT_NULL;
                                }

                                // Unknown enum values are kept as unknown fields
                                if (rawValue == null) {
                                    // The original tag and number are written back, so writeTo
                                    // reproduces them from unknownFields.
                                    out.writeRawVarint32(n);
                                    out.writeRawVarint32(rawValue3);
                                } else {
                                    bitField0 |= 1;
                                    returns = rawValue;
                                }
                                break;
                            case 18:
                                // The first field-2 occurrence swaps the shared empty list for an
                                // ArrayList and later ones append, so three occurrences give a
                                // list of three.
                                if ((mutable_bitField0_ & 2) != 2) {
                                    rules = new ArrayList();
                                    mutable_bitField0_ |= 2;
                                }

                                rules.add(input.readMessage(RuleMessage.PARSER, extensionRegistryLite));
                                break;
                            case 26:
                                // If fallback was already seen, the new message is merged over the
                                // earlier one through a builder instead of replacing it.
                                if ((bitField0 & 2) == 2) {
                                    RuleMessage sub = fallback;
                                    sub.getClass();
                                    subBuilder = RuleMessageBuilder.create();
                                    subBuilder.mergeFrom(sub);
                                }

                                fallback = (RuleMessage) input.readMessage(RuleMessage.PARSER, extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(fallback);
                                    fallback = subBuilder.buildPartial();
                                }

                                bitField0 |= 2;
                                break;
                            case 32:
                                rawValue3 = input.readEnum();
                                switch (rawValue3) {
                                    case 0:
                                        rawValue2 = TimingMode.AT_MOST_ONCE;
                                        break;
                                    case 1:
                                        rawValue2 = TimingMode.EXACTLY_ONCE;
                                        break;
                                    case 2:
                                        rawValue2 = TimingMode.AT_LEAST_ONCE;
                                }

                                if (rawValue2 == null) {
                                    out.writeRawVarint32(n);
                                    out.writeRawVarint32(rawValue3);
                                } else {
                                    bitField0 |= 4;
                                    timing = rawValue2;
                                }
                                break;
                            default:
                                // A false return from skipField ends parsing.
                                if (!input.skipField(n, out)) {
                                    done = true;
                                }
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException ex) {
                // The partly built message is attached to the exception, and other IOExceptions
                // are wrapped the same way.
                ex.unfinishedMessage = this;
                throw ex;
            } catch (IOException ex) {
                InvalidProtocolBufferException ex2 = new InvalidProtocolBufferException(ex.getMessage());
                ex2.unfinishedMessage = this;
                throw ex2;
            } finally {
                // This runs even after a failure, so rules is frozen and unknownFields is captured
                // on every exit.
                if ((mutable_bitField0_ & 2) == 2) {
                    rules = Collections.unmodifiableList(rules);
                }

                try {
                    // A failing flush is ignored, and unknownFields is still set from whatever
                    // reached the buffer.
                    out.flush();
                } catch (IOException flushException) {
                } finally {
                    unknownFields = output.toByteString();
                }
            }
        } catch (Throwable thrown) {
            // Whatever was thrown above, including the InvalidProtocolBufferException, leaves the
            // constructor unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public InvocationRule(InvocationRuleBuilder builder) {
        unknownFields = builder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size when present; otherwise the computed result is stored before
        // returning.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 1) == 1) {
            // Field 1 is the first term, so plain assignment starts the sum.
            size = CodedOutputStream2.computeEnumSize(1, returns.number);
        }

        for (int i = 0; i < rules.size(); i++) {
            size += CodedOutputStream2.computeMessageSize(2, (ProtoByteString) rules.get(i));
        }

        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream2.computeMessageSize(3, fallback);
        }

        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream2.computeEnumSize(4, timing.number);
        }

        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        return InvocationRuleBuilder.create();
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        InvocationRuleBuilder builder = InvocationRuleBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream2 output) {
        // Fills memoizedSerializedSize before writing; the returned value is not used here.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeEnum(1, returns.number);
        }

        for (int i = 0; i < rules.size(); ++i) {
            output.writeMessage(2, (ProtoByteString) rules.get(i));
        }

        if ((bitField0 & 2) == 2) {
            output.writeMessage(3, fallback);
        }

        if ((bitField0 & 4) == 4) {
            output.writeEnum(4, timing.number);
        }

        output.writeRawBytes(unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        // A cached answer is returned at once. Otherwise every rule must be initialized, and so
        // must fallback when bit 2 is set; the outcome is cached either way.
        byte memoized = memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        } else if (memoized == 0) {
            return false;
        } else {
            for (int i = 0; i < rules.size(); ++i) {
                if (!((RuleMessage) rules.get(i)).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }

            // Fails only when fallback is present and reports itself not initialized.
            if (!((bitField0 & 2) != 2 || fallback.isInitialized())) {
                memoizedIsInitialized = 0;
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
