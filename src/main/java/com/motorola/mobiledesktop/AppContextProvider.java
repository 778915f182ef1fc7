package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.files.RemoteFilesService;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppContextProvider implements HandlerFactory
{
	public static AppContextProvider instance;
	public final Context context;

	public AppContextProvider(Context context)
	{
		this.context = context;
	}

	/**
	 * Keeps the service's application context rather than the service itself, then attaches the
	 * service to ConnectivityManager2.
	 */
	public AppContextProvider(RemoteFilesService service)
	{
		new ConcurrentLinkedQueue();
		this.context = service.getApplicationContext();
		ConnectivityManager2.attachService(service);
	}

	@Override // com.motorola.mobiledesktop.HandlerFactory
	public final JsonCodecCompat createHandler(ItemBinding binding)
	{
		// The binding is ignored, and every call builds a new loader.
		return new UriModelLoader2(this.context, 2);
	}
}
