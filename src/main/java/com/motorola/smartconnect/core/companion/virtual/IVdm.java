/*
 * Defines a binder contract through which one process asks another to manage companion
 * associations, virtual devices and displays, virtual mouse, keyboard and touchscreen input,
 * activity listeners and activity policy exemptions. A caller gets an IVdm from Stub.asInterface.
 * In the same process that is the local object; across processes it is a Proxy that writes each
 * call's arguments into a Parcel, sends it with a numeric transaction code and decodes the reply.
 * On the receiving side Stub.onTransact checks the interface token, reads the arguments back in
 * the same order, calls the abstract method and writes the result. The _Parcel helpers give
 * nullable parcelables and lists the same presence-flag layout on both sides. Default answers
 * every call with false, 0 or null.
 */
package com.motorola.smartconnect.core.companion.virtual;

import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.virtual.VirtualDeviceParams;
import android.content.IntentSender;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplayConfig;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.ActivityListener;
import com.motorola.mobiledesktop.ActivityListenerStub;
import com.motorola.mobiledesktop.AssociationCallback;
import com.motorola.mobiledesktop.CdmCallbackProxy;
import com.motorola.mobiledesktop.VirtualDisplayCallback2;
import com.motorola.mobiledesktop.VirtualDisplayCallbackStub2;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import android.hardware.input.VirtualKeyEvent;
import android.hardware.input.VirtualKeyboardConfig;
import android.hardware.input.VirtualMouseButtonEvent;
import android.hardware.input.VirtualMouseConfig;
import android.hardware.input.VirtualMouseRelativeEvent;
import android.hardware.input.VirtualMouseScrollEvent;
import android.hardware.input.VirtualTouchEvent;
import android.hardware.input.VirtualTouchscreenConfig;

import java.util.List;

/**
 * Each method throws RemoteException because, when reached through a Proxy, its work runs in
 * another process. A binder failure or a server-side exception surfaces here rather than as a
 * return value.
 */
public interface IVdm extends IInterface {
    /**
     * The Proxy writes this token at the head of every call and onTransact checks it. Stub also
     * registers itself under it, so asInterface can find a same-process implementation. The same
     * string must be used on both ends, or calls are rejected.
     */
    String DESCRIPTOR = "com.motorola.smartconnect.core.companion.virtual.IVdm";

    /**
     * The request crosses as a flagged parcelable and the callback as a strong binder. The result
     * comes back as an int where nonzero means true. On the receiving side the callback is
     * resolved in onTransact to a local AssociationCallback or to a CdmCallbackProxy around the
     * remote binder.
     */
    boolean startToAssociate(AssociationRequest request, AssociationCallback callback) throws RemoteException;

    void startToUnassociate(int associationId) throws RemoteException;

    /**
     * Returns the int the implementation writes into the reply. When the call goes through a
     * Proxy, nothing in this file checks or interprets that value.
     */
    int createVirtualDevice(int associationId, VirtualDeviceParams params) throws RemoteException;

    void closeVirtualDevice(int associationId, int virtualDeviceId) throws RemoteException;

    void releaseVirtualDisplay(int associationId, int virtualDeviceId, int displayId) throws RemoteException;

    /**
     * Three of the arguments are nullable objects: the display config and the projection rectangle
     * each travel with a presence flag, and the callback crosses as a binder. The returned int is
     * whatever the implementation writes back as the display result.
     */
    int createVirtualDisplay(int associationId, int virtualDeviceId, VirtualDisplayConfig virtualDisplayConfig, Rect projectionRect, VirtualDisplayCallback2 callback) throws RemoteException;

    /**
     * The mode list is written with _Parcel.writeTypedList, so a null list and an empty list stay
     * distinct across the call, as -1 and 0.
     */
    void setVirtualDisplaySupportedModes(int associationId, int virtualDeviceId, int displayId, List<MotoDisplayMode> motoDisplayModes) throws RemoteException;

    /**
     * The listener crosses as a binder and is turned back into an ActivityListener by
     * ActivityListenerStub.asInterface on the receiving side. The same binder passed to
     * removeActivityListener identifies which registration to drop.
     */
    void addActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException;

