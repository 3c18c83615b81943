/*
 * Builds two shared OkHttp clients and stores them in public static fields, replacing them on each
 * call. The logging client has long timeouts, BASIC logging and the rate-limit interceptor. The
 * API client has short timeouts, pooled connections and a timing interceptor. initClients builds
 * both, and a failure in the logging client does not stop the API client from being built. A
 * static string-array state is set on class load, and RateLimitInterceptor reads it to decide
 * whether to retry.
 */
package org.ng.exocharts.desktop.http;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class HttpClientProvider
{
	public static OkHttpClient loggingClient;
	public static OkHttpClient apiClient;

	static
	{

		if (getState() == null)
		{

			// After class load, getState is non-null unless setState(null) is called later.
			setState(new String[2]);
		}
	}

	public static void buildLoggingClient()
	{
		// OkHttp rejects a protocol list without HTTP/1.1 unless it uses prior-knowledge HTTP/2,
		// so this list holds HTTP/1.1 alone.
		final List< Protocol > protocol = new LinkedList< Protocol >();
		protocol.add(Protocol.HTTP_1_1);

		OkHttpClient.Builder builder = new OkHttpClient.Builder( );

		final HttpLoggingInterceptor _logger = new HttpLoggingInterceptor( );
		_logger.setLevel(HttpLoggingInterceptor.Level.BASIC );
		builder.addInterceptor(_logger);
		// The logger is added first, so its logged timings include any rate-limiter wait and
		// retry; cache(null) turns off response caching.
		loggingClient = 
						builder.connectTimeout( 30, 
						TimeUnit.SECONDS )
						.writeTimeout( 180, 
						TimeUnit.SECONDS )
						.readTimeout( 180, 
						TimeUnit.SECONDS )
						.addInterceptor( new RateLimitInterceptor( ) )
						.cache(null)
						.protocols(protocol)
						.build();

		if (AnyWebSocketMessage.getKey() == null)
		{
			setState(new String[2]);
		}

	}

	public static void initClients()
	{
		String[] arrstr = getState();

		try
		{
			// A failure here is only printed, and loggingClient keeps its earlier value, which is
			// null on a first call.
			buildLoggingClient();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Dispatcher dispatcher = new Dispatcher();

		dispatcher.setMaxRequests(64);
		dispatcher.setMaxRequestsPerHost(24);

		apiClient = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.callTimeout(30, TimeUnit.SECONDS)
				.pingInterval(30, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.followRedirects(true)
				.followSslRedirects(true)
				.connectionPool(new ConnectionPool(20, 2, TimeUnit.MINUTES)) // allow idle reuse, evict after 2 min
				.protocols(Collections.singletonList(Protocol.HTTP_1_1)) // Force HTTP/1.1
				.addInterceptor(chain -> {
					Request request = chain.request();
					long start = System.nanoTime();

					Response response = chain.proceed(request);

					// Nanoseconds become milliseconds, so 250,000,000 ns prints as 250ms, and the
					// line is printed only when AppLogger2.verbose is set.
					long duration = (System.nanoTime() - start) / 1000000;
					if (AppLogger2.verbose)
					{
						System.out.println("[HTTP] " + request.method() + " " + request.url() + " \u2192 " + response.code() + " in " + duration
								+ "ms");
					}
					return response;
				}).build();
		if (arrstr == null)
		{
			AnyWebSocketMessage.setKey("qD4rZ");
		}

	}

	public static void setState(String[] state) {
		HttpClientProvider.state = state;
	}

	public static String[] getState() {
		return state;
	}

	private static String[] state;

}
