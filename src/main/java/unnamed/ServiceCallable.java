/*
 * Callable that runs a store query on behalf of a ServiceHost. call first makes the host's runtime
 * check that it is ready, then queries the runtime's store with the request key, name and type,
 * and returns the result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable
{
	public final ServiceHost owner;
	public final RequestData request;
	public final String name;
	public final String type;
	
	public ServiceCallable(ServiceHost service, RequestData request, String name, String type)
	{
		this.owner = service;
		this.request = request;
		this.name = name;
		this.type = type;
	}
	
	@Override public final Object call()
	{
		// Runs before the query, so any readiness failure stops the call before the store is
		// touched.
		ServiceHost.getRuntime(owner).checkReady();
		return ServiceHost.getRuntime(owner).getStore().query(this.request.key, this.name, this.type);
	}
}
