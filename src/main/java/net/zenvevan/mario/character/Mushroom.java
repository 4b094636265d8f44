/*
 * Defines a walking enemy whose frames follow state from a repeating 0.04 s timer: it loops frames
 * 0 to 3 while moving, returns to frame 0 when standing and holds frame 4 when dead. Moving and
 * standing change only the horizontal velocity and keep the current vertical speed. A kill by the
 * hero, from the side or from above, first shows its score of 5 as text and then runs the same
 * death as any other damage. That death clears collision bits, stops the body, marks it
 * unavailable and, after a 0.5 s delay, clears isAlive and notifies the bridge.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Mushroom extends Character {
	public Mushroom(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);

		// Four 100 ms frames for the frame 0 to 3 walk loop; score is the value shown as text when
		// the hero kills it.
		moveDuration = new long[] { 100, 100, 100, 100 };
		score = 5;
	}

	public Mushroom(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);

		moveDuration = new long[] { 100, 100, 100, 100 };
		score = 5;
	}

	@Override
	public void animate() {
		// Any earlier timer is removed first, so repeated calls do not stack handlers.
		mainFigure.unregisterUpdateHandler(animateTimer);

		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				switch (state) {
				case STANDING:
					// Stopping only when running keeps frame 0 from being reset on every callback.
					if (mainFigure.isAnimationRunning())
						mainFigure.stopAnimation(0);
					break;
				case MOVING:
					if (!mainFigure.isAnimationRunning())
						mainFigure.animate(moveDuration, 0, 3, true);
					break;
				case DIE:
					mainFigure.stopAnimation(4);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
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
		// Stops horizontally but keeps the current falling speed.
		body.setLinearVelocity(0, body.getLinearVelocity().y);
	}

	@Override
	public void createSignalList() {
		// A single row: PUSHUP followed by KILL for the other three entries.
		signalList.add(new Signal[] { Signal.PUSHUP, Signal.KILL, Signal.KILL,
				Signal.KILL });
	}

	@Override
	public void createFeasibleSignal() {

		insertFeasibleSignal(Signal.DONOTHING, Signal.KILL, Signal.KILLBYHERO,
				Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO,
				Signal.KILLDIRECT, Signal.PUSHBACK, Signal.PUSHBACKBYHERO,
				Signal.KILLDIRECTBYFIRE);
	}

	@Override
	public void actWhenDamaged() {
		// Collision bits are cleared and speed zeroed first, so the dying body stops touching
		// others and stops drifting; isAlive is cleared only after the 0.5 s delay, which leaves
		// frame 4 on screen until then.
		setNoBits();
		state = State.DIE;
		velocity = 0;
		stand();
		userData.setAvailable(false);

		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isAlive = false;
						bridge.notifyCharacter();
					}
				}, new DelayModifier(0.5f));
		mainFigure.registerEntityModifier(sem);

	}

	@Override
	public void actWhenKilledByHero() {
		// The score is sent as text, for example "5", before the shared death runs.
		bridge.notifyText(score + "");
		actWhenDamaged();

	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// An upward kill by the hero is handled the same way as any other hero kill.
		actWhenKilledByHero();
	}

}
