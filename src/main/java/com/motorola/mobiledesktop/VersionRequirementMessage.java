/*
 * Holds a version requirement as a protobuf-style message with six optional fields: major, minor,
 * error level, patch, build and kind. The stream constructor decodes tags into fields and sets a
 * bit in bitField0 for each field it sees. getSerializedSize and writeTo cover only fields whose
 * bit is set, followed by the preserved unknown fields. Unrecognised tags and enum numbers are
 * kept as raw bytes in unknownFields so they survive re-serialization.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class VersionRequirementMessage extends TypedValueFactory {
    public static final ProtoParser PARSER = new ProtoParser(28);
    public static final VersionRequirementMessage DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 for major, 2 minor, 4 errorLevel, 8 patch, 16 build and 32 kind. A field
     * whose bit is clear is never written.
     */
    public int bitField0;
    public int build;
    public ErrorLevel errorLevel;
    public int major;
    public int minor;
    public int patch;
    public VersionKind kind;
    /**
     * -1 means not yet computed, 1 means true and 0 means false.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; after that the cached size is never recomputed, so
     * the fields must not change.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;

    public VersionRequirementMessage(ProtoInput input) {
        try {
            // Defaults are set before reading so absent fields keep them; defaultErrorLevel and
            // defaultKind also serve as the mapped values for wire numbers 1 and 0.
            int done = 0;
            this.major = 0;
            this.minor = 0;
            ErrorLevel defaultErrorLevel = this.errorLevel = ErrorLevel.ERROR;
            this.patch = 0;
            this.build = 0;
            VersionKind defaultKind = this.kind = VersionKind.LANGUAGE_VERSION;
            UnknownFieldBuffer unknownFieldBuffer = new UnknownFieldBuffer();
            // Gathers unknown fields as raw wire bytes, which become unknownFields whether parsing
            // ends normally or by an exception.
            CodedOutputStream2 unknownFieldOutput = CodedOutputStream2.newInstance(unknownFieldBuffer, 1);
            while (done == 0) {
                try {
                    try {
                        if (false) {
                            throw (ProtoParseException) null;
                        }
                        // A tag is field number << 3 | wire type, so 8, 16, 24, 32, 40 and 48 are
                        // fields 1 to 6 as varints; a tag of 0 stops parsing.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.bitField0 |= 1;
                                // A repeated tag overwrites the earlier value, so the last
                                // occurrence wins.
                                this.major = input.readInt();
                                continue;
                            }
                            if (tag == 16) {
                                this.bitField0 |= 2;
                                this.minor = input.readInt();
                                continue;
                            }
                            VersionKind parsedKind = null;
                            ErrorLevel parsedLevel = null;
                            if (tag == 24) {
                                int value = input.readInt();
                                // Wire values map 0 to WARNING, 1 to ERROR and 2 to HIDDEN; any
                                // other number leaves parsedLevel null.
                                if (value != 0) {
                                    if (value != 1) {
                                        if (value == 2) {
                                            parsedLevel = ErrorLevel.HIDDEN;
                                        }
                                    } else {
                                        parsedLevel = defaultErrorLevel;
                                    }
                                } else {
                                    parsedLevel = ErrorLevel.WARNING;
                                }
                                // Unrecognised enum values are kept as unknown fields.
                                if (parsedLevel == null) {
                                    // The field keeps its default and bit 4 stays clear, while the
                                    // tag and number are re-encoded so the value round-trips.
                                    unknownFieldOutput.writeVarint(tag);
                                    unknownFieldOutput.writeVarint(value);
                                    continue;
                                }
                                this.bitField0 |= 4;
                                this.errorLevel = parsedLevel;
                                continue;
                            }
                            if (tag == 32) {
                                this.bitField0 |= 8;
                                this.patch = input.readInt();
                                continue;
                            }
                            if (tag == 40) {
                                this.bitField0 |= 16;
                                this.build = input.readInt();
                                continue;
                            }
                            if (tag == 48) {
                                int value = input.readInt();
                                // Maps 0 to LANGUAGE_VERSION, 1 to COMPILER_VERSION and 2 to
                                // API_VERSION; other numbers are kept as unknown, as for
                                // errorLevel.
                                if (value != 0) {
                                    if (value != 1) {
                                        if (value == 2) {
                                            parsedKind = VersionKind.API_VERSION;
                                        }
                                    } else {
                                        parsedKind = VersionKind.COMPILER_VERSION;
                                    }
                                } else {
                                    parsedKind = defaultKind;
                                }
                                if (parsedKind == null) {
                                    unknownFieldOutput.writeVarint(tag);
                                    unknownFieldOutput.writeVarint(value);
                                    continue;
                                }
                                this.bitField0 |= 32;
                                this.kind = parsedKind;
                                continue;
                            }
                            // Any other tag is handed to skipField with the unknown-field output;
                            // a false return ends parsing.
                            if (input.skipField(tag, unknownFieldOutput)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (ProtoParseException ex) {
                        // Attaches the partly filled message so a caller can see what was read
                        // before the failure.
                        ex.unfinishedMessage = this;
                        throw ex;
                    } catch (IOException ex) {
                        // Wraps I/O failures in the parse exception type, keeping the message text
                        // and the partial message.
                        ProtoParseException parseException = new ProtoParseException(ex.getMessage());
                        parseException.unfinishedMessage = this;
                        throw parseException;
                    }
                } catch (Throwable ex) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // Even on failure, the bytes read so far are flushed and built, so
                        // unknownFields is set before the exception propagates.
                        unknownFieldOutput.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = unknownFieldBuffer.build();
                    }
                    throw ex;
                }
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Flushes buffered bytes into the buffer before the final unknown-field set is
                // built.
                unknownFieldOutput.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = unknownFieldBuffer.build();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked ones included, so the constructor needs no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public VersionRequirementMessage(VersionRequirementBuilder versionRequirementBuilder) {
        // Only unknownFields comes from the builder here; the other fields and bitField0 keep Java
        // defaults unless assigned after construction.
        this.unknownFields = versionRequirementBuilder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            return i2;
        }
        // Each set field adds the size of its tag and value under its field number; the enums are
        // sized by their wire numbers.
        int i3 = (this.bitField0 & 1) == 1 ? CodedOutputStream2.intFieldSize(1, this.major) : 0;
        if ((this.bitField0 & 2) == 2) {
            i3 += CodedOutputStream2.intFieldSize(2, this.minor);
        }
        if ((this.bitField0 & 4) == 4) {
            i3 += CodedOutputStream2.enumFieldSize(3, this.errorLevel.number);
        }
        if ((this.bitField0 & 8) == 8) {
            i3 += CodedOutputStream2.intFieldSize(4, this.patch);
        }
        if ((this.bitField0 & 16) == 16) {
            i3 += CodedOutputStream2.intFieldSize(5, this.build);
        }
        if ((this.bitField0 & 32) == 32) {
            i3 += CodedOutputStream2.enumFieldSize(6, this.kind.number);
        }
        // The unknown fields' size comes last, matching writeTo, which writes them after the known
        // fields.
        int i4 = this.unknownFields.size() + i3;
        this.memoizedSerializedSize = i4;
        return i4;
    }

    @Override
    public final AbstractMessageBuilder newBuilderForType() {
        return VersionRequirementBuilder.newBuilder();
    }

    @Override
    public final AbstractMessageBuilder toBuilder() {
        VersionRequirementBuilder newBuilder = VersionRequirementBuilder.newBuilder();
        newBuilder.mergeFrom(this);
        return newBuilder;
    }

    @Override
    public final void writeTo(CodedOutputStream2 codedOutputStream2) {
        // The returned size is discarded; the call only fills memoizedSerializedSize.
        getSerializedSize();
        // Fields are written in field-number order, 1 to 6.
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream2.writeIntField(1, this.major);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream2.writeIntField(2, this.minor);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream2.writeEnumField(3, this.errorLevel.number);
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream2.writeIntField(4, this.patch);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream2.writeIntField(5, this.build);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream2.writeEnumField(6, this.kind.number);
        }
        // Unknown fields go out as the raw bytes that were read, after all known fields.
        codedOutputStream2.writeRaw(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        // Nothing is checked, so the first call caches 1 and every call returns true.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    static {
        // The no-argument constructor gives empty unknown fields, and bitField0 stays 0, so
        // writeTo writes none of the six fields.
        VersionRequirementMessage versionRequirementMessage = new VersionRequirementMessage();
        DEFAULT_INSTANCE = versionRequirementMessage;
        versionRequirementMessage.major = 0;
        versionRequirementMessage.minor = 0;
        versionRequirementMessage.errorLevel = ErrorLevel.ERROR;
        versionRequirementMessage.patch = 0;
        versionRequirementMessage.build = 0;
        versionRequirementMessage.kind = VersionKind.LANGUAGE_VERSION;
    }

    public VersionRequirementMessage() {
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type only allows callers to write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
