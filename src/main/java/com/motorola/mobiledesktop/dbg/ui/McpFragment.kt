/*
 * A debug screen that connects as an MCP client to a content-provider URI, shows the server's
 * tools and resources, and lets the user toggle forced debug logging and choose the response
 * format. On eng and userdebug builds it also runs single tool calls on request from a broadcast
 * and logs key=value results under SC_TEST. onStart registers the receiver and starts the client
 * once. initMcpClient opens the session on an IO coroutine, sets mIsMcpInitialized, then calls
 * refreshToolsAndResources, which fills mAllToolNames and the text view. The receiver matches a
 * prefix against mAllToolNames and hands off to invokeToolForTest. onDestroy clears this state and
 * closes the session in the background.
 */
package com.motorola.mobiledesktop.dbg.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.motorola.mobiledesktop.ContentFormat
import com.motorola.mobiledesktop.DisplayConfigHolder
import com.motorola.mobiledesktop.ListResourcesRequest
import com.motorola.mobiledesktop.ListResourcesResult
import com.motorola.mobiledesktop.ListToolsRequest
import com.motorola.mobiledesktop.ListToolsResult
import com.motorola.mobiledesktop.McpClient
import com.motorola.mobiledesktop.McpFragmentBinding
import com.motorola.mobiledesktop.McpResource
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.R
import com.motorola.mobiledesktop.SmartConnectDebug
import com.motorola.mobiledesktop.SmartConnectSender
import com.motorola.mobiledesktop.ToolDefinition
import com.motorola.smartconnect.mcp.McpProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class McpFragment : Fragment() {

    companion object {
        private const val TAG = "McpFragment"

        // SC_TEST log lines - key=value, easy to filter:
        //   adb shell logcat -s SC_TEST
        private const val SC_TEST_TAG = "SC_TEST"

        const val BROADCAST_ACTION = "com.motorola.mobiledesktop.SC_TOOL_TEST"

        /**
         * Only a user tap changes the global forceDebug flag. DisplayConfigHolder is then notified
         * so MCP status consumers pick up the new setting.
         */
        private fun onDebugLogToggled(buttonView: CompoundButton, isChecked: Boolean) {
            MotoDesktopLog.d(TAG, "mcp Debug log isChecked:$isChecked")
            if (!buttonView.isPressed) {
                // Don't set the value when just the state is restored
                return
            }
            SmartConnectDebug.forceDebug = isChecked
            //force full status refresh
            McpProvider.allowedSignatures
            DisplayConfigHolder.notifyMcpStatusChanged()
        }
    }

    /**
     * Uses Dispatchers.IO with a SupervisorJob, so a failing launch (start, tool call or close)
     * does not cancel the other coroutines in this scope.
     */
    private var mCoroutineScope: CoroutineScope
    @JvmField internal var mBinding: McpFragmentBinding? = null
    @JvmField internal var mMcpClient: McpClient? = null

    // The response-format spinner sets the format every MCP tool answers in.
    var mVideoFormatHandler: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // position indexes mSupportedResponseFormat in the same order as the adapter. valueOf
            // needs a ContentFormat constant with exactly that name.
            SmartConnectSender.defaultType = ContentFormat.valueOf(mSupportedResponseFormat[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * The adapter positions and the initial selection index are both taken from this list, so its
     * order must match between them.
     */
    val mSupportedResponseFormat = listOf(
            "MARKDOWN",
            "RAWTEXT"
    )

    @Volatile
    private var mIsMcpInitialized = false

    // Stores all tool names from the last successful refreshToolsAndResources call.
    @Volatile
    private var mAllToolNames: List<String> = emptyList()

    /**
     * Broadcast extras: tool_name_prefix (required), tool_params (a JSON object string, "{}" when
     * absent) and test_id ("UNKNOWN" when absent).
     */
    private val mScTestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val prefix = intent.getStringExtra("tool_name_prefix")
            val params = intent.getStringExtra("tool_params") ?: "{}"
            val testId = intent.getStringExtra("test_id") ?: "UNKNOWN"

            if (prefix.isNullOrEmpty()) {
                Log.e(SC_TEST_TAG, "$testId RESULT:FAILED reason=MISSING_TOOL_PREFIX")
                return
            }
            // Rejects requests before the session has started, after a failed start, or once
            // closeMcpClient has run.
            if (!mIsMcpInitialized || mMcpClient == null) {
                Log.e(SC_TEST_TAG, "$testId RESULT:FAILED reason=MCP_NOT_READY")
                return
            }
            // Resolve prefix -> full tool name.
            // Try exact or underscore-separated match first, then plain prefix as fallback.
            val toolName = mAllToolNames.firstOrNull {
                it == prefix || it.startsWith("${prefix}_")
            } ?: mAllToolNames.firstOrNull { it.startsWith(prefix) }

            if (toolName == null) {
                Log.e(SC_TEST_TAG, "$testId RESULT:FAILED reason=TOOL_NOT_FOUND prefix=$prefix")
                return
            }
            Log.i(SC_TEST_TAG, "$testId INVOKE tool=$toolName params=$params")
            // The call runs asynchronously, so its RESULT line is logged after this INVOKE line.
            invokeToolForTest(testId, toolName, params)
        }
    }

    init {
        mCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dbg_mcp, null, false)
        mBinding = McpFragmentBinding.bind(view)

        // Initialize UI state
        mBinding?.logMcp?.isChecked = SmartConnectDebug.forceDebug
        mBinding?.logMcp?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugLogToggled(buttonView, isChecked)
        }

        // Set up response format spinner
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            mSupportedResponseFormat
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mBinding?.responseFormat?.adapter = adapter
        // Example: if defaultType is RAWTEXT, the index is 1 and the spinner opens on RAWTEXT.
        val index = mSupportedResponseFormat.indexOf(
            SmartConnectSender.defaultType.name
        )
        mBinding?.responseFormat?.setSelection(index, true)
        mBinding?.responseFormat?.onItemSelectedListener = mVideoFormatHandler

        // mBinding was assigned just above, so the non-null assertion holds here.
        return mBinding!!.root
    }

    override fun onStart() {
        super.onStart()
        registerScTestReceiver()
        // Starts a client only once per fragment instance. After a failed start, mMcpClient is
        // reset to null, so the next onStart tries again.
        if (!mIsMcpInitialized && mMcpClient == null) {
            initMcpClient()
        }
    }

    private fun closeMcpClient() {
        // Flags and fields are cleared before the close runs, so the receiver reports
        // MCP_NOT_READY straight away. The suspend close then runs on the scope.
        mIsMcpInitialized = false
        mAllToolNames = emptyList()
        val client = mMcpClient
        mMcpClient = null
        if (client != null) {
            mCoroutineScope.launch {
                try {
                    client.closeSession()
                } catch (e: Exception) {
                    Log.e(TAG, "closeMcpClient: error closing client", e)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeMcpClient()
        unregisterScTestReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    private fun initMcpClient() {
        val authority = "content://com.motorola.smartconnect.McpServerProvider/mcp_dbg_fragment"
        val uri = Uri.parse(authority)

        // The application context is passed, so the client is not tied to the fragment's activity.
        val client = McpClient(requireContext().applicationContext, uri)
        mMcpClient = client

        updateStatus("MCP: connecting\u2026")
        // Fetch and display available tools and resources
        mCoroutineScope.launch {
            val started = try {
                client.startSession()
                true
            } catch (e: Exception) {
                Log.e(TAG, "initMcpClient: startSession failed", e)
                false
            }
            if (!started) {
                Log.e(SC_TEST_TAG, "FAILED reason=AWAIT_SERVICES_FALSE")
                // The identity check clears the field only if it still holds this client and not
                // one set later.
                if (mMcpClient === client) {
                    mMcpClient = null
                }
                updateStatus("\u2717 Failed to connect MCP client")
                return@launch
            }

            // Tool names are fetched only after this flag is set. A broadcast arriving in that gap
            // finds an empty list and logs TOOL_NOT_FOUND.
            mIsMcpInitialized = true
            Log.i(SC_TEST_TAG, "CONNECTED uri=$uri")
            updateStatus("\u2713 MCP connected")

            // A failed listing is only logged. The status line keeps its connected text.
            try {
                refreshToolsAndResources()
            } catch (e: Exception) {
                Log.e(TAG, "initMcpClient: refreshToolsAndResources failed", e)
            }
        }
    }

    private fun invokeToolForTest(testId: String, toolName: String, argsJson: String) {
        mCoroutineScope.launch {
            // Example: '{"level":3}' becomes a map of level to 3, and the default "{}" becomes an
            // empty map. Input that is not a JSON object logs INVALID_JSON.
            val args = try {
                val json = JSONObject(argsJson)
                json.keys().asSequence().associateWith { json.get(it) }
            } catch (e: Exception) {
                Log.e(TAG, "$testId: invalid JSON args: $argsJson", e)
                Log.e(SC_TEST_TAG, "$testId RESULT:FAILED reason=INVALID_JSON params=$argsJson")
                return@launch
            }
            try {
                val result = mMcpClient?.callTool(toolName, args)
                val isError = result?.isError == true
                // Takes the first content item's toString, cut to 200 characters. A null result,
                // as when mMcpClient is cleared, gives isError false and "(no text)".
                val summary = (result?.content as List<*>?)
                    ?.firstOrNull()
                    ?.toString()
                    ?.take(200)
                    ?: "(no text)"
                if (isError) {
                    Log.e(SC_TEST_TAG, "$testId RESULT:FAILED tool=$toolName summary=$summary")
                } else {
                    Log.i(SC_TEST_TAG, "$testId RESULT:PASS tool=$toolName summary=$summary")
                }
            } catch (e: Exception) {
                Log.e(TAG, "$testId: callTool($toolName) threw", e)
                Log.e(SC_TEST_TAG, "$testId RESULT:FAILED tool=$toolName exception=${e.message}")
            }
        }
    }

    /**
     * Runs two list requests in sequence on the caller's dispatcher (IO from initMcpClient), then
     * posts the combined text to the main thread.
     */
    suspend fun refreshToolsAndResources() {
        val statusText = StringBuilder()

        @Suppress("UNCHECKED_CAST")
        val tools = (mMcpClient?.client?.request<ListToolsResult>(ListToolsRequest())?.tools as List<ToolDefinition>?) ?: emptyList()

        // Tool names are stored before resources are requested, so tool lookup works even if the
        // resource request throws.
        mAllToolNames = tools.map { it.name }

        // Example output: a "── Tools (2) ──" header, then one bullet line per tool name.
        statusText.append("\u2500\u2500 Tools (${tools.size}) \u2500\u2500\n")
        tools.forEach { statusText.append("  \u2022 ${it.name}\n") }

        @Suppress("UNCHECKED_CAST")
        val resources = (mMcpClient?.client?.request<ListResourcesResult>(ListResourcesRequest())?.resources as List<McpResource>?)
            ?: emptyList()

        statusText.append("\n\u2500\u2500 Resources (${resources.size}) \u2500\u2500\n")
        resources.forEach { statusText.append("  \u2022 ${it.name}\n") }

        // The view must be updated on the main thread. If the view is already destroyed, mBinding
        // is null and nothing is shown.
        withContext(Dispatchers.Main) {
            mBinding?.mcpToolsList?.text = statusText
        }

        Log.i(SC_TEST_TAG, "TOOLS_READY tools_count=${tools.size}")
    }

    private fun registerScTestReceiver() {
        val filter = IntentFilter(BROADCAST_ACTION)
        // Only registered on eng and userdebug builds.
        if (Build.TYPE == "eng" || Build.TYPE == "userdebug") {
            // From API 33 an export flag must be given. RECEIVER_EXPORTED lets broadcasts from
            // outside the app, such as adb shell am broadcast, reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireContext().registerReceiver(mScTestReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                requireContext().registerReceiver(mScTestReceiver, filter)
            }
        }
    }

    private fun unregisterScTestReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when nothing was registered, as
            // on user builds. That exception is ignored here.
            requireContext().unregisterReceiver(mScTestReceiver)
        } catch (_: IllegalArgumentException) { }
    }

    /**
     * Can be called from IO coroutines. It does nothing when the fragment is detached (activity is
     * null) or its view is gone.
     */
    fun updateStatus(msg: String) {
        activity?.runOnUiThread { mBinding?.mcpStatus?.text = msg }
    }

}
