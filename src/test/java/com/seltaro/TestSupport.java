package com.seltaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** What the tests share: the stub servers, waiting for the app's threads, following its screens. */
public class TestSupport {

	public static void servers() {
		StubServer.start();
	}

	/** Keeps the list header ad's WebView, which the app holds nowhere a test can reach. */
	@Implements(WebView.class)
	public static class AdWebView extends ShadowWebView {
		public static WebView header;
		@RealObject
		WebView self;

		@Implementation
		@Override
		protected void setWebViewClient(WebViewClient client) {
			super.setWebViewClient(client);
			if (client.getClass().getSimpleName().equals("AdHeaderWebViewClient"))
				header = self;
		}
	}

	/** For each test: the stub servers before it, and the app's work let finish after it. */
	public static final class App extends ExternalResource {
		@Override
		protected void before() {
			servers();
		}

		@Override
		protected void after() {
			finishWork();
		}
	}

	/** Runs the main looper, while the app's threads work, until the condition holds (15 s at most). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out");
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the app's worker threads and picture loads finish, running what they post, so that
	 * nothing of this test reaches the next one.
	 */
	public static void finishWork() {
		waitFor(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t != Thread.currentThread() && !t.isDaemon() && t.isAlive()
						&& (t.getName().startsWith("Thread-") || t.getName().startsWith("pool-")
								&& t.getState() != Thread.State.WAITING))
					return false;
			return true;
		});
	}

	/** The body of a page of the stub servers, as a browser would load it. */
	public static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(final String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** The activity that the given one started, of the expected class, created and shown. */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the shown text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}
}
