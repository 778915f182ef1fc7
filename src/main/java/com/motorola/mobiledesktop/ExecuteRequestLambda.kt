package com.motorola.mobiledesktop

class ExecuteRequestLambda(
    private val dataSource: DataSourceFactory,
    private val request: RequestPayload,
    private val callback: RequestCallback,
    private val path: String
) : suspend (v22) -> Any? {

    override suspend fun invoke(scope: v22): Any? {
        DataSourceFactory.debugEnabled
        // Runs ExecuteRequestTask in the ir2.a context and returns its result.
        return r56.z0(ir2.a, ExecuteRequestTask(dataSource, request, null, callback, path))
    }

}
