/*
 * Builds a connection string and shows it as a QR code image, and leaves for the dashboard once a
 * device reported as paired shows up in the paired-device table. The string is the header
 * "motorolardpconnection" followed by JSON holding a timestamp, a freshly generated token, the
 * local IP, the cached user and password, and data loaded asynchronously by WsDataLoader.
 * updateQRCode starts a rebuild on resume and whenever the fragment is told that Wi-Fi, USB
 * channel, Wi-Fi Direct, device id or a matching server token changed; the finished string is
 * handed to mHandler as MSG_UPDATE_UI_CODE. onResume registers the fragment with several manager
 * listener collections and onPause removes it from the same ones. In a non-owner user account,
 * onCreate launches a notice dialog, and the host activity finishes when that dialog returns.
 */
package com.motorola.readyfor.pairing.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.BackgroundViewModel;
import com.motorola.mobiledesktop.BleServiceManager;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.DatabaseQueryFunction;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DevicePairingListener;
import com.motorola.mobiledesktop.AppViewModel2;
import com.motorola.mobiledesktop.RoomQueryHelper;
import com.motorola.mobiledesktop.FragmentShowQrcodeBinding;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.ResourceCache;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.UsbChannelStateListener2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.UtilityHub;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.WsDataLoader;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRcodeFragment extends BasePairingFragment implements DevicePairingListener, UsbChannelStateListener2 {
    private static final String TAG = "QRcodeFragment";
    /**
     * Both message codes are removed in onPause and before rescheduling in onResume, so a pause or
     * a repeated resume never leaves a stale or doubled message queued.
     */
    private static final int MSG_UPDATE_QR_CODE = 100;
    private static final int MSG_UPDATE_UI_CODE = 101;
    /**
     * 1000 * 60 * 1 = 60,000 ms, which is the same 60 seconds that the payload declares as
     * "expire".
     */
    private static final long QRCODE_REFRESH_DELAY_TIME = 1000 * 60 * 1;
    private static final String MOTO_RDP_CONNECTION_HEADER = "motorolardpconnection";
    private static final String EXTRA_TO_DEVICE_LIST = "from_device_settings";
    /**
     * Read from the "source" argument in onCreateView; 100 selects the compact layout and the
     * larger default QR size, and the value is passed on to ScanGuideActivity.
     */
    private int mSource = 0;
    /**
     * Token taken from the latest wsData; onServerRefreshRequired rebuilds the code only when it
     * receives this same token.
     */
    private String mCurrentToken;
    private Bitmap mBitmap;
    /**
     * Null before onCreateView and after onDestroyView; the asynchronous callbacks check it before
     * touching views.
     */
    private FragmentShowQrcodeBinding mBinding;
    private BackgroundViewModel mPairedDeviceViewModel;
    /**
     * The LiveData currently observed, kept so that the next pairing event can remove its
     * observers before attaching a new source.
     */
    private LiveData mPairedDevicesLiveData;
    public Handler mHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The ViewModel is scoped to this fragment; observePairedDevice reads the database through
        // its repository.
        mPairedDeviceViewModel =
                new ViewModelProvider(this).get(BackgroundViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so its messages and posted runnables run on the UI thread;
        // onDestroy clears it.
        mHandler = new MessageDispatchHandler(this, Looper.getMainLooper(), 17);
        // Added in onCreate and removed in onDestroy, so this registration spans the whole
        // fragment life rather than only the resumed period.
        MotoConnectivityManager.getSingleInstance().pendingSet.add(this);
        // Only a non-owner account takes this branch; handleActivityResult then finishes the host
        // activity whatever the dialog returns.
        final boolean isOwner = UtilityHub.isInOwnerAccount(requireContext());
        if (!isOwner) {
            // Registering here is required because an activity-result launcher must be registered
            // before the fragment reaches its created state.
            ActivityResultLauncher resultLauncher =
                    registerForActivityResult(
                            new ActivityResultContracts.StartActivityForResult(),
                            this::handleActivityResult);
            int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
            // Uses the application instance to build the intent and resolve the dialog strings.
            Context context = MobileDesktopApplication.instance;
            Intent intentDontSupportMultiUser =
                    new Intent(context, ActionNoticeCommonDialogActivity.class);
            String description = context.getString(R.string.dont_support_multi_user);
            intentDontSupportMultiUser.putExtra(
                    "dialog_title", context.getString(R.string.unable_to_connect));
            intentDontSupportMultiUser.putExtra("dialog_des", description);
            intentDontSupportMultiUser.putExtra("dialog_style", 3);
            resultLauncher.launch(intentDontSupportMultiUser);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is cast to NestedScrollView when the binding is
        // built.
        View root = inflater.inflate(R.layout.fragment_show_qrcode, null, false);
        // missingId always holds the id being looked up, so the exception below names the first
        // child that was not found.
        int missingId = R.id.qrcodeContent;
        LinearLayout qrcodeContent = (LinearLayout) ViewBindings.findChildViewById(root, missingId);
        if (qrcodeContent != null) {
            missingId = R.id.qrcodeDescTv;
            TextView qrcodeDescTv = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (qrcodeDescTv != null) {
                missingId = R.id.qrcodeIv;
                ImageView qrcodeIv = (ImageView) ViewBindings.findChildViewById(root, missingId);
                if (qrcodeIv != null) {
                    missingId = R.id.troubleTv;
                    TextView troubleTv = (TextView) ViewBindings.findChildViewById(root, missingId);
                    if (troubleTv != null) {
                        mBinding = new FragmentShowQrcodeBinding(
                                (NestedScrollView) root, qrcodeContent, qrcodeDescTv, qrcodeIv, troubleTv);
                        // mSource is set here so initView, which runs from onViewCreated, already
                        // sees it.
                        if (getArguments() != null) {
                            mSource = getArguments().getInt("source", 0);
                        }

                        return mBinding.rootView;
                    }
                }
            }
        }
        // Reached only when one of the four child views is absent, and it throws with that view's
        // resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void initView() {
        // Three cases: in freeform mode the content gets a top margin of dp_150 plus the status
        // bar height; for source 100 the text views are hidden, margins and padding are zeroed,
        // and the image is dp_364 on a large foldable or otherwise fills its parent; in all other
        // cases the image becomes dp_364 only on a large foldable and keeps its layout size
        // elsewhere.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mBinding.qrcodeIv.getLayoutParams();
        if (Utils.isFreeformAvailable(requireContext())) {
            FrameLayout.LayoutParams
                    contentParams = (FrameLayout.LayoutParams) mBinding.qrcodeContent.getLayoutParams();
            contentParams.setMargins(0, Utils.addStatusBarHeight(getActivity(),
                            getResources().getDimensionPixelSize(R.dimen.dp_150)), 0,
                    0);
            mBinding.qrcodeContent.requestLayout();
        }else if(mSource == 100){
            mBinding.qrcodeDescTv.setVisibility(View.GONE);
            FrameLayout.LayoutParams
                    contentParams = (FrameLayout.LayoutParams) mBinding.qrcodeContent.getLayoutParams();
            contentParams.setMargins(0, 0, 0,
                    0);
            mBinding.qrcodeContent.requestLayout();
            mBinding.qrcodeIv.setPadding(0,0,0,0);
            if(DashboardUtils.isOnLargeFoldable2(getActivity())){
                setQrCodeSize(imgParams,getResources().getDimensionPixelSize(R.dimen.dp_364));
            }else{
                setQrCodeSize(imgParams, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mBinding.troubleTv.setVisibility(View.GONE);
        }else{
            if(DashboardUtils.isOnLargeFoldable2(getActivity())){
                setQrCodeSize(imgParams,getResources().getDimensionPixelSize(R.dimen.dp_364));
            }
        }
        // Set once after the branches so that any size change made through setQrCodeSize takes
        // effect.
        mBinding.qrcodeIv.setLayoutParams(imgParams);

        adaptBottomNavHeight(mBinding.rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted runnable, including a queued
        // handleDevicePaired, so nothing runs against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        MotoConnectivityManager.getSingleInstance().pendingSet.remove(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late loader or pairing callbacks can detect the destroyed view and
        // return early.
        mBinding = null;
    }

    public void onDevicePaired(final DeviceBean deviceBean) {
        MotoDesktopLog.debug(TAG, (new StringBuilder()).append("onDevicePaired:").append(deviceBean).toString());
        // The callback may arrive off the main thread, and it is posted to the main-looper handler
        // because observing LiveData must happen on the main thread.
        mHandler.post(() -> handleDevicePaired(deviceBean));
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(MSG_UPDATE_QR_CODE);
        mHandler.removeMessages(MSG_UPDATE_UI_CODE);

        MotoWifiDirectMgr.getInstance(getActivity()).listeners.remove(this);

        BleServiceManager bleManager = BleServiceManager.getInstance(getActivity());
        // Synchronized on the list itself, which is the same lock that onResume takes when adding.
        synchronized (bleManager.mListeners) {
            bleManager.mListeners.remove(this);
        }
        RdpNetworkManager.getInstance(getActivity()).usbNetworkList.remove(this);
        MotoConnectivityManager.getInstance(getActivity()).deviceSet.remove(this);
        MotoWebSocketManager.getInstance(getActivity()).refreshListeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so that a second resume without a pause cannot queue a second timer.
        mHandler.removeMessages(MSG_UPDATE_QR_CODE);
        mHandler.removeMessages(MSG_UPDATE_UI_CODE);

        // Rebuilds immediately, then queues the refresh message to fire 60,000 ms later.
        updateQRCode();
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_QR_CODE, QRCODE_REFRESH_DELAY_TIME);

        MotoWifiDirectMgr mwdMgr = MotoWifiDirectMgr.getInstance(getActivity());
        mwdMgr.listeners.add(this);

        BleServiceManager bleManager = BleServiceManager.getInstance(getActivity());
        synchronized (bleManager.mListeners) {
            // The contains check keeps this fragment from being added to the BLE listener list
            // twice.
            if (!bleManager.mListeners.contains(this)) {
                bleManager.mListeners.add(this);
            }
        }

        RdpNetworkManager rdpNetworkManager = RdpNetworkManager.getInstance(getActivity());
        rdpNetworkManager.usbNetworkList.add(this);

        MotoConnectivityManager.getInstance(getActivity()).deviceSet.add(this);

        MotoWebSocketManager.getInstance(getActivity()).refreshListeners.add(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDeviceIdChanged() {
        MotoDesktopLog.debug(TAG, "onDeviceIdChanged");
        updateQRCode();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mBinding.troubleTv.setOnClickListener(this::handleViewClick);

    }

    /**
     * Sets the same value for height and width, so the image stays square; the value may be a
     * pixel size or MATCH_PARENT.
     */
    private final void setQrCodeSize(LinearLayout.LayoutParams imgParams,int length){
        imgParams.height = length;
        imgParams.width = length;
    }

    /**
     * Opens the scan guide with the same source value this fragment received.
     */
    public final void handleViewClick(View view){
        Intent intent = new Intent(requireContext(), ScanGuideActivity.class);
        intent.putExtra("source", mSource);
        startActivity(intent);
    }

    public void onServerRefreshRequired(String token) {
        ToolHelper.logDebugAppend(StringUtils4.builderOf("onServerRefreshRequired token: ", token, ", current: "), mCurrentToken, TAG);
        // Both tokens must be non-null and equal: with current "abc", a token "abc" rebuilds the
        // code, while "xyz" or null is ignored.
        if (token != null && mCurrentToken != null && mCurrentToken.equals(token)) {
            MotoDesktopLog.debug(QRcodeFragment.TAG, "Refreshing QR code");
            updateQRCode();
        }
    }

    /**
     * Returns early without an activity; otherwise the work is asynchronous, and WsDataLoader
     * calls handleQrCodeUpdate with the start time so the load duration can be logged.
     */
    public final void updateQRCode() {
        if (getActivity() == null) {
            MotoDesktopLog.warnNoDetail(TAG, "updateQRCode activity is null");
            return;
        }
        final long startTime = System.currentTimeMillis();
        MotoDesktopLog.debug(TAG, "updateQRCode start");
        final Application application = getActivity().getApplication();
        WsDataLoader.load(application, 19, wsData -> handleQrCodeUpdate(startTime, application, wsData));
    }

    /**
     * Builds the payload from the loaded wsData and hands the string to mHandler, so any handling
     * of it runs on the main looper.
     */
    private void handleQrCodeUpdate(final long startTime, Context context, JSONObject wsData) {
        final long interval = System.currentTimeMillis() - startTime;
        MotoDesktopLog.debug(TAG, "updateQRCode end takes:" + interval);

        //maybe view is destroy
        if (mBinding == null) {
            return;
        }

        // A null wsData keeps the previous token, and JSONObject.put with a null value removes the
        // key, so the payload then has no wsData entry.
        if (wsData != null) {
            mCurrentToken = wsData.optString("token");
            ToolHelper.logDebugAppend(new StringBuilder("updateQRCode, mCurrentToken = "), mCurrentToken, TAG);
        }

        // The content is the header followed directly by the JSON text, for example
        // motorolardpconnection{"timestamp":...}.
        final StringBuilder sb = new StringBuilder(MOTO_RDP_CONNECTION_HEADER);
        ResourceCache resourceCache = ResourceCache.getInstance();
        JSONObject jsonObject = new JSONObject();
        JSONArray ipArray = new JSONArray();
        ipArray.put(ResourceCache.getLocalIp(context));
        // A new token is generated on every rebuild and stored in the shared ResourceCache,
        // replacing the token of the previously shown code.
        resourceCache.token = ResourceCache.generateToken();
        try {
            // Timestamp in seconds, so that with "expire" 60 the code is treated as valid for one
            // refresh interval.
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
            jsonObject.put("version","3.0.0");
            jsonObject.put("expire", 60);
            jsonObject.put("token", resourceCache.token);
            jsonObject.put("ips", ipArray);
            jsonObject.put("user", resourceCache.user);
            jsonObject.put("pass", resourceCache.password);
            jsonObject.put("authLevel", 2);
            jsonObject.put("fp", null);
            jsonObject.put("sn",0);
            jsonObject.put("wsData", wsData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the payload carries credentials, so only its keys are logged
        AssistLog.logInfo("MotoRdpConnection", "jsonObject keys: " + jsonObject.names());
        sb.append(jsonObject.toString());
        // The string travels as the message obj to the handler's main-looper thread.
        mHandler.obtainMessage(MSG_UPDATE_UI_CODE, sb.toString()).sendToTarget();
    }

    public static QRcodeFragment newInstance() {
        return new QRcodeFragment();
    }

    private void observePairedDevice(DeviceBean desktopDevice) {
        //maybe view is destroy
        if (mBinding == null) {
            return;
        }
        // Builds the LiveData straight from Room's invalidation tracker, so the query runs again
        // each time the paired_device table changes while the data is observed.
        DatabaseManager databaseManager = mPairedDeviceViewModel.repository;
        LiveData pairedDevices;
        try {
            AppDatabase_Impl db = ((AppDatabase) databaseManager.database).getPairedDeviceDao().database;
            pairedDevices = db.getInvalidationTracker()
                    .createLiveData(new String[]{"paired_device"},
                            () -> RoomQueryHelper.performBlocking(db, true, false, new DatabaseQueryFunction(15)));
        } catch (Exception e) {
            MotoDesktopLog.error("DBManager", "getClientPairedDevicesLiveData error!", e);
            // On any failure an AppViewModel2 is used as the LiveData, so observing still goes
            // ahead.
            pairedDevices = new AppViewModel2();
        }
        // The observer is bound to the view lifecycle and stops when the view is destroyed; the
        // observer from an earlier paired event is removed first.
        if (mPairedDevicesLiveData != null) {
            mPairedDevicesLiveData.removeObservers(getViewLifecycleOwner());
        }
        mPairedDevicesLiveData = pairedDevices;
        pairedDevices.observe(getViewLifecycleOwner(),
                devices -> handlePairedDeviceList(desktopDevice, (List<PairedDevice>) devices));
    }

    private void setBitmap(Bitmap image) {
        // Keeps the field and the ImageView showing the same bitmap, including null.
        mBitmap = image;
        mBinding.qrcodeIv.setImageBitmap(image);
    }

    public final void updateImageBitmap(String content) {
        if (mBinding == null) {
            MotoDesktopLog.warnNoDetail("QRcodeFragment", "updateImageBitmap after view is destroyed ignore");
            return;
        }

        Bitmap nomalBitmap = null;
        // Before layout the width is 0, so a default is used: dp_364 for source 100 and dp_316
        // otherwise, converted to pixels and truncated to int.
        int size = mBinding.qrcodeIv.getWidth();
        if (size <= 0) {
            if(mSource == 100){
                size = (int) getResources().getDimension(R.dimen.dp_364);
            }else {
                size = (int)getResources().getDimension(R.dimen.dp_316);
            }
        }

        // Empty or null content clears the image instead of encoding.
        if (TextUtils.isEmpty(content) || size < 0 || size < 0) {
            setBitmap(null);
        } else {
            try {
                /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                if (!TextUtils.isEmpty("UTF-8")) {
                    // 字符转码格式设置
                    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                }
                if (!TextUtils.isEmpty("L")) {
                    // 容错级别设置
                    hints.put(EncodeHintType.ERROR_CORRECTION, "L");
                }
                if (!TextUtils.isEmpty("1")) {
                    // 空白边距设置
                    hints.put(EncodeHintType.MARGIN, "1");
                }
                /** 2.将配置参数传入到QRCodeWriter的encode()方法,生成BitMatrix(位矩阵)对象 */
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                        hints);
                // Width and height are read from the matrix rather than taken from size, because
                // QRCodeWriter can return a matrix larger than requested when the code needs more
                // modules.
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                int[] pixels = new int[width * height];
                // Pixels are stored row by row at index y * width + x; for width 300, x = 5 and y
                // = 2 gives index 605.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bitMatrix.get(x, y)) {
                            // Set modules become opaque black and unset ones opaque white.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
                nomalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                nomalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            setBitmap(nomalBitmap);
        }
    }

    @Override
    public void onWifiStateChanged() {
        MotoDesktopLog.debug(TAG, "onWifiStateChanged");
        updateQRCode();
    }

    /**
     * Runs on the main thread through mHandler.post, which observePairedDevice needs in order to
     * observe LiveData.
     */
    private final void handleDevicePaired(final DeviceBean deviceBean) {
        observePairedDevice(deviceBean);
    }

    @Override
    public void onUsbChannelStateChange(boolean active) {
        MotoDesktopLog.debug(TAG, "onUsbChannelStateChange");
        updateQRCode();
    }

    public void onWfdChange(String state) {
        MotoDesktopLog.debug(TAG, "onWfdChange");
        updateQRCode();
    }

    /**
     * Called with the current list when observation becomes active and again after each table
     * change; every entry whose id matches the paired device starts the dashboard with
     * EXTRA_TO_DEVICE_LIST set to true and finishes the host activity.
     */
    public final void handlePairedDeviceList(final DeviceBean deviceBean,
                                        List<PairedDevice> mPairedDevices) {
        if (getActivity() != null) {
            for (final PairedDevice device : mPairedDevices) {
                if (DeviceHelper.getInstance().isSameDevice(device.deviceId, deviceBean.getDeviceId())) {
                    MotoDesktopLog.debug(TAG, "paired successfully:" + device);
                    Intent intent = new Intent(getActivity(), DashBoardActivity.class);
                    intent.putExtra(EXTRA_TO_DEVICE_LIST, true);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Finishes the host activity whatever the result is, so a non-owner account never reaches the
     * QR screen.
     */
    public final void handleActivityResult(final ActivityResult result){
        MotoDesktopLog.debug(TAG,"result:" + result);
        requireActivity().finish();
    }

    /**
     * Does nothing; pairing completion reaches this fragment only through onDevicePaired.
     */
    public void onPairedDeviceWsChanged(ConcurrentHashMap<String, String> devices) {

    }
}
