/*
 * Runs as a started-only service that reacts to three intent actions: taskbar clicks toggle or
 * close a clipboard panel, OPEN_TOP builds and shows a tooltip window near the top edge of the
 * desktop screen, and CLOSE_TIP dismisses that tooltip. The ClipboardPanel and PanelTooltip
 * created in onCreate are the state kept across commands. Their showing flags decide whether a
 * command shows, hides or does nothing. The tooltip path inflates its layout for the display named
 * in the service's screen info, draws the arrow, measures the view and adds it to that display's
 * WindowManager before marking it showing.
 */
package com.motorola.mobiledesktop.desktop.panel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.ClipboardPanel;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.PanelTooltip;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScreenInfo;
import com.motorola.mobiledesktop.TouchDispatcher;

import java.util.Locale;

public class PanelService extends Service {

    /**
     * Created once in onCreate and reused for every taskbar click; its showing flag is what the
     * toggle reads.
     */
    public ClipboardPanel clipboardPanel;
    public PanelTooltip tooltip;

    @Override
    public final void onCreate() {
        super.onCreate();
        clipboardPanel = new ClipboardPanel();
        clipboardPanel.showing = false;
        clipboardPanel.r4Clipboard = false;
        // The tooltip is given this service, and the OPEN_TOP path later casts tip.service back to
        // PanelService, so it must be built with a PanelService.
        tooltip = new PanelTooltip(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored and the method still returns START_NOT_STICKY.
        if (intent != null) {
            MotoDesktopLog.debug("PanelService", intent.getAction());
            if ("com.motorola.mobiledesktop.TASK_BAR_CLICKED".equals(intent.getAction())) {
                boolean mustBeClose = intent.getBooleanExtra("extra_check_close", false);
                boolean isR4Clipboard = intent.getBooleanExtra("is_r4_clipboard", false);
                // The flag is only raised here and never cleared after onCreate, so once one click
                // carries is_r4_clipboard the panel keeps it for the life of this service.
                if (isR4Clipboard) {
                    clipboardPanel.r4Clipboard = true;
                }
                // extra_check_close forces a hide whatever the current state, so a sender can
                // close the panel without any risk of toggling it open.
                if (mustBeClose) {
                    clipboardPanel.hide();
                } else {
                    ClipboardPanel panel = clipboardPanel;
                    // Reading showing and calling show or hide happen under the panel's monitor,
                    // so they run as one step relative to other code that locks the same panel;
                    // any exception is logged and dropped so the command still completes.
                    synchronized (panel) {
                        try {
                            if (panel.showing) {
                                panel.hide();
                            } else {
                                panel.show(this);
                            }
                        } catch (Exception e) {
                            MotoDesktopLog.error("ClipboardPanel", e.toString());
                        }
                    }
                }
            } else if ("com.motorola.mobiledesktop.OPEN_TOP".equals(intent.getAction())) {
                // Nothing happens if the tooltip is already showing or the screen info is
                // unavailable.
                if (tooltip != null && !tooltip.showing) {
                    final ScreenInfo screenInfo = DisplayUtils.getScreenInfo(this);
                    if (screenInfo != null) {
                        PanelTooltip tip = tooltip;
                        String text = getString(R.string.notification_copy_files_from_pc_tool_tip_for_save);
                        int right = screenInfo.right;
                        int left = screenInfo.left;
                        // Worked example: left 0 and right 1920 give halfWidth 960 and centerX
                        // 960, the horizontal middle of the screen; anchorY is the screen's top
                        // minus the tooltip margin.
                        int halfWidth = (right - left) / 2;
                        int centerX = (right - left) / 2 + left;
                        int anchorY = screenInfo.top
                                - getResources().getDimensionPixelSize(R.dimen.screenshot_tooltips_margin);
                        if (!tip.showing) {
                            PanelService service = (PanelService) tip.service;
                            ScreenInfo serviceScreen = DisplayUtils.getScreenInfo(service);
                            int arrowDirection = tip.arrowDirection;
                            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tip.layoutParams;
                            // Window setup and arrow drawing need the screen's display id, so they
                            // run only when the service's screen info is found.
                            if (serviceScreen != null) {
                                // A context for that display makes both the WindowManager and the
                                // inflated views belong to the screen the tooltip appears on.
                                Context context = service.createDisplayContext(
                                        ((DisplayManager) service.getSystemService("display"))
                                                .getDisplay(serviceScreen.displayId));
                                tip.windowManager = (WindowManager) context.getSystemService("window");
                                params.packageName = service.getOpPackageName();
                                params.type = SplashScreenManager.getInstance(service.getApplication()).getOverlayWindowType();
                                params.width = -2;
                                params.height = -2;
                                params.format = -3;
                                params.windowAnimations = R.style.Animation_Tooltip;
                                params.flags = 8650760;
                                params.gravity = 8388659;
                                params.setFitInsetsTypes(0);
                                ViewGroup group = (ViewGroup) LayoutInflater.from(context)
                                        .inflate(R.layout.tool_tip_panel, null);
                                tip.rootView = group;
                                // Touches on the root and clicks on the dismiss view are routed
                                // back to the tooltip through these handler objects.
                                group.setOnTouchListener(new TouchDispatcher(tip, 2));
                                ((ViewGroup) tip.rootView).findViewById(R.id.dismiss)
                                        .setOnClickListener(new ClickHandler2(tip, 13));
                                View arrow = ((ViewGroup) tip.rootView).findViewById(R.id.arrow);
                                ViewGroup.LayoutParams viewParams = arrow.getLayoutParams();
                                // The triangle is sized from the arrow view's layout width and
                                // height, so it fills that view's declared box.
                                float arrowWidth = viewParams.width;
                                float arrowHeight = viewParams.height;
                                // Triangle pointing toward the anchor, chosen by the arrow direction
                                Path path = new Path();
                                // Direction 0 puts the apex at the top middle, 1 at the left
                                // middle, 2 at the right middle and 3 at the bottom middle; any
                                // other value leaves the path empty.
                                if (arrowDirection == 0) {
                                    path.moveTo(0.0F, arrowHeight);
                                    path.lineTo(arrowWidth, arrowHeight);
                                    path.lineTo(arrowWidth / 2.0F, 0.0F);
                                    path.close();
                                } else if (arrowDirection == 1) {
                                    path.moveTo(0.0F, arrowHeight / 2.0F);
                                    path.lineTo(arrowWidth, 0.0F);
                                    path.lineTo(arrowWidth, arrowHeight);
                                    path.close();
                                } else if (arrowDirection == 2) {
                                    path.moveTo(0.0F, 0.0F);
                                    path.lineTo(arrowWidth, arrowHeight / 2.0F);
                                    path.lineTo(0.0F, arrowHeight);
                                    path.close();
                                } else if (arrowDirection == 3) {
                                    path.moveTo(0.0F, 0.0F);
                                    path.lineTo(arrowWidth / 2.0F, arrowHeight);
                                    path.lineTo(arrowWidth, 0.0F);
                                    path.close();
                                }
                                TriangleShape shape = new TriangleShape(path, arrowWidth, arrowHeight);
                                shape.path = path;
                                ShapeDrawable drawable = new ShapeDrawable(shape);
                                Paint paint = drawable.getPaint();
                                paint.setColor(service.getResources().getColor(R.color.tool_tip_panel_background));
                                float cornerRadius = service.getResources()
                                        .getDimension(R.dimen.arrow_toast_corner_radius);
                                // The paint takes the tooltip background color, and
                                // CornerPathEffect rounds the triangle's sharp corners by the
                                // given radius.
                                paint.setPathEffect(new CornerPathEffect(cornerRadius));
                                arrow.setBackground(drawable);
                            }
                            ((TextView) ((ViewGroup) tip.rootView).findViewById(R.id.text)).setText(text);
                            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) ((ViewGroup) tip.rootView)
                                    .findViewById(R.id.arrow).getLayoutParams();
                            arrowParams.gravity = 8388613;
                            // The end margin of halfWidth fixes how far the arrow sits from the
                            // window's end edge, and the x formulas below rely on it.
                            arrowParams.setMarginEnd(halfWidth);
                            ((ViewGroup) tip.rootView).requestLayout();
                            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            ((ViewGroup) tip.rootView).measure(measureSpec, measureSpec);
                            // The root is measured before it is added, so its size and the arrow's
                            // measured width are known when the window is placed.
                            int measuredHeight = ((ViewGroup) tip.rootView).getMeasuredHeight();
                            int measuredWidth = ((ViewGroup) tip.rootView).getMeasuredWidth();
                            // Place the window so the arrow sits over the anchor's center
                            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                                // Example with centerX 960, halfWidth 960, window width 1200 and
                                // arrow width 40: left-to-right gives x = 960 - (1200 - 960 - 20)
                                // = 740, putting the arrow's center 220 px into the window, at
                                // 960; right-to-left gives x = 960 - (20 + 960) = -20, with the
                                // arrow center 980 px from the window's left edge, again at 960.
                                params.x = centerX - (((ViewGroup) tip.rootView).findViewById(R.id.arrow)
                                        .getMeasuredWidth() / 2 + halfWidth);
                            } else {
                                params.x = centerX - (measuredWidth - halfWidth
                                        - ((ViewGroup) tip.rootView).findViewById(R.id.arrow).getMeasuredWidth() / 2);
                            }
                            // Direction 3 points down, so the window is lifted by its measured
                            // height to end at anchorY; otherwise its top sits at anchorY.
                            if (arrowDirection == 3) {
                                params.y = anchorY - measuredHeight;
                            } else {
                                params.y = anchorY;
                            }
                            ((WindowManager) tip.windowManager).addView((ViewGroup) tip.rootView, params);
                            // Set only after addView returns, so if addView throws, showing stays
                            // false and a later OPEN_TOP can try again.
                            tip.showing = true;
                        }
                    }
                }
            } else if ("com.motorola.mobiledesktop.CLOSE_TIP".equals(intent.getAction())) {
                // Acts only while a tooltip is showing, so a CLOSE_TIP with nothing shown does
                // nothing.
                if (tooltip != null && tooltip.showing) {
                    tooltip.dismissAndReset(false);
                }
            }
        }
        // With START_NOT_STICKY, a service killed while idle is not recreated until a new intent
        // starts it.
        return START_NOT_STICKY;
    }

}
