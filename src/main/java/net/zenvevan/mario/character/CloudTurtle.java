/*
 * Defines an enemy that moves sideways by setting its Box2D body's horizontal velocity, loops a
 * two-frame sprite animation from a repeating timer, and spawns baby snails through the bridge as
 * fire() is called. When killed it sets its state to DIE, flips upside down and plays a
 * rise-and-fall tween; only when that tween ends does it clear isAlive and notify the bridge. Both
 * constructors set the same frame timing and a score of 5 after the superclass constructor has
 * run.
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

public class CloudTurtle extends Character{

	public CloudTurtle(float pX, float pY,GameLevel gl, Scene s, FixedStepPhysicsWorld fs, Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion... pTiledTextureRegion) {
		super(pX, pY, gl,s, fs, density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVBO,  pTiledTextureRegion);
		// Two entries, one per frame in the 0..1 range that animate() loops, each shown for 400
		// ms.
		moveDuration = new long[] { 400, 400 };
		// Reported as text by actWhenKilledByHero, so a hero kill shows "5".
		score = 5;
	}

	public CloudTurtle(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String objectName, String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		
		super(gl,s, fs, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, initialHealth, bodyType, visible,
				categoryBits, maskBits, groupIndex, canHold, canHide, velocity, pVBO,
				pTiledTextureRegion);
		moveDuration = new long[] { 400, 400 };
		score = 5;
	}

	@Override
	public void animate() {
		// Removes the previous timer first; without this, each call to animate() would add another
		// handler to the sprite.
		mainFigure.unregisterUpdateHandler(animateTimer);
		// Fires every 0.04 s (25 times a second) and starts the loop only when none is running, so
		// an animation already in progress is not restarted on each tick.
		animateTimer = new TimerHandler(.04f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler arg0) {
						switch (state) {
						case STANDING:
							
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 0, 1, true);
							}
							break;
						case MOVING:
							
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 0, 1, true);
							}
							break;
						// Any other state, including DIE set by actWhenDamaged, leaves the current
						// animation alone.
						default:
							break;
						}
					}
				});

		mainFigure.registerUpdateHandler(animateTimer);
		
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.KILL,
				Signal.KILL, Signal.KILL });
		
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.KILL, Signal.KILLBYHERO,
				Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO,
				Signal.PUSHBACK, Signal.PUSHBACKBYHERO, Signal.KILLDIRECTBYFIRE);
		
	}

	@Override
	public void moveRight() {
		mainFigure.setFlippedHorizontal(false);
		// Only the x component is replaced; keeping the current y velocity leaves any vertical
		// motion untouched.
		body.setLinearVelocity(velocity, body.getLinearVelocity().y);
		
	}

	@Override
	public void moveLeft() {
		mainFigure.setFlippedHorizontal(true);
		// Faces left through the horizontal flip and negates velocity, mirroring moveRight.
		body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
		
	}

	@Override
	public void stand() {
		// Stops horizontal motion only; vertical velocity is kept.
		body.setLinearVelocity(0, body.getLinearVelocity().y);
		
	}

	@Override
	public void actWhenKilledByHero() {
		// Shows the score as text, then shares the death sequence with ordinary damage.
		bridge.notifyText(score + "");
		actWhenDamaged();
	}

	@Override
	public void actWhenDamaged() {
		// Setting DIE first makes the animate() timer fall to its default branch, so it stops
		// restarting the walk loop during the death tween.
		state = State.DIE;
		mainFigure.setFlippedVertical(true);
		setNoBits();
		
		// Tween positions are computed now from the sprite's current y and height: it rises one
		// height over 0.5 s, then moves from three quarters of a height above its start to a full
		// camera height below its start over 0.4 s.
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
						// Runs once the whole sequence has finished, so isAlive stays true for the
						// 0.9 s of the tween before the bridge is told.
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

	/**
	 * Counts calls since the last spawn; it runs from 0 to 8 and is reset on the spawning call, so
	 * the byte never overflows.
	 */
	byte count = 0;
	// Drops a baby snail below itself on every ninth call.
	@Override
	public void fire() {
		if(count>=8){
			// Spawn point is the sprite's horizontal centre at its bottom edge; the width is cast
			// to int before halving, so a width of 33 gives an offset of 16.
			bridge.notifyNew(CharacterInfor.BABYSNAIL, (int)mainFigure.getX() + (int)mainFigure.getWidth()/2, (int)(mainFigure.getY() + mainFigure.getHeight()), 0);
			count = 0;
		}else count++;
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// An upward hit from the hero is handled like a hero kill, showing the score and playing
		// the death tween.
		actWhenKilledByHero();
		
	}

	

}
