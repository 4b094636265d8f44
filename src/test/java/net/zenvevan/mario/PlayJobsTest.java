package net.zenvevan.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.character.Axe;
import net.zenvevan.mario.character.Character;
import net.zenvevan.mario.character.FireFlower;
import net.zenvevan.mario.character.FlyTurtle;
import net.zenvevan.mario.character.GrowMushroom;
import net.zenvevan.mario.character.Mushroom;
import net.zenvevan.mario.character.State;
import net.zenvevan.mario.character.SuperStar;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Playing a level, from the menu to the high-score table. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	private GameHost host;

	/** Starts the app (480x320 screen, network on), waits out the splash and taps new game or continue. */
	private GameLevel play(String sim, int[] saved) throws Exception {
		host = GameHost.start(GameHost.SMALL, sim, true, saved);
		host.wait(5f);
		host.tap(85, saved == null ? 66 : 160);
		host.wait(1f);
		return level();
	}

	private GameLevel level() throws Exception {
		return (GameLevel) host.currentScreen();
	}

	private Character mario() throws Exception {
		return level().mario;
	}

	/** Puts Mario's body (centre) at map pixels x, y. */
	private void put(float x, float y) throws Exception {
		mario().getBody().setTransform(x / 32, y / 32, 0);
		mario().getBody().setAwake(true);
	}

	private String text(String field) throws Exception {
		Text t = (Text) GameHost.field(level(), field);
		return t.getText().toString();
	}

	@SuppressWarnings("unchecked")
	private <T extends Character> T find(Class<T> kind) throws Exception {
		for (Character c : (Iterable<Character>) GameHost.field(level(), "currentCharacterList")) {
			if (kind.isInstance(c) && c.isAlive()) {
				return (T) c;
			}
		}
		return null;
	}

	private void setTime(int seconds) throws Exception {
		java.lang.reflect.Field f = GameLevel.class.getDeclaredField("time");
		f.setAccessible(true);
		f.setInt(level(), seconds);
	}

	private SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SavedGame", Context.MODE_PRIVATE);
	}

	// play controls and HUD: pad 1 right moves (50 ms vibration), jump rises, idle stands, time counts down, camera chases
	@Test
	public void controlsMoveMarioAndHudFollows() throws Exception {
		play("us", null);
		float x0 = mario().getFigure().getX();
		assertEquals(0, MarioActivity.camera.getXMin(), 0.5f);
		host.down(120, 265);
		host.wait(0.05f);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		host.wait(2.5f);
		host.up(120, 265);
		host.wait(0.3f);
		float x1 = mario().getFigure().getX();
		assertTrue(x1 > x0 + 150);
		assertEquals(State.STANDING, mario().getState());
		assertEquals(x1 + 12 - 240, MarioActivity.camera.getXMin(), 20);
		float y1 = mario().getFigure().getY();
		host.tap(435, 275);
		host.wait(0.1f);
		assertTrue(mario().getFigure().getY() < y1 - 20);
		assertEquals(State.JUMPING, mario().getState());
		int t = Integer.parseInt(text("timeText").replace("Time : ", ""));
		host.wait(1f);
		assertEquals("Time : " + (t - 1), text("timeText"));
	}

	// world and characters: a stomp kills a walking enemy and scores, a bumped box releases its item, an enemy's side kills small Mario
	@Test
	public void contactsStompBumpAndHurt() throws Exception {
		play("us", null);
		host.down(120, 265);
		host.wait(0.5f);
		host.up(120, 265);
		Character mushroom = find(Mushroom.class);
		host.wait(0.5f);
		float mx = mushroom.getFigure().getX();
		assertTrue(mx < 635);
		put(mx + 12, 215);
		host.wait(1f);
		assertFalse(mushroom.isAlive());
		assertEquals("Score : 5", text("scoreText"));

		Character item = find(GrowMushroom.class);
		assertFalse(item.getFigure().isVisible());
		put(396, 274);
		host.wait(0.2f);
		host.tap(435, 275);
		host.wait(0.3f);
		assertTrue(item.getFigure().isVisible());

		put(925, 274);
		host.down(120, 265);
		host.wait(0.5f);
		assertEquals(State.DIE, mario().getState());
	}

	// pipes: down on the src pipe of 1-1 enters 1-1-1-0-0 at des=2; the bonus exit pipe (direct) returns to 1-1 at des=3
	@Test
	public void pipesTransferBetweenMaps() throws Exception {
		play("us", null);
		put(1057, 205);
		host.wait(0.3f);
		host.down(75, 300);
		host.wait(1f);
		host.up(75, 300);
		host.wait(0.5f);
		assertEquals(1, GameHost.field(level(), "currentBonus"));
		assertEquals(64, mario().getFigure().getX(), 4);
		put(600, 200);
		host.wait(1f);
		assertEquals(0, GameHost.field(level(), "currentBonus"));
		assertEquals(1120, mario().getFigure().getX(), 4);
	}

	// death: the pit and the clock each cost a life and reload the map; on the last life a Vietnamese SIM gets the buy dialog
	@Test
	public void deathCostsALifeThenOffersLives() throws Exception {
		GameLevel first = play("vn", new int[] { 1, 1, 3, 20 });
		put(1590, 250);
		host.wait(2f);
		assertNotSame(first, level());
		assertEquals(2, saved().getInt("currentLife", -1));
		assertEquals("x2", text("lifeText"));
		assertEquals(48, mario().getFigure().getX(), 4);
		setTime(2);
		host.wait(3f);
		assertEquals(1, saved().getInt("currentLife", -1));
		assertEquals("x1", text("lifeText"));
		setTime(1);
		host.wait(2f);
		assertEquals(0, saved().getInt("currentLife", -1));
		assertEquals("Mua 10 mạng?", shadowOf((AlertDialog) host.dialog()).getMessage());
	}

	// death: on the last life another SIM goes back to the menu
	@Test
	public void lastDeathWithoutVietnameseSimEndsAtMenu() throws Exception {
		play("us", new int[] { 1, 1, 1, 0 });
		setTime(1);
		host.wait(3f);
		assertTrue(host.currentScreen() instanceof Menu);
		assertEquals(0, saved().getInt("currentLife", -1));
	}

	// end of level: endLevel shows the text, then level 2 gate 1 loads and is saved
	@Test
	public void endLevelLoadsNextLevel() throws Exception {
		play("us", null);
		put(1870, 274);
		host.down(120, 265);
		host.wait(0.5f);
		host.up(120, 265);
		Text t = (Text) GameHost.field(level(), "endLevelText");
		assertTrue(t.isVisible());
		assertTrue(t.getText().toString().startsWith("Thanks Pi!"));
		assertEquals(1, ((java.util.List<?>) GameHost.field(t, "mEntityModifiers")).size()); // one delay, not one a frame
		host.wait(2.5f);
		GameLevel next = level();
		assertEquals(2, GameHost.field(next, "currentLevel"));
		assertEquals(2, saved().getInt("currentLevel", -1));
		assertEquals(1, saved().getInt("currentGate", -1));
	}

	// added kinds in play: a spring throws Mario up (JUMPING till he lands), a fire flower keeps still and gives fire, a stomp takes a fly turtle's wings, a star moves and makes him unstoppable
	@Test
	public void springFlowerFlyTurtleAndStarInPlay() throws Exception {
		play("us", new int[] { 2, 1, 5, 0 }); // the beach: standing, Mario sinks slowly
		put(332, 220); // above the spring
		host.wait(1.5f);
		assertEquals(State.JUMPING, mario().getState());
		assertTrue(mario().getBody().getLinearVelocity().y < -20);
		put(462, mario().getFigure().getY() + 13); // off the spring, still rising
		host.wait(1.2f);
		assertEquals(State.JUMPING, mario().getState());
		host.wait(0.5f);
		assertEquals(State.STANDING, mario().getState());

		Character flower = find(FireFlower.class);
		put(236, 245); // under the box at 224,192
		host.wait(0.1f);
		host.tap(435, 275);
		host.wait(1f);
		assertTrue(flower.getFigure().isVisible());
		assertEquals(225, flower.getFigure().getX(), 0.5f);
		mario().getUserData().receiveSignal(Signal.GROW); // big, as a mushroom leaves him
		host.wait(0.1f);
		put(236, 140); // sinks onto the flower on the box
		host.wait(2f);
		assertFalse(flower.isAlive());
		assertEquals(2, mario().getFigurePos());

		Character turtle = find(FlyTurtle.class);
		put(turtle.getFigure().getX() + 16, turtle.getFigure().getY() - 40);
		host.wait(1.5f);
		assertEquals((byte) 2, GameHost.field(turtle, "health"));
		assertEquals(BodyDef.BodyType.DynamicBody, turtle.getBody().getType());

		put(1740, 274); // to the endLevel wall and on to 3-1
		host.down(120, 265);
		host.wait(0.5f);
		host.up(120, 265);
		host.wait(2.5f);
		Character star = find(SuperStar.class);
		put(236, 274);
		host.wait(0.2f);
		host.tap(435, 275);
		host.wait(1f);
		assertTrue(star.getFigure().getX() > 235);
		put(star.getFigure().getX() + 11, star.getFigure().getY() + 11);
		host.wait(0.3f);
		assertFalse(star.isAlive());
		assertEquals(true, GameHost.field(mario(), "killAll"));
	}

	// axe turtle: an axe thrown left keeps flying left, its jump included
	@Test
	public void thrownAxeKeepsItsSide() throws Exception {
		play("us", new int[] { 3, 1, 5, 0 });
		put(1385, 260); // walks over the zone at 1408 that wakes the axe turtle
		host.down(120, 265);
		host.wait(0.5f);
		host.up(120, 265);
		Character axe = null;
		for (int i = 0; axe == null && i < 100; i++) {
			host.wait(0.05f);
			axe = find(Axe.class); // the axe placed on the map is dead by now
		}
		assertTrue(GameHost.field(axe, "autoAction").toString().contains("MOVELEFT"));
		float x0 = axe.getFigure().getX();
		host.wait(0.4f);
		assertTrue(axe.getFigure().getX() < x0 - 10);
	}

	/** Continues a saved game at 3-1 with score 100 and walks into endGame. */
	private Text endGame() throws Exception {
		play("us", new int[] { 3, 1, 3, 100 });
		put(1940, 274);
		host.down(120, 265);
		host.wait(0.5f);
		host.up(120, 265);
		return (Text) GameHost.field(level(), "endGameText");
	}

	// end of game: end text, progress back to 1-1, a table score opens HighScoreSaveActivity (cancel closes it), then the menu
	@Test
	public void endGameResetsProgressAndAsksForName() throws Exception {
		Text t = endGame();
		assertTrue(t.isVisible());
		assertEquals("Thanks Pi!\n\nYour request is over!", t.getText().toString());
		host.wait(2.5f);
		assertTrue(host.top instanceof HighScoreSaveActivity);
		assertEquals(100, host.top.getIntent().getIntExtra("score", -1));
		assertEquals(1, saved().getInt("currentLevel", -1));
		assertEquals(1, saved().getInt("currentGate", -1));
		host.click("hsv_bt_cancel");
		host.wait(1f);
		assertTrue(host.top == host.activity);
		assertTrue(host.currentScreen() instanceof Menu);
		assertEquals("---", HighScore.getInstance(host.activity).getName(0));
	}

	// save a high score: empty or 7-character names give a toast and stay; 6 characters save and close
	@Test
	public void highScoreNameIsCheckedThenSaved() throws Exception {
		endGame();
		host.wait(2.5f);
		host.click("hsv_bt_save");
		assertEquals("Bạn chưa nhập tên!", ShadowToast.getTextOfLatestToast());
		host.type("ABCDEFG");
		host.click("hsv_bt_save");
		assertEquals("Tên quá dài. Tên tối đa dài sáu kí tự!", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top instanceof HighScoreSaveActivity);
		host.type("ABCDEF");
		host.click("hsv_bt_save");
		assertTrue(host.top == host.activity);
		assertEquals("ABCDEF", HighScore.getInstance(host.activity).getName(0));
		assertEquals("100", HighScore.getInstance(host.activity).getScoreString(0));
	}
}
