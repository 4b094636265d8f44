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
 * Spring that throws the hero up: its top posts PUSHUPUP, which the hero takes as a strong upward
 * velocity. Each time the hero lands on it, it plays frames 0 to 3 once and rests on frame 0.
 */
public class Spring extends Character {

	// actual constructor
	public Spring(float pX, float pY, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, Float density, Float elasticity,
			Float friction, Byte health, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide,
			Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(pX, pY, gl, scene, world, density, elasticity, friction,
				health, bodyType, visible, categoryBits, maskBits, groupIndex,
				canHold, canHide, velocity, vbo, region);

		moveDuration = new long[] { 50, 50, 50, 50 };
	}

	// tiled constructor
	public Spring(GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap tmxTiledMap, String objectName, String propertyValue, Float density,
			Float elasticity, Float friction, Byte health,
			BodyDef.BodyType bodyType, Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold,
			Boolean canHide, Float velocity, VertexBufferObjectManager vbo,
			TiledTextureRegion[] region) {
		super(gl, scene, world, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, health, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);

		moveDuration = new long[] { 50, 50, 50, 50 };
	}

	@Override
	public void animate() {
		mainFigure.unregisterUpdateHandler(animateTimer);

		// Once the bounce has played, the rest frame is shown again.
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				if (!mainFigure.isAnimationRunning())
					mainFigure.stopAnimation(0);
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.PUSHUPUP, Signal.PUSHBACK,
				Signal.PUSHDOWN, Signal.PUSHBACK });
	}

	@Override
	public void createFeasibleSignal() {
		// The hero's lower side posts KILLBYHERO, or KILLDIRECTBYHERO while he is unstoppable.
		insertFeasibleSignal(Signal.DONOTHING, Signal.KILLBYHERO,
				Signal.KILLDIRECTBYHERO);
	}

	@Override
	public void actWhenKilledByHero() {
		// The spring never dies: health and state are put back before the bounce plays once.
		health = 1;
		state = State.STANDING;
		mainFigure.animate(moveDuration, 0, 3, false);
		// PUSHUPUP leaves the hero's state as it was; in JUMPING the stand command, sent while no
		// pad is held, cannot pull him back down, and landing puts him back to STANDING.
		gamelevel.mario.setState(State.JUMPING);
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
	}
}
