/*
 * Public holder for a string list and its list type, with no logic.
 */
package com.motorola.mobiledesktop.service.beans;

import java.util.List;

public class FreeStyleCtrlData {
    public List<String> ctrList;
    public String listType;
}
