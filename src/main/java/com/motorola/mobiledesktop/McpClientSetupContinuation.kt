/*
 * Builds the MCP client and connects it over a stdio transport whose input and output come from
 * two file descriptors opened on the server URI through the content resolver.
 */
package com.motorola.mobiledesktop

import android.os.ParcelFileDescriptor

internal suspend fun setupMcpClient(mcp: McpClient) {
  mcp.client = McpClient2(Implementation("SC MCP client", "1.0.0"))
  // Each direction gets its own descriptor on the same URI, one opened for reading and one for
  // writing.
  mcp.inputFd = mcp.context.contentResolver.openFileDescriptor(mcp.serverUrl, "r")
  mcp.outputFd = mcp.context.contentResolver.openFileDescriptor(mcp.serverUrl, "w")
  val transport =
    StdioClientTransport(
      BufferedSourceWrapper(
        McpInputStreamAdapter(
          ParcelFileDescriptor.AutoCloseInputStream(mcp.inputFd),
        )
      ),
      McpOutputWriter(
        McpOutputStreamAdapter(
          ParcelFileDescriptor.AutoCloseOutputStream(mcp.outputFd),
        )
      ),
    )
  mcp.client!!.connect(transport)
}
