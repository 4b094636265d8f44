/*
 * A hazard that jumps by setting its vertical velocity to -20 and mirrors its sprite vertically
 * according to the sign of that velocity. Its signal row is all KILL, and its feasible signals are
 * DONOTHING and KILLDIRECT. Damage does not remove it: actWhenDamaged puts it back to STANDING
 * with health 1. A direct upward kill by the hero has no effect.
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

public class JumpingFireBall extends Character {
	public JumpingFireBall(float pX, float pY, GameLevel level, Scene theScene, FixedStepPhysicsWorld thePhysicsWorld, Float density
			, Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt, Boolean visible, Short categoryBits
			, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity, friction, initialHealth, bt, visible, categoryBits,
				maskBits, groupIndex, canHold, canHide, velocity, vbo, region);
		// Three 100 ms durations to match the three frames 3 to 5 looped in animate.
		moveDuration = new long[] { 100, 100, 100 };
		jumpF = -20f;
	}

	public JumpingFireBall(GameLevel level, Scene theScene, FixedStepPhysicsWorld thePhysicsWorld, TMXTiledMap theTMXTiledMap, String characterName
			, String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt, Boolean visible, Short categoryBits
			, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbo, TiledTextureRegion[] region) {
		super(level, theScene, thePhysicsWorld, theTMXTiledMap, characterName, propertyValue, density, elasticity, friction
				, initialHealth, bt, visible, categoryBits, maskBits, groupIndex, canHold, canHide, velocity, vbo, region);
		moveDuration = new long[] { 100, 100, 100 };
		jumpF = -20f;
	}

	@Override
	public void animate() {
		mainFigure.unregisterUpdateHandler(animateTimer);
		animateTimer = new TimerHandler(0.04F, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// A velocity of exactly 0 counts as flipped; only a negative vertical speed shows
				// the sprite upright.
				if(body.getLinearVelocity().y>=0f){
					mainFigure.setFlippedVertical(true);
				}else{
					mainFigure.setFlippedVertical(false);
				}
				switch (state) {
					case STANDING:
					case JUMPING:
						// The loop is started only when idle, so the 0.04 s poll does not restart
						// it each tick.
						if (!mainFigure.isAnimationRunning()) {
							mainFigure.animate(moveDuration, 3, 5, true);
						}
						break;
					case DIE:
						// Called on every tick while dead, which keeps the sprite on frame 0.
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
		signalList.add(new Signal[] { Signal.KILL, Signal.KILL, Signal.KILL, Signal.KILL });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING, Signal.KILLDIRECT);
	}

	@Override
	public void jump() {
		// Keeps the horizontal speed and overwrites the vertical one, so each jump starts from the
		// same speed whatever the current fall.
		body.setLinearVelocity(body.getLinearVelocity().x, jumpF);
	}

	@Override
	public void actWhenDamaged() {
		// Damage is absorbed by restoring state and health instead of passing it on.
		state = State.STANDING;
		health = 1;
	}

	@Override
	public void actWhenKilledDirectUpByHero() {	
	}

}
