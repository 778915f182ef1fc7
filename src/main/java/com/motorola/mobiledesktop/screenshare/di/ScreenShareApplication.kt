/*
 * Application subclass that adds nothing to the base class.
 */
package com.motorola.mobiledesktop.screenshare.di

import android.app.Application

class ScreenShareApplication : Application()
