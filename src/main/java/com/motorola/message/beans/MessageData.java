/*
 * Defines a generic reply envelope that adds one typed payload and an int pId to the service name
 * and result code handed to the base class, together with the nested payload classes it can carry.
 * A caller builds an envelope, attaches a payload with setData and reads it back with getData;
 * when pId is not passed it stays 0. getStreamDataFromWsDataStr goes the other way, turning a JSON
 * string into WsData, then MessageData, then the payload. The nested classes hold plain values set
 * in their constructors, with no checks or shared state.
 */
package com.motorola.message.beans;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

public class MessageData<T> extends BaseServiceData {
    /**
     * Payload of type T; null until setData is called or Gson fills it while parsing.
     */
    private T data;
    /**
     * Set only through the three-argument constructor; otherwise 0.
     */
    private int pId;

    public MessageData(String service, int resultCode) {
        super(service, resultCode);
    }
    public MessageData(String service, int resultCode, int pId) {
        super(service, resultCode);
        this.pId = pId;
    }

    public T getData() {
        return data;
    }

    public int getpId() {
        return pId;
    }

    /**
     * Parses data as JSON in one pass and returns the innermost payload, or null when the outer
     * WsData carries no data. tClass is required because T is erased at run time, so Gson cannot
     * learn the payload type from the call alone; passing MessageResponse.class, for example,
     * yields a MessageResponse built from the nested JSON object.
     */
    public static <T> T getStreamDataFromWsDataStr(String data, Class<T> tClass) {
        Gson gson = new Gson();
        // Builds the type WsData<MessageData<T>> for Gson
        Type type0 = new ParameterizedTypeImpl(WsData.class, new Type[]{new ParameterizedTypeImpl(MessageData.class, new Type[]{tClass}, 4)}, 4);
        WsData<MessageData<T>> responseData = gson.fromJson(data, type0);
        // Two levels are unwrapped: responseData.getData() is the MessageData envelope, and its
        // getData() is the T payload, which is null if the JSON lacked that field.
        return responseData.getData() == null ? null : responseData.getData().getData();
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageData{" +
                "" + super.toString() +
                ", data=" + data +
                '}';
    }

    /**
     * Reports whether MMS sending can proceed, pairing an error code with a user-facing message
     * chosen from that code.
     */
    public static class AvailabilityResult {
        /**
         * Codes the constructor maps to messages; each value is distinct, and any other int takes
         * the default branch.
         */
        public static final int ERROR_NONE = 0;
        public static final int ERROR_NO_SERVICE = 1;
        public static final int ERROR_RADIO_OFF = 2;
        public static final int ERROR_AIRPLANE_MODE = 3;
        public static final int ERROR_NO_SIM = 4;
        public static final int ERROR_NO_MOBILE_DATA = 5;
        public static final int ERROR_NO_NETWORK_CONNECTION = 6;
        public static final int ERROR_UNKNOWN = 8;

        /**
         * Stored exactly as passed; it is not derived from or checked against errorCode.
         */
        public boolean isAvailable;
        public int errorCode;
        public String msg;

        public AvailabilityResult(boolean isAvailable, int errorCode) {
            this.isAvailable = isAvailable;
            this.errorCode = errorCode;

            // Chooses msg from errorCode: ERROR_NO_SIM (4), for example, yields the SIM prompt,
            // while ERROR_NONE, 7, a negative number or any other unlisted value all reach the
            // default text saying sending is available.
            switch (errorCode) {
                case ERROR_NO_SERVICE:
                    this.msg = "No network service available. Please check your network coverage.";
                    break;
                case ERROR_RADIO_OFF:
                    this.msg = "Radio is powered off. Please enable your mobile network.";
                    break;
                case ERROR_AIRPLANE_MODE:
                    this.msg = "Airplane mode is on. Please turn off airplane mode to send MMS.";
                    break;
                case ERROR_NO_SIM:
                    this.msg = "No SIM card detected. Please insert a SIM card to send MMS.";
                    break;
                case ERROR_NO_MOBILE_DATA:
                    this.msg = "Mobile data is disabled. Please enable mobile data to send MMS.";
                    break;
                case ERROR_NO_NETWORK_CONNECTION:
                    this.msg = "No network connection available. Please check your data connection.";
                    break;
                case ERROR_UNKNOWN:
                    this.msg = "Unable to send MMS. Please check your device settings.";
                    break;
                case ERROR_NONE:
                default:
                    this.msg = "MMS sending is available";
                    break;
            }
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        @Override
        public String toString() {
            return "AvailabilityResult{" +
                    "isAvailable=" + isAvailable +
                    ", errorCode=" + errorCode +
                    ", msg=" + msg +
                    '}';
        }
    }

    /**
     * Groups message ids of one type; ids are kept as strings, and the list is stored by
     * reference.
     */
    public static class UnreadMessageInfo {
        public int type;
        public List<String> ids;

        public UnreadMessageInfo(int type, List<String> ids) {
            this.type = type;
            this.ids = ids;
        }

    }

    /**
     * Immutable pair of a type and a count; both fields are final and set only here.
     */
    public static class RequestBean {
        public final int type;
        public final int count;

        public RequestBean(int type, int count) {
            this.type = type;
            this.count = count;
        }

        @Override
        public String toString() {
            return "RequestBean{" +
                    "type=" + type +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Pairs one message, given by msgId and type, with a status value.
     */
    public static class MessageSetMessageState {
        public int msgId;
        public int status;
        public int type;

        public MessageSetMessageState(int msgId, int status, int type) {
            this.msgId = msgId;
            this.status = status;
            this.type = type;
        }

        @Override
        public String toString() {
            return "MessageSetMessageState{" +
                    "msgid=" + msgId +
                    ", status=" + status +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Status snapshot in which granted and enabled are fixed at construction and the other fields
     * are filled afterwards through setters; unreadCnt is set independently and is not computed
     * from unreadList.
     */
    public static class MessageUsableBean {
        public boolean granted;
        public boolean enabled;
        public boolean triggered;
        public int unreadCnt;
        public int cmd;
        /**
         * Private with only a setter, so outside code can write ver but sees it only through
         * toString.
         */
        private String ver;
        public List<UnreadMessageInfo> unreadList;

        public MessageUsableBean(boolean granted, boolean enabled) {
            this.granted = granted;
            this.enabled = enabled;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setTriggered(boolean triggered) {
            this.triggered = triggered;
        }

        public void setUnreadCnt(int unreadCnt) {
            this.unreadCnt = unreadCnt;
        }

        public void setUnreadList(List<UnreadMessageInfo> unreadList) {
            this.unreadList = unreadList;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        @Override
        public String toString() {
            return "MessageUsableBean{" +
                    "granted=" + granted +
                    ", enabled=" + enabled +
                    ", triggered=" + triggered +
                    ", unreadCnt=" + unreadCnt +
                    ", cmd=" + cmd +
                    ", ver=" + ver +
                    ", unreadList=" + unreadList +
                    '}';
        }
    }

    /**
     * Record tying requestId and msgId to type, status and code values, all five set in the
     * constructor.
     */
    public static class MessageSentResultBean {
        public int requestId;
        public int msgId;
        public int type;
        public int status;
        public int code;

        public MessageSentResultBean(int requestId, int msgId, int type, int status, int code) {
            this.requestId = requestId;
            this.msgId = msgId;
            this.type = type;
            this.status = status;
            this.code = code;
        }

        @Override
        public String toString() {
            return "MessageSentResultBean{" +
                    "requestId=" + requestId +
                    ", msgId=" + msgId +
                    ", type=" + type +
                    ", status=" + status +
                    ", code=" + code +
                    '}';
        }
    }

    public static class MessageResponse {
        public int requestId;

        public MessageResponse(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public String toString() {
            return "MessageResponse{" +
                    "requestId=" + requestId +
                    '}';
        }
    }


    /**
     * Pairs a type with message ids held as strings; the list is kept by reference, so an empty
     * list stays empty.
     */
    public static class MessageDeleteBean {
        public int type;
        public List<String> deleteList;


        public MessageDeleteBean(int type, List<String> deleteList) {
            this.type = type;
            this.deleteList = deleteList;
        }

        @Override
        public String toString() {
            return "MessageDeleteBean{" +
                    "type=" + type +
                    ", deleteList=" + deleteList +
                    '}';
        }
    }

    /**
     * Pairs action and type codes with a list of MessageBean records.
     */
    public static class MessageSyncBean {
        public int action;
        public int type;
        public List<MessageBean> messageBeanList;

        public MessageSyncBean(int action, int type, List<MessageBean> messageBeanList) {
            this.action = action;
            this.type = type;
            this.messageBeanList = messageBeanList;
        }

        @Override
        public String toString() {
            return "MessageSyncBean{" +
                    "action=" + action +
                    ", type=" + type +
                    ", messageBeanList=" + messageBeanList +
                    '}';
        }
    }

    /**
     * Adds totalCount, currentBatch and totalBatches to the three MessageSyncBean fields to place
     * this list among several batches. The constructor does not check that currentBatch falls
     * within totalBatches or that list sizes add up to totalCount.
     */
    public static class MessageSyncBeanPlus {
        public int action;
        public int type;
        public List<MessageBean> messageBeanList;
        public int totalCount;
        public int currentBatch;
        public int totalBatches;

        public MessageSyncBeanPlus(int action, int type, List<MessageBean> messageBeanList, int totalCount, int currentBatch, int totalBatches) {
            this.action = action;
            this.type = type;
            this.messageBeanList = messageBeanList;
            this.totalCount = totalCount;
            this.currentBatch = currentBatch;
            this.totalBatches = totalBatches;
        }

        @Override
        public String toString() {
            // Prints the whole messageBeanList, so each MessageBean and its parts appear, with
            // media content shown only as a size.
            return "MessageSyncBeanPlus{" +
                    "action=" + action +
                    ", type=" + type +
                    ", messageBeanList=" + messageBeanList +
                    ", totalCount=" + totalCount +
                    ", currentBatch=" + currentBatch +
                    ", totalBatches=" + totalBatches +
                    '}';
        }
    }

    /**
     * Pairs an action code with a list of ContactBean records.
     */
    public static class ContactUpdateBean {
        public int action;
        public List<ContactBean> contactBeanList;

        public ContactUpdateBean(int action, List<ContactBean> contactBeanList) {
            this.action = action;
            this.contactBeanList = contactBeanList;
        }

        @Override
        public String toString() {
            return "ContactUpdateBean{" +
                    "action=" + action +
                    ", contactBeanList=" + contactBeanList +
                    '}';
        }
    }

    public static class GetMMSBean {
        public List<String> idList;

        public GetMMSBean(List<String> idList) {
            this.idList = idList;
        }

        @Override
        public String toString() {
            return "GetMMSBean{" +
                    "idList=" + idList +
                    '}';
        }
    }

    public static class GetContactBean {
        public List<String> idList;

        public GetContactBean(List<String> idList) {
            this.idList = idList;
        }

        @Override
        public String toString() {
            return "GetContactBean{" +
                    "idList=" + idList +
                    '}';
        }
    }

}
