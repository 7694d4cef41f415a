/*
 * Base for the bannerad tests. Before each test it ends leftover app threads, clears the static
 * state of AdManager and AdListDialog and the stub's recorded requests, then starts the stub
 * server and a plain activity; after each test it stops the server. The static helpers poll
 * background work while idling the main looper, find the latest shown dialog of a type, click a
 * dialog view and run the work it posts, and turn System.exit into a passing assertion.
 */
package com.solbelor.bannerad;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.solbelor.stub.AdServerStub;
import com.solbelor.stub.StubServer;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in server, a clean AdManager, waiting on background threads, and a trap for System.exit. */
abstract class AdTestSupport {
	StubServer stub;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		endAppThreads();
		AdServerStub.received.clear();
		AdListDialog.items.clear();
		AdManager.ads = null;
		AdManager.listDialog = null;
		AdManager.upgradeData = null;
		AdManager.messageData = null;
		stub = StubServer.start(0).pointClients();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/**
	 * Earlier tests' threads of the app end before this test starts: AdReadyWaitThread polls until
	 * AdManager.ready, so it is set (with no ads to load) until none is left.
	 */
	static void endAppThreads() throws InterruptedException {
		for (boolean alive = true; alive;) {
			alive = false;
			AdManager.ads = null;
			AdManager.ready = true;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getClass().getName().startsWith("com.solbelor.")
						&& t.getClass().getClassLoader() == AdManager.class.getClassLoader()) {
					// Joins every thread whose class is in the app's packages and comes from the
					// test's class loader. Any join makes the scan repeat, with ads and ready
					// reset again, since a thread ending may have started another.
					t.join();
					alive = true;
				}
			}
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 1200 checks 25 ms apart, about 30 s; the assertTrue below fails if the condition
		// never held.
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The latest dialog shown of this type. */
	static <T extends Dialog> T shown(Class<T> type) {
		T found = null;
		// Dialogs come back in the order they were shown, so the last match is the most recent
		// one.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d)) {
				found = type.cast(d);
			}
		}
		return found;
	}

	static void assertExits(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		// checkExit throws, so System.exit comes back to the test as an exception; checkPermission
		// allows everything else so the action runs normally.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			public void checkPermission(Permission p) {
			}
		});
		try {
			action.run();
			// Reached only if the action returned without exiting; the AssertionError from fail is
			// not a SecurityException, so the catch below does not swallow it.
			fail("did not exit");
		} catch (SecurityException e) {
			// System.exit was called
		} finally {
			// Restored even when the assertion fails, so later tests run with the previous
			// manager.
			System.setSecurityManager(old);
		}
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Runs the main-thread work the click posted before the test looks at the dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
