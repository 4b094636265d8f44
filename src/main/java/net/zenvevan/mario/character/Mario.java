/*
 * Drives the player character on top of Character: movement and jumps set the Box2D body's
 * velocity directly, with weaker vertical speeds on BEACH maps. A repeating timer started by
 * animate() runs the timed effects and picks animation frames from state. Health selects both the
 * body variant through updateBody(health - 1) and the active row of signalList, so grow(), fired()
 * and actWhenDamaged() change the sprite and the sent signals together. While protected, the first
 * fixture takes the monster group index and the sprite blinks; while killAll is set, the sprite
 * cycles through a range of figures and signal row 3 is used.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Mario extends Character {

	/**
	 * Timer callbacks counted since protection began; protection ends at 1000.
	 */
	int protectTicks = 0;
	/**
	 * Timer callbacks counted since killAll began; the effect ends at 3000.
	 */
	int killAllTicks = 0;
	/**
	 * Index into figure of the sprite shown during killAll; set back to 0 when the effect ends, so
	 * the next run starts its cycle from the bottom of its range.
	 */
	int currentSprite = 0;
	/**
	 * Group index the first fixture had before protection replaced it, restored when protection
	 * ends.
	 */
	short savedGroupIndex = 0;

	// actual constructor
	public Mario(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);

		// Four 100 ms frames, matching the four-frame ranges animated below (3 to 6 and 7 to 10);
		// jumpF is negative (upward) and fallF positive (downward).
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF = -15;
		fallF = 15;
	}

	// tiled constructor
	public Mario(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);

		// Same motion settings as the positional constructor.
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF = -15;
		fallF = 15;
	}

	@Override
	public void animate() {

		// killAll swaps mainFigure, so the old timer can sit on a figure that is no longer shown;
		// it is removed from every figure before the new one is made.
		for (AnimatedSprite as : figure) {
			as.unregisterUpdateHandler(animateTimer);
		}

		// Repeats every 0.004 s; all counts below are in callbacks, not seconds.
		animateTimer = new TimerHandler(0.004f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {

				if (isProtected) {
					// The group index is saved only while it still differs from the monster index;
					// saving on later ticks would overwrite the real value with the monster index
					// and restore the wrong one.
					if (body.getFixtureList().get(0).getFilterData().groupIndex != CharacterInfor.monsterGroupIndex) {
						savedGroupIndex = body.getFixtureList().get(0).getFilterData().groupIndex;
						Filter f = body.getFixtureList().get(0).getFilterData();
						f.groupIndex = CharacterInfor.monsterGroupIndex;
						body.getFixtureList().get(0).setFilterData(f);
					}
					// After 1000 callbacks the saved group index is put back; until then alpha
					// alternates between 0.5 and 1 on each callback, so the sprite blinks.
					if (protectTicks >= 1000) {
						isProtected = false;
						protectTicks = 0;
						Filter f = body.getFixtureList().get(0).getFilterData();
						f.groupIndex = savedGroupIndex;
						body.getFixtureList().get(0).setFilterData(f);
						savedGroupIndex = 0;
					} else {
						mainFigure.setAlpha(protectTicks % 2 == 0 ? 0.5f : 1f);
						protectTicks++;
					}
				}
				if (killAll) {
					if (killAllTicks >= 3000) {
						killAll = false;
						killAllTicks = 0;
						mainFigure.setVisible(false);
						mainFigure.stopAnimation();
						// Returns to the figure for the current health and to the signal row for
						// that health.
						mainFigure = figure[health - 1];
						mainFigure.setVisible(true);
						mainFigure.setFlippedHorizontal(direction == LEFT);
						currentSprite = 0;
						currentSignal = signalList.elementAt(health - 1);
					} else {
						// Row 3 of signalList, made only of KILLDIRECT variants, replaces the
						// health row for the whole effect.
						currentSignal = signalList.elementAt(3);
						// Every 50 callbacks, including the first, the sprite advances. With
						// health 1 the index is forced into 7..10: from 0 it goes to 1, which
						// becomes 7, then 8, 9 and 10, and 11 % 11 = 0 becomes 7 again.
						if (killAllTicks % 50 == 0) {
							if (health == 1) {
								currentSprite++;
								currentSprite = currentSprite % 11;
								currentSprite = ((currentSprite>=7)?currentSprite:7);
								mainFigure.setVisible(false);
								mainFigure.stopAnimation();
								mainFigure = figure[currentSprite];
								mainFigure.setVisible(true);
								mainFigure.setFlippedHorizontal(direction == LEFT);
							} else if (health > 1) {
								// Larger forms cycle through 3..6 the same way: 0 goes to 1, which
								// becomes 3, then 4, 5 and 6, and 7 becomes 3.
								currentSprite++;
								currentSprite = currentSprite % 11;
								currentSprite = ((currentSprite<=6&&currentSprite>=3)?currentSprite:3);
								mainFigure.setVisible(false);
								mainFigure.stopAnimation();
								mainFigure = figure[currentSprite];
								mainFigure.setVisible(true);
								mainFigure.setFlippedHorizontal(direction == LEFT);
							}
						}
						killAllTicks++;
					}
				}
				// Standing holds frame 0, moving loops frames 3 to 6, jumping holds frame 2 on SKY
				// and BLACK maps or loops 7 to 10 on BEACH, and dying holds frame 1; the
				// isAnimationRunning checks stop a running loop from restarting on every callback.
				switch (state) {
				case STANDING:
					mainFigure.stopAnimation(0);
					break;
				case MOVING:
					if (!mainFigure.isAnimationRunning())
						mainFigure.animate(moveDuration, 3, 6, true);
					break;
				case JUMPING:
					if (mapType == GameLevel.SKY || mapType == GameLevel.BLACK) {
						mainFigure.stopAnimation(2);
					} else if (mapType == GameLevel.BEACH && !mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 7, 10, true);
					}
					break;
				case DIE:
					mainFigure.stopAnimation(1);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	protected void heroDie() {
		// Motion is frozen, then the death arc plays: up three sprite heights in 0.5 s, then down
		// to CAMERA_HEIGHT below the starting Y in 0.4 s.
		body.setLinearVelocity(0f, 0f);
		MarioActivity.camera.clearUpdateHandlers();
		state = State.DIE;
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The hero is marked dead and unavailable only after the arc ends, and
						// mainFigure is reset to figure[0] before the bridge is told.
						isAlive = false;
						userData.setAvailable(false);
						mainFigure = figure[0];
						bridge.notifyCharacter();
					}
				}, new MoveYModifier(0.5f, mainFigure.getY(),
						mainFigure.getY() - mainFigure.getHeight() * 3),
				new MoveYModifier(0.4f, mainFigure.getY()
						- mainFigure.getHeight() * 3, mainFigure.getY()
						+ MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(sem);
	}

	@Override
	public void jump() {
		// On BEACH maps there is no jump sound and the upward speed is a quarter of jumpF;
		// horizontal speed is kept.
		if (mapType != GameLevel.BEACH) {
			bridge.notifySound(GameLevel.JUMPSOUND);
		}
		body.setLinearVelocity(body.getLinearVelocity().x,
				mapType != GameLevel.BEACH ? jumpF : jumpF / 4);
	}

	@Override
	public void moveDown() {
		if (userData.getTmpTransInfor() != null) {
			// When flipped (facing left) the test point is 4/5 of the width from the sprite's x,
			// otherwise 1/5, and the descent starts only within 15 px of the stored position; for
			// example x 100, width 50, facing right gives 110, so marioPosX from 95 to 125 passes.
			if (Math.abs(mainFigure.getX()
					+ (mainFigure.isFlippedHorizontal() ? mainFigure.getWidth() * 4 / 5
							: mainFigure.getWidth() / 5)
					- userData.getTmpTransInfor().getMarioPosX()) <= 15)

			{
				// The destination is read before the slide, and the body is deactivated so physics
				// does not move the sprite while it sinks two heights over 0.5 s; notifyTrans is
				// sent only when the slide ends.
				final TransInfor ti = userData.getTmpTransInfor().getNew();
				body.setActive(false);
				body.setAwake(false);
				SequenceEntityModifier sem = new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								bridge.notifyTrans(ti);
							}
						}, new MoveYModifier(0.5f, mainFigure.getY(),
								mainFigure.getY() + 2 * mainFigure.getHeight()));
				mainFigure.registerEntityModifier(sem);
			}
		}
	}

	@Override
	public void moveRight() {
		// direction is what the timer uses to flip figures it swaps in; vertical speed is kept.
		mainFigure.setFlippedHorizontal(false);
		direction = RIGHT;
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
	}

	@Override
	public void moveLeft() {
		// Mirror of moveRight: negative velocity and a flipped sprite.
		mainFigure.setFlippedHorizontal(true);
		direction = LEFT;
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
	}

	@Override
	public void stand() {
		// Stops horizontal motion; off BEACH the vertical speed is set to fallF (downward), on
		// BEACH to 0.
		body.setLinearVelocity(0, mapType == GameLevel.BEACH ? 0 : fallF);
	}

	@Override
	public void actWhenPushedUp() {
		// Bounce speed is half of jumpF normally and a sixth on BEACH, and the state becomes
		// JUMPING.
		body.setLinearVelocity(body.getLinearVelocity().x,
				mapType == GameLevel.BEACH ? jumpF / 6 : jumpF / 2);
		state = State.JUMPING;
	}

	@Override
	public void createSignalList() {
		// Rows 0 to 2 are picked by health 1 to 3 through elementAt(health - 1), and row 3 only
		// while killAll runs; health 1 sends PUSHUPBYHERO where larger forms send BREAK.
		signalList.add(new Signal[] { Signal.PUSHUPBYHERO,
				Signal.PUSHBACKBYHERO, Signal.KILLBYHERO, Signal.PUSHBACKBYHERO });
		signalList.add(new Signal[] { Signal.BREAK, Signal.PUSHBACKBYHERO,
				Signal.KILLBYHERO, Signal.PUSHBACKBYHERO });
		signalList.add(new Signal[] { Signal.BREAK, Signal.PUSHBACKBYHERO,
				Signal.KILLBYHERO, Signal.PUSHBACKBYHERO });
		signalList.add(new Signal[] { Signal.KILLDIRECTUPBYHERO,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTBYHERO,
				Signal.KILLDIRECTBYHERO });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING, Signal.KILL, Signal.KILLDIRECT,
				Signal.PUSHUP, Signal.PUSHUPUP, Signal.PUSHDOWN, Signal.GROW,
				Signal.CANFIRE, Signal.UNSTOPABLE, Signal.LEVELUP,
				Signal.ENDLEVEL, Signal.ENDGAME);
	}

	@Override
	public void grow() {
		// Only health 1 grows to 2; any higher health is left as it is.
		if (health == 1){
			health = 2;
			updateBody(health - 1);
		}
	}

	@Override
	public void actWhenDamaged() {
		// health == -1 ends in heroDie; any other value starts blinking protection and switches to
		// body variant health - 1.
		if (health == -1) {
			heroDie();
		} else {
			isProtected = true;
			updateBody(health - 1);
		}
	}

	@Override
	public void actWhenDoneNothing() {
	}

	@Override
	public void fire() {
		// Only health 3 can fire: it holds frame 11 and spawns a fireball at mid-height on the
		// facing edge, passing 0 when facing left and 1 when facing right.
		if (health == 3) {
			mainFigure.stopAnimation(11);
			if (mainFigure.isFlippedHorizontal()) {
				bridge.notifyNew(CharacterInfor.FIREBALL, (int) (mainFigure.getX()),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2),
						0);
			} else {
				bridge.notifyNew(CharacterInfor.FIREBALL, (int) (mainFigure.getX() + mainFigure.getWidth()),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2),
						1);
			}
			bridge.notifySound(GameLevel.FIRESOUND);
		}
	}

	@Override
	public void fired() {
		// Health 2 goes to 3, but health 1 only reaches 2, so the smallest form needs two calls to
		// reach 3.
		if (health ==2){
			health = 3;
			updateBody(health - 1);
		}
		else if (health ==1){
			health ++;
			updateBody(health - 1);
		}
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
	}
}