    void removeActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException;


    boolean isFeatureSupported() throws RemoteException;

    /**
     * The Stub writes the list with the return-value flag and the Proxy rebuilds it with
     * createTypedArrayList, so a null list on the server side can arrive as null.
     */
    List<AssociationInfo> getMyAssociations() throws RemoteException;

    boolean isRoleHeld(String role) throws RemoteException;

    /**
     * The rectangle is sent with a presence flag, so a null projection rectangle reaches the
     * implementation as null rather than failing to marshal.
     */
    void setProjectionRect(int associationId, Rect projectionRect) throws RemoteException;

    void setVirtualDisplaySurface(int associationId, Surface surface) throws RemoteException;

    void resizeVirtualDisplayByDisplayId(int associationId, int displayId, int newWidth, int newHeight) throws RemoteException;

    /**
     * The mouse, keyboard and touchscreen create calls share one shape: association id, display id
     * and a flagged config in, one int out.
     */
    int createVirtualMouse(int associationId, int displayId, VirtualMouseConfig config) throws RemoteException;

    /**
     * Every input call carries the association id, session id and inputType as three ints, in that
     * order. Both Proxy and onTransact depend on that order to line the values up.
     */
    boolean sendMouseButtonEvent(int associationId, int sessionId, int inputType, VirtualMouseButtonEvent event) throws RemoteException;

    boolean sendMouseScrollEvent(int associationId, int sessionId, int inputType, VirtualMouseScrollEvent event) throws RemoteException;

    boolean sendMouseRelativeEvent(int associationId, int sessionId, int inputType, VirtualMouseRelativeEvent event) throws RemoteException;

    /**
     * The position comes back as a flagged parcelable, so a null PointF from the implementation
     * reaches the caller as null.
     */
    PointF getPointerPosition(int associationId, int sessionId, int inputType) throws RemoteException;

    /**
     * x and y travel as raw floats after the three ints. The boolean result is encoded as 1 or 0.
     */
    boolean setPointerPosition(int associationId, int sessionId, int inputType, float x, float y) throws RemoteException;

    int createVirtualKeyboard(int associationId, int displayId, VirtualKeyboardConfig config) throws RemoteException;

    boolean sendKeyboardKeyEvent(int associationId, int sessionId, int inputType, VirtualKeyEvent event) throws RemoteException;

    int createVirtualTouchScreen(int associationId, int displayId, VirtualTouchscreenConfig config) throws RemoteException;

    boolean sendTouchEvent(int associationId, int sessionId, int inputType, VirtualTouchEvent event) throws RemoteException;

    /**
     * Takes the same association, session and inputType triple as the send methods and returns
     * nothing but a possible exception.
     */
    void closeVirtualInputDevice(int associationId, int sessionId, int inputType) throws RemoteException;

    /**
     * The exemption is sent as a flagged parcelable and read back with
     * ActivityPolicyExemption.CREATOR, so it must stay Parcelable.
     */
    void addActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException;

    void removeActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException;

    /**
     * Takes no arguments. The IntentSender comes back flagged, so a null answer survives the trip.
     */
    IntentSender getCancelConfirmationIntent() throws RemoteException;

    /**
     * Sends only the association id and the display id, and decodes the answer from a 1 or 0 int.
     */
    boolean hasDisplayOrInputDevice(int associationId, int displayId) throws RemoteException;

    /**
     * No-op implementation. Every void method does nothing, and every query answers false, 0 or
     * null. Callers therefore cannot tell a Default answer from a real negative or empty one.
     */
    public static class Default implements IVdm {
        /**
         * Returns null because no binder backs this object, so it cannot be handed to another
         * process.
         */
        public IBinder asBinder() {
            return null;
        }

        public boolean startToAssociate(AssociationRequest request, AssociationCallback callback) throws RemoteException {
            return false;
        }

        public void startToUnassociate(int associationId) throws RemoteException {
        }

        public int createVirtualDevice(int associationId, VirtualDeviceParams params) throws RemoteException {
            return 0;
        }

