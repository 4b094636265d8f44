package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.command.StateInput;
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

/**
 * Flying turtle with three health levels, four frames each: health 3 flies on a kinematic body
 * with frames 0-3, health 2 walks with frames 4-7, health 1 is a shell with frames 8-11. The first
 * stomp drops its wings and turns the body dynamic; from then on it behaves like Turtle.
 */
public class FlyTurtle extends Character {

	public FlyTurtle(float x, float y, GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion... ttr) {
		super(x, y, gl, s, fspw, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		moveDuration = new long[]{100, 100, 100, 100};
		score = 5;
	}
	
	public FlyTurtle(GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, TMXTiledMap ttm, String n, String v, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] ttr) {
		super(gl, s, fspw, ttm, n, v, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		moveDuration = new long[]{100, 100, 100, 100};
		score = 5;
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
	public void createSignalList() {
		// Same rows as Turtle: 0 while MOVING, 1 while STANDING.
		signalList.add(new Signal[]{Signal.PUSHUP, Signal.KILL, Signal.KILL, Signal.KILL});
		signalList.add(new Signal[]{Signal.PUSHUP, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK});
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.DONOTHING, Signal.KILLBYHERO, Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO, Signal.PUSHBACK, Signal.KILL, Signal.KILLDIRECTBYFIRE);
	}
	
	@Override
	public void actWhenDamaged() {
		if (health == 2) {
			// Wings lost: GameLevel turns the kinematic body dynamic outside the physics step, so
			// it falls, and the stopped loop restarts on the walking frames.
			bridge.notifyDynamicBody();
			mainFigure.stopAnimation();
		}
		else if (health == 1 || health == 0) {
			// Shell, as in Turtle.
			currentSignal = signalList.get(1);
			health = 1;
			velocity = 8;
			state = State.STANDING;
			setAction(false);
			stand();
		}
		else if (health < 0) {
			state = State.DIE;
			mainFigure.setFlippedVertical(true);
			setNoBits();
			bridge.notifyText(score + "");
			SequenceEntityModifier sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					isAlive = false;
					bridge.notifyCharacter();
				}
			}, 
			new MoveYModifier(0.5f, mainFigure.getY(), mainFigure.getY() - mainFigure.getHeight()),
			new MoveYModifier(0.4f, mainFigure.getY() - mainFigure.getHeight() * 3/4, mainFigure.getY() + MarioActivity.CAMERA_HEIGHT));
			mainFigure.registerEntityModifier(sem);
		}
	}

	@Override
	public void actWhenPushBackByhero() {
		// As in Turtle: turn the moves away from the hero and start acting, which kicks a shell.
		if (gamelevel.mario.getFigure().getX() < mainFigure.getX()) {
			byte i = 0;
			for (StateInput st: autoAction) {
				if (st.equals(StateInput.MOVELEFT)) {
					autoAction.set(i, StateInput.MOVERIGHT);
				}
				i++;
			}
		}
		else {
			byte i = 0;
			for (StateInput st: autoAction) {
				if (st.equals(StateInput.MOVERIGHT)) {
					autoAction.set(i, StateInput.MOVELEFT);
				}
				i++;
			}
		}
		setAction(true);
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
		body.setLinearVelocity(0, body.getLinearVelocity().y);	
	}

	/**
	 * Same outcome as actWhenDamaged.
	 */
	@Override
	public void actWhenKilledByHero() {
		actWhenDamaged();
	} 

	@Override
	public void actWhenKilledDirectUpByHero() {
		health = -1;
		actWhenKilledByHero();
	}
}
