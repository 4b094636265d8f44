package net.zenvevan.mario;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvevan.mario.character.Character;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part for the runner and the tests: starts MarioActivity under Robolectric as a
 * device would, feeds it game time, touches, keys, dialog buttons and typing, follows the
 * activities it starts, and describes what is on the screen.
 */
public class GameHost {
	/** Qualifiers of a 480x320 screen (small asset set) and of an 800x480 one (1280x800 set). */
	public static final String SMALL = "w480dp-h320dp-land-mdpi";
	public static final String LARGE = "w800dp-h480dp-land-mdpi";

	public ActivityController<MarioActivity> controller;
	public MarioActivity activity;
	/** The activity in front: MarioActivity, or one it started. */
	public Activity top;
	private ActivityController<? extends Activity> topController;
	private final List<float[]> pointers = new ArrayList<float[]>();
	private long downTime;
	private final StringBuilder started = new StringBuilder();

	/**
	 * Sets up the device (screen, SIM country, network, a saved game or none) and starts the game.
	 * The statics the game keeps are put back to a fresh process's values first.
	 */
	public static GameHost start(String qualifiers, String sim, boolean network, int[] saved) throws Exception {
		RuntimeEnvironment.setQualifiers(qualifiers);
		freshProcess();
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(sim);
		if (!network) {
			shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		if (saved != null) {
			context.getSharedPreferences("SavedGame", Context.MODE_PRIVATE).edit().putInt("currentLevel", saved[0])
					.putInt("currentGate", saved[1]).putInt("currentLife", saved[2]).putInt("currentScore", saved[3])
					.commit();
		}
		GameHost host = new GameHost();
		host.controller = Robolectric.buildActivity(MarioActivity.class).setup();
		host.activity = host.controller.get();
		host.top = host.activity;
		host.wait(0.1f);
		return host;
	}

	/** A new process starts with the statics' initial values. */
	static void freshProcess() throws Exception {
		MarioActivity.language = MarioActivity.VIETNAMESE;
		MarioActivity.isExit = false;
		MarioActivity.firstTime = true;
		MarioActivity.isSound = true;
		MarioActivity.keyPressed = false;
		MarioActivity.setState(MarioActivity.viewMenu);
		setStatic(SavedGame.class, "instance", null);
		setStatic(HighScore.class, "instance", null);
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Plays the given seconds of game time on the main looper, letting worker threads run. */
	public void wait(float seconds) throws InterruptedException {
		for (int ms = 0; ms < seconds * 1000; ms += 10) {
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(0, 100000);
		}
		ShadowLooper.idleMainLooper();
		follow();
	}

	// ------------------------------------------------------------------------------------------
	// touches, in camera coordinates

	/** The game's surface view: the first child of the frame MarioActivity sets as its content. */
	private View surface() {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private float[] toPixels(float x, float y) {
		View v = surface();
		float w = v.getWidth() > 0 ? v.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		float h = v.getHeight() > 0 ? v.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
		return new float[] { x * w / MarioActivity.CAMERA_WIDTH, y * h / MarioActivity.CAMERA_HEIGHT };
	}

	/** Puts a finger down at x, y; earlier fingers stay down. */
	public void down(float x, float y) {
		pointers.add(toPixels(x, y));
		if (pointers.size() == 1) {
			downTime = SystemClock.uptimeMillis();
			send(MotionEvent.ACTION_DOWN);
		} else {
			send(MotionEvent.ACTION_POINTER_DOWN | ((pointers.size() - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		}
	}

	/** Lifts the finger nearest to x, y. */
	public void up(float x, float y) {
		float[] p = toPixels(x, y);
		int nearest = 0;
		for (int i = 1; i < pointers.size(); i++) {
			if (distance(pointers.get(i), p) < distance(pointers.get(nearest), p)) {
				nearest = i;
			}
		}
		send(pointers.size() == 1 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | (nearest << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		pointers.remove(nearest);
	}

	public void tap(float x, float y) throws InterruptedException {
		down(x, y);
		wait(0.05f);
		up(x, y);
		wait(0.05f);
	}

	private static float distance(float[] a, float[] b) {
		return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]);
	}

	private void send(int action) {
		int n = pointers.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers.get(i)[0];
			coords[i].y = pointers.get(i)[1];
		}
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		surface().dispatchTouchEvent(e);
		e.recycle();
	}

	// ------------------------------------------------------------------------------------------
	// keys, dialogs, views

	/** Back: the key goes down in the activity and comes up in the window then in front. */
	public void back() throws InterruptedException {
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = dialog();
		if (d != null) {
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		wait(0.05f);
	}

	/** The dialog showing, or null. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses the dialog's positive, negative or neutral button. */
	public void dialog(String which) throws InterruptedException {
		int button = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		((AlertDialog) dialog()).getButton(button).performClick();
		wait(0.1f);
	}

	public void type(String text) {
		findEditText(top.getWindow().getDecorView()).setText(text);
	}

	private static EditText findEditText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEditText(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	public void click(String idName) throws InterruptedException {
		top.findViewById(top.getResources().getIdentifier(idName, "id", top.getPackageName())).performClick();
		wait(0.05f);
	}

	/** Starts the activities the game asked for, and comes back when the one in front finishes. */
	private void follow() {
		Intent next = shadowOf(top).getNextStartedActivity();
		if (next != null) {
			started.append(next.getComponent() != null ? next.getComponent().getShortClassName()
					: next.getAction() + " " + next.getDataString() + " " + next.getExtras()).append(' ');
			if (next.getComponent() != null && next.getComponent().getClassName().equals(HighScoreSaveActivity.class.getName())) {
				controller.pause();
				topController = Robolectric.buildActivity(HighScoreSaveActivity.class, next).setup();
				top = topController.get();
			}
		}
		if (top != activity && top.isFinishing()) {
			topController.pause().stop().destroy();
			controller.resume();
			top = activity;
		}
	}

	// ------------------------------------------------------------------------------------------
	// what is on the screen

	public Screen currentScreen() throws Exception {
		return (Screen) field(activity, "currentScreen");
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Every visible entity under the root, one a line. */
	private static void describe(IEntity e, String indent, StringBuilder out) {
		if (!e.isVisible()) {
			return;
		}
		out.append(indent).append(e.getClass().getSimpleName().isEmpty() ? e.getClass().getSuperclass().getSimpleName()
				: e.getClass().getSimpleName());
		if (e instanceof Sprite && ((Sprite) e).getTextureRegion() != null) {
			out.append(' ').append(((Sprite) e).getTextureRegion().getAssetPath());
		}
		if (e instanceof TiledSprite) {
			out.append(" tile ").append(((TiledSprite) e).getCurrentTileIndex());
		}
		if (e instanceof Text) {
			out.append(" \"").append(((Text) e).getText()).append('"');
		}
		out.append(String.format(" at %.0f,%.0f size %.0fx%.0f", e.getX(), e.getY(), e.getWidth(), e.getHeight()));
		out.append('\n');
		for (int i = 0; i < e.getChildCount(); i++) {
			describe(e.getChildByIndex(i), indent + "  ", out);
		}
	}

	/** The screen as text: activity, screen, entities, Mario, camera, dialog, toast, activities. */
	public String screen() throws Exception {
		StringBuilder out = new StringBuilder();
		out.append("activity: ").append(top.getClass().getSimpleName());
		Screen s = currentScreen();
		out.append("   screen: ").append(s == null ? "-" : s.getClass().getSimpleName()).append('\n');
		if (top != activity) {
			TextView name = findEditText(top.getWindow().getDecorView());
			out.append("name field: \"").append(name.getText()).append("\"\n");
		} else if (scene() != null) {
			out.append("scene:\n");
			describe(scene(), "  ", out);
			if (MarioActivity.camera.getHUD() != null) {
				out.append("hud:\n");
				describe(MarioActivity.camera.getHUD(), "  ", out);
			}
			out.append(String.format("camera: %.0f,%.0f to %.0f,%.0f%n", MarioActivity.camera.getXMin(),
					MarioActivity.camera.getYMin(), MarioActivity.camera.getXMax(), MarioActivity.camera.getYMax()));
			if (s instanceof GameLevel && ((GameLevel) s).mario != null) {
				Character m = ((GameLevel) s).mario;
				out.append(String.format("mario: at %.0f,%.0f state %s health %s%n", m.getFigure().getX(),
						m.getFigure().getY(), m.getState(), field(m, "health")));
			}
		}
		Dialog d = dialog();
		if (d instanceof AlertDialog) {
			out.append("dialog: ").append(shadowOf((AlertDialog) d).getTitle()).append(" \"")
					.append(shadowOf((AlertDialog) d).getMessage()).append('"');
			String[] names = { "positive", "negative", "neutral" };
			int[] ids = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
			for (int i = 0; i < 3; i++) {
				TextView b = ((AlertDialog) d).getButton(ids[i]);
				if (b != null && b.getVisibility() == View.VISIBLE) {
					out.append(" [").append(names[i]).append(": ").append(b.getText()).append(']');
				}
			}
			out.append('\n');
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		if (started.length() > 0) {
			out.append("started: ").append(started).append('\n');
		}
		out.append("finished: ").append(activity.isFinishing()).append('\n');
		return out.toString();
	}
}
