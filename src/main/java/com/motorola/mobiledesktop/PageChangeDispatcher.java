/*
 * Routes ViewPager2 page events to one of many screens, chosen by the kind number given at
 * construction, and casts the target to the type that kind expects. Kind 1 forwards every event to
 * a list of callbacks. Kinds 2 and 4 also react to scrolling. On selection, most kinds store the
 * new page on the target, redraw its indicators and change the next button's icon and description,
 * and they do nothing when the page has not changed. Kind and target must agree, or the cast
 * throws ClassCastException on the first event.
 */
package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;

import android.os.Handler;
import android.view.View;

import com.motorola.controller.trackpad.TrackpadTutorialLayout;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;
import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment;
import com.motorola.readyfor.gestures.TTTEduActivity;
import com.motorola.readyfor.legacy.LegacyUpdateEduActivity;
import com.motorola.readyfor.pairing.ui.CableFragment;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;
import com.motorola.readyfor.qs.ui.DragDropEduActivity;
import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;
import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    // Selects which kind of target the callbacks are routed to; kind 1 holds a list of callbacks.
    public final int kind;
    /**
     * Its runtime type depends on kind; the no-argument constructor makes it an ArrayList of
     * callbacks.
     */
    public final Object target;

    public PageChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 1:
                try {
                    // Changing the list while this loop runs makes the iterator throw
                    // ConcurrentModificationException, which is rethrown as IllegalStateException;
                    // so a callback must not add or remove callbacks during a dispatch.
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Kind 2 ignores scroll state changes; it handles only scroll offsets and selection.
            case 2:
                return;
            // Kind 4 hides its target in the same way on scroll state changes and on page
            // selection.
            case 4:
                ((PageVisibilityHandler) this.target).updateVisibility(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Only kinds 1 and 2 react to scroll offsets; every other kind returns at once.
        switch (this.kind) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2: {
                DashboardLandingView landingView = (DashboardLandingView) this.target;
                if (landingView.indicatorViews.isEmpty()) {
                    AssistLog.logVerbose("DashboardLandingView", "handlePageScrolled is not initialized:" + f);
                    return;
                }
                // Position plus offset gives a fractional page that drives the two indicators on
                // either side of it. Example with tipCount 4, i 1 and f 0.25: f2 is 1.25, so the
                // left indicator is 1, the right indicator is 2 and the fraction is 0.25.
                float f2 = ((float) i) + f;
                int i3 = landingView.tipCount;
                // Keep the last page inside the range so that a right neighbour exists.
                if (f2 == ((float) (i3 - 1))) {
                    // With tipCount 4 and position 3, f2 becomes 2.9999, giving left 2 and right
                    // 3; without this step the right index would be 4 and the method would return
                    // early.
                    f2 = ((float) (i3 - 1)) - 1.0E-4f;
                }
                int i4 = (int) f2;
                int i5 = i4 + 1;
                // Negative positions and positions past the last pair are logged and skipped, so
                // updateIndicator only ever receives indices from 0 to tipCount − 1.
                if (i5 > i3 - 1 || i4 < 0) {
                    AssistLog.logVerbose("DashboardLandingView", "left:" + i4 + " right:" + i5);
                    return;
                }
                // As the fraction rises, the right indicator widens from indicatorSpacing toward
                // indicatorSpacing plus indicatorStep; in the example, its width is 0.25 ×
                // indicatorStep + indicatorSpacing. The left width comes from
                // LogUtil.scaleAndOffset with the same inputs.
                float f3 = f2 % 1.0f;
                landingView.updateIndicator(i4, (int) LogUtil.scaleAndOffset(1.0f, f3, landingView.indicatorStep, landingView.indicatorSpacing), 0);
                landingView.updateIndicator(i5, (int) ((f3 * landingView.indicatorStep) + landingView.indicatorSpacing), 0);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0: {
                CableFragment cableFragment = (CableFragment) this.target;
                int size = cableFragment.mList.size();
                MotoDesktopLog.debug("CableFragment", "onPageSelected position: " + i);
                // Re-selecting the current page does not redraw the indicators or rewrite the
                // button text.
                if (cableFragment.mCurrentPosition != i) {
                    cableFragment.mCurrentPosition = i;
                    cableFragment.updateIndicatorView(i, size);
                    cableFragment.changeBottomButtonDescription();
                }
                return;
            }
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2: {
                DashboardLandingView landingView = (DashboardLandingView) this.target;
                if (landingView.indicatorViews.isEmpty()) {
                    AssistLog.logVerbose("DashboardLandingView", "updateIndicatorState initIndicator is not initialized");
                } else {
                    // The old current page shrinks to the spacing width in the outline colour
                    // before the new page is enlarged in the surface colour; currentPage must
                    // change only after this, or the old indicator would never be reset.
                    landingView.updateIndicator(landingView.currentPage, landingView.indicatorSpacing, landingView.outlineColor);
                    landingView.updateIndicator(i, landingView.indicatorSize, landingView.onSurfaceColor);
                    landingView.currentPage = i;
                }
                // Removing before posting leaves a single pending refresh, which runs 3600 ms
                // after the latest selection; this happens even when the indicators are not built
                // yet.
                landingView.mainHandler.removeCallbacks(landingView.refreshRunnable);
                landingView.mainHandler.postDelayed(landingView.refreshRunnable, 3600L);
                return;
            }
            case 3: {
                DragDropEduActivity dragDropActivity = (DragDropEduActivity) this.target;
                int size = dragDropActivity.fragments.size();
                LogUtil.debugWithValue(i, "onPageSelected position: ", "DragDropEduActivity");
                if (dragDropActivity.currentPage != i) {
                    dragDropActivity.currentPage = i;
                    dragDropActivity.updateIndicator(i, size);
                    // The first page hides the back button and shows the forward arrow, and the
                    // last page shows the back button and the check mark; with a single page, only
                    // the first branch runs. Middle pages keep whatever buttons were set before.
                    if (i == 0) {
                        dragDropActivity.binding.backCv.setVisibility(View.GONE);
                        dragDropActivity.binding.nextIv.setImageResource(R.drawable.ic_rf5_arrow_forward_welcome);
                        dragDropActivity.binding.nextCv.setContentDescription(dragDropActivity.getString(R.string.next));
                    } else if (i == size - 1) {
                        dragDropActivity.binding.backCv.setVisibility(View.VISIBLE);
                        dragDropActivity.binding.nextIv.setImageResource(R.drawable.ic_rf6_onboarding_check);
                        dragDropActivity.binding.nextCv.setContentDescription(dragDropActivity.getString(R.string.Done));
                    }
                }
                return;
            }
            case 4:
                ((PageVisibilityHandler) this.target).updateVisibility(false);
                return;
            case 5: {
                LegacyUpdateEduActivity legacyActivity = (LegacyUpdateEduActivity) this.target;
                int size = legacyActivity.fragments.size();
                LogUtil.debugWithValue(i, "onPageSelected position: ", "LegacyUpdateEduActivity");
                // Back is hidden on the first and last pages. The settings text is shown only on
                // the last page, and only when the device has telephony and the cloud connection
                // is up. These visibility updates run on every selection, including the current
                // page.
                if (i == 0 || i == size - 1) {
                    legacyActivity.binding.backCv.setVisibility(View.GONE);
                    legacyActivity.binding.settingsTv.setVisibility((i != size - 1 || !Utils.hasTelephony(legacyActivity) || !Utils.isRfCloudConnected(legacyActivity)) ? View.GONE : View.VISIBLE);
                } else {
                    legacyActivity.binding.settingsTv.setVisibility(View.GONE);
                    legacyActivity.binding.backCv.setVisibility(View.VISIBLE);
                }
                if (legacyActivity.currentPage != i) {
                    legacyActivity.currentPage = i;
                    legacyActivity.setupIndicators(i, size);
                    // Every page before the last gets the forward arrow with the Next description;
                    // the last page gets the check mark with Done.
                    if (i < size - 1) {
                        legacyActivity.binding.nextIv.setImageResource(R.drawable.ic_rf5_arrow_forward_welcome);
                        legacyActivity.binding.nextCv.setContentDescription(legacyActivity.getString(R.string.next));
                        return;
                    }
                    legacyActivity.binding.nextIv.setImageResource(R.drawable.ic_rf6_onboarding_check);
                    legacyActivity.binding.nextCv.setContentDescription(legacyActivity.getString(R.string.Done));
                }
                return;
            }
            case 6: {
                NearbyDisplaysOnBoardingFragment nearbyFragment = (NearbyDisplaysOnBoardingFragment) this.target;
                int size = nearbyFragment.mImgIdList.size();
                MotoDesktopLog.debug("NearbyDisplaysOnBoardingFragment", "onPageSelected:" + i);
                // mCurrentPos is static, so the last position is shared by all instances of the
                // fragment.
                if (NearbyDisplaysOnBoardingFragment.mCurrentPos != i) {
                    NearbyDisplaysOnBoardingFragment.mCurrentPos = i;
                    nearbyFragment.updateIndicator(i, size);
                    nearbyFragment.updateBottomBtn(i, size);
                }
                // The listener is told of every selection, including a repeat of the current page.
                if (nearbyFragment.mPageChangeListener != null) {
                    nearbyFragment.mPageChangeListener.onValue(i);
                }
                return;
            }
            case 7: {
                QuickSettingEduFragment eduFragment = (QuickSettingEduFragment) this.target;
                int size = eduFragment.mList.size();
                MotoDesktopLog.debug("QuickSettingEduFragment", "onPageSelected position: " + i);
                if (eduFragment.mCurrentPosition != i) {
                    eduFragment.mCurrentPosition = i;
                    eduFragment.updateIndicatorView(i, size);
                    eduFragment.changeBottomButtonDescription();
                    // new Handler() binds to the calling thread's looper; the follow-up runnable,
                    // built from this dispatcher, the position and kind 3, runs 100 ms later and
                    // only when the page actually changed.
                    new Handler().postDelayed(new DispatchRunnable2(this, i, 3), 100L);
                }
                return;
            }
            case 8: {
                QuickSettingNoPairedFragment noPairedFragment = (QuickSettingNoPairedFragment) this.target;
                int size = noPairedFragment.mList.size();
                MotoDesktopLog.debug("QuickSettingNoPairedFragment", "onPageSelected position: " + i);
                if (noPairedFragment.mCurrentPosition != i) {
                    noPairedFragment.mCurrentPosition = i;
                    noPairedFragment.updateIndicatorView(i, size);
                    noPairedFragment.changeBottomButtonDescription();
                    // This is the same delayed follow-up as in kind 7, built with kind 4 instead.
                    new Handler().postDelayed(new DispatchRunnable2(this, i, 4), 100L);
                }
                return;
            }
            case 9: {
                LogUtil.debugWithValue(i, "onPageSelected ", "ScanQRCodeActivity");
                ScanQRCodeActivity scanActivity = (ScanQRCodeActivity) this.target;
                // Page 0 gets the scan background colour, and every other page gets the surface
                // colour.
                if (i == 0) {
                    scanActivity.binding.contentRoot.setBackgroundColor(scanActivity.getResources().getColor(R.color.rf6_scan_bg));
                    return;
                } else {
                    scanActivity.binding.contentRoot.setBackgroundColor(scanActivity.getResources().getColor(R.color.rf6_surface));
                    return;
                }
            }
            case 10: {
                TTTEduActivity tttActivity = (TTTEduActivity) this.target;
                int size = tttActivity.imageList.size();
                LogUtil.debugWithValue(i, "onPageSelected position: ", "");
                if (tttActivity.currentPage != i) {
                    tttActivity.currentPage = i;
                    tttActivity.updateIndicators(i, size);
                    // Pages before the last show the forward arrow and the last page shows the
                    // check; no content description is set here.
                    if (i < size - 1) {
                        tttActivity.binding.nextIv.setImageResource(R.drawable.ic_rf5_arrow_forward_welcome);
                        return;
                    }
                    tttActivity.binding.nextIv.setImageResource(R.drawable.ic_rf6_onboarding_check);
                }
                return;
            }
            case 11: {
                TrackpadTutorialLayout trackpadLayout = (TrackpadTutorialLayout) this.target;
                if (trackpadLayout.selectedPage != i) {
                    trackpadLayout.selectedPage = i;
                    // The page count is fixed at this point: pages 0 and 1 show Next with an
                    // arrow, and any page from 2 on shows Done with a check.
                    if (i < 2) {
                        trackpadLayout.buttonIcon.setImageResource(R.drawable.ic_rf6_arrow_forward);
                        trackpadLayout.buttonText.setText(R.string.next);
                        return;
                    }
                    trackpadLayout.buttonIcon.setImageResource(R.drawable.ic_sc1_trackpad_check);
                    trackpadLayout.buttonText.setText(R.string.Done);
                }
                return;
            }
            case 12:
                LogUtil.debugWithValue(i, "onPageSelected position: ", "WelcomeFeatureActivity");
                ((WelcomeFeatureActivity) this.target).mViewModel.currentPage.setValue(i);
                return;
            // Any kind not listed above, including any value above 12, is treated as the VR
            // welcome screen.
            default: {
                WelcomeVRFeatureActivity vrActivity = (WelcomeVRFeatureActivity) this.target;
                int size = vrActivity.leftFragments.size();
                if (vrActivity.currentPage != i) {
                    vrActivity.currentPage = i;
                    vrActivity.updateIndicator(i, size);
                    // updateNavigation reads currentPage after it has been set to i.
                    vrActivity.updateNavigation(vrActivity.currentPage);
                }
                return;
            }
        }
    }

    /**
     * Starts with room for three callbacks; callbacks added to this list later receive every event
     * through kind 1.
     */
    public PageChangeDispatcher() {
        this.kind = 1;
        this.target = new ArrayList<>(3);
    }

    private final void ignoreIndex(int i) {
    }
}
