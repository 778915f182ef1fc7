/*
 * Decides once, at construction, whether the cloud desktop feature is supported on this device,
 * then answers readiness and auto-launch queries and starts the feature on a given display.
 * Support requires two specific system packages that are installed, flagged as system apps and
 * enabled. It also requires either a device model listed in the be_unit_modes array or the
 * enterprise_edition global setting equal to 1. launchOnDisplay chains the mode setting,
 * isWccReady and the provider query in isAutoLaunchOnDisplay before asking the splash screen
 * manager to open the desktop.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceFeatures2 {
   public static DeviceFeatures2 instance;
   public final Handler handler = new Handler();
   /**
    * Receiver state for unregisterReceiver, which acts only while this flag is true and passes
    * receiverId (-1 until assigned) to the core manager.
    */
   public boolean receiverRegistered = false;
   public int receiverId = -1;
   /**
    * The copy-on-write list lets notifyListeners iterate over a snapshot while other code adds or
    * removes listeners.
    */
   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
   public final SettingsChangeObserver wccObserver = new SettingsChangeObserver(this, new Handler(), 28);
   public final Context context;
   public final boolean supported;
   public final PackageManager packageManager;
   public final ContentResolver contentResolver;
   public final Messenger messenger;
   public final DisplayManager displayManager;
   public final MotoDesktopCoreManager desktopManager;
   public final HardwareDisplayManager wccRegistry;
   public final LaunchCallback launchCallback = new LaunchCallback(this);
   public final ReceiverCallbackStub displayCallback = new ReceiverCallbackStub(this);
   
   /**
    * Only the first call's context is used, and only its application context, so the singleton
    * holds no shorter-lived context; later calls ignore the argument.
    */
   public static DeviceFeatures2 getInstance(Context context) {
      if (instance == null) {
         synchronized(DeviceFeatures2.class) {
            if (instance == null) {
               instance = new DeviceFeatures2(context.getApplicationContext());
            }
         }
      }

      return instance;
   }

   public DeviceFeatures2(Context context) {
      this.context = context;
      this.packageManager = context.getPackageManager();
      this.contentResolver = context.getContentResolver();
      WccMessageHandler messageHandler = new WccMessageHandler(Looper.getMainLooper(), 3);
      this.messenger = new Messenger(messageHandler);
      this.displayManager = (DisplayManager) context.getSystemService("display");
      this.desktopManager = MotoDesktopCoreManager.getInstance(context);
      this.wccRegistry = HardwareDisplayManager.getInstance(context);

		// WCC needs both Microsoft system packages enabled, plus a supported model or the enterprise edition
		boolean wccSupported;
		// Breaking out of label92 sets wccSupported to false and breaking out of label93 keeps it
		// true, so every failed check below exits label92.
		label93: {
			label92: {
				PackageManager pm = context.getPackageManager();

				PackageInfo mdePackage;
				PackageInfo sdlcPackage;
				try {
					mdePackage = pm.getPackageInfo("com.microsoft.deviceexperiencesservice", 0);
					sdlcPackage = pm.getPackageInfo("com.microsoft.android.cloudconnect", 0);
					if (mdePackage == null || sdlcPackage == null) {
						break label92;
					}
					ApplicationInfo app = mdePackage.applicationInfo;
					ApplicationInfo app2 = sdlcPackage.applicationInfo;
					// Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM, so each package must be a
					// system app and also enabled; a null applicationInfo counts as unsupported.
					if (app == null || app2 == null
							|| (app.flags & 1) == 0 || !app.enabled
							|| (app2.flags & 1) == 0 || !app2.enabled) {
						break label92;
					}
				} catch (PackageManager.NameNotFoundException ex) {
					// A package that is not installed makes the feature unsupported rather than
					// failing construction.
					break label92;
				}

				String device = Build.MODEL;
				Resources resources = context.getResources();
				String[] stringArray = resources.getStringArray(R.array.be_unit_modes);

				boolean device_model_found = false;
				// Build.MODEL must match a configured entry exactly and case-sensitively; an empty
				// list finds no match.
				if (stringArray.length != 0) {
					for (String value : stringArray) {
						if (device.equals(value)) {
							device_model_found = true;
							break;
						}
					}
				}
				// Without a listed model, support needs enterprise_edition equal to 1; an absent
				// setting reads as 0 and fails the check.
				if (!device_model_found && MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "enterprise_edition", 0) != 1) {
					break label92;
				}
				wccSupported = true;
				break label93;
			}
			wccSupported = false;
		}

		this.supported = wccSupported;
      MotoDesktopLog.info("WCCManager", "Support Wcc:" + wccSupported);
      // The observer is registered only when supported, so unsupported devices never react to
      // changes of the readiness setting.
      if (this.supported) {
         this.contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_w365_show"), false, this.wccObserver);
		  for (LifecycleListener l : (CopyOnWriteArrayList<LifecycleListener>) listeners) {
			  l.onShow();
		  }
         this.notifyListeners();
		  for (LifecycleListener l : (CopyOnWriteArrayList<LifecycleListener>) listeners) {
			  l.onHide();
		  }
      }

   }

	/**
	 * The readiness setting defaults to 1, so a supported device counts as ready until another
	 * value is written; for example, 0 makes this false.
	 */
	public final boolean isWccReady() {
		return this.supported
				&& MotorolaSettingsCompat.getGlobalInt(this.context.getContentResolver(), "ready_for_w365_show", 1) == 1;
	}
   /**
    * Queries the system package's content provider through the desktop core service; the answer is
    * false when the core flag is off, the service binding is null, the call throws or no Bundle
    * comes back.
    */
   public final boolean isAutoLaunchOnDisplay(int displayId) {
      boolean isAutoLaunch = false;
      // The provider takes the display id as text, so display 2 is sent as "2".
      String did = String.valueOf(displayId);
      MotoDesktopCoreManager launcher = this.desktopManager;
      boolean coreEnabled = FeatureFlags.motoDesktopCoreEnabled;
	   Bundle result = null;
	   if (coreEnabled) {

		   IMotoDesktopManager manager = launcher.motoDesktopManager;
		   if (manager == null) {
			   MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "callContentProvider mMotoDesktopManager is null");
		   } else {
			   try {
				   result = manager.callContentProvider("com.microsoft.deviceexperiencesservice", "isAutoLaunchOnDisplay", did, (Bundle) null);
			   } catch (Exception ex) {
				   MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager", "callContentProvider", ex);
			   }

		   }

	   } else {

		   launcher.getClass();
	   }


   if (result == null) {
         MotoDesktopLog.warn("WCCManager", "queryAutoLaunchWithProvider failed, result is null");
      } else {
         // A missing key reads as 0 and so means no auto-launch; any non-zero value means yes.
         isAutoLaunch = result.getInt("isAutoLaunchOnDisplay") != 0;
         StringBuilder sb2 = new StringBuilder();
         sb2.append("isAutoLaunch:");
         sb2.append(isAutoLaunch);
         sb2.append(" displayId :");
         sb2.append(displayId);
         MotoDesktopLog.info("WCCManager", sb2.toString());
      }

      return isAutoLaunch;
   }

   /**
    * Fills the views with the icon and label that the system package declares in its application
    * meta-data; when a lookup fails, the views keep whatever they showed.
    */
   public final void bindIconAndLabel(Context context, ImageView iconView, TextView labelView) {
      Context mdeContext = this.context;
      if (context == null) {
         return;
      } else {
         int icon = 0;
         Object name = "";
         Drawable iconDrawable = null;

         try {
				    PackageManager contextPackageManager = mdeContext.getPackageManager();
					ApplicationInfo mdeInfo = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						mdeInfo = this.packageManager.getApplicationInfo("com.microsoft.deviceexperiencesservice",
								PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
					} else {
						mdeInfo = this.packageManager.getApplicationInfo("com.microsoft.deviceexperiencesservice",
								PackageManager.GET_META_DATA);
					}
					if (mdeInfo != null && mdeInfo.metaData != null) {
                  Bundle metaData = mdeInfo.metaData;
                  icon = metaData.getInt("com.microsoft.deviceexperiences.cloudconnect.icon");
                  name = mdeInfo.metaData.getString("com.microsoft.deviceexperiences.cloudconnect.label");
               }

            final Resources resources = contextPackageManager.getResourcesForApplication("com.microsoft.deviceexperiencesservice");
            // An icon id of 0 means the meta-data gave no icon, so no drawable is loaded.
            if (icon != 0 && resources != null && mdeContext != null) {
               // The drawable is chosen for the caller context's screen density.
               iconDrawable = resources.getDrawableForDensity(icon, context.getResources().getDisplayMetrics().densityDpi);
            }

         } catch (PackageManager.NameNotFoundException ex) {
            MotoDesktopLog.warn("WCCManager", " Could not find MDE package ");
         } catch (Resources.NotFoundException ex) {
            MotoDesktopLog.warn("WCCManager", "Could not find configured meta-data app icon in MDE");
         }

         if (iconDrawable != null && iconView != null) {
			 int padding = context.getResources().getDimensionPixelOffset(R.dimen.wcc_icon_inset_padding);
			 InsetDrawable insetDrawable = new InsetDrawable(iconDrawable, padding, padding, padding, padding);
			 iconView.setImageDrawable(insetDrawable);
         }

         CharSequence label = (CharSequence)name;
         // A missing label string is null, which TextUtils.isEmpty treats as empty, so the label
         // view keeps its text.
         if (!TextUtils.isEmpty(label) && labelView != null) {
            labelView.setText(label);
         }

      }
   }

   /**
    * The three checks short-circuit in order (mode setting, readiness, then the provider query),
    * so the cross-process query runs only when the first two pass.
    */
   public final boolean launchOnDisplay(int displayId) {
      Context mdeContext = this.context;
      if (MotoSettingsUtils.isW365ModeEnabled(mdeContext)
			  && this.isWccReady()
			  && this.isAutoLaunchOnDisplay(displayId)) {
		  this.wccRegistry.addListener(this.launchCallback);
		  SplashScreenManager splash = SplashScreenManager.getInstance(mdeContext);
		  splash.launchDesktopOnDisplay(displayId, "win365");
		  return true;
      } else {
         return false;
      }
   }

   /**
    * Releases the receiver through the desktop core service; success is false when the core flag
    * is off, the service binding is null or the call throws.
    */
   public final void unregisterReceiver() {
      if (this.receiverRegistered) {
         int id = this.receiverId;
         boolean coreEnabled = FeatureFlags.motoDesktopCoreEnabled;

		 boolean success;
		  if (coreEnabled) {
			  IMotoDesktopManager manager = this.desktopManager.motoDesktopManager;
			  if (manager == null) {
				  MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager",
						  "unRegisterReceiver mMotoDesktopManager is null");
				  success = false;
			  } else {
				  try {
					  success = manager.unRegisterReceiver(id);
				  } catch (Exception ex) {
					  MotoDesktopLog.warnWithThrowable("MotoDesktopCoreManager",
							  "unRegisterReceiver", ex);
					  success = false;
				  }

			  }
		  } else {
			  success = false;
		  }

		  LogFormatter.logConcatBool("unRegisterWccReceiver: ", "WCCManager", success);
         // The flag is cleared even when unregistering failed, so a later call does nothing
         // instead of retrying.
         this.receiverRegistered = false;
      }

   }

   /**
    * Calls onHide on each listener in registration order; listeners added during the loop are not
    * visited because the iterator works on a snapshot.
    */
   public final void notifyListeners() {
      Iterator iterator = this.listeners.iterator();
      while(iterator.hasNext()) {
		  LifecycleListener l = (LifecycleListener)iterator.next();
		  l.onHide();
      }
   }
}
