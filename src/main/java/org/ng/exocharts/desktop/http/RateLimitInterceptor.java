/*
 * OkHttp interceptor that throttles every call to about five per second and, while shared state is
 * non-null, retries once after 500 ms on a 429 or 509 answer.
 */
package org.ng.exocharts.desktop.http;

import com.google.common.util.concurrent.RateLimiter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.ng.exocharts.desktop.app.AppLogger2;

public class RateLimitInterceptor implements Interceptor {
	/**
	 * Each interceptor has its own limiter, so the limit applies per client that uses it.
	 */
	private RateLimiter limiter = RateLimiter.create(5.0);

	@Override
	public Response intercept(Chain chain) throws IOException {
		String[] str = HttpClientProvider.getState();

		// Approx 5 requests per second
		limiter.acquire(1);

		Response response = chain.proceed(chain.request());
		if (str != null)
		{
			// On a rate limit answer, wait a moment and retry once
			if (!response.isSuccessful() && response.code() == 429 || response.code() == 509)
			{

				try
				{
					AppLogger2.logger.error("[[[ dxFeed Rate limiter ]]] Cloudant: " + response.message());
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
					AppLogger2.logger.error(e);
					Thread.currentThread().interrupt();
					// An interrupt restores the thread's flag and returns the first response
					// without retrying.
					return response;
				}
				// The first response is closed to release its connection, and the retry bypasses
				// the limiter.
				response.close();
				response = chain.proceed(chain.request());
			}
		}

		return response;
	}

}
