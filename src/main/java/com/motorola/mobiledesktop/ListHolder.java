/*
 * Mutable holder for a raw ArrayList; items starts null until assigned.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ListHolder {
    public ArrayList items;
}
