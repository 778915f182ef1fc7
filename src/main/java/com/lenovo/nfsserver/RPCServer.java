package com.lenovo.nfsserver;

import android.content.Context;

import com.lenovo.nfsserver.prog.IRPCProg;
import com.lenovo.nfsserver.prog.MountProg;
import com.lenovo.nfsserver.prog.NFS3Prog;
import com.lenovo.nfsserver.prog.PortmapProg;
import com.lenovo.nfsserver.prog.ProcessParam;
import com.lenovo.nfsserver.socket.INFSSocket;
import com.lenovo.nfsserver.socket.ISocketListener;
import com.lenovo.nfsserver.socket.MultiSocketStream;
import com.lenovo.nfsserver.socket.SocketEndException;
import com.lenovo.nfsserver.utils.LogUtils;

import java.io.IOException;

/**
 *
 * The class of processing RPC protocol, adopt the decoding mode of message header,
 * and responsible for distinguishing the request type of client messages,
 * and corresponding to the respective nfs messages
 *
 */
public class RPCServer implements ISocketListener {
    private static final String TAG = "RPCServer";
    public class RPC_HEADER{
        int header;
        int XID;
        int msg;
        int rpcvers;
        int prog;
        int vers;
        int proc;
        OPAQUE_AUTH cred = new OPAQUE_AUTH();
        OPAQUE_AUTH verf = new OPAQUE_AUTH();
    }
    public class OPAQUE_AUTH{
        int flavor;
        int length;
    }
    private final int PROG_NUM = 10;
    // maximum size of an opaque_auth body defined by the ONC RPC specification
    private static final int MAX_AUTH_BYTES = 400;
    public IRPCProg[] m_pProgTable = new IRPCProg[PROG_NUM];
    public RPCServer()
    {
    }

    private void set(int n,IRPCProg prog)
    {
        // The slot is the program number minus 100000, so only 100000 to 100009 fit. For example,
        // 100005 lands in slot 5.
        m_pProgTable[n - 100000] = prog;
    }

    public void setServerInfo(Context context, ServerInfo serverInfo)
    {
        PortmapProg portmapProg = new PortmapProg();
        MountProg mountProg = new MountProg();
        // Portmap is given the ports of portmap, mount and nfs. Only portmap and mount enter the
        // table, because program 100003 is served by each stream's own NFS3Prog.
        portmapProg.set(100000, serverInfo.mPortMapPort);
        portmapProg.set(100005, serverInfo.mMountPort);
        portmapProg.set(100003, serverInfo.mNfsPort);
        mountProg.export(serverInfo.sharePath, serverInfo.sharePath);
        set(100000, portmapProg);
        set(100005, mountProg);
    }

    /**
     * communication message processing method
     * @throws SocketEndException, IOException
     */
    @Override
    public void socketReceived(INFSSocket socket, MultiSocketStream stream, int dataSocketIndex) throws SocketEndException, IOException {
        // Handles buffered calls while more than 32 bytes remain, sending a reply after each call.
        // Result 3 ends the connection after its reply. Any other nonzero result, or socket type
        // 0, stops after one call.
        IInputStream is = stream.getInputStream(dataSocketIndex);
        //loop read message packet
        while (is.getSize() > 32) {
            LogUtils.d(TAG, "NFSServer begin socketReceived " + is + "  index:" + dataSocketIndex);
            String deviceId = socket.getDeviceId();
            //process returns the result flag of the handled message packet.
            int ret = process(socket.getType(), stream, socket.getRemoteAddress(), socket.getDt2Type(), deviceId, dataSocketIndex);
            LogUtils.d(TAG, "NFSServer end socketReceived " + is  + "  index:" + dataSocketIndex);
            LogUtils.d(TAG, "1 send data to remote! remote port: " + socket.getRemotePort() + "  index:" + dataSocketIndex);
            socket.send(dataSocketIndex);
            LogUtils.d(TAG, "2 send data to remote! remote port: " + socket.getRemotePort() + "  index:" + dataSocketIndex);
            if (ret == 3) {
                throw new SocketEndException("Portmap/Mount process complete, close socket!");
            }
            if (ret != 0 || socket.getType() == 0) {
                break;
            }
        }
    }

