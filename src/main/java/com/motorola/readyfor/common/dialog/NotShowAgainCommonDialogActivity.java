/*
 * Runs a confirmation dialog as an activity, mainly for deleting share-hub files. createIntent
 * picks singular or plural texts and parks the file list in a static field, because the list is
 * not put in the Intent. onCreate copies that list into a SharehubFilesViewModel2, chooses the
 * buttons from dialog_style and watches the model's deleting and deleteResult LiveData.
 * startDeleting2 starts the background delete, either from a button or at once when the stored
 * don't-show-again preference is set.
 */
package com.motorola.readyfor.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.MiscUtils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.NotShowAgainClickListener;
import com.motorola.mobiledesktop.NotShowAgainObserver;
import com.motorola.mobiledesktop.SharehubFilesViewModel2;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ActivityNotShowAgainCommonDialogBinding;
import com.motorola.readyfor.view.ProgressBarAnimationView;

import java.util.ArrayList;

public class NotShowAgainCommonDialogActivity extends AppCompatActivity {

    private static final String TAG = "NotShowAgainCommonDialogActivity";

    public ActivityNotShowAgainCommonDialogBinding binding;
    /**
     * Bound to the main looper in onCreate.
     */
    public Handler handler;
    /**
     * Fetched through ViewModelProvider, so the same instance and its file list survive activity
     * recreation inside one process.
     */
    public SharehubFilesViewModel2 viewModel;

    /**
     * A static handoff between createIntent and onCreate that is shared by all instances. A second
     * createIntent call before the activity reads it replaces the list.
     */
    public static ArrayList pendingFiles;
    /**
     * Read from the dialog_event extra with default 0. The value 2 marks the delete flow.
     */
    public int dialogEvent;

    /**
     * The uris a finished delete removed, handed to the launching screen with result code 2000
     * (SharehubFilesUIListFragment.handleDeleteResult takes and clears it).
     */
    public static ArrayList pendingDeletedUris;

    /**
     * Returns null for an empty list, so callers must check before starting. With one file the
     * name fills the singular description. With several, the count is passed as a string, so 3
     * files become "3" in the title.
     */
    public static Intent createIntent(String singleFileName, ArrayList pendingFiles2){

        if(pendingFiles2.isEmpty()){
            return null;
        }

        Context context = MobileDesktopApplication.appContext;
        String title;
        String des;
        if(pendingFiles2.size() == 1){
            title = context.getString(R.string.delete_this_file);
            des = context.getString(R.string.delete_this_file_des, singleFileName);
        }else{
            title = context.getString(R.string.delete_some_files,pendingFiles2.size() + "");
            des = context.getString(R.string.delete_some_file_des);
        }

        Intent intent = new Intent(MobileDesktopApplication.appContext, NotShowAgainCommonDialogActivity.class);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_des", des);
        // Style 2 with event 2 gives the cancel/delete buttons and, in onCreate, the automatic
        // start when the preference is set.
        intent.putExtra("dialog_style", 2);
        intent.putExtra("dialog_event", 2);
        // Written after the texts are built. onCreate reads this field and then clears it.
        NotShowAgainCommonDialogActivity.pendingFiles = pendingFiles2;

        return intent;
    }