        public void closeVirtualDevice(int associationId, int virtualDeviceId) throws RemoteException {
        }

        public void releaseVirtualDisplay(int associationId, int virtualDeviceId, int displayId) throws RemoteException {
        }

        public int createVirtualDisplay(int associationId, int virtualDeviceId, VirtualDisplayConfig virtualDisplayConfig, Rect projectionRect, VirtualDisplayCallback2 callback) throws RemoteException {
            return 0;
        }

        public void setVirtualDisplaySupportedModes(int associationId, int virtualDeviceId, int displayId, List<MotoDisplayMode> motoDisplayModes) throws RemoteException {
        }

        public void addActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException {
        }

        public void removeActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException {
        }

        public boolean isFeatureSupported() throws RemoteException {
            return false;
        }

        /**
         * Returns null rather than an empty list, so callers iterating the result must check for
         * null.
         */
        public List<AssociationInfo> getMyAssociations() throws RemoteException {
            return null;
        }

        public boolean isRoleHeld(String role) throws RemoteException {
            return false;
        }

        public void setProjectionRect(int associationId, Rect projectionRect) throws RemoteException {
        }

        public void setVirtualDisplaySurface(int associationId, Surface surface) throws RemoteException {
        }

        public void resizeVirtualDisplayByDisplayId(int associationId, int displayId, int newWidth, int newHeight) throws RemoteException {
        }

        public int createVirtualMouse(int associationId, int displayId, VirtualMouseConfig config) throws RemoteException {
            return 0;
        }

        public boolean sendMouseButtonEvent(int associationId, int sessionId, int inputType, VirtualMouseButtonEvent event) throws RemoteException {
            return false;
        }

        public boolean sendMouseScrollEvent(int associationId, int sessionId, int inputType, VirtualMouseScrollEvent event) throws RemoteException {
            return false;
        }

        public boolean sendMouseRelativeEvent(int associationId, int sessionId, int inputType, VirtualMouseRelativeEvent event) throws RemoteException {
            return false;
        }

        public PointF getPointerPosition(int associationId, int sessionId, int inputType) throws RemoteException {
            return null;
        }

        public boolean setPointerPosition(int associationId, int sessionId, int inputType, float x, float y) throws RemoteException {
            return false;
        }

        public int createVirtualKeyboard(int associationId, int displayId, VirtualKeyboardConfig config) throws RemoteException {
            return 0;
        }

        public boolean sendKeyboardKeyEvent(int associationId, int sessionId, int inputType, VirtualKeyEvent event) throws RemoteException {
            return false;
        }

        public int createVirtualTouchScreen(int associationId, int displayId, VirtualTouchscreenConfig config) throws RemoteException {
            return 0;
        }

        public boolean sendTouchEvent(int associationId, int sessionId, int inputType, VirtualTouchEvent event) throws RemoteException {
            return false;
        }

        public void closeVirtualInputDevice(int associationId, int sessionId, int inputType) throws RemoteException {
        }

        public void addActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException {
        }

        public void removeActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException {
        }

        public IntentSender getCancelConfirmationIntent() throws RemoteException {
            return null;
        }

        public boolean hasDisplayOrInputDevice(int associationId, int displayId) throws RemoteException {
            return false;
        }
    }

