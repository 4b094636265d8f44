package net.zenvevan.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidregister.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Activation and buying lives through the androidregister stand-in, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
	static final float[] CONTINUE = { 85, 160 }, X10 = { 187, 283 };

	private GameHost host;

	private void start(String sim, boolean network, int[] saved) throws Exception {
		if (host != null) {
			host.controller.pause().stop().destroy();
		}
		host = GameHost.start(GameHost.SMALL, sim, network, saved);
		host.wait(5f);
	}

	private void tap(float[] at) throws InterruptedException {
		host.tap(at[0], at[1]);
	}

	/** Presses Yes in the open dialog and returns the SMS intent it started, before the host takes it. */
	private Intent pressYes() {
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(host.activity).peekNextStartedActivity();
	}

	private void assertSms(Intent sms) {
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:8733", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("AG MARIO"));
	}

	/** Plays game time in small steps until the worker has answered (its progress dialog closed) and done is true. */
	private void waitForWorker(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && (RegisterInfo.progDailog.isShowing() || !done.getAsBoolean()); i++) {
			host.wait(0.05f);
			Thread.sleep(5);
		}
		assertFalse("progress dialog still open", RegisterInfo.progDailog.isShowing());
		assertTrue("worker did not answer", done.getAsBoolean());
		host.wait(0.1f);
	}

	private int lives() {
		return SavedGame.getInstance(host.activity).getCurrentLife();
	}

	private boolean storedActive() {
		return host.activity.getSharedPreferences("ActiveDatabase", Context.MODE_PRIVATE).getBoolean("active", false);
	}

	// vn asks the licence server, which refuses: gate 4 -> dialog 4, Yes sends the SMS, ends unactivated at the menu
	@Test
	public void refusedActivationKeepsGatesLocked() throws Exception {
		start("vn", true, new int[] { 1, 4, 3, 0 });
		assertFalse(host.activity.isActive());
		tap(CONTINUE);
		assertEquals("Mở khóa game", String.valueOf(shadowOf((AlertDialog) host.dialog()).getTitle()));
		assertSms(pressYes());
		waitForWorker(() -> true);
		assertTrue(host.currentScreen() instanceof Menu);
		assertNull(host.dialog());
		assertTrue(host.activity.getEngine().isRunning());
		assertFalse(host.activity.isActive());
		assertFalse(storedActive());
		tap(CONTINUE);
		assertNotNull("still locked", host.dialog());
	}

	// other SIMs activate at once; no network -> the network dialog, whose button ends the app at first start
	@Test
	public void otherSimActivatesAndNoNetworkAsksForIt() throws Exception {
		start("us", true, null);
		assertTrue(host.activity.isActive());
		assertTrue(storedActive());

		start("vn", false, null);
		assertEquals("Vui lòng bật kết nối mạng để tiếp tục trò chơi!",
				String.valueOf(shadowOf((AlertDialog) host.dialog()).getMessage()));
		host.dialog("neutral");
		assertTrue(host.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	// x10 -> dialog 2; No -> menu; Yes -> SMS purchase, unpaid -> back to the menu, lives unchanged
	@Test
	public void unpaidPurchaseLeavesLives() throws Exception {
		start("vn", true, new int[] { 1, 1, 2, 0 });
		tap(X10);
		assertEquals("Mua 10 mạng?", String.valueOf(shadowOf((AlertDialog) host.dialog()).getMessage()));
		host.dialog("negative");
		assertNull(host.dialog());
		assertTrue(host.currentScreen() instanceof Menu);
		tap(X10);
		assertSms(pressYes());
		waitForWorker(() -> true);
		assertEquals(2, lives());
		assertTrue(host.currentScreen() instanceof Menu);
		assertNull(host.dialog());
	}

	// a purchase made paid by test code adds 10 lives
	@Test
	public void paidPurchaseAddsTenLives() throws Exception {
		start("vn", true, new int[] { 1, 1, 2, 0 });
		Field f = MarioActivity.class.getDeclaredField("mRegisterInfo");
		f.setAccessible(true);
		f.set(host.activity, new RegisterInfo(host.activity, "MARIO") {
			@Override
			public void waitResult() {
				setResult((byte) 1);
			}
		});
		tap(X10);
		assertSms(pressYes());
		waitForWorker(() -> lives() == 12);
		assertEquals("Mua thành công.", ShadowToast.getTextOfLatestToast());
		assertTrue(host.currentScreen() instanceof Menu);
	}
}
