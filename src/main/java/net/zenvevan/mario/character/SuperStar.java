/*
 * SuperStar is a FireFlower whose release sets it moving, whose contact gives UNSTOPABLE, and
 * whose jump is a fixed upward push. A repeating timer keeps frames 3 to 5 looping in every state
 * but DIE. Its jump() keeps the sideways speed and replaces only the vertical one.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A power-up hidden in a block, drawn from FireFlower's frames. A bump from below shows it and sets
 * it moving. It bounces: it jumps from the ground (a landing puts it back to STANDING) and moves
 * sideways in the air. Any contact with the hero makes him unstoppable for a while (UNSTOPABLE) and
 * removes it.
 */
public class SuperStar extends FireFlower {

	public SuperStar(float pX, float pY, GameLevel level,
			Scene theScene, FixedStepPhysicsWorld thePhysicsWorld,
			Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyDef.BodyType bt, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity,
				friction, initialHealth, bt, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
		// The vertical velocity jump() sets; with screen y growing downward, negative is upward.
		jumpF = -10;
	}

	public SuperStar(GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, TMXTiledMap theTMXTiledMap,
			String characterName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt,
			Boolean visible, Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(level, theScene, thePhysicsWorld, theTMXTiledMap, characterName,
				propertyValue, density, elasticity, friction, initialHealth, bt,
				visible, categoryBits, maskBits, groupIndex, canHold, canHide,
				velocity, vbo, region);
		jumpF = -10;
	}

	@Override
	public void animate() {
		mainFigure.unregisterUpdateHandler(animateTimer);
		// Every 0.04 s the star checks whether the frame loop still runs and restarts it when it
		// has stopped.
		animateTimer = new TimerHandler(0.04F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
				case MOVING:
				case JUMPING:
					if (!mainFigure.isAnimationRunning()) {
						// FireFlower's moveDuration holds three durations, one for each of frames
						// 3, 4 and 5.
						mainFigure.animate(moveDuration, 3, 5, true);
					}
					break;
				// On DIE no loop is started, so the sprite keeps its last frame.
				default:
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void invoke() {
		mainFigure.setVisible(true);
		// True where FireFlower passes false, so the released star moves instead of staying still.
		setAction(true);
		bridge.notifyBits();
	}

	@Override
	public void createSignalList() {
		// The same signal on all four sides, so the hero touching it from any side gets
		// UNSTOPABLE.
		signalList.add(new Signal[] { Signal.UNSTOPABLE, Signal.UNSTOPABLE,
				Signal.UNSTOPABLE, Signal.UNSTOPABLE });
	}

	@Override
	public void jump() {
		// The x velocity is kept, so the star carries its sideways motion through the jump.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
	}
}
