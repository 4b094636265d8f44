/*
 * A hidden coin worth a score of 5. When invoked, it shows itself, acts, displays its score and
 * plays the coin sound, and its animation timer later retires it. The timer polls every 0.004 s.
 * In STANDING and MOVING it keeps frames 6 to 9 looping. In MOVING it also counts ticks: it holds
 * frame 14 after 30 ticks and switches to DIE after 50. In DIE it detaches itself and notifies the
 * bridge. Its only feasible signal is PUSHUP, and moveUp gives it a fixed vertical speed.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InviCoin extends Character {
	byte count = 0;
	public InviCoin(float pX, float pY, GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt,
			Boolean visible, Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity,
				friction, initialHealth, bt, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
		// Four 200 ms durations, one for each of the frames 6 to 9 used in animate.
		moveDuration = new long[] { 200, 200, 200, 200 };
		score = 5;
	}

	public InviCoin(GameLevel level, Scene theScene,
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
		moveDuration = new long[] { 200, 200, 200, 200 };
		score = 5;
	}

	@Override
	public void animate() {
		// The old timer is unregistered from every figure, while the new one is registered only on
		// mainFigure.
		for (AnimatedSprite item : figure) {
			item.unregisterUpdateHandler(animateTimer);
		}
		animateTimer = new TimerHandler(0.004F, true,
				new ITimerCallback() {
					// This counter shadows the class field and belongs to the timer instance, so
					// each animate call starts its MOVING countdown from zero.
					byte count = 0;

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						switch (state) {
						case STANDING:
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 6, 9, true);
							}
							break;
						case MOVING:
							if (!mainFigure.isAnimationRunning()) {
								mainFigure.animate(moveDuration, 6, 9, true);
							}

							// Trace: ticks with count 0 to 30 loop the animation, ticks with count
							// 31 to 50 end held on frame 14, and the tick that sees 51 sets DIE
							// for the next tick.
							if (count > 50) {
								state = State.DIE;
							} else if (count > 30) {
								mainFigure.stopAnimation(14);
							}
							count++;
							break;

						case DIE:
							// The timer detaches itself first, so notifyCharacter is sent once
							// rather than on every later tick.
							mainFigure.unregisterUpdateHandler(animateTimer);
							bridge.notifyCharacter();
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
		signalList.add(new Signal[] { Signal.DONOTHING, Signal.DONOTHING,
				Signal.DONOTHING, Signal.DONOTHING });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHUP);
	}

	@Override
	public void moveUp() {
		// Replaces only the vertical velocity with -10 and keeps the horizontal one.
		body.setLinearVelocity(body.getLinearVelocity().x, -10f);
	}

	@Override
	public void invoke() {
		mainFigure.setVisible(true);
		bridge.notifyBits();
		act();
		action=true;
		// Concatenating with an empty string turns the numeric score into the text the bridge
		// shows, for example "5".
		bridge.notifyText(score+"");
		bridge.notifySound(GameLevel.COINSOUND);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		
	}
}
