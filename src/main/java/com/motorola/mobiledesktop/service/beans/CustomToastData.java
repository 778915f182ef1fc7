/*
 * Service message payload asking for a custom toast: the BaseServiceData envelope carries one
 * generic customToast value. The nested customToast class holds the toast's id, a timeout, icon,
 * title, content and cancel resource references, a callback command and service id, and a param
 * object. That param object holds a device name. Every field starts unset and is filled through
 * setters or by a parser.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class CustomToastData<T> extends BaseServiceData{
    /**
     * The payload; null until setCustomToast is called or a parser fills it.
     */
    private T customToast;

    public CustomToastData(String ver, int serviceId) {
        super(ver, serviceId);
    }

    public T getCustomToast() {
        return customToast;
    }

    public void setCustomToast(T customToast) {
        this.customToast = customToast;
    }

    @Override
    public String toString() {
        // Puts the base class's toString output ahead of the payload's own toString.
        return "CustomToastData{" +
                super.toString() +
                ", customToast=" + customToast +
                '}';
    }

    /**
     * Toast description. The *ResId fields hold resources as strings, not int ids. timeout is a
     * long and the callback ids are ints.
     */
    public static class customToast {
        private String toastId;
        private long timeout;
        private String iconResId;
        private String titleResId;
        private String contentResId;
        private String cancelResId;
        private int cbCmd;
        private int cbServiceId;
        /**
         * The field and the nested class share the name param, and the getter and setter spell out
         * the class's full name.
         */
        private param param;

        public String getCancelResId() {
            return cancelResId;
        }

        public int getCbCmd() {
            return cbCmd;
        }

        public int getCbServiceId() {
            return cbServiceId;
        }

        public String getContentResId() {
            return contentResId;
        }

        public String getIconResId() {
            return iconResId;
        }

        public com.motorola.mobiledesktop.service.beans.CustomToastData.param getParam() {
            return param;
        }

        public long getTimeout() {
            return timeout;
        }

        public String getTitleResId() {
            return titleResId;
        }

        public String getToastId() {
            return toastId;
        }

        public void setCancelResId(String cancelResId) {
            this.cancelResId = cancelResId;
        }

        public void setCbCmd(int cbCmd) {
            this.cbCmd = cbCmd;
        }

        public void setCbServiceId(int cbServiceId) {
            this.cbServiceId = cbServiceId;
        }

        public void setContentResId(String contentResId) {
            this.contentResId = contentResId;
        }

        public void setIconResId(String iconResId) {
            this.iconResId = iconResId;
        }

        public void setParam(com.motorola.mobiledesktop.service.beans.CustomToastData.param param) {
            this.param = param;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        public void setTitleResId(String titleResId) {
            this.titleResId = titleResId;
        }

        public void setToastId(String toastId) {
            this.toastId = toastId;
        }

        @Override
        public String toString() {
            // Prints every field, including param through its own toString.
            return "customToast{" +
                    "toastId='" + toastId + '\'' +
                    ", timeout=" + timeout +
                    ", iconResId='" + iconResId + '\'' +
                    ", titleResId='" + titleResId + '\'' +
                    ", contentResId='" + contentResId + '\'' +
                    ", cancelResId='" + cancelResId + '\'' +
                    ", param=" + param +
                    ", cbCmd=" + cbCmd +
                    ", cbServiceId=" + cbServiceId +
                    '}';
        }
    }

    /**
     * Extra values for the toast; it holds just a device name.
     */
    public static class param {
        private String deviceName;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public String toString() {
            return "param{" +
                    "deviceName='" + deviceName + '\'' +
                    '}';
        }
    }

}
