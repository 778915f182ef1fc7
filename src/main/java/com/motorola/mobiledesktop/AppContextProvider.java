/*
 * Holds an application Context and acts as a Glide ModelLoaderFactory. build passes that context
 * and the argument 2 to a new UriModelLoader2, and teardown has nothing to release. Either
 * constructor can supply the context: one takes a Context as given, the other takes a
 * RemoteFilesService.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.motorola.mobiledesktop.files.RemoteFilesService;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppContextProvider implements HandlerFactory, ModelLoaderFactory
{
	public static AppContextProvider instance;
	public final Context context;

	public AppContextProvider(Context context)
	{
		this.context = context;
	}

	/**
	 * Stores the service's application context rather than the service itself. The value returned
	 * by ConnectivityManager2.getInstance is discarded, so the call matters only for what it does.
	 */
	public AppContextProvider(RemoteFilesService service)
	{
		new ConcurrentLinkedQueue();
		this.context = service.getApplicationContext();
		ConnectivityManager2.getInstance(service);
	}

	@Override // com.bumptech.glide.load.model.ModelLoaderFactory
	public final ModelLoader build(MultiModelLoaderFactory factory)
	{
		// The factory is ignored, and every call builds a new loader.
		return new UriModelLoader2(this.context, 2);
	}

	@Override // com.bumptech.glide.load.model.ModelLoaderFactory
	public final void teardown()
	{
	}
}
