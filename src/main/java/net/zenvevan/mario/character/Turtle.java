/*
 * Turtle enemy that moves with a four-frame walk cycle and, once hit, drops into a standing state
 * whose sides push back, then dies on a further hit. A repeating timer started by animate reads
 * state and health on each tick. From them it picks the frame range and which of the two signal
 * arrays from createSignalList is current. The damage and kill handlers move state between MOVING,
 * STANDING and DIE and reset speed. On death they post the score as text and run a fall-off
 * animation whose end clears isAlive. actWhenPushBackByHero rewrites queued moves so the turtle
 * heads away from Mario.
 */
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

public class Turtle extends Character {

	public Turtle(float x, float y, GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion... ttr) {
		super(x, y, gl, s, fspw, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		// Four frames of 100 ms each fit the four-frame ranges 0-3 and 4-7 that animate plays. A
		// score of 5 is what the death path posts as text.
		moveDuration = new long[]{100, 100, 100, 100};
		score = 5;
	}
	
	public Turtle(GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, TMXTiledMap ttm, String n, String v, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] ttr) {
		super(gl, s, fspw, ttm, n, v, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		moveDuration = new long[]{100, 100, 100, 100};
		score = 5;
	}

	@Override
	public void animate() {
		// The previous timer is dropped from every sprite before a new one is made, so repeated
		// calls do not stack update handlers.
		for (AnimatedSprite as: figure) {
			as.unregisterUpdateHandler(animateTimer);
		}
		animateTimer = new TimerHandler(0.004f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// This runs every 0.004 s, and animate is only restarted when nothing is running,
				// so a loop already playing is left alone. In MOVING, health 2 plays frames 0-3
				// and health 1 plays frames 4-7, while any other health keeps whatever is showing.
				switch (state) {
				case STANDING:
					mainFigure.stopAnimation(4);
					currentSignal = signalList.get(1);
					break;
				case MOVING:
					currentSignal = signalList.get(0);
					if (health == 2) {
						if (!mainFigure.isAnimationRunning()) {
							mainFigure.animate(moveDuration, 0, 3, true);
						}
					}
					else if (health == 1) {
						if (!mainFigure.isAnimationRunning()) {
							mainFigure.animate(moveDuration, 4, 7, true);
						}
					}
					break;
				case DIE:
					mainFigure.stopAnimation(4);
					break;
				default:
					mainFigure.stopAnimation(4);
					currentSignal = signalList.get(1);
					break;
				}
			}
		});
		mainFigure.registerUpdateHandler(animateTimer);
	}

	@Override
	public void createSignalList() {
		// Index 0 is used while MOVING and index 1 in every other state but DIE. Each array
		// follows the up, right, down, left order that UserData uses. While moving, only the top
		// pushes up and every other side kills.
		signalList.add(new Signal[]{Signal.PUSHUP, Signal.KILL, Signal.KILL, Signal.KILL});
		signalList.add(new Signal[]{Signal.PUSHUP, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK});
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHBACKBYHERO, Signal.DONOTHING, Signal.KILLBYHERO, Signal.KILLDIRECT, Signal.KILLDIRECTBYHERO, Signal.KILLDIRECTUPBYHERO, Signal.PUSHBACK, Signal.KILL, Signal.KILLDIRECTBYFIRE);
	}
	
	@Override
	public void actWhenDamaged() {
		// Health 0 or 1 both lead to the standing state, with health reset to 1 and speed 8 for
		// later pushes. Health below 0 runs the death, and health 2 or more changes nothing here.
		if (health == 1 || health == 0) {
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
			// The Y values are captured when the sequence is built. With height 16 the turtle
			// rises 16 px over 0.5 s, then restarts 12 px above the original Y and falls to a full
			// camera height below it over 0.4 s. Only when that ends is isAlive cleared and the
			// level told.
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
	public void actWhenPushBackByHero() {
		// If Mario is left of the turtle, every queued MOVELEFT becomes MOVERIGHT; otherwise every
		// MOVERIGHT becomes MOVELEFT. Entries are replaced in place, so other actions keep their
		// positions.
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
		// Only the x velocity is set, so vertical motion from gravity is kept. The flip on
		// moveLeft mirrors the sprite.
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

	@Override
	public void actWhenKilledByHero() {
		if (health == 1 || health == 0) {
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
	public void actWhenKilledDirectUpByHero() {
		// Forcing health to -1 makes the delegated call take the death branch whatever the current
		// health.
		health = -1;
		actWhenKilledByHero();
	}
}
