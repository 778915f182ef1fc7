/*
 * Abstract ReentrantLock base that also declares Serializable and adds no members.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

public abstract class SerializableLock extends ReentrantLock implements Serializable {
}
