package com.emc.ecs.nfsclient.network;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class RPCRecordDecoder extends ByteToMessageDecoder {

    //try to decode the entire record
    private int _recordLength = 0;
    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

        in.markReaderIndex();
        _recordLength = 0;
        boolean isLastFragment = false;
        while (!isLastFragment) {
            if (in.readableBytes() < 4) {
                in.resetReaderIndex();
                _recordLength = 0;
                return;
            }

            //get the first four bytes for record marking information
            long recordMarking          = in.readUnsignedInt();
            isLastFragment              = RecordMarkingUtil.isLastFragment(recordMarking);
            long expectFragmentLength   = RecordMarkingUtil.maskFragmentSize(recordMarking);

            //need to wait for the rest of the record
            if (in.readableBytes() < expectFragmentLength) {
                in.resetReaderIndex();
                _recordLength = 0;
                return;
            }

            //skip the rest of the fragment bytes for now
            in.skipBytes((int)expectFragmentLength);
            _recordLength += expectFragmentLength + 4; //add 4 bytes for the record marking length as well

            //not at the last fragment yet -- read the next one in this pass
        }

        //get all the fragments
        byte[] bytesToDecode = new byte[_recordLength];
        in.readerIndex(in.readerIndex() - _recordLength); //reset the reader index
        in.readBytes(bytesToDecode, 0, _recordLength);
        _recordLength = 0;
        out.add(bytesToDecode);
    }
}
