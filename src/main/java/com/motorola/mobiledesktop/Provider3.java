/*
 * Single-method interface that hands out a DataReader.
 */
package com.motorola.mobiledesktop;

public interface Provider3 {
    DataReader getReader();
}