    /**
     * Handles the record buffered in slot ind of the stream, run in the stream's own coroutine. A
     * socket end or a broken connection closes the socket; the slot is given back to slots in
     * every case.
     */
    public void runStream(INFSSocket socket, MultiSocketStream stream, int ind, MultiSocketStream slots) {
        try {
            socketReceived(socket, stream, ind);
        } catch (SocketEndException e) {
            LogUtils.i(TAG, "runStream: " + e.getMessage());
            socket.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "runStream: connection error, index:" + ind, e);
            socket.close();
        } finally {
            slots.release(ind);
        }
    }

    /**
     * communication message processing method
     * @return int
     */
    public int process(int nSocketType, MultiSocketStream stream, String remoteAddress, int dt2Type, int dataSocketIndex) {
        // The last argument selects the stream. This overload passes dataSocketIndex there, with
        // no device id.
        return process(nSocketType, stream, remoteAddress, dt2Type, null, dataSocketIndex);
    }

    public int process(int nSocketType, MultiSocketStream stream, String remoteAddress, int dt2Type, String deviceId, int nfsVersion) {
        IInputStream is = stream.getInputStream(nfsVersion);
        IOutputStream os = stream.getOutputStream(nfsVersion);

        NFS3Prog nfs3Prog = stream.getNFSProg(nfsVersion);
        RPC_HEADER header = new RPC_HEADER();
        int resultFlag = 0;
        ProcessParam param = new ProcessParam();
        //UDP data package has no process bit，disgard
        if(nSocketType == 1) //TCP
            header.header = is.readInt();

        // On TCP the record mark was read first. UDP datagrams carry none.
        header.XID = is.readInt();
        header.msg = is.readInt();
        header.rpcvers = is.readInt();
        header.prog = is.readInt();
        header.vers = is.readInt();
        header.proc = is.readInt();

        header.cred.flavor = is.readInt();
        header.cred.length = is.readInt();
        // Lengths outside 0 to 400 return 3 before any reply is written, which makes
        // socketReceived end the connection.
        if (header.cred.length < 0 || header.cred.length > MAX_AUTH_BYTES) {
            LogUtils.e(TAG, "invalid credential length: " + header.cred.length);
            return 3;
        }
        is.skip(header.cred.length);

        header.verf.flavor = is.readInt();
        header.verf.length = is.readInt();
        if (header.verf.length < 0 || header.verf.length > MAX_AUTH_BYTES) {
            LogUtils.e(TAG, "invalid verifier length: " + header.verf.length);
            return 3;
        }
        is.skip(header.verf.length);

        //back to returning message address in the first location
        int postion = os.getPosition();

        //return parameter packet include header
        if (nSocketType == 1) //TCP
            os.write(header.header);

        // On TCP the word written just before is the record mark slot at postion, which is patched
        // at the end.
        os.write(header.XID);//message ID
        os.write(1); //reolay
        os.write(0);//rc
        os.write(header.verf.flavor); //AUTH_NULL
        os.write(header.verf.length); //lenth：0

        // Programs 100000 to 100009 are accepted: slot 3 always, the others only when registered.
        // Anything else gets accept status 1 with no body.
        if (header.prog < 100000 || header.prog >= 100010 || (header.prog - 100000 != 3 && m_pProgTable[header.prog - 100000] == null)) {
            os.write(1);//no support
        } else {
            os.write(0);     //AUCCESS
            param.nVersion = header.vers;
            param.nProc = header.proc;
            param.remoteAddr = remoteAddress;
            param.dt2type = dt2Type;
            param.deviceId = deviceId;
            if (header.prog - 100000 == 3) {
                resultFlag = nfs3Prog.process(is, os, param);
            } else {
                resultFlag = m_pProgTable[header.prog - 100000].process(is, os, param);
            }
            // Replaces the last 4 bytes written with 3 (or with 4 below). resultFlag itself is
            // returned unchanged.
            if (resultFlag == 2) {
                os.seek(-4, 1);
                os.write(3);//"PortmapProg need to kill socket"
            } else if (resultFlag == 1) {
                os.seek(-4, 1);
                os.write(4);//"current socket is registered as callback socket"
            }
        }
        if (nSocketType == 1) {
            int n2 = os.getPosition();
            os.seek(postion, 0);
            // The record mark is the reply length with the top bit set to flag the last fragment.
            // For example, postion 0 and a position of 104 after the reply give 0x80000000 + 100.
            header.header = n2 + 0x80000000 - postion - 4;
            os.write(header.header);
        }
        return resultFlag;
    }
}
