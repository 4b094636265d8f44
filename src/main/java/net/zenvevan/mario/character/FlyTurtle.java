package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Flying turtle with three health levels, four frames each: health 3 flies on a kinematic body
 * with frames 0-3, health 2 walks with frames 4-7, health 1 is a shell with frames 8-11. The first
 * stomp drops its wings and turns the body dynamic; from then on it behaves like Turtle.
 */
public class FlyTurtle extends Turtle {

	public FlyTurtle(float x, float y, GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion... ttr) {
		super(x, y, gl, s, fspw, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
	}
	
	public FlyTurtle(GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, TMXTiledMap ttm, String n, String v, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] ttr) {
		super(gl, s, fspw, ttm, n, v, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
	}

	@Override
	public void animate() {
		for (AnimatedSprite as: figure) {
			as.unregisterUpdateHandler(animateTimer);
		}
		// The first frame of the current health's four: health 3 gives 0, 2 gives 4, 1 gives 8.
		animateTimer = new TimerHandler(0.004f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
					mainFigure.stopAnimation((3 - health) * 4);
					currentSignal = signalList.get(1);
					break;
				case MOVING:
					currentSignal = signalList.get(0);
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, (3 - health) * 4, (3 - health) * 4 + 3, true);
					}
					break;
				default:
					mainFigure.stopAnimation(8);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void actWhenDamaged() {
		if (health == 2) {
			// Wings lost: GameLevel turns the kinematic body dynamic outside the physics step, so
			// it falls, and the stopped loop restarts on the walking frames.
			bridge.notifyDynamicBody();
			mainFigure.stopAnimation();
		}
		else {
			super.actWhenDamaged();
		}
	}

	/**
	 * Same outcome as actWhenDamaged, wings included.
	 */
	@Override
	public void actWhenKilledByHero() {
		actWhenDamaged();
	}
}
