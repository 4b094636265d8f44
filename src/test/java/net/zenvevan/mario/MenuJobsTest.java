/*
 * Drives the whole app through GameHost, from launch to menu actions, and checks what the screen
 * dump, the current screen object, the saved progress and MarioActivity's static flags show
 * afterwards. Each test starts a host with a screen size, a SIM country and an optional save, lets
 * the splash run out, then taps camera coordinates, presses Back and answers dialogs. The host
 * field is shared by the helpers, and start() shuts down any earlier host so one test can launch
 * twice. Private fields of screens and levels are read by reflection through GameHost.field.
 */
package net.zenvevan.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The menu's jobs, played from the start through GameHost: splash and menu, new game, continue,
 * sound, high-score panel, the Back key, pause and resume, and art and texts by screen and SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	// menu buttons on the 480x320 screen (camera coordinates)
	static final float[] NEW = { 85, 66 }, CONTINUE = { 85, 160 }, HIGHSCORE = { 85, 247 }, SOUND = { 450, 28 };

	/**
	 * The running app of the current test; null until the first launch, replaced by each start().
	 */
	private GameHost host;

	/**
	 * Pauses, stops and destroys the earlier activity before launching again, so a second launch
	 * in one test (vn then us) leaves only one activity running.
	 */
	private void start(String size, String sim, int[] saved) throws Exception {
		if (host != null) {
			host.controller.pause().stop().destroy();
		}
		host = GameHost.start(size, sim, true, saved);
		// Five seconds covers the splash, which launchPlaysSplashThenMenu shows ends after at
		// least 34 steps of 0.1 s, so callers begin on the menu.
		host.wait(5f);
	}

	private void tap(float[] at) throws InterruptedException {
		host.tap(at[0], at[1]);
	}

	/** Taps a button and returns the screen before the looper turns again. */
	private String tapAndLook(float[] at) throws Exception {
		// Press, 50 ms, release, then read at once with no further wait, so the short Loading
		// screen is caught before the level replaces it within the following second.
		host.down(at[0], at[1]);
		host.wait(0.05f);
		host.up(at[0], at[1]);
		return host.screen();
	}

	private String message() {
		// The shown dialog must be an AlertDialog; String.valueOf turns its CharSequence message
		// into a String for assertEquals.
		return String.valueOf(shadowOf((AlertDialog) host.dialog()).getMessage());
	}

	private int[] saved() {
		// Same order as the saved array given to GameHost.start: level, gate, lives, score.
		SavedGame s = SavedGame.getInstance(host.activity);
		return new int[] { s.getCurrentLevel(), s.getCurrentGate(), s.getCurrentLife(), s.getCurrentScore() };
	}

	private Music theme() throws Exception {
		return (Music) GameHost.field(host.currentScreen(), "theme");
	}

	// the splash plays its 200 ms frames, fades, then the menu shows its buttons; camera 320 high
	@Test
	public void launchPlaysSplashThenMenu() throws Exception {
		// Launches without start() so the splash is sampled from its first frame instead of being
		// waited past.
		host = GameHost.start(GameHost.SMALL, "vn", true, null);
		assertEquals(480f, MarioActivity.CAMERA_WIDTH, 0.01f);
		assertEquals(320f, MarioActivity.CAMERA_HEIGHT, 0.01f);
		List<Integer> tiles = new ArrayList<Integer>();
		int step = 0, tile11 = -1;
		float minAlpha = 1;
		// Samples every 0.1 s until the menu appears, recording each new tile once, the step tile
		// 11 first shows and the lowest alpha seen; the assertion caps this at 50 steps, or 5 s.
		while (!(host.currentScreen() instanceof Menu)) {
			AnimatedSprite splash = (AnimatedSprite) host.scene().getChildByIndex(0);
			assertTrue(host.screen().contains("AnimatedSprite flash/splash"));
			int t = splash.getCurrentTileIndex();
			if (tiles.isEmpty() || tiles.get(tiles.size() - 1) != t) {
				tiles.add(t);
			}
			if (t == 11 && tile11 < 0) {
				tile11 = step;
			}
			minAlpha = Math.min(minAlpha, splash.getAlpha());
			host.wait(0.1f);
			assertTrue("menu late", ++step < 50);
		}
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), tiles.subList(0, 12));
		// Tile 11 begins at 11 × 200 ms = 2.2 s, near step 22; the window 19 to 23 allows for
		// timing slack.
		assertTrue("frame 11 at step " + tile11, tile11 >= 19 && tile11 <= 23);
		assertTrue("fade " + minAlpha, minAlpha < 0.3f);
		// Reaching the menu needs at least 34 steps, so 3.4 s: the 12 frames plus the fade.
		assertTrue("menu at step " + step, step >= 34);
		String s = host.screen();
		for (String art : new String[] { "background.jpg", "newgame.png", "continue.png", "highscore.png", "x10.png",
				"sound.png" }) {
			assertTrue(art, s.contains("game/480x320/" + art));
		}
		assertFalse(s.contains("splash"));
	}

	// new game saves 1-1, 3 lives (vn) or 10 (other SIMs), score 0; Loading, then level 1-1-0-0-0 with its HUD
	@Test
	public void newGameSavesAndPlaysFirstLevel() throws Exception {
		// A save unlike the default, {3,2,1,900}, shows that new game overwrites it with
		// {1,1,3,0}.
		start(GameHost.SMALL, "vn", new int[] { 3, 2, 1, 900 });
		String loading = tapAndLook(NEW);
		assertTrue(loading, host.currentScreen() instanceof Loading);
		assertTrue(loading, loading.contains("Text \"x 3\"") && loading.contains("Text \"1 - 1\"")
				&& loading.contains("pi.png"));
		assertTrue(Arrays.equals(new int[] { 1, 1, 3, 0 }, saved()));
		host.wait(1f);
		GameLevel level = (GameLevel) host.currentScreen();
		// Five reflected fields joined in order level-gate-bonus-trans-ends; a fresh game sits on
		// the main map of 1-1 with all three extra parts at 0.
		assertEquals("1-1-0-0-0", GameHost.field(level, "currentLevel") + "-" + GameHost.field(level, "currentGate") + "-"
				+ GameHost.field(level, "currentBonus") + "-" + GameHost.field(level, "currentTrans") + "-"
				+ GameHost.field(level, "currentEnds"));
		String s = host.screen();
		assertTrue(s, s.contains("smallPirio.png") && s.contains("Text \"x3\"") && s.contains("Text \"Thời gian : 29")
				&& s.contains("Text \"Điểm : 0\"") && s.contains("jump.png") && s.contains("Move_Pad_01.png"));

		// Relaunch with another SIM: the life count becomes 10 both in the Loading text and in the
		// save.
		start(GameHost.SMALL, "us", new int[] { 3, 2, 1, 900 });
		assertTrue(tapAndLook(NEW).contains("Text \"x 10\""));
		assertTrue(Arrays.equals(new int[] { 1, 1, 10, 0 }, saved()));
		host.wait(1f);
		assertTrue(host.screen().contains("Text \"x10\""));
	}

	// continue resumes the save; no lives -> buy dialog (vn) or a fresh game; gate > 3 unactivated -> dialog 4
	@Test
	public void continueResumesOrAsks() throws Exception {
		// Save {1,4,0,0} means gate 4 with no lives: the first Continue asks to buy lives; after 3
		// lives are saved, the second Continue meets the gate check and shows the unlock dialog
		// while the menu stays.
		start(GameHost.SMALL, "vn", new int[] { 1, 4, 0, 0 });
		tap(CONTINUE);
		assertEquals("Mua 10 mạng?", message());
		host.dialog("negative");
		assertNull(host.dialog());
		SavedGame.getInstance(host.activity).saveLife(3);
		tap(CONTINUE);
		assertEquals("Mở khóa game", String.valueOf(shadowOf((AlertDialog) host.dialog()).getTitle()));
		assertTrue(host.currentScreen() instanceof Menu);
		host.dialog("negative");
		SavedGame.getInstance(host.activity).save(2, 1, 5, 700);
		String loading = tapAndLook(CONTINUE);
		assertTrue(loading, loading.contains("Text \"x 5\"") && loading.contains("Text \"2 - 1\""));
		host.wait(1f);
		assertEquals(2, GameHost.field(host.currentScreen(), "currentLevel"));
		assertTrue(host.screen().contains("Text \"Điểm : 700\""));

		// With the us SIM and 0 lives, Continue discards the save and starts 1-1 with 10 lives and
		// score 0, not a dialog.
		start(GameHost.SMALL, "us", new int[] { 2, 1, 0, 700 });
		assertTrue(tapAndLook(CONTINUE).contains("Text \"1 - 1\""));
		assertTrue(Arrays.equals(new int[] { 1, 1, 10, 0 }, saved()));
		host.wait(1f);
		assertEquals(1, GameHost.field(host.currentScreen(), "currentLevel"));
	}

	// the sound button flips isSound and its tile; the level's music plays or not by it
	@Test
	public void soundButtonDrivesMusic() throws Exception {
		start(GameHost.SMALL, "vn", null);
		// Tile 0 is sound on and tile 1 sound off, as the assertions after each tap show.
		assertTrue(host.screen().contains("sound.png tile 0"));
		tap(NEW);
		host.wait(0.5f);
		assertTrue(theme().isPlaying());
		host.back();
		host.dialog("positive");
		host.wait(0.5f);
		assertTrue(host.currentScreen() instanceof Menu);
		tap(SOUND);
		assertFalse(MarioActivity.isSound);
		assertTrue(host.screen().contains("sound.png tile 1"));
		tap(SOUND);
		assertTrue(MarioActivity.isSound);
		assertTrue(host.screen().contains("sound.png tile 0"));
		// Third tap turns sound off again, so the next level's theme must stay silent.
		tap(SOUND);
		tap(NEW);
		host.wait(0.5f);
		assertFalse(MarioActivity.isSound);
		assertFalse(theme().isPlaying());
	}

	// the high-score button shows the 5 stored rows; a touch elsewhere hides the panel
	@Test
	public void highScorePanelShowsRows() throws Exception {
		String[] names = { "ann", "bo", "cy", "di", "ed" };
		// Rows are written before launch so the menu finds them; keys name0..name4 and
		// score0..score4, with scores 500, 400, 300, 200, 100.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("HighScore", Context.MODE_PRIVATE).edit();
		for (int k = 0; k < 5; k++) {
			e.putString("name" + k, names[k]).putInt("score" + k, 500 - 100 * k);
		}
		e.commit();
		start(GameHost.SMALL, "vn", null);
		assertFalse(host.screen().contains("highscoremenu.png"));
		tap(HIGHSCORE);
		String s = host.screen();
		assertTrue(s, s.contains("highscoremenu.png"));
		for (int k = 0; k < 5; k++) {
			assertTrue(s, s.contains("Text \"" + names[k] + " " + (500 - 100 * k) + "\""));
		}
		// Point (300, 20) lies clear of all four buttons, so this only closes the panel.
		host.tap(300, 20);
		assertFalse(host.screen().contains("highscoremenu.png"));
		assertTrue(host.currentScreen() instanceof Menu);
	}

	// Back on the menu asks to exit (No stays, Yes ends the app); in a level it asks to return to the menu
	@Test
	public void backKeyAsksToExitOrReturn() throws Exception {
		start(GameHost.SMALL, "vn", null);
		tap(NEW);
		host.wait(0.5f);
		host.back();
		assertEquals("Thoát ra menu ?", message());
		host.dialog("negative");
		host.wait(0.5f);
		assertNull(host.dialog());
		assertTrue(host.currentScreen() instanceof GameLevel);
		host.back();
		host.dialog("positive");
		host.wait(0.5f);
		assertTrue(host.currentScreen() instanceof Menu);
		assertTrue(host.screen().contains("newgame.png"));
		host.back();
		assertEquals("Thoát khỏi game?", message());
		host.dialog("negative");
		assertNull(host.dialog());
		// No keeps the activity; Yes both finishes it and kills the process, which ShadowProcess
		// records by pid.
		assertFalse(host.activity.isFinishing());
		host.back();
		host.dialog("positive");
		assertTrue(host.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	// pausing stops the engine, game time and music; resuming starts them again (and sets isSound)
	@Test
	public void pauseStopsAndResumeRestarts() throws Exception {
		start(GameHost.SMALL, "vn", null);
		tap(NEW);
		host.wait(1.5f);
		// Pausing also clears MarioActivity.isSound, and resuming sets it again, as the asserts
		// below check.
		host.controller.pause();
		assertFalse(host.activity.getEngine().isRunning());
		assertFalse(theme().isPlaying());
		assertFalse(MarioActivity.isSound);
		// The time text taken while paused must match after 2 s, proving game time stops with the
		// engine, and must change after resuming.
		String time = timeText();
		host.wait(2f);
		assertEquals(time, timeText());
		host.controller.resume();
		assertTrue(host.activity.getEngine().isRunning());
		assertTrue(MarioActivity.isSound);
		assertTrue(theme().isPlaying());
		host.wait(2f);
		assertFalse(time.equals(timeText()));
	}

	/**
	 * Reads the HUD Text by reflection, so the current screen has to be a level with a timeText
	 * field.
	 */
	private String timeText() throws Exception {
		return ((Text) GameHost.field(host.currentScreen(), "timeText")).getText().toString();
	}

	// a screen wider than 480 px -> 1280x800 art and map; a SIM other than vn -> English texts and "2" art
	@Test
	public void screenSizeAndLanguagePickAssetsAndTexts() throws Exception {
		// On the large screen the camera keeps height 320 and takes the screen's aspect: 800 / 480
		// × 320 ≈ 533.33 wide, so Menu.RATIOX ≈ 533.33 / 1280 ≈ 0.417 scales the 1280-wide art
		// into it.
		start(GameHost.LARGE, "us", null);
		assertEquals(800f / 480 * 320, MarioActivity.CAMERA_WIDTH, 0.01f);
		String s = host.screen();
		assertTrue(s, s.contains("game/1280x800/newgame2.png") && s.contains("game/1280x800/continue2.png")
				&& s.contains("game/1280x800/highscore2.png") && s.contains("game/1280x800/background2.jpg")
				&& s.contains("game/1280x800/sound.png") && !s.contains("x10.png"));
		assertEquals(MarioActivity.CAMERA_WIDTH / 1280, Menu.RATIOX, 0.001f);
		host.back();
		assertEquals("Exit ?", message());
		host.dialog("negative");
		// A tap close to the new game button on this layout starts a level, whose HUD must use the
		// 1280x800 art and English texts.
		host.tap(95, 70);
		host.wait(0.5f);
		s = host.screen();
		assertTrue(s, s.contains("game/1280x800/jump.png") && s.contains("Text \"Time : 30") && s.contains("Text \"Score :"));
	}
}