    /**
     * Receiving side: a concrete service extends this and implements the IVdm methods. Binder
     * routes incoming transactions to onTransact, which dispatches them to those methods.
     */
    public static abstract class Stub extends Binder implements IVdm {
        /**
         * Codes 1 to 30, one per method. Proxy sends the same values as literals and onTransact
         * switches on them, so renumbering any one must change all three places together.
         */
        static final int TRANSACTION_addActivityListener = 8;
        static final int TRANSACTION_addActivityPolicyExemption = 27;
        static final int TRANSACTION_closeVirtualDevice = 4;
        static final int TRANSACTION_closeVirtualInputDevice = 26;
        static final int TRANSACTION_createVirtualDevice = 3;
        static final int TRANSACTION_createVirtualDisplay = 6;
        static final int TRANSACTION_createVirtualKeyboard = 22;
        static final int TRANSACTION_createVirtualMouse = 16;
        static final int TRANSACTION_createVirtualTouchScreen = 24;
        static final int TRANSACTION_getCancelConfirmationIntent = 29;
        static final int TRANSACTION_getMyAssociations = 11;
        static final int TRANSACTION_getPointerPosition = 20;
        static final int TRANSACTION_hasDisplayOrInputDevice = 30;
        static final int TRANSACTION_isFeatureSupported = 10;
        static final int TRANSACTION_isRoleHeld = 12;
        static final int TRANSACTION_releaseVirtualDisplay = 5;
        static final int TRANSACTION_removeActivityListener = 9;
        static final int TRANSACTION_removeActivityPolicyExemption = 28;
        static final int TRANSACTION_resizeVirtualDisplayByDisplayId = 15;
        static final int TRANSACTION_sendKeyboardKeyEvent = 23;
        static final int TRANSACTION_sendMouseButtonEvent = 17;
        static final int TRANSACTION_sendMouseRelativeEvent = 19;
        static final int TRANSACTION_sendMouseScrollEvent = 18;
        static final int TRANSACTION_sendTouchEvent = 25;
        static final int TRANSACTION_setPointerPosition = 21;
        static final int TRANSACTION_setProjectionRect = 13;
        static final int TRANSACTION_setVirtualDisplaySupportedModes = 7;
        static final int TRANSACTION_setVirtualDisplaySurface = 14;
        static final int TRANSACTION_startToAssociate = 1;
        static final int TRANSACTION_startToUnassociate = 2;

        /**
         * Sending side used across processes. Each method writes the descriptor token and its
         * arguments, makes a blocking transact and then decodes the reply.
         */
        public static class Proxy implements IVdm {
            /**
             * The remote binder every call is sent through; it is set once in the constructor.
             */
            private IBinder mRemote;

            /**
             * asInterface builds this only when the binder has no local IVdm, so the calls always
             * leave the process.
             */
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor that each call writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return IVdm.DESCRIPTOR;
            }

