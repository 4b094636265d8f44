/*
 * Block that bounces when hit from below and freezes on a final frame once its health runs out.
 * animate polls state every 0.04 s, looping frames 1-2 while STANDING and stopping on frame 3 once
 * state is DIE. actWhenPushedUpByHero lowers health and plays the bounce, and the bounce's finish
 * listener is what switches state to DIE.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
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

public class UnknownBox extends Character {
		
	public UnknownBox(float x, float y, GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion... ttr) {
		super(x, y, gl, s, fspw, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		// Two frames of 250 ms each drive the frames 1-2 loop.
		moveDuration = new long[]{250, 250};
	}
	
	public UnknownBox(GameLevel gl, Scene s, FixedStepPhysicsWorld fspw, TMXTiledMap ttm, String n, String v, final Float d, final Float e, final Float f, final Byte h, BodyDef.BodyType bt, final Boolean visi, final Short cb, final Short mb, final Short gi, Boolean canHold, Boolean canHide, Float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] ttr) {
		super(gl, s, fspw, ttm, n, v, d, e, f, h, bt, visi, cb, mb, gi, canHold, canHide, velocity, vbom, ttr);
		moveDuration = new long[]{250, 250};
	}

	@Override
	public void animate() {
		for (AnimatedSprite as: figure) {
			as.unregisterUpdateHandler(animateTimer);
		}
		animateTimer = new TimerHandler(0.04f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				switch (state) {
				case STANDING:
					// The loop is only started when idle, so ticks do not restart it. States other
					// than STANDING and DIE leave the sprite as it is.
					if (!mainFigure.isAnimationRunning()) {
						mainFigure.animate(moveDuration, 1, 2, true);			
					}
					break;
				case DIE:
					mainFigure.stopAnimation(3);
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
		// A single array in up, right, down, left order: nothing from the top, push back from
		// either side, push down from below.
		signalList.add(new Signal[]{Signal.DONOTHING, Signal.PUSHBACK, Signal.PUSHDOWN, Signal.PUSHBACK});
	}
	
	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.PUSHUPBYHERO, Signal.BREAK, Signal.KILLDIRECTUPBYHERO);
	}

	@Override
	public void actWhenPushedUpByHero(byte type) {
		// Each hit with health above 0 removes one and bumps the block 3/4 of its height up over
		// 0.1 s and back over 0.1 s. The state change waits for the bump to end. With health 3, a
		// hit leaves 2 and the block keeps standing; the next hit leaves 1, and the finish sets 0
		// and DIE. A hit at health 0 or less sets DIE at once, with no bump.
		if (health > 0) {
			health--;
			SequenceEntityModifier sem = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					if (health <= 1) {
						health = 0;
						state = State.DIE;
					}
				}
			}, 
			new MoveYModifier(0.1f, mainFigure.getY(), mainFigure.getY() - mainFigure.getHeight() * 3/4), 
			new MoveYModifier(0.1f, mainFigure.getY() - mainFigure.getHeight() * 3/4, mainFigure.getY()));
			mainFigure.registerEntityModifier(sem);
		}
		else state = State.DIE;
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		// Handled the same as an ordinary push from below.
		actWhenPushedUpByHero((byte)1);
		
	}

}
