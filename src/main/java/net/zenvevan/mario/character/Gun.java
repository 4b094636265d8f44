/*
 * A static shooter. Each fire call either advances a counter or, once the counter has reached 6,
 * asks the bridge for a new MARBLE at its left edge, centred vertically, and then resets. Its only
 * feasible signal is DONOTHING, and handling that signal pins the body as static. Its animation
 * and its response to a direct upward kill do nothing.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gun extends Character {

	public Gun(float pX, float pY, GameLevel level, Scene theScene,
			FixedStepPhysicsWorld thePhysicsWorld, Float density,
			Float elasticity, Float friction, Byte initialHealth, BodyDef.BodyType bt,
			Boolean visible, Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbo, TiledTextureRegion... region) {
		super(pX, pY, level, theScene, thePhysicsWorld, density, elasticity,
				friction, initialHealth, bt, visible, categoryBits, maskBits,
				groupIndex, canHold, canHide, velocity, vbo, region);
	}

	public Gun(GameLevel level, Scene theScene,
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
	}

	@Override
	public void animate() {
		
	}

	/**
	 * Shot counter shared across fire calls. It starts at 0, so the first shot happens on the 7th
	 * call and then every 7 calls after that.
	 */
	int count=0;
	@Override
	public void createSignalList() {
		signalList.add(new Signal[] { Signal.DONOTHING, Signal.PUSHBACK,
				Signal.PUSHDOWN, Signal.PUSHBACK });
	}

	@Override
	public void createFeasibleSignal() {
		insertFeasibleSignal(Signal.DONOTHING);
	}

	@Override
	public void actWhenDoneNothing() {
		// The type is changed only while the body is not already static, so later DONOTHING
		// signals leave it alone.
		if (!body.getType().equals(BodyDef.BodyType.StaticBody)) {
			body.setType(BodyDef.BodyType.StaticBody);
		}
	}

	@Override
	public void fire() {
		if(count>=6){
			// The last argument encodes direction: 0 when the sprite is flipped horizontally, 1
			// otherwise. Position is computed the same way in both branches.
			if(mainFigure.isFlippedHorizontal()){
				bridge.notifyNew(CharacterInfor.MARBLE,
						(int) mainFigure.getX(),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2),
						0);
				
			}else{
				bridge.notifyNew(CharacterInfor.MARBLE,
						(int) mainFigure.getX(),
						(int) (mainFigure.getY() + mainFigure.getHeight() / 2),
						1);
				
			}
			// Trace: the counter goes 0 to 6 over six calls, and the 7th call sees 6, spawns and
			// returns to 0.
			count=0;
		}else{
			count++;
		}
	}

	@Override
	public void actWhenKilledDirectUpByHero() {
		
	}
	
}
