/*
 * Defines an enemy whose vertical motion is driven directly by two fixed velocities: jumpF (-8)
 * for jump() and moveUp(), and fallF (8) for moveDown(), stand() and actWhenDoneNothing(). The
 * sideways movers set only x and keep y, while the idle methods zero x and force y to fallF, so an
 * idle cuttlefish keeps moving vertically instead of holding its position. A repeating timer loops
 * four frames while the state is jumping or moving and holds frame 0 while standing. On death it
 * sets state DIE, flips vertically and plays a rise-and-fall tween, then clears isAlive and
 * notifies the bridge.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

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
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class CuttleFish extends Character {

	public CuttleFish(float pX, float pY,GameLevel gl, Scene s, FixedStepPhysicsWorld fs, Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion... pTiledTextureRegion) {
		super(pX, pY, gl,s, fs, density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVBO,  pTiledTextureRegion);
		// Four 100 ms entries, one per frame in the 0..3 range looped in animate().
		moveDuration = new long[] { 100, 100, 100, 100 };
		// jumpF and fallF are equal-sized y velocities of opposite sign; every vertical mover
		// below writes one of them, so changing either changes all the methods that use it.
		jumpF =  - 8;
		fallF = 8;
		score = 5;
	}

	public CuttleFish(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String objectName, String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		
		super(gl,s, fs, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, initialHealth, bodyType, visible,
				categoryBits, maskBits, groupIndex, canHold, canHide, velocity, pVBO,
				pTiledTextureRegion);
		moveDuration = new long[] { 100, 100, 100, 100 };
		jumpF =  - 8;
		fallF = 8;
		score = 5;
	}

	@Override
	public void animate() {
		// Removing the old timer keeps repeated animate() calls from stacking handlers.
		mainFigure.unregisterUpdateHandler(animateTimer);
		animateTimer = new TimerHandler(.04f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler arg0) {
						switch (state) {
						// JUMPING falls through to MOVING, so both states share the four-frame
						// loop.
						case JUMPING:
						case MOVING:
							
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 0, 3, true);
							}
							break;
						case STANDING:
							// Called every 40 ms while standing, not only on entering the state,
							// so frame 0 is held the whole time.
							mainFigure.stopAnimation(0);
							break;

						default:
							break;
						}

					}
				});

		mainFigure.registerUpdateHandler(animateTimer);
		
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL,
				Signal.KILL, Signal.KILL });
		
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.DONOTHING,
				Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO,
				Signal.PUSHBACK, Signal.KILL, Signal.KILLDIRECTBYFIRE);
		
	}

	@Override
	public void jump() {
		// Keeps the current x velocity and replaces y with jumpF, so sideways motion continues
		// through the jump.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
		
	}

	@Override
	public void moveDown() {
		body.setLinearVelocity(body.getLinearVelocity().x, fallF);
		
	}

	@Override
	public void moveUp() {
		// Uses the same velocity as jump(), so the two have identical effects.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
		
	}

	@Override
	public void moveRight() {
		mainFigure.setFlippedHorizontal(false);
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
		
	}

	@Override
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
		
	}

	@Override
	public void stand() {
		// Unlike a plain stop, y is forced to fallF, so a standing cuttlefish still moves
		// vertically at a steady 8.
		body.setLinearVelocity(0, fallF);
		
	}

	@Override
	public void actWhenDoneNothing() {
		// Same effect as stand(): zero x velocity and y set to fallF.
		body.setLinearVelocity(0, fallF);
		
	}

	@Override
	public void actWhenKilledByHero() {
		// Shows the score ("5") as text, then runs the shared death sequence.
		bridge.notifyText(score + "");
		actWhenDamaged();
	}

	@Override
	public void actWhenDamaged() {
		// DIE sends the animate() timer to its default branch, so the four-frame loop is not
		// restarted during the tween.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		
		// Computed from the current position: a 0.5 s rise of one sprite height, then a 0.4 s move
		// from three quarters of a height above the start to a camera height below it.
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> arg0,
							IEntity arg1) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> arg0,
							IEntity arg1) {
						// Runs after both tweens, so the character counts as alive for their 0.9
						// s.
						isAlive = false;
						bridge.notifyCharacter();
					}
				},
				new MoveYModifier(
						0.5f,
						mainFigure.getY(),
						mainFigure.getY()
								- mainFigure
										.getHeight()),
				new MoveYModifier(
						.4f,
						mainFigure.getY()
								- 3
								* mainFigure
										.getHeight()
								/ 4.0f,
						mainFigure.getY()
								+ MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(sem);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// An upward hit from the hero is handled like a hero kill.
		actWhenKilledByHero();
		
	}

	

}
