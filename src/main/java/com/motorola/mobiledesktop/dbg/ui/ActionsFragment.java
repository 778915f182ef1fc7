/*
 * Debug page that fires app actions from buttons and lists the follow-up actions. Each of the
 * seven buttons goes through a static onXClick helper to a private method. That method looks up an
 * action string by key ("mirror" or "app_streaming") in the raw app_actions JSON and pairs it with
 * a fixed parameter JSON. actionInvoked wraps both, together with the shared callback, in an
 * ActionServiceConnection and binds the in-app action service with it. showNextActions parses a
 * result into a NextBean, toasts its hint and fills the list; tapping a row sends that action,
 * serialized by Gson, the same way and empties the list.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.ItemClickListener;

import com.google.gson.Gson;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.smartconnect.actioncore.beans.NextAction;
import com.motorola.smartconnect.actioncore.beans.NextBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ActionCallback2;
import com.motorola.mobiledesktop.ActionServiceConnection;

import com.motorola.mobiledesktop.FragmentDbgActionsBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionsFragment extends Fragment {
    private static final String TAG = "ActionsFragment";

    /**
     * Non-null only between onCreateView and onDestroyView; showNextActions writes to its list, so
     * it must not be called outside that window.
     */
    FragmentDbgActionsBinding mBinding;

    /**
     * Holds only the most recent connection; each actionInvoked overwrites it.
     */
    ServiceConnection serviceConnection;

    /**
     * One callback instance is shared by every invocation, from the buttons and from the list
     * rows.
     */
    ActionCallback2 callback = new ActionsInvokeCallback(this);

    private void actionInvoked(String cmdString, String fixedParams, ActionCallback2 callback) {
        // Each call creates a fresh connection that carries this command, its parameters and the
        // callback.
        ServiceConnection connection = new ActionServiceConnection(cmdString, fixedParams, callback);
        serviceConnection = connection;
        bindActionService(connection);
    }

    private void bindActionService(ServiceConnection connection) {
        Intent intent = new Intent("com.motorola.intent.action.AppActionService");
        // Limiting the intent to this app's own package makes the bind resolve only to a service
        // inside this app; getContext() returns null once the fragment is detached, so it must be
        // attached here.
        intent.setPackage(getContext().getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not running; BIND_INCLUDE_CAPABILITIES
        // extends this app's capabilities to that service while bound.
        getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_INCLUDE_CAPABILITIES);
        LogUtils.info(TAG, "bindActionService");
    }

    /**
     * The static onXClick helpers take the fragment explicitly and forward to the private handler
     * for the same action.
     */
    public static void onMirrorTabletClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.mirrorTablet(view);
    }

    public static void onMirrorAllClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.mirrorAll(view);
    }

    private String getAction(String key) {
        // The raw file is read again on every lookup.
        String actions = readActions();
        try {
            JSONObject jsonObject = new JSONObject(actions);
            // JSONObject.getString throws JSONException for a missing key as well as for malformed
            // JSON, so both cases end in the empty string below.
            String action = jsonObject.getString(key);
            return action;
        } catch (JSONException e) {
            LogUtils.error(TAG, "getAction", e);
        }
        // This empty string is used unchanged as the command when the lookup fails.
        return "";
    }

    public static void onMirrorPcClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.mirrorPc(view);
    }

    public static void onYoutubeToTvClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.youtubeToTv(view);
    }

    public static void onYoutubeToPcClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.youtubeToPc(view);
    }

    public static void onYoutubeToClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.youtubeTo(view);
    }

    private void youtubeTo(View view) {
        String app_streaming_action = getAction("app_streaming");
        // The device type value is empty here, unlike the TV variant.
        String suggestionWpara = "{\"parameters\":[{\"name\":\"App name\",\"value\":\"YouTube\"},{\"name\":\"Device type\",\"value\":\"\"}],\"version\":\"1.0\"}";
        actionInvoked(app_streaming_action, suggestionWpara, callback);

    }

    public static void onMirrorTvClick(ActionsFragment actionsFragment, View view) {
        actionsFragment.mirrorTv(view);
    }

    private void youtubeToTv(View view) {
        String app_streaming_action = getAction("app_streaming");
        String suggestionWpara = "{\"parameters\":[{\"name\":\"App name\",\"value\":\"YouTube\"},{\"name\":\"Device type\",\"value\":\"TV\"}],\"version\":\"1.0\"}";
        actionInvoked(app_streaming_action, suggestionWpara, callback);
    }

    private void youtubeToPc(View view) {
        String app_streaming_action = getAction("app_streaming");
        // This variant names the target by "Device name" with the value "pc", not by "Device
        // type".
        String suggestionWpara = "{\"parameters\":[{\"name\":\"App name\",\"value\":\"YouTube\"},{\"name\":\"Device name\",\"value\":\"pc\"}],\"version\":\"1.0\"}";
        actionInvoked(app_streaming_action, suggestionWpara, callback);
    }

    private void mirrorTv(View view) {
        String mirror_action = getAction("mirror");
        // Sends both a TV device type and a device name value.
        String suggestionWpara = "{\"parameters\":[{\"name\":\"Device type\",\"value\":\"TV\"}, {\"name\":\"Device name\",\"value\":\"test don't match\"}],\"version\":\"1.0\"}";
        actionInvoked(mirror_action, suggestionWpara, callback);
    }

    private void mirrorAll(View view) {
        String mirror_action = getAction("mirror");
        String mirrorWParam = "{\"parameters\":[{\"name\":\"Device type\",\"value\":\"all\"}],\"version\":\"1.0\"}";
        actionInvoked(mirror_action, mirrorWParam, callback);
    }

    private void mirrorPc(View view) {
        String mirror_action = getAction("mirror");
        String mirrorWPcParam = "{\"parameters\":[{\"name\":\"Device type\",\"value\":\"PC\"}],\"version\":\"1.0\"}";
        actionInvoked(mirror_action, mirrorWPcParam, callback);
    }

    private void mirrorTablet(View view) {
        String mirror_action = getAction("mirror");
        String mirrorWParam = "{\"parameters\":[{\"name\":\"Device type\",\"value\":\"Tablet\"}],\"version\":\"1.0\"}";
        actionInvoked(mirror_action, mirrorWParam, callback);
    }

    public static ActionsFragment newInstance(String text) {
        Bundle args = new Bundle();
        // Stores the text under "text" in the fragment arguments, which the framework keeps when
        // it recreates the fragment.
        args.putString("text", text);
        ActionsFragment fragment = new ActionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String readActions() {
        InputStream inputStream = getResources().openRawResource(R.raw.app_actions);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        // Copies the stream one byte at a time until read returns -1 at end of stream.
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException ignored) {
        }
        // If a read fails, the IOException is dropped and the bytes read so far are returned;
        // toString decodes them with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    /**
     * Backs the next-action list; rows are addressed by position.
     */
    public class NextActionAdapter extends BaseAdapter {
        List<NextAction> actions;

        public NextActionAdapter(List<NextAction> actions) {
            // Copies the given list, so clearing it in invokeAction leaves the caller's list
            // unchanged.
            this.actions = new ArrayList<>();
            this.actions.clear();
            this.actions.addAll(actions);
        }

        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public NextAction getItem(int i) {
            return actions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // getContext() resolves to the enclosing fragment's context.
            Context context = getContext();

            // Every call inflates a new row; the recycled view argument is not reused.
            TextView textView = (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
            textView.setText(actions.get(i).getTag());
            // The listener captures the row position i when the row is built.
            textView.setOnClickListener(new ItemClickListener(this, i, 1));
            return textView;
        }

        /**
         * Static bridge that invokes the action at the given position on the adapter passed in.
         */
        public static void onItemClick(NextActionAdapter nextActionAdapter, int position, View view) {
            nextActionAdapter.invokeAction(position, view);
        }

        private void invokeAction(int pos, View view) {
            Gson gson = new Gson();
            NextAction next = actions.get(pos);
            // The chosen NextAction, serialized to JSON, becomes the whole command, and its
            // parameters are the empty object "{}".
            String wrappedNext = gson.toJson(next);
            ActionsFragment.this.actionInvoked(wrappedNext, "{}", callback);
            // Clearing and then notifying empties the visible list, so each set of next actions
            // can be tapped only once.
            actions.clear();
            notifyDataSetChanged();
        }
    }

    public final void showNextActions(InvokeResult result) {
        String actions = result.data;
        LogUtils.info(TAG, "showNextActions:" + actions);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so data must hold a JSON object for the
        // calls on bean below to work.
        NextBean bean = gson.fromJson(actions, NextBean.class);
        Toast.makeText(getContext(), bean.getTextHint(), Toast.LENGTH_SHORT).show();

        // Example: a bean with a hint but no next actions shows the toast and returns here, so any
        // list from an earlier call stays on screen.
        if (bean.getNextaction() == null || bean.getNextaction().isEmpty()) {
            return;
        }

        // A new adapter replaces any earlier one, so only the latest result's actions are listed.
        NextActionAdapter adapter = new NextActionAdapter(bean.getNextaction());
        mBinding.nextAction.setAdapter(adapter);
    }

    /**
     * The parameter is unbound, not the field of the same name; null is a no-op.
     */
    final void unbindService(ServiceConnection serviceConnection) {
        if (serviceConnection != null) {
            getContext().unbindService(serviceConnection);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        final View view = inflater.inflate(R.layout.fragment_dbg_actions, null, false);
        // missingId names the view being looked up, so the exception reports the first of the
        // eight required views that is absent.
        int missingId = R.id.mirror_to;
        Button mirrorTo = (Button) ViewBindings.findChildViewById(view, missingId);
        if (mirrorTo != null) {
            missingId = R.id.mirror_to_pc;
            Button mirrorToPc = (Button) ViewBindings.findChildViewById(view, missingId);
            if (mirrorToPc != null) {
                missingId = R.id.mirror_to_tablet;
                Button mirrorToTablet = (Button) ViewBindings.findChildViewById(view, missingId);
                if (mirrorToTablet != null) {
                    missingId = R.id.mirror_to_tv;
                    Button mirrorToTv = (Button) ViewBindings.findChildViewById(view, missingId);
                    if (mirrorToTv != null) {
                        missingId = R.id.next_action;
                        ListView listView = (ListView) ViewBindings.findChildViewById(view, missingId);
                        if (listView != null) {
                            missingId = R.id.youtube_to;
                            Button youtubeTo = (Button) ViewBindings.findChildViewById(view, missingId);
                            if (youtubeTo != null) {
                                missingId = R.id.youtube_to_pc;
                                Button youtubeToPc = (Button) ViewBindings.findChildViewById(view, missingId);
                                if (youtubeToPc != null) {
                                    missingId = R.id.youtube_to_tv;
                                    Button youtubeToTv = (Button) ViewBindings.findChildViewById(view, missingId);
                                    if (youtubeToTv != null) {
                                        // The layout root must be a LinearLayout, or this cast
                                        // throws.
                                        mBinding = new FragmentDbgActionsBinding((LinearLayout) view, mirrorTo, mirrorToPc,
                                                mirrorToTablet, mirrorToTv, listView, youtubeTo, youtubeToPc, youtubeToTv);
                                        // Each of the seven buttons gets this fragment and a
                                        // distinct code, 0 to 6.
                                        youtubeToTv.setOnClickListener(new ActionsClickListener(this, 0));
                                        mBinding.youtubeToPc.setOnClickListener(new ActionsClickListener(this, 1));
                                        mBinding.youtubeTo.setOnClickListener(new ActionsClickListener(this, 2));
                                        mBinding.mirrorToTv.setOnClickListener(new ActionsClickListener(this, 3));
                                        mBinding.mirrorTo.setOnClickListener(new ActionsClickListener(this, 4));
                                        mBinding.mirrorToPc.setOnClickListener(new ActionsClickListener(this, 5));
                                        mBinding.mirrorToTablet.setOnClickListener(new ActionsClickListener(this, 6));

                                        return mBinding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a lookup above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy, since the fragment can outlive its
        // view.
        mBinding = null;
    }
}