            /**
             * Two parcels are taken from the pool: one for the arguments and one for the reply.
             * Both are returned in the finally block even when transact or readException throws.
             */
            @Override
            public boolean startToAssociate(AssociationRequest request, AssociationCallback callback) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, request, 0);
                    // Sends the callback as a binder object rather than by value, so the other
                    // side can call back into this process.
                    _data.writeStrongInterface(callback);
                    // Flags 0 makes the call synchronous, so this blocks until the other side has
                    // written its reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the server recorded in the reply. In that case the
                    // result int below is never read.
                    _reply.readException();
                    // The server encodes the boolean as 1 or 0, and any nonzero value is taken as
                    // true.
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // Recycling both parcels here keeps them from leaking out of the pool on every
                    // path, whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startToUnassociate(int associationId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    // The only argument is the association id; the reply holds just the exception
                    // header.
                    _data.writeInt(associationId);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDevice(int associationId, VirtualDeviceParams params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    // params goes after the id with a presence flag, matching the order in which
                    // case 3 of onTransact reads it.
                    _Parcel.writeTypedObject(_data, params, 0);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Returns the server's int as is. For example, if the server wrote 7, the
                    // caller receives 7.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeVirtualDevice(int associationId, int virtualDeviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(virtualDeviceId);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseVirtualDisplay(int associationId, int virtualDeviceId, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(virtualDeviceId);
                    _data.writeInt(displayId);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDisplay(int associationId, int virtualDeviceId, VirtualDisplayConfig virtualDisplayConfig, Rect projectionRect, VirtualDisplayCallback2 callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(virtualDeviceId);
                    // Write order is config then rectangle, each with a flag, then the callback
                    // binder. Case 6 of onTransact reads them in the same order.
                    _Parcel.writeTypedObject(_data, virtualDisplayConfig, 0);
                    _Parcel.writeTypedObject(_data, projectionRect, 0);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualDisplaySupportedModes(int associationId, int virtualDeviceId, int displayId, List<MotoDisplayMode> motoDisplayModes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(virtualDeviceId);
                    _data.writeInt(displayId);
                    // Writes the count, or -1 for null, then each mode with its own flag. For two
                    // modes the layout is 2, 1, <mode>, 1, <mode>.
                    _Parcel.writeTypedList(_data, motoDisplayModes, 0);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    // The listener goes as a binder, so the same listener object sent to add and
                    // remove arrives on the other side as the same binder.
                    _data.writeStrongInterface(activityListener);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeActivityListener(int associationId, int displayId, ActivityListener activityListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _data.writeStrongInterface(activityListener);
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFeatureSupported() throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<AssociationInfo> getMyAssociations() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    // Reads the count and each flagged element as laid out by
                    // _Parcel.writeTypedList in case 11.
                    return _reply.createTypedArrayList(AssociationInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isRoleHeld(String role) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    // Written as a string; case 12 reads it with readString before calling
                    // isRoleHeld.
                    _data.writeString(role);
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProjectionRect(int associationId, Rect projectionRect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _Parcel.writeTypedObject(_data, projectionRect, 0);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualDisplaySurface(int associationId, Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    // Surface is Parcelable, so it crosses with a presence flag like the other
                    // objects.
                    _Parcel.writeTypedObject(_data, surface, 0);
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resizeVirtualDisplayByDisplayId(int associationId, int displayId, int newWidth, int newHeight) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _data.writeInt(newWidth);
                    _data.writeInt(newHeight);
                    this.mRemote.transact(15, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualMouse(int associationId, int displayId, VirtualMouseConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    // The int read here is the value returned by createVirtualMouse on the server
                    // side.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendMouseButtonEvent(int associationId, int sessionId, int inputType, VirtualMouseButtonEvent event) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    // inputType is written after sessionId; swapping these two writes would
                    // silently pass the values to the wrong parameters on the other side.
                    _data.writeInt(inputType);
                    _Parcel.writeTypedObject(_data, event, 0);
                    this.mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendMouseScrollEvent(int associationId, int sessionId, int inputType, VirtualMouseScrollEvent event) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    _Parcel.writeTypedObject(_data, event, 0);
                    this.mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendMouseRelativeEvent(int associationId, int sessionId, int inputType, VirtualMouseRelativeEvent event) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    _Parcel.writeTypedObject(_data, event, 0);
                    this.mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PointF getPointerPosition(int associationId, int sessionId, int inputType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    this.mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    // A leading 0 in the reply yields null; otherwise PointF.CREATOR rebuilds the
                    // point from the bytes that follow.
                    return _Parcel.readTypedObject(_reply, PointF.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setPointerPosition(int associationId, int sessionId, int inputType, float x, float y) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    // x and y go last as floats, matching the two readFloat calls in case 21.
                    _data.writeFloat(x);
                    _data.writeFloat(y);
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualKeyboard(int associationId, int displayId, VirtualKeyboardConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.mRemote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendKeyboardKeyEvent(int associationId, int sessionId, int inputType, VirtualKeyEvent event) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    _Parcel.writeTypedObject(_data, event, 0);
                    this.mRemote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualTouchScreen(int associationId, int displayId, VirtualTouchscreenConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.mRemote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean sendTouchEvent(int associationId, int sessionId, int inputType, VirtualTouchEvent event) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    _Parcel.writeTypedObject(_data, event, 0);
                    this.mRemote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeVirtualInputDevice(int associationId, int sessionId, int inputType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(sessionId);
                    _data.writeInt(inputType);
                    this.mRemote.transact(26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, exemption, 0);
                    this.mRemote.transact(27, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeActivityPolicyExemption(int associationId, int displayId, ActivityPolicyExemption exemption) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, exemption, 0);
                    this.mRemote.transact(28, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IntentSender getCancelConfirmationIntent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    this.mRemote.transact(29, _data, _reply, 0);
                    _reply.readException();
                    // Uses the same flag-then-object decoding as getPointerPosition, so a null
                    // IntentSender from the server arrives as null.
                    return _Parcel.readTypedObject(_reply, IntentSender.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasDisplayOrInputDevice(int associationId, int displayId) throws RemoteException {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IVdm.DESCRIPTOR);
                    _data.writeInt(associationId);
                    _data.writeInt(displayId);
                    // Sends code 30 with the two ids; the answer is decoded from one int, where
                    // nonzero means true.
                    this.mRemote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR, which lets queryLocalInterface return it to
         * asInterface in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder holding a local IVdm is returned as is, and any
         * other binder is wrapped in a new Proxy.
         */
        public static IVdm asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Finds an object only when the binder was created in this process by a Stub that
            // called attachInterface with DESCRIPTOR.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The type check guards against a local interface registered under this descriptor
            // that does not implement IVdm. Such a binder is treated as remote.
            if (iin == null || !(iin instanceof IVdm)) {
                return new Proxy(obj);
            }
            // Same-process callers get the implementation itself, so their calls skip parceling
            // entirely.
            return (IVdm) iin;
        }

        /**
         * The Stub is its own binder, so passing it to another process hands over this object.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. The token is checked first, each case reads arguments in
         * the order the Proxy wrote them, calls the method, then writes a no-exception header and
         * any result. It returns true when the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These three locals serve only case 1; the other cases declare their own values
            // inline.
            AssociationRequest _arg0;
            AssociationCallback _arg1;
            boolean _result;
            // Codes from 1 to 16777215 are treated as method calls and must start with the
            // matching token. Parcel.enforceInterface rejects a mismatch with an exception. The
            // descriptor query code lies above this range and skips the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Interface descriptor query
                case 1598968902:
                    // Answers with the descriptor string, which lets a caller ask which interface
                    // this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Method codes are dispatched in a nested switch; any code not listed there falls
                // to its own default branch.
                default:
                    switch (code) {
                        case 1:
                            // Reads the flag first: 0 gives a null request, otherwise the request
                            // is rebuilt from AssociationRequest.CREATOR.
                            _arg0 = _Parcel.readTypedObject(data, AssociationRequest.CREATOR);
                            // The callback was written with writeStrongInterface, so it is read
                            // back as a raw binder and converted below.
                            IBinder callbackBinder = data.readStrongBinder();
                            // A null binder means the caller passed no callback, and
                            // startToAssociate receives null.
                            if (callbackBinder == null) {
                                _arg1 = null;
                            } else {
                                // A binder from this same process may expose a local
                                // AssociationCallback under a fixed descriptor; if it does, that
                                // object is used directly.
                                IInterface callbackInterface = callbackBinder.queryLocalInterface("com.motorola.mobiledesktop.core.ICDMCallback");
                                if (callbackInterface != null && callbackInterface instanceof AssociationCallback) {
                                    _arg1 = (AssociationCallback) callbackInterface;
                                } else {
                                    // Otherwise the remote binder is wrapped in a
                                    // CdmCallbackProxy, assigned to its mRemote field, so
                                    // callbacks can travel back across processes.
                                    CdmCallbackProxy callbackProxy = new CdmCallbackProxy();
                                    callbackProxy.mRemote = callbackBinder;
                                    _arg1 = callbackProxy;
                                }
                            }
                            // The boolean result is written after the no-exception header as 1 or
                            // 0, the layout the Proxy reads.
                            _result = startToAssociate(_arg0, _arg1);
                            reply.writeNoException();
                            reply.writeInt(_result ? 1 : 0);
                            break;
                        case 2:
                            // Runs the method and writes only the header; a void call has no
                            // result to send.
                            startToUnassociate(data.readInt());
                            reply.writeNoException();
                            break;
                        case 3:
                            // Java evaluates arguments left to right, so readInt consumes the id
                            // before the flagged params, in the order the Proxy wrote them.
                            int virtualDeviceId = createVirtualDevice(data.readInt(), _Parcel.readTypedObject(data, VirtualDeviceParams.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(virtualDeviceId);
                            break;
                        case 4:
                            closeVirtualDevice(data.readInt(), data.readInt());
                            reply.writeNoException();
                            break;
                        case 5:
                            // The three readInt calls bind, in order, to associationId,
                            // virtualDeviceId and displayId.
                            releaseVirtualDisplay(data.readInt(), data.readInt(), data.readInt());
                            reply.writeNoException();
                            break;
                        case 6:
                            // Reads two ints, the flagged config, the flagged rectangle and then
                            // the callback binder, which VirtualDisplayCallbackStub2.asInterface
                            // turns into a callback object.
                            int displayId = createVirtualDisplay(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualDisplayConfig.CREATOR), _Parcel.readTypedObject(data, Rect.CREATOR), VirtualDisplayCallbackStub2.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            reply.writeInt(displayId);
                            break;
                        case 7:
                            // createTypedArrayList reads the count written by
                            // _Parcel.writeTypedList, and a -1 count gives a null list.
                            setVirtualDisplaySupportedModes(data.readInt(), data.readInt(), data.readInt(), data.createTypedArrayList(MotoDisplayMode.CREATOR));
                            reply.writeNoException();
                            break;
                        case 8:
                            // The listener binder is converted by ActivityListenerStub.asInterface
                            // before it is handed to addActivityListener.
                            addActivityListener(data.readInt(), data.readInt(), ActivityListenerStub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            break;
                        case 9:
                            removeActivityListener(data.readInt(), data.readInt(), ActivityListenerStub.asInterface(data.readStrongBinder()));
                            reply.writeNoException();
                            break;
                        case 10:
                            // Takes no arguments; only the token preceded this case in the data.
                            boolean featureSupported = isFeatureSupported();
                            reply.writeNoException();
                            reply.writeInt(featureSupported ? 1 : 0);
                            break;
                        case 11:
                            List<AssociationInfo> associations = getMyAssociations();
                            reply.writeNoException();
                            // Flag 1 marks these parcelables as return values, the value
                            // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                            _Parcel.writeTypedList(reply, associations, 1);
                            break;
                        case 12:
                            // Reads the role string written by the Proxy's writeString.
                            String role = data.readString();
                            boolean roleHeld = isRoleHeld(role);
                            reply.writeNoException();
                            reply.writeInt(roleHeld ? 1 : 0);
                            break;
                        case 13:
                            setProjectionRect(data.readInt(), _Parcel.readTypedObject(data, Rect.CREATOR));
                            reply.writeNoException();
                            break;
                        case 14:
                            // The surface is rebuilt from Surface.CREATOR when its flag is
                            // nonzero, and is null otherwise.
                            setVirtualDisplaySurface(data.readInt(), _Parcel.readTypedObject(data, Surface.CREATOR));
                            reply.writeNoException();
                            break;
                        case 15:
                            // The four ints bind, in order, to associationId, displayId, newWidth
                            // and newHeight.
                            resizeVirtualDisplayByDisplayId(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                            reply.writeNoException();
                            break;
                        case 16:
                            int mouseId = createVirtualMouse(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualMouseConfig.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(mouseId);
                            break;
                        case 17:
                            // The event object is read after the three ints, matching the Proxy's
                            // writes for code 17.
                            boolean mouseButtonSent = sendMouseButtonEvent(data.readInt(), data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualMouseButtonEvent.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(mouseButtonSent ? 1 : 0);
                            break;
                        case 18:
                            boolean mouseScrollSent = sendMouseScrollEvent(data.readInt(), data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualMouseScrollEvent.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(mouseScrollSent ? 1 : 0);
                            break;
                        case 19:
                            boolean mouseRelativeSent = sendMouseRelativeEvent(data.readInt(), data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualMouseRelativeEvent.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(mouseRelativeSent ? 1 : 0);
                            break;
                        case 20:
                            // Reads the three ids, then writes the point with a presence flag, so
                            // a null result becomes a single 0 int.
                            PointF pointerPosition = getPointerPosition(data.readInt(), data.readInt(), data.readInt());
                            reply.writeNoException();
                            _Parcel.writeTypedObject(reply, pointerPosition, 1);
                            break;
                        case 21:
                            // The two floats follow the three ints, in x then y order.
                            boolean pointerPositionSet = setPointerPosition(data.readInt(), data.readInt(), data.readInt(), data.readFloat(), data.readFloat());
                            reply.writeNoException();
                            reply.writeInt(pointerPositionSet ? 1 : 0);
                            break;
                        case 22:
                            int keyboardId = createVirtualKeyboard(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualKeyboardConfig.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(keyboardId);
                            break;
                        case 23:
                            boolean keySent = sendKeyboardKeyEvent(data.readInt(), data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualKeyEvent.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(keySent ? 1 : 0);
                            break;
                        case 24:
                            int touchScreenId = createVirtualTouchScreen(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualTouchscreenConfig.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(touchScreenId);
                            break;
                        case 25:
                            boolean touchSent = sendTouchEvent(data.readInt(), data.readInt(), data.readInt(), _Parcel.readTypedObject(data, VirtualTouchEvent.CREATOR));
                            reply.writeNoException();
                            reply.writeInt(touchSent ? 1 : 0);
                            break;
                        case 26:
                            // Reads the association, session and inputType triple and replies with
                            // only the header.
                            closeVirtualInputDevice(data.readInt(), data.readInt(), data.readInt());
                            reply.writeNoException();
                            break;
                        case 27:
                            // Add and remove read their arguments the same way: two ints and then
                            // a flagged exemption built from ActivityPolicyExemption.CREATOR.
                            addActivityPolicyExemption(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, ActivityPolicyExemption.CREATOR));
                            reply.writeNoException();
                            break;
                        case 28:
                            removeActivityPolicyExemption(data.readInt(), data.readInt(), _Parcel.readTypedObject(data, ActivityPolicyExemption.CREATOR));
                            reply.writeNoException();
                            break;
                        case 29:
                            // A null IntentSender is written as a single 0, which the Proxy turns
                            // back into null.
                            IntentSender cancelIntent = getCancelConfirmationIntent();
                            reply.writeNoException();
                            _Parcel.writeTypedObject(reply, cancelIntent, 1);
                            break;
                        case 30:
                            // Reads the association id and then the display id; the boolean goes
                            // back as 1 or 0.
                            boolean hasDevice = hasDisplayOrInputDevice(data.readInt(), data.readInt());
                            reply.writeNoException();
                            reply.writeInt(hasDevice ? 1 : 0);
                            break;
                        default:
                            // Any code outside 1 to 30 is passed to Binder's own handling, and
                            // whatever it returns becomes the answer here.
                            return super.onTransact(code, data, reply, flags);
                    }
                    // Every handled method code reports true, telling Binder that the reply parcel
                    // was filled.
                    return true;
            }
        }
    }

    /**
     * Encoding helpers shared by Proxy and Stub. Private members of a nested class are reachable
     * from anywhere inside IVdm, so both sides can use them.
     */
    public static class _Parcel {
        /**
         * Writes a presence int before the object, 1 followed by the object's fields, or 0 alone
         * for null. readTypedObject relies on that layout.
         */
        static private <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                // The flag is written before writeToParcel, so the reader can decide whether to
                // call the creator at all.
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            // A null value costs exactly one int and writes nothing else.
            parcel.writeInt(0);
        }

        /**
         * Writes the size, then each element through writeTypedObject, so null elements inside a
         * list are kept as 0 flags.
         */
        static private <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> val, int parcelableFlags) {
            if (val == null) {
                // -1 marks the list itself as null, kept apart from an empty list, which writes 0.
                parcel.writeInt(-1);
                return;
            }
            // For a list holding one mode and then a null, this writes 2, 1, <mode fields>, 0.
            int n = val.size();
            parcel.writeInt(n);
            for (int i = 0; i < n; i++) {
                writeTypedObject(parcel, val.get(i), parcelableFlags);
            }
        }

        /**
         * Reads the presence int; a nonzero value makes the creator rebuild the object from the
         * bytes that follow.
         */
        static private <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            // A 0 flag means writeTypedObject received null, so no object bytes follow and null is
            // returned.
            return null;
        }
    }
}
