/*
 * Snail keeps Mushroom's body, signals and walking, and changes only the frames and the death. A
 * repeating timer polls state and starts or stops a two-frame loop. When damaged it flips, rises
 * and falls out of view, and only at the end of that fall does it mark itself dead and tell the
 * level.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;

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

/**
 * Walking enemy that walks, hurts and is stomped like Mushroom; also what a baby snail turns into
 * when it lands. It loops frames 0 and 1, and flips and falls off the screen when it dies.
 */
public class Snail extends Mushroom {
	/**
	 * The x/y constructor, used when a snail is made during play, for example from a landing baby
	 * snail.
	 */
	public Snail(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		// The Mushroom constructor runs first, so the durations set next replace whatever it left
		// in moveDuration.
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);

		// Two durations for the frame 0..1 loop in animate().
		moveDuration = new long[] { 100, 100 };
	}

	/**
	 * The map constructor, which places the snail on a map object named by objectName and
	 * propertyValue.
	 */
	public Snail(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);

		// Must match the two frames the loop plays, 0 and 1.
		moveDuration = new long[] { 100, 100 };
	}

	@Override
	public void animate() {
		// Drops the previous timer so a second animate() call does not leave two polls running.
		mainFigure.unregisterUpdateHandler(animateTimer);

		// Every 0.04 s the sprite is brought in line with state; JUMPING and DIE fall through the
		// switch and leave the sprite as it is.
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				switch (state) {
				case STANDING:
					// Guarded so frame 0 is set once, when the loop is still running, not on every
					// tick.
					if (mainFigure.isAnimationRunning())
						mainFigure.stopAnimation(0);
					break;
				case MOVING:
					// Started only when nothing plays, since restarting each tick would pin the
					// sprite on frame 0.
					if (!mainFigure.isAnimationRunning())
						mainFigure.animate(moveDuration, 0, 1, true);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void actWhenDamaged() {
		// Same death as BabySnail: rise by its height, then fall CAMERA_HEIGHT below the start,
		// and be removed only when the fall ends.
		state = State.DIE;
		// Drawn upside down for the whole death.
		mainFigure.setFlippedVertical(true);
		setNoBits();
		// With y 100 and height 32: 0.5 s from 100 up to 68, then 0.4 s from 76 down to 100 plus
		// CAMERA_HEIGHT, below the view.
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Runs only after both moves end, so the flipped sprite stays drawn during
						// the fall.
						isAlive = false;
						bridge.notifyCharacter();
					}
				}, new MoveYModifier(0.5f, mainFigure.getY(), mainFigure
						.getY()
						- mainFigure.getHeight()), new MoveYModifier(0.4f,
						mainFigure.getY() - (3.0f/4) * mainFigure.getHeight(), mainFigure
								.getY() + MarioActivity.CAMERA_HEIGHT));
		mainFigure.registerEntityModifier(sem);
	}
}
