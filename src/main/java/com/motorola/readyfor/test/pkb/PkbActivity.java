/*
 * Passes content URIs returned to this activity to another package for scanning, and shows a list
 * with a keyword field and two icon buttons. onCreate binds four views by hand, wires the two
 * image buttons to PkbClickListener and registers a PkbServiceListener with the shared
 * AIServiceHandler. onDestroy removes that same listener under the same lock. A successful result
 * in onActivityResult grants read access on each returned URI to the receiving package, then
 * queues one ScanTask2 on the PkbCallbackHolder executor.
 */
package com.motorola.readyfor.test.pkb;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ShareManager;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.mobiledesktop.PkbCallbackHolder;
import com.motorola.mobiledesktop.PkbClickListener;
import com.motorola.mobiledesktop.PkbItem;
import com.motorola.mobiledesktop.PkbServiceListener;
import com.motorola.mobiledesktop.ScanTask2;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.service.AIServiceHandler;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class PkbActivity extends BaseAppCompatActivity {
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList results = new ArrayList();
    public PkbAdapter adapter;
    public ShareManager viewBinding;
    public PkbItem dataStore;
    public long timestamp;
    private PkbServiceListener serviceListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        super.onActivityResult(requestCode, resultCode, data);
        MotoDesktopLog.debug("PkbActivity", ToolHelper.concatTwoInts(requestCode, resultCode, "onActivityResult requestCode: ", ", resultCode: ", ", data: ").append(data).toString());
        // Acts only when the result is Activity.RESULT_OK (-1), the request code is 1000 and data
        // is non-null. Any other result is logged and ignored.
        if (resultCode == -1 && requestCode == 1000 && data != null) {
            ClipData clip = data.getClipData();
            ArrayList pendingUris = new ArrayList();
            // A multi-item result carries its URIs in ClipData. When ClipData is present it takes
            // precedence, and data.getData() is not read.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uri = clip.getItemAt(i).getUri();
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the receiving package
                    // can read the URI. The grant is made before the URI is queued.
                    grantUriPermission("com.motorola.ai.pkb", uri, 1);
                    pendingUris.add(uri);
                }
            } else {
                uri = data.getData();
                // A single-item result with no URI stops here with nothing queued.
                if (uri == null) {
                    return;
                }
                grantUriPermission("com.motorola.ai.pkb", uri, 1);
                pendingUris.add(uri);
            }
            // An empty ClipData leaves the list empty, and then no scan task is started.
            if (!pendingUris.isEmpty()) {
                PkbCallbackHolder instance = PkbCallbackHolder.getInstance(getApplicationContext());
                instance.getClass();
                // The scan runs on the holder's executor, not on the calling thread, and receives
                // every collected URI in one list.
                instance.executor.execute(new ScanTask2(instance, pendingUris, 18));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the listener while holding the handler's monitor, the same lock onCreate takes,
        // so the callback list is not changed mid-update. Clearing the field makes a second call
        // do nothing.
        if (this.serviceListener != null) {
            AIServiceHandler serviceHandler = AIServiceHandler.getInstance(getApplicationContext());
            synchronized (serviceHandler) {
                serviceHandler.callbacks.remove(this.serviceListener);
            }
            this.serviceListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_pkb, null, false);
        // i always holds the id currently being looked up, so the exception at the end names the
        // first required view that was missing.
        int i = R.id.files;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.keyword;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, i);
            if (editText != null) {
                i = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                if (recyclerView != null) {
                    i = R.id.submit;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (imageView2 != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        // ShareManager serves here as a holder for the four views: first the files
                        // icon, second the keyword field, third the list, fourth the submit icon.
                        // Later lines cast them back to their types.
                        ShareManager viewBinding = new ShareManager();
                        viewBinding.first = imageView;
                        viewBinding.second = editText;
                        viewBinding.third = recyclerView;
                        viewBinding.fourth = imageView2;
                        this.viewBinding = viewBinding;

                        setContentView(linearLayout);
                        ((RecyclerView)viewBinding.third).setLayoutManager(new LinearLayoutManager(this));
                        PkbAdapter pkbAdapter = new PkbAdapter(0);
                        this.adapter = pkbAdapter;
                        ((RecyclerView)viewBinding.third).setAdapter(pkbAdapter);
                        ((ImageView)viewBinding.first).setOnClickListener(new PkbClickListener(this,0));
                        ((ImageView)viewBinding.fourth).setOnClickListener(new PkbClickListener(this,1));
                        // The contains check under the handler's lock keeps the listener from
                        // being added twice. The field keeps the same object so onDestroy can
                        // remove it.
                        AIServiceHandler serviceHandler = AIServiceHandler.getInstance(getApplicationContext());
                        PkbServiceListener serviceListener = new PkbServiceListener(this);
                        this.serviceListener = serviceListener;
                        synchronized (serviceHandler) {
                            if (!serviceHandler.callbacks.contains(serviceListener)) {
                                serviceHandler.callbacks.add(serviceListener);
                            }
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null. The activity cannot run without
        // all four views.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
