package net.zenvevan.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.utils.Array;

import net.zenvevan.mario.character.Axe;
import net.zenvevan.mario.character.BlackTurtle;
import net.zenvevan.mario.character.BossFireBall;
import net.zenvevan.mario.character.Character;
import net.zenvevan.mario.character.CharacterInfor;
import net.zenvevan.mario.character.FireBall;
import net.zenvevan.mario.character.Marble;
import net.zenvevan.mario.character.Mario;
import net.zenvevan.mario.character.Mushroom;
import net.zenvevan.mario.character.State;
import net.zenvevan.mario.character.UserData;
import net.zenvevan.mario.command.Command;
import net.zenvevan.mario.command.StateInput;
import net.zenvevan.mario.signal.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: storage, Character's inputs and signals, collision filters, transfers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private GameHost host;

	/** Starts the game (English SIM, so activated) and plays a new game, or continues a saved one. */
	private GameLevel play(int[] saved) throws Exception {
		host = GameHost.start(GameHost.SMALL, "us", true, saved);
		host.wait(5f);
		host.tap(85, saved == null ? 66 : 160);
		host.wait(1f);
		return (GameLevel) host.currentScreen();
	}

	private static void send(GameLevel gl, String command) throws Exception {
		((Command) GameHost.field(gl, command)).execute();
	}

	private static Character find(GameLevel gl, Class<?> kind) throws Exception {
		for (Object c : (Vector<?>) GameHost.field(gl, "currentCharacterList")) {
			if (kind.isInstance(c)) {
				return (Character) c;
			}
		}
		throw new AssertionError("no " + kind.getSimpleName());
	}

	/** A body of the map's bounds (no character) whose fixture has the given category. */
	private static Body category(Body any, short bits) {
		Array<Body> all = new Array<Body>();
		any.getWorld().getBodies(all);
		for (Body b : all) {
			if (((UserData) b.getUserData()).getCharacter() == null
					&& b.getFixtureList().get(0).getFilterData().categoryBits == bits) {
				return b;
			}
		}
		throw new AssertionError("no body of category " + bits);
	}

	/** Box2D's own filter rule on the first fixtures of two bodies. */
	private static boolean collide(Body a, Body b) {
		Filter fa = a.getFixtureList().get(0).getFilterData(), fb = b.getFixtureList().get(0).getFilterData();
		if (fa.groupIndex == fb.groupIndex && fa.groupIndex != 0) {
			return fa.groupIndex > 0;
		}
		return (fa.maskBits & fb.categoryBits) != 0 && (fb.maskBits & fa.categoryBits) != 0;
	}

	/** Moves Mario's body so that his figure's top-left is at x, y. */
	private static void put(Mario m, float x, float y) {
		m.getBody().setTransform((x + m.getFigure().getWidth() / 2) / 32, (y + m.getFigure().getHeight() / 2) / 32, 0);
		m.getBody().setLinearVelocity(0, 0);
	}

	private static Object health(Character c) throws Exception {
		return ((Number) GameHost.field(c, "health")).intValue();
	}

	private static List<String> rows(HighScore h) {
		String[] r = new String[HighScore.NUMBER_STORE];
		for (int k = 0; k < r.length; k++) {
			r[k] = h.getName(k) + " " + h.getScoreString(k);
		}
		return Arrays.asList(r);
	}

	// high-score rows stay best first, a new score pushes the last out, a tie goes below
	@Test
	public void highScoreRowsStayBestFirst() throws Exception {
		GameHost.freshProcess();
		HighScore h = HighScore.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("--- 0", "--- 0", "--- 0", "--- 0", "--- 0"), rows(h));
		assertFalse(h.inHighscore(0));
		assertTrue(h.inHighscore(1));
		for (int s : new int[] { 300, 500, 100, 400, 200 }) {
			h.addScore("p" + s, s);
		}
		assertEquals(Arrays.asList("p500 500", "p400 400", "p300 300", "p200 200", "p100 100"), rows(h));
		assertFalse(h.inHighscore(100));
		assertTrue(h.inHighscore(101));
		h.addScore("tie", 300); // below the equal row; the last row falls off
		h.addScore("low", 150); // does not make the table
		assertEquals(Arrays.asList("p500 500", "p400 400", "p300 300", "tie 300", "p200 200"), rows(h));
	}

	// Mario's inputs obey State priorities and his permissions; no jump in the air on a sky map
	@Test
	public void marioInputsFollowPrioritiesAndPermissions() throws Exception {
		GameLevel gl = play(null);
		Mario m = gl.mario;
		send(gl, "moveRight");
		assertEquals(State.MOVING, m.getState());
		assertEquals(3.5f, m.getBody().getLinearVelocity().x, 0.01f);
		send(gl, "stand"); // always allowed, so it leaves MOVING though its priority is lower
		assertEquals(State.STANDING, m.getState());
		send(gl, "jump");
		assertEquals(State.JUMPING, m.getState());
		assertEquals(-15f, m.getBody().getLinearVelocity().y, 0.01f);
		m.getBody().setLinearVelocity(0, 0);
		send(gl, "jump"); // not permitted while JUMPING
		send(gl, "stand"); // nor this
		assertEquals(0f, m.getBody().getLinearVelocity().y, 0.01f);
		assertEquals(State.JUMPING, m.getState());
		send(gl, "moveLeft"); // steers in the air, but its lower priority keeps JUMPING
		assertEquals(-3.5f, m.getBody().getLinearVelocity().x, 0.01f);
		assertEquals(State.JUMPING, m.getState());
		m.getUserData().receiveSignal(Signal.DONOTHING); // landing on a floor
		assertEquals(State.STANDING, m.getState());
	}

	// on a beach map GameLevel lets Mario jump (swim) again while JUMPING, at a quarter force
	@Test
	public void beachMapLetsMarioJumpWhileJumping() throws Exception {
		GameLevel gl = play(new int[] { 2, 1, 5, 0 });
		Mario m = gl.mario;
		send(gl, "jump");
		assertEquals(State.JUMPING, m.getState());
		m.getBody().setLinearVelocity(0, 0);
		send(gl, "jump");
		assertEquals(-3.75f, m.getBody().getLinearVelocity().y, 0.01f);
	}

	// the signals Mario accepts change him as the rules say, others are ignored; KILL turns monsters
	@Test
	public void signalsChangeMarioAndTurnMonsters() throws Exception {
		GameLevel gl = play(null);
		Mario m = gl.mario;
		UserData ud = m.getUserData();
		ud.receiveSignal(Signal.KILLDIRECTBYHERO); // not one Mario accepts
		assertEquals(1, health(m));
		assertEquals(State.STANDING, m.getState());
		ud.receiveSignal(Signal.PUSHUPUP);
		assertEquals(-25f, m.getBody().getLinearVelocity().y, 0.01f);
		ud.receiveSignal(Signal.GROW);
		ud.receiveSignal(Signal.GROW);
		assertEquals(2, health(m));
		assertEquals(1, m.getFigurePos());
		ud.receiveSignal(Signal.CANFIRE);
		ud.receiveSignal(Signal.CANFIRE);
		assertEquals(3, health(m));
		assertEquals(2, m.getFigurePos());
		ud.receiveSignal(Signal.KILL); // hurt: one step down and blinking
		ud.receiveSignal(Signal.KILL); // protected
		assertEquals(2, health(m));
		assertEquals(1, m.getFigurePos());
		host.wait(0.1f);
		assertEquals(CharacterInfor.monsterGroupIndex, m.getBody().getFixtureList().get(0).getFilterData().groupIndex);
		host.wait(4.2f); // protection over
		assertEquals(0, m.getBody().getFixtureList().get(0).getFilterData().groupIndex);
		ud.receiveSignal(Signal.UNSTOPABLE);
		ud.receiveSignal(Signal.KILL);
		assertEquals(2, health(m));
		ud.receiveSignal(Signal.KILLDIRECT); // a pit kills even so
		assertEquals(State.DIE, m.getState());
		send(gl, "moveRight"); // DIE takes no input
		assertEquals(State.DIE, m.getState());
		assertEquals(0f, m.getBody().getLinearVelocity().x, 0.01f);

		Character goomba = find(gl, Mushroom.class);
		assertEquals(Arrays.asList(StateInput.MOVELEFT), GameHost.field(goomba, "autoAction"));
		goomba.getUserData().receiveSignal(Signal.KILL);
		assertEquals(Arrays.asList(StateInput.MOVERIGHT), GameHost.field(goomba, "autoAction"));
	}

	// filters: Mario's fireballs never hit Mario; boss fireballs and marbles hit only Mario and dynamic bounds
	@Test
	public void filtersDecideWhoCollides() throws Exception {
		GameLevel gl = play(new int[] { 3, 1, 5, 0 });
		gl.mario.getUserData().receiveSignal(Signal.CANFIRE);
		gl.mario.getUserData().receiveSignal(Signal.CANFIRE);
		host.wait(0.1f);
		send(gl, "fire");
		host.wait(0.05f);
		Body mario = gl.mario.getBody();
		Body fire = find(gl, FireBall.class).getBody();
		Body turtle = find(gl, BlackTurtle.class).getBody();
		Body wall = category(mario, CharacterInfor.wallBits);
		Body dynamicBound = category(mario, CharacterInfor.dynamicBits);
		assertFalse("fireball hits Mario", collide(fire, mario));
		assertTrue("fireball misses monsters", collide(fire, turtle));
		assertTrue("fireball misses walls", collide(fire, wall));
		Array<Body> all = new Array<Body>();
		mario.getWorld().getBodies(all);
		for (Body b : all) {
			if (Boolean.TRUE.equals(GameHost.field(b.getUserData(), "dieWhenCollision"))) {
				assertFalse("a dieOnClose zone stops fireballs", collide(fire, b));
			}
		}
		Body axe = find(gl, Axe.class).getBody();
		assertFalse("axe hits monsters", collide(axe, turtle));
		assertTrue("axe misses Mario", collide(axe, mario));
		for (Body shot : new Body[] { find(gl, BossFireBall.class).getBody(), find(gl, Marble.class).getBody() }) {
			assertTrue("misses Mario", collide(shot, mario));
			assertTrue("misses dynamic bounds", collide(shot, dynamicBound));
			assertFalse("hits monsters", collide(shot, turtle));
			assertFalse("hits fireballs", collide(shot, fire));
			assertFalse("hits walls", collide(shot, wall));
		}
	}

	// a src with direct=0 takes Mario down only when he stands within reach of its middle, and only while he is on it
	@Test
	public void transferWaitsForMarioOverThePipesMiddle() throws Exception {
		GameLevel gl = play(null); // 1-1: pipe 1024,224 64x64, direct=0, des=2 in the bonus room
		put(gl.mario, 1070, 190); // on the pipe, off its middle
		host.wait(1f);
		send(gl, "moveDown");
		host.wait(1f);
		assertSame(gl, host.currentScreen());
		assertEquals(0, GameHost.field(gl, "currentBonus"));
		gl.mario.getUserData().receiveSignal(Signal.CANFIRE);
		gl.mario.getUserData().receiveSignal(Signal.CANFIRE);
		host.wait(0.5f);
		send(gl, "fire"); // the fireball's contacts begin after Mario's with the pipe
		host.wait(1f);
		assertNotNull(gl.mario.getUserData().getTmpTransInfor());
		send(gl, "jump");
		host.wait(0.2f);
		assertNull("Mario off the pipe keeps its transfer", gl.mario.getUserData().getTmpTransInfor());
	}
}
