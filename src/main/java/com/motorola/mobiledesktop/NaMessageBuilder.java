/*
 * Builds NaMessage values from three optional fields, visibility, unknownFields and sequence,
 * whose presence is tracked in bitField as bits 1, 2 and 4. create() starts from ma7.INV and
 * pa7.DEFAULT_INSTANCE; both mergeFrom overloads and clone funnel into mergeFromMessage, which
 * copies only the fields whose bit is set in the source. buildPartial copies the fields and bits
 * into a new message, and build() also rejects one whose isInitialized() is false.
 */
package com.motorola.mobiledesktop;

public final class NaMessageBuilder extends AbstractMessageBuilder implements w16 {
    public int bitField;
    public ma7 visibility;
    public pa7 unknownFields;
    public int sequence;

    public static NaMessageBuilder create() {
        NaMessageBuilder messageBuilderVarCreate = new NaMessageBuilder();
        ma7 expression = ma7.INV;
        messageBuilderVarCreate.visibility = expression;
        pa7 arrayValue = pa7.DEFAULT_INSTANCE;
        messageBuilderVarCreate.unknownFields = arrayValue;
        return messageBuilderVarCreate;
    }

    @Override
    public final MessageLite build() {
        NaMessage messageVarBuildPartial = buildPartial();
        if (messageVarBuildPartial.isInitialized()) {
            return messageVarBuildPartial;
        }
        throw new UninitializedMessageException();
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream settings, cd3 registry) throws InvalidProtocolBufferException {
        // If parsing fails, the partly parsed message carried by the exception is still merged in
        // the finally block before the exception propagates.
        NaMessage parsedMessage = null;
        try {
            NaMessage.PARSER.getClass();
            parsedMessage = new NaMessage(settings, registry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (NaMessage) e.unfinishedMessage;
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(o34 messageVar) {
        NaMessage other = (NaMessage) messageVar;
        mergeFromMessage(other);
        return this;
    }

    @Override
    public final Object clone() {
        // Only fields whose bits are set survive, because mergeFromMessage skips unset ones.
        NaMessageBuilder builder = create();
        NaMessage messageVarBuildPartial = buildPartial();
        builder.mergeFromMessage(messageVarBuildPartial);
        return builder;
    }

    public final NaMessage buildPartial() {
        NaMessage messageVar = new NaMessage(this);
        int i = this.bitField;
        // Bits are copied one by one, so bitField 5 yields message bits 5; the values are copied
        // whether set or not, so an unset field carries the builder's default.
        int i2 = (i & 1) == 1 ? 1 : 0;
        messageVar.visibility = this.visibility;
        if ((i & 2) == 2) {
            i2 |= 2;
        }
        messageVar.unknownFields = this.unknownFields;
        if ((i & 4) == 4) {
            i2 |= 4;
        }
        messageVar.sequence = this.sequence;
        messageVar.bitField = i2;
        return messageVar;
    }

    public final void mergeFromMessage(NaMessage naMessage) {
        if (naMessage == NaMessage.DEFAULT_INSTANCE) {
            return;
        }
        int i = naMessage.bitField;
        if ((i & 1) == 1) {
            ma7 visibility = naMessage.visibility;
            // getClass() throws NullPointerException on a null visibility before the bit is set.
            visibility.getClass();
            this.bitField |= 1;
            this.visibility = visibility;
        }
        if ((i & 2) == 2) {
            pa7 arrayValue = naMessage.unknownFields;
            // When both sides hold field 2 and the current value is not the default, the source is
            // merged into a builder of the current value; otherwise the source value replaces it.
            if ((this.bitField & 2) == 2) {
                pa7 arrayValue2 = this.unknownFields;
                if (arrayValue2 != pa7.DEFAULT_INSTANCE) {
                    MessageBuilderHelper helper = pa7.newBuilder(arrayValue2);
                    helper.mergeFrom(arrayValue);
                    arrayValue = helper.buildPartial();
                }
            }
            this.unknownFields = arrayValue;
            this.bitField |= 2;
        }
        if ((naMessage.bitField & 4) == 4) {
            int i2 = naMessage.sequence;
            this.bitField |= 4;
            this.sequence = i2;
        }
        // Unknown bytes accumulate, with the source's bytes appended after the builder's own.
        this.unknownBytes = this.unknownBytes.concat(naMessage.unknownBytes);
    }
}