    /**
     * Guards on the model's deleting flag so a second tap or call during a run does nothing. The
     * flag is set through setValue, so this must run on the main thread.
     */
    public final void startDeleting2(){
        SharehubFilesViewModel2 viewModel = this.viewModel;
        MutableLiveData deleting = viewModel.deleting;
        if (Boolean.TRUE.equals(deleting.getValue())) {
            MotoDesktopLog.debug("NotShowAgainCommonDialogViewModel", "Already deleting, ignore this call.");
        } else if (!viewModel.files.isEmpty()) {
            // Marked true before the task is queued, so a call arriving while the task waits in
            // the executor is already rejected.
            deleting.setValue(Boolean.TRUE);
            TaskRunnable task = new TaskRunnable(viewModel, 19);
            viewModel.executor.execute(task);
        } else {
            MotoDesktopLog.warn("NotShowAgainCommonDialogViewModel", "startDeleting() but no files to delete");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is fetched before inflation so the file handoff below can use it.
        this.viewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(SharehubFilesViewModel2.class);

        // Inflate the view
        View rootView;
        View view = this.getLayoutInflater().inflate(R.layout.activity_not_show_again_common_dialog, null, false);
        // Same missing-view pattern as elsewhere: viewId holds the last id looked up, for the
        // exception at the end.
        int viewId = R.id.desTv;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, viewId);
        if (textView2 != null) {
            viewId = R.id.negativeTv;
            TextView textView3 = (TextView)ViewBindings.findChildViewById(view, viewId);
            if (textView3 != null) {
                viewId = R.id.notShowAgainCheck;
                CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, viewId);
                if (checkBox != null) {
                    viewId = R.id.notShowAgainLl;
                    LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, viewId);
                    if (linearLayout != null) {
                        viewId = R.id.positiveTv;
                        TextView textView4 = (TextView)ViewBindings.findChildViewById(view, viewId);
                        if (textView4 != null) {
                            viewId = R.id.processView;
                            ProgressBarAnimationView progressBarAnimationView = (ProgressBarAnimationView)ViewBindings.findChildViewById(view, viewId);
                            if (progressBarAnimationView != null) {
                                viewId = R.id.titleTv;
                                TextView textView = (TextView)ViewBindings.findChildViewById(view, viewId);
                                if (textView != null) {
                                    rootView = view;
                                    this.binding = new ActivityNotShowAgainCommonDialogBinding((RelativeLayout)rootView, textView2, textView3, checkBox, linearLayout, textView4, progressBarAnimationView, textView);
                                    this.setContentView(rootView);

                                    this.handler = new Handler(Looper.getMainLooper());

                                    String title = getIntent().getStringExtra("dialog_title");
                                    String des = getIntent().getStringExtra("dialog_des");
                                    int dialogStyle = getIntent().getIntExtra("dialog_style", 0);
                                    this.dialogEvent = getIntent().getIntExtra("dialog_event", 0);

                                    // Only the delete flow needs files. Other events skip this
                                    // check.
                                    if (this.dialogEvent == 2) {
                                        if (NotShowAgainCommonDialogActivity.pendingFiles != null && !NotShowAgainCommonDialogActivity.pendingFiles.isEmpty()) {
                                            // Hand the files passed through createIntent over to the view model
                                            ArrayList files = this.viewModel.files;
                                            files.clear();
                                            files.addAll(NotShowAgainCommonDialogActivity.pendingFiles);
                                            NotShowAgainCommonDialogActivity.pendingFiles = null;
                                        } else if (this.viewModel.files.isEmpty()) {
                                            MotoDesktopLog.warn(TAG, "Data lost due to process death or invalid state. Closing dialog.");
                                            finish();
                                            return;
                                        }
                                    }

                                    // Builds one debug line holding style, event, title and
                                    // description.
                                    StringBuilder builder = MiscUtils.buildIntString(dialogStyle, "parameters  dialogStyle ", " , event ");
                                    LogUtil.appendFields(dialogEvent, ", title:", title, ", des:", builder);
                                    ToolHelper.logDebugAppend(builder, des, TAG);
                                    switch(dialogStyle){
                                        // Style 1 shows clear and cancel buttons.
                                        case 1:
                                            this.binding.positiveView.setVisibility(View.VISIBLE);
                                            this.binding.positiveView.setText(R.string.clear);
                                            this.binding.negativeView.setVisibility(View.VISIBLE);
                                            this.binding.negativeView.setText(R.string.dialog_cancel);
                                            break;
                                        case 2:
                                            this.binding.negativeView.setVisibility(View.VISIBLE);
                                            this.binding.positiveView.setVisibility(View.VISIBLE);
                                            this.binding.negativeView.setText(R.string.cancel);
                                            this.binding.positiveView.setText(R.string.delete);
                                            if (this.dialogEvent == 2) {
                                                boolean doNotShowAgain = MobileDesktopApplication.appContext
                                                        .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                                                        .getBoolean("do_not_show_again_sharehub_delete_files", false);
                                                if (doNotShowAgain) {
                                                    // Skips the question and starts deleting at once.
                                                    // The observers are registered further down, but
                                                    // LiveData hands the current value to an observer
                                                    // when it becomes active, so the deleting state
                                                    // still reaches them.
                                                    this.startDeleting2();
                                                }
                                            }
                                            break;
                                        // Any other style shows only the positive button with the
                                        // text the layout gives it.
                                        default:
                                            this.binding.negativeView.setVisibility(View.GONE);
                                            this.binding.positiveView.setVisibility(View.VISIBLE);
                                    }

                                    this.binding.titleView.setText(title);
                                    this.binding.desView.setText(des);
                                    // One listener class covers all three targets, told apart by
                                    // the index 0, 1 or 2 for the don't-show-again row, negative
                                    // button and positive button.
                                    this.binding.notShowAgainLayout.setOnClickListener(new NotShowAgainClickListener(this, 0));
                                    this.binding.negativeView.setOnClickListener(new NotShowAgainClickListener(this, 1));
                                    this.binding.positiveView.setOnClickListener(new NotShowAgainClickListener(this, 2));

                                    // Both observers are bound to this activity's lifecycle, so
                                    // they stop receiving values once it is destroyed.
                                    this.viewModel.deleting.observe(this, new NotShowAgainObserver(this, 0));

                                    this.viewModel.deleteResult.observe(this, new NotShowAgainObserver(this, 1));

                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing. The message names the first missing id.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
