/*
 * Defines a projectile that travels at its own velocity in the direction it faces and is
 * relaunched with y velocity jumpF each time actWhenDoneNothing() runs. Damage, push-back and
 * push-up all route to actWhenKilled(), which makes the body static, swaps the visible sprite to
 * figure[1] and, after a 0.2 s delay, clears isAlive and notifies the bridge. Its signal list
 * holds KILLDIRECTBYFIRE in all four positions.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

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

public class FireBall extends Character{

	public FireBall(float pX, float pY,GameLevel gl, Scene s, FixedStepPhysicsWorld fs,Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO, TiledTextureRegion[] pTiledTextureRegion) {
		super(pX, pY, gl,s, fs,density, elasticity, friction, initialHealth, bodyType, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, pVBO, pTiledTextureRegion);
		// -10 and 10 are the y velocities used by jump() and stand().
		jumpF = -10;
		fallF = 10;
	}

	public FireBall(GameLevel gl,Scene s, FixedStepPhysicsWorld fs, TMXTiledMap tmxTiledMap,
			String objectName,String propertyValue, Float density, Float elasticity, Float friction, Byte initialHealth, BodyType bodyType,
			Boolean visible, Short categoryBits,
			Short maskBits, Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager pVBO,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(gl,s, fs, tmxTiledMap, objectName, propertyValue, density, elasticity,
				friction, initialHealth, bodyType, visible, categoryBits,
				maskBits, groupIndex, canHold, canHide, velocity, pVBO, pTiledTextureRegion);
		jumpF = -10;
		fallF = 10;
	}

	@Override
	public void animate() {
		// Stops any running animation and registers no timer, so the sprite keeps whichever frame
		// it shows.
		mainFigure.stopAnimation();
		
	}

	@Override
	public void actWhenDoneNothing() {
		// Each idle signal relaunches the ball and keeps its facing direction.
		jump();
	}

	@Override
	public void actWhenKilled() {

		// A static body is no longer moved by velocity or gravity, so the ball stops where it was
		// hit.
		body.setType(BodyType.StaticBody);
		mainFigure.setVisible(false);
		// Needs at least two figures; once figure[1] becomes mainFigure, the delay modifier and
		// any later sprite calls act on it instead of the original sprite.
		figure[1].setVisible(true);
		mainFigure = figure[1];
		setAction(false);
		

		// The 0.2 s delay keeps the second sprite visible briefly before isAlive is cleared and
		// the bridge is notified.
		SequenceEntityModifier sem = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> arg0,
							IEntity arg1) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> arg0,
							IEntity arg1) {
						isAlive = false;
						bridge.notifyCharacter();
					}
				}, new DelayModifier(.2f));
		
		mainFigure.registerEntityModifier(sem);

		
	}

	@Override
	public void actWhenDamaged() {
		// Damage, push-back and push-up below all end the ball the same way.
		actWhenKilled();
	}

	@Override
	public void actWhenPushedBack() {
		actWhenKilled();
	}

	@Override
	public void actWhenPushedUp() {
		actWhenKilled();
	}

	@Override
	public void createSignalList() {
		signalList.add(new Signal[]{Signal.KILLDIRECTBYFIRE, Signal.KILLDIRECTBYFIRE, Signal.KILLDIRECTBYFIRE, Signal.KILLDIRECTBYFIRE});
		
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING, Signal.KILL, Signal.KILLDIRECT, Signal.PUSHBACK, Signal.PUSHBACKBYHERO, Signal.PUSHUP);
		
	}

	@Override
	public void jump() {
		// Direction comes from the current horizontal flip: flipped means left, so a ball turned
		// by moveLeft keeps heading left on every relaunch.
		body.setLinearVelocity(mainFigure.isFlippedHorizontal() ? -velocity : velocity, jumpF);
		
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
		// Zeroes x and sets y to fallF (10), the opposite sign of jumpF.
		body.setLinearVelocity(0, fallF);
		
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		
	}

	

}
