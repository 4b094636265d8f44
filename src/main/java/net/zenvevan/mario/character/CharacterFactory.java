package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.BodyDef;

import net.zenvevan.mario.GameLevel;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Builds a character of a CharacterInfor kind through the constructors every kind's class has:
 * the map one, which claims the next map object carrying name=value, and the x/y one for the
 * characters made during play (fireballs, marbles, axes, snails ...).
 */
public class CharacterFactory {
	private static CharacterFactory instance;

	public static CharacterFactory getInstance() {
		if (instance == null) {
			instance = new CharacterFactory();
		}
		return instance;
	}

	private CharacterFactory() {
	}

	/**
	 * Calls the kind's map constructor. When no unclaimed map object of that name is left, the
	 * character comes back not alive.
	 */
	public Character generateCharacter(Class<?> kind, GameLevel gl, Scene scene, FixedStepPhysicsWorld world,
			TMXTiledMap map, String name, String value, float density, float elasticity, float friction, byte health,
			BodyDef.BodyType bodyType, boolean visible, short categoryBits, short maskBits, short groupIndex,
			boolean canHold, boolean canHide, float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] regions) {
		return create(kind, new Class<?>[] { GameLevel.class, Scene.class, FixedStepPhysicsWorld.class,
				TMXTiledMap.class, String.class, String.class, Float.class, Float.class, Float.class, Byte.class,
				BodyDef.BodyType.class, Boolean.class, Short.class, Short.class, Short.class, Boolean.class,
				Boolean.class, Float.class, VertexBufferObjectManager.class, TiledTextureRegion[].class }, gl, scene,
				world, map, name, value, density, elasticity, friction, health, bodyType, visible, categoryBits,
				maskBits, groupIndex, canHold, canHide, velocity, vbom, regions);
	}

	/**
	 * Calls the kind's x/y constructor: the character stands at (x, y) at once.
	 */
	public Character directGenerateCharacter(Class<?> kind, float x, float y, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld world, float density, float elasticity, float friction, byte health,
			BodyDef.BodyType bodyType, boolean visible, short categoryBits, short maskBits, short groupIndex,
			boolean canHold, boolean canHide, float velocity, VertexBufferObjectManager vbom, TiledTextureRegion[] regions) {
		return create(kind, new Class<?>[] { float.class, float.class, GameLevel.class, Scene.class,
				FixedStepPhysicsWorld.class, Float.class, Float.class, Float.class, Byte.class, BodyDef.BodyType.class,
				Boolean.class, Short.class, Short.class, Short.class, Boolean.class, Boolean.class, Float.class,
				VertexBufferObjectManager.class, TiledTextureRegion[].class }, x, y, gl, scene, world, density,
				elasticity, friction, health, bodyType, visible, categoryBits, maskBits, groupIndex, canHold, canHide,
				velocity, vbom, regions);
	}

	/**
	 * A failing constructor is rethrown unchecked, with its cause.
	 */
	private Character create(Class<?> kind, Class<?>[] types, Object... args) {
		try {
			return (Character) kind.getConstructor(types).newInstance(args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
