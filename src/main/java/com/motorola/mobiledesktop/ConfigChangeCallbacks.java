/*
 * Routes configuration changes by an int: selector 0 logs for a ContextCallbackRegistry, and any
 * other value rebuilds the external-display mode chooser held by a SplashScreenManager. The
 * rebuild reads and writes many manager fields: it cancels pending launch and toast posts, creates
 * the overlay window on first use, reinflates the chooser, rewires mode buttons, and sizes text
 * and the icon row for the new configuration. An entry animation plays only when the window was
 * just created. Afterwards the taskbar service is told the chooser is showing and the manager's
 * receiver is registered once. onLowMemory does nothing.
 */
package com.motorola.mobiledesktop;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance carries its own selector and owner, and the owner is cast to the type that
 * selector expects on every callback, so a mismatched pair fails with ClassCastException at the
 * first configuration change.
 */
public final class ConfigChangeCallbacks implements ComponentCallbacks {
    /**
     * 0 picks the registry branch; every other value, negatives included, picks the splash-screen
     * branch.
     */
    public final int selector;
    /**
     * Typed as Object and cast per branch; the reference is held for the life of this callback
     * object.
     */
    public final Object owner;

    /**
     * Takes the owner before the selector and stores both without any check.
     */
    public ConfigChangeCallbacks(Object obj, int selector) {
        this.selector = selector;
        this.owner = obj;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        View view;
        int i = this.selector;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // Selector 0 treats the owner as a ContextCallbackRegistry, logs the new
                // configuration under tag bs2, then walks its listener list.
                MotoDesktopLog.debug("bs2", "onConfigurationChanged: " + configuration);
                Iterator it = ((ContextCallbackRegistry) obj).listeners.iterator();
                if (it.hasNext()) {
                    throw ToolHelper.failCast(it);
                }
                break;
            default:
                MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "configuration: " + configuration);
                // Every selector other than 0 lands here and needs the owner to be a
                // SplashScreenManager.
                com.motorola.mobiledesktop.SplashScreenManager splashScreenManager = (com.motorola.mobiledesktop.SplashScreenManager) obj;
                Handler handler = splashScreenManager.handler;
                // Pending launch and toast posts are removed before any early exit below, so even
                // a rebuild that stops leaves no delayed launch or toast from the old
                // configuration queued.
                handler.removeCallbacks(splashScreenManager.launchRunnable);
                Handler handler2 = splashScreenManager.handler;
                handler2.removeCallbacks(splashScreenManager.hideToastRunnable);
                handler2.removeCallbacks(splashScreenManager.hideCenterToastRunnable);
                // Both toast references are cleared so no view built for the old configuration is
                // reached through them.
                splashScreenManager.toastView = null;
                splashScreenManager.centerToastView = null;
                // Without an overlay context, or when displayId names no live display, the method
                // only logs a warning and stops; an existing chooser window is left as it was.
                if (splashScreenManager.overlayContext == null) {
                    MotoDesktopLog.warnNoDetail("ExternalDisplaySplashScreenManager", "Mode chooser show failed, window context is null");
                    break;
                } else {
                    int i2 = splashScreenManager.displayId;
                    if (splashScreenManager.displayManager.getDisplay(i2) == null) {
                        MotoDesktopLog.warnNoDetail("ExternalDisplaySplashScreenManager", "Mode chooser show failed, no find display");
                        break;
                    } else {
                        // While the manager is launching a mode the chooser is not rebuilt; the
                        // matching else near the end only logs.
                        if (!splashScreenManager.launching) {
                            LayoutInflater layoutInflaterFrom = (LayoutInflater) splashScreenManager.overlayContext.getSystemService("layout_inflater");
                            // The window is created only once; view holds its root only in that
                            // case and stays null otherwise, which later decides between the entry
                            // animation and a plain alpha reset.
                            if (splashScreenManager.chooserWindow == null) {
                                View viewInflate = layoutInflaterFrom.inflate(R.layout.desktop_splashscreen_root_layout, (ViewGroup) null);
                                splashScreenManager.chooserWindow = new ChooserWindow(splashScreenManager.windowManager, viewInflate);
                                // -1 by -1 is MATCH_PARENT in both directions, so the overlay
                                // covers the display, and setFitInsetsTypes(0) keeps system bars
                                // from insetting it.
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, splashScreenManager.getOverlayWindowType(), 768, -3);
                                layoutParams.setFitInsetsTypes(0);
                                layoutParams.setTitle("MotoDesktopSplash: " + splashScreenManager.displayId);
                                splashScreenManager.chooserWindow.addView2(layoutParams);
                                view = viewInflate;
                            } else {
                                view = null;
                            }
                            // The window handle is used as the root ViewGroup whose children are
                            // swapped out on each rebuild.
                            ViewGroup viewGroup = (ViewGroup) ((View) splashScreenManager.chooserWindow.handle);
                            // Old content is removed before reinflating so views from the previous
                            // configuration are replaced rather than stacked under the new ones.
                            viewGroup.removeAllViews();
                            View viewInflate2 = layoutInflaterFrom.inflate(R.layout.desktop_splashscreen_layout, viewGroup, true);
                            ViewGroup viewFindViewById = (ViewGroup) viewInflate2.findViewById(R.id.choose_icon_layout);
                            boolean zIsWccReady = DeviceFeatures2.getInstance(splashScreenManager.appContext).isWccReady();
                            Context context = splashScreenManager.appContext;
                            layoutInflaterFrom.inflate(R.layout.desktop_start_layout, viewFindViewById, true);
                            // When WCC reports ready the windows mode comes first, giving six mode
                            // ids; otherwise there are five, starting with desktop, so modeIds[0]
                            // is the first button either way.
                            if (zIsWccReady) {
                                layoutInflaterFrom.inflate(R.layout.chooser_windows_layout, viewFindViewById, true);
                                splashScreenManager.modeIds = new int[]{R.id.mode_windows, R.id.mode_desktop, R.id.mode_tv, R.id.mode_video_chat, R.id.mode_game, R.id.mode_mirror};
                                DeviceFeatures2.getInstance(context).bindIconAndLabel(splashScreenManager.overlayContext, (ImageView) viewFindViewById.findViewById(R.id.mode_windows_title), (TextView) viewFindViewById.findViewById(R.id.windows_title));
                            } else {
                                splashScreenManager.modeIds = new int[]{R.id.mode_desktop, R.id.mode_tv, R.id.mode_video_chat, R.id.mode_game, R.id.mode_mirror};
                            }
                            View viewClose = viewInflate2.findViewById(R.id.close);
                            ClickDispatcher clickListener = new ClickDispatcher(this, 3);
                            viewClose.setOnClickListener(clickListener);
                            viewInflate2.setFocusableInTouchMode(true);
                            viewInflate2.setFocusable(true);
                            // Making the reinflated root focusable lets dismissRunnable, set as
                            // its key listener, receive key events once focus is requested below.
                            viewInflate2.setOnKeyListener(splashScreenManager.dismissRunnable);
                            // -1 clears any selected mode, and the reveal map and title list are
                            // emptied before refilling so entries from the old view tree do not
                            // survive.
                            splashScreenManager.selectedIndex = -1;
                            ArrayMap arrayMap = splashScreenManager.revealViews;
                            arrayMap.clear();
                            ArrayList arrayList = splashScreenManager.modeViews;
                            arrayList.clear();
                            View view2 = (View) splashScreenManager.chooserWindow.handle;
                            arrayList.add((TextView) view2.findViewById(R.id.tv_title));
                            arrayList.add((TextView) view2.findViewById(R.id.desktop_title));
                            arrayList.add((TextView) view2.findViewById(R.id.game_title));
                            arrayList.add((TextView) view2.findViewById(R.id.video_title));
                            arrayList.add((TextView) view2.findViewById(R.id.mirror_title));
                            // revealViews pairs each mode button with its mask; mirror gets no
                            // entry, so the map holds four items, or five with windows.
                            arrayMap.put(view2.findViewById(R.id.mode_desktop), view2.findViewById(R.id.desktop_mask));
                            arrayMap.put(view2.findViewById(R.id.mode_tv), view2.findViewById(R.id.tv_mask));
                            arrayMap.put(view2.findViewById(R.id.mode_video_chat), view2.findViewById(R.id.chat_mask));
                            arrayMap.put(view2.findViewById(R.id.mode_game), view2.findViewById(R.id.game_mask));
                            if (DeviceFeatures2.getInstance(context).isWccReady()) {
                                arrayList.add((TextView) view2.findViewById(R.id.windows_title));
                                arrayMap.put(view2.findViewById(R.id.mode_windows), view2.findViewById(R.id.windows_mask));
                            }
                            // The first mode button is made fully opaque and wired with the shared
                            // click, touch and hover listeners; the loop then wires the rest,
                            // skipping any id not found in the new tree.
                            View viewFindViewById4 = view2.findViewById(splashScreenManager.modeIds[0]);
                            viewFindViewById4.setAlpha(1.0f);
                            ClickDispatcher clickListener2 = splashScreenManager.stateRunnable;
                            viewFindViewById4.setOnClickListener(clickListener2);
                            DisplayChangeListener touchListener = splashScreenManager.displayChangeListener;
                            viewFindViewById4.setOnTouchListener(touchListener);
                            HoverListener hoverListener = splashScreenManager.desktopListener;
                            viewFindViewById4.setOnHoverListener(hoverListener);
                            for (int i3 = 1; i3 < splashScreenManager.modeIds.length; i3++) {
                                viewFindViewById4 = ((View) splashScreenManager.chooserWindow.handle).findViewById(splashScreenManager.modeIds[i3]);
                                if (viewFindViewById4 != null) {
                                    viewFindViewById4.setOnClickListener(clickListener2);
                                    viewFindViewById4.setOnTouchListener(touchListener);
                                    viewFindViewById4.setOnHoverListener(hoverListener);
                                }
                            }
                            // Runs after every button is wired and the title list is filled, so it
                            // sees the rebuilt views.
                            splashScreenManager.updateModeButtons();
                            if (splashScreenManager.chooserWindow != null) {
                                Resources resources = splashScreenManager.overlayContext.getResources();
                                Configuration configuration2 = resources.getConfiguration();
                                // screenLayout & 15 keeps the size class; class 4 (xlarge) with
                                // smallestScreenWidthDp under 900 uses the large dimension. For
                                // example, 4 with 720 dp gives large, while 4 with 960 dp keeps
                                // the table entry, which falls back to xlarge when the class is
                                // missing.
                                int i4 = configuration2.screenLayout & 15;
                                int i5 = splashScreenManager.textSizeDimens.get(i4, R.dimen.external_mode_text_size_xlarge);
                                if (i4 == 4 && configuration2.smallestScreenWidthDp < 900) {
                                    i5 = R.dimen.external_mode_text_size_large;
                                }
                                Iterator it2 = arrayList.iterator();
                                // Unit 0 in setTextSize means pixels, matching the pixel size read
                                // from the dimension.
                                while (it2.hasNext()) {
                                    ((TextView) it2.next()).setTextSize(0, resources.getDimensionPixelSize(i5));
                                }
                            }
                            // Focus is requested after the views are wired so the key listener set
                            // above is live.
                            viewInflate2.requestFocus();
                            // Shrink the icon row's height share when the icons would not fit the display width
                            if (splashScreenManager.overlayContext != null && splashScreenManager.chooserWindow != null && ((View) splashScreenManager.chooserWindow.handle) != null && (viewFindViewById = (ViewGroup) ((View) splashScreenManager.chooserWindow.handle).findViewById(R.id.choose_icon_layout)) != null) {
                                Resources resources2 = splashScreenManager.overlayContext.getResources();
                                DisplayMetrics displayMetrics = resources2.getDisplayMetrics();
                                // Each icon is sized as a share of display height: 24% in
                                // landscape, 10% otherwise.
                                int i6 = resources2.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 24 : 10;
                                float f = displayMetrics.heightPixels * (i6 / 100.0f);
                                int[] iArr = splashScreenManager.modeIds;
                                // Example: landscape at 1080 px tall gives 259.2 px per icon; six
                                // ids give 1555.2, plus 5 × 0.143 gives 1555.915. On a 1440 px
                                // width that overflows, so the divisor is 6.715, each icon gets
                                // (int)(1440 / 6.715) = 214 px, and the row's percent height
                                // becomes 214 / 1080, about 0.198. On a 1920 px width nothing
                                // changes.
                                float f2 = iArr.length * f;
                                float length = ((iArr.length - 1) * 0.143f) + f2;
                                float f3 = displayMetrics.widthPixels;
                                if (length > f3) {
                                    float f4 = ((iArr.length - 1) * 0.143f) + iArr.length;
                                    int i7 = (int) (f3 / f4);
                                    ((ConstraintLayout.LayoutParams) viewFindViewById.getLayoutParams()).matchConstraintPercentHeight = (i7 * 1.0f) / ((float) displayMetrics.heightPixels);
                                }
                            }
                            // Both runnables are posted rather than run, so they execute on the
                            // handler's thread after this callback returns.
                            handler.post(splashScreenManager.hideRunnable);
                            handler.post(splashScreenManager.delayedLaunch);
                            // On a locked keyguard the chooser is built but left INVISIBLE and
                            // marked ready instead of animating in.
                            if (splashScreenManager.keyguardManager.isKeyguardLocked()) {
                                splashScreenManager.ready = true;
                                viewInflate2.setVisibility(View.INVISIBLE);
                            } else if (view != null) {
                                com.motorola.mobiledesktop.ChooserWindow chooserWindow = splashScreenManager.chooserWindow;
                                if (chooserWindow != null) {
                                    View contentView = (View) chooserWindow.handle;
                                    View viewFindViewById5 = contentView.findViewById(R.id.mask);
                                    View viewFindViewById6 = contentView.findViewById(R.id.mode_desktop);
                                    View viewFindViewById7 = contentView.findViewById(R.id.mode_tv);
                                    View viewFindViewById8 = contentView.findViewById(R.id.mode_video_chat);
                                    View viewFindViewById9 = contentView.findViewById(R.id.mode_game);
                                    View viewFindViewById10 = contentView.findViewById(R.id.logo);
                                    View viewFindViewById11 = contentView.findViewById(R.id.close);
                                    View viewFindViewById12 = contentView.findViewById(R.id.mode_mirror);
                                    splashScreenManager.showAnimator = new AnimatorSet();
                                    splashScreenManager.showAnimator.addListener(splashScreenManager.animationEndListener);
                                    // The mask fades from opaque black to transparent over 1000
                                    // ms; ArgbEvaluator interpolates each color channel instead of
                                    // the raw int value.
                                    ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(viewFindViewById5, "backgroundColor", -16777216, 0);
                                    objectAnimatorOfInt.setEvaluator(new ArgbEvaluator());
                                    objectAnimatorOfInt.setDuration(1000L);
                                    PropertyValuesHolder propertyValuesHolderOfFloat = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                                    PropertyValuesHolder propertyValuesHolderOfFloat2 = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
                                    PropertyValuesHolder propertyValuesHolderOfFloat3 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder = null;
                                    if (DeviceFeatures2.getInstance(context).isWccReady()) {
                                        View viewFindViewById13 = contentView.findViewById(R.id.mode_windows);
                                        ObjectAnimator objectAnimatorOfPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById13, propertyValuesHolderOfFloat, propertyValuesHolderOfFloat2, propertyValuesHolderOfFloat3);
                                        viewFindViewById13.setAlpha(0.0f);
                                        objectAnimatorOfPropertyValuesHolder2.setDuration(125L);
                                        objectAnimatorOfPropertyValuesHolder = objectAnimatorOfPropertyValuesHolder2;
                                    }
                                    // Mode icons fade in and scale up from half size, 125 ms each.
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById6, propertyValuesHolderOfFloat, propertyValuesHolderOfFloat2, propertyValuesHolderOfFloat3);
                                    viewFindViewById6.setAlpha(0.0f);
                                    objectAnimatorOfPropertyValuesHolder3.setDuration(125L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder4 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById7, propertyValuesHolderOfFloat, propertyValuesHolderOfFloat2, propertyValuesHolderOfFloat3);
                                    objectAnimatorOfPropertyValuesHolder4.setDuration(125L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder5 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById8, propertyValuesHolderOfFloat, propertyValuesHolderOfFloat2, propertyValuesHolderOfFloat3);
                                    objectAnimatorOfPropertyValuesHolder5.setDuration(125L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder6 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById9, propertyValuesHolderOfFloat, propertyValuesHolderOfFloat2, propertyValuesHolderOfFloat3);
                                    objectAnimatorOfPropertyValuesHolder6.setDuration(125L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder7 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById10, propertyValuesHolderOfFloat);
                                    objectAnimatorOfPropertyValuesHolder7.setDuration(500L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder8 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById11, propertyValuesHolderOfFloat);
                                    objectAnimatorOfPropertyValuesHolder8.setDuration(500L);
                                    ObjectAnimator objectAnimatorOfPropertyValuesHolder9 = ObjectAnimator.ofPropertyValuesHolder(viewFindViewById12, propertyValuesHolderOfFloat);
                                    objectAnimatorOfPropertyValuesHolder9.setDuration(500L);
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    if (objectAnimatorOfPropertyValuesHolder != null) {
                                        animatorSet.playSequentially(objectAnimatorOfPropertyValuesHolder, objectAnimatorOfPropertyValuesHolder3, objectAnimatorOfPropertyValuesHolder4, objectAnimatorOfPropertyValuesHolder5, objectAnimatorOfPropertyValuesHolder6);
                                    } else {
                                        animatorSet.playSequentially(objectAnimatorOfPropertyValuesHolder3, objectAnimatorOfPropertyValuesHolder4, objectAnimatorOfPropertyValuesHolder5, objectAnimatorOfPropertyValuesHolder6);
                                    }
                                    // Timing: after 500 ms the mode icons play one after another
                                    // for 4 × 125 = 500 ms, or 5 × 125 = 625 ms with windows,
                                    // while logo, close and mirror fade together for 500 ms; with
                                    // the 1000 ms mask fade the whole set ends at 1000 or 1125 ms.
                                    animatorSet.setStartDelay(500L);
                                    AnimatorSet animatorSet2 = new AnimatorSet();
                                    animatorSet2.playTogether(objectAnimatorOfPropertyValuesHolder7, objectAnimatorOfPropertyValuesHolder8, objectAnimatorOfPropertyValuesHolder9);
                                    animatorSet2.setStartDelay(500L);
                                    // The mask fade and both groups start together, and
                                    // animationEndListener on showAnimator hears the end once the
                                    // longest part is done.
                                    splashScreenManager.showAnimator.play(objectAnimatorOfInt).with(animatorSet).with(animatorSet2);
                                    splashScreenManager.showAnimator.start();
                                }
                            } else {
                                // On an existing window no animation plays; mode alpha is reset
                                // directly.
                                splashScreenManager.resetModeAlpha();
                            }
                            // Reached on every path past the launching check, the keyguard one
                            // included, so the taskbar side always learns the chooser is showing
                            // on this display.
                            splashScreenManager.taskbarServiceHolder.notifyModeChooserShowing(splashScreenManager.displayId, true);
                            ModeChooserCapabilityManager windowListenerRegistry = ModeChooserCapabilityManager.getInstance(context);
                            // addIfAbsent stops repeated configuration changes from registering
                            // stateReceiver more than once, and the cast needs mListeners to be a
                            // CopyOnWriteArrayList.
                            IndexedValue2 keyguardCallback = splashScreenManager.stateReceiver;
                            ((CopyOnWriteArrayList) windowListenerRegistry.mListeners).addIfAbsent(keyguardCallback);
                            break;
                        } else {
                            // Reached only when launching is true: nothing is rebuilt, but the
                            // posts and toast views were already cleared above.
                            MotoDesktopLog.warnNoDetail("ExternalDisplaySplashScreenManager", "Mode chooser show failed, enternig mode");
                            break;
                        }
                    }
                }
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        // No selector handles low memory, so this callback does nothing.
        switch (this.selector) {
        }
    }

    private final void releaseResources() {
    }

    private final void resetState() {
    }
}
