package net.zenvevan.mario.character;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.command.StateInput;
import net.zenvevan.mario.signal.Signal;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Abstract class define Character
 * 
 */
public abstract class Character implements Observer, Behavior {

	/**
	 * Left
	 */
	protected static byte LEFT = 0;
	/**
	 * Right
	 */
	protected static byte RIGHT = 1;
	/**
	 * Registry shared by every Character, cleared only by resetID. Each element is a Vector of the
	 * object name and an Integer holding how many map objects with that name have already been
	 * claimed, so each construction with the same name takes the next matching map object.
	 */
	private static Vector<Object> ID = new Vector<Object>();
	/**
	 * State of character
	 */
	protected State state = State.STANDING;
	/**
	 * Direction of character
	 */
	protected byte direction = RIGHT;
	/**
	 * Main figure of character, the currently shown animated sprite
	 */
	protected AnimatedSprite mainFigure = null;
	/**
	 * Set of figures of charcter
	 */
	protected AnimatedSprite figure[] = null;
	/**
	 * Body of character
	 */
	protected Body body = null;

	/**
	 * Permission list
	 */
	protected Vector<Object> permissionList = null;

	/**
	 * List of signal
	 */
	protected Vector<Signal[]> signalList = null;

	/**
	 * Current signal
	 */
	protected Signal[] currentSignal = null;

	/**
	 * Feasible signal
	 */
	protected Vector<Signal> feasibleSignal = null;

	/**
	 * Define character is alive or not?
	 */
	protected boolean isAlive = false;

	/**
	 * The score of hero or scrore that the hero gain from ennemies and items
	 */
	protected int score = 0;

	/**
	 * Index of the next automatic command
	 */
	private byte autoActionIndex = 0;

	/**
	 * List of command that automatically put into game
	 */
	protected Vector<StateInput> autoAction;

	/**
	 * Define character should take action automatically or not?
	 */
	protected boolean action = false;

	/**
	 * Define character is protected or not?
	 */
	protected boolean isProtected = false;

	/**
	 * Define character is unstoppable or not?
	 */
	protected boolean killAll = false;

	/**
	 * Name of character
	 */
	protected String name = null;

	/**
	 * Type of the map the character is in (SKY, BLACK or BEACH)
	 */
	protected byte mapType = GameLevel.SKY;

	/**
	 * Current game level
	 */
	protected GameLevel gamelevel;

	/**
	 * Bridge for Observer pattern
	 */
	protected Bridge bridge;

	/**
	 * Kept so generateNewShape can rebuild the body with the same density, friction and filter.
	 */
	private FixtureDef fixtureDef;

	/**
	 * User data of body
	 */
	protected UserData userData;

	protected PhysicsConnector physicsConnector;

	/**
	 * Velocity of character
	 */
	protected float velocity;

	/**
	 * Health of character
	 */
	protected byte health;

	/**
	 * Define collision from back or not?
	 */
	private boolean backCollision;

	/**
	 * Define character is monster or not?
	 */
	private boolean isMonster;

	/**
	 * Duration of current figure when move between time
	 */
	protected long moveDuration[];
	
	/**
	 * Factor to move up or fall down
	 */
	protected float jumpF,fallF;
	
	/**
	 * Timer to animate character
	 */
	protected TimerHandler animateTimer;

	/**
	 * Create Character from class name
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @param gl
	 *            Current game level
	 * @param scene
	 *            Current scene
	 * @param fspw
	 *            Fixed Step Physics World
	 * @param density
	 *            Density of character in real world
	 * @param elasticity
	 *            Elasticity
	 * @param friction
	 *            Friction of character with real world
	 * @param initialHealth
	 *            health
	 * @param bodyType
	 *            Type of body
	 * @param visible
	 *            Character is visible or not?
	 * @param categoryBits
	 *            Category bits of character
	 * @param maskBits
	 *            Mask bits of character
	 * @param groupIndex
	 *            Group index of character
	 * @param canHold
	 *            Character can hold or not?
	 * @param canHide
	 *            Character can hide or not?
	 * @param velocity
	 *            Velocity
	 * @param vbom
	 *            Vertex buffer object manager
	 * @param textureRegions
	 *            Texture region of character
	 */
	public Character(float x, float y, GameLevel gl, Scene scene,
			FixedStepPhysicsWorld fspw, Float density, Float elasticity,
			Float friction, Byte initialHealth, BodyDef.BodyType bodyType,
			Boolean visible, Short categoryBits, Short maskBits,
			Short groupIndex, Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbom, TiledTextureRegion... textureRegions) {
		// Add observer to bridge
		gamelevel = gl;
		// The game level observes this bridge from construction on, so any notification raised
		// during setup reaches it.
		bridge = new Bridge(this);
		bridge.addObserver(gl);
		permissionList = new Vector<Object>();
		autoAction = new Vector<StateInput>();

		isAlive = true;

		// Create set of animated sprite from input texture region
		this.figure = new AnimatedSprite[textureRegions.length];
		int count = 0;
		for (TiledTextureRegion tiledTextureRegion : textureRegions) {
			this.figure[count] = new AnimatedSprite(0, 0, tiledTextureRegion,
					vbom);
			this.figure[count].setPosition(x, y);
			this.figure[count].setVisible(false);
			scene.attachChild(this.figure[count]);
			count++;
		}

		// Define main figure
		this.mainFigure = this.figure[0];
		// textureRegions must not be empty; figure[0] is the initial main figure.
		this.mainFigure.setVisible(visible);
		// Create fixture definition
		this.fixtureDef = PhysicsFactory.createFixtureDef(density, elasticity,
				friction);
		this.fixtureDef.filter.categoryBits = categoryBits;
		this.fixtureDef.filter.maskBits = maskBits;
		this.fixtureDef.filter.groupIndex = groupIndex;
		// Create body from fixture definition
		this.body = PhysicsFactory.createBoxBody(fspw,
				mainFigure.getX() + mainFigure.getWidth() / 2, mainFigure.getY(),
				mainFigure.getWidth(), mainFigure.getHeight(), bodyType,
				this.fixtureDef);

		// Create user data for body
		this.userData = new UserData(this.mainFigure, this, canHold, canHide);
		this.body.setUserData(userData);

		// Register physic connector
		this.physicsConnector = new PhysicsConnector(this.mainFigure,
				this.body, true, false) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
			}
		};
		fspw.registerPhysicsConnector(this.physicsConnector);

		// Fix body when attach for first figure
		if (this instanceof Mario) {
			for (int i = 3; i < this.figure.length; i++) {
				this.physicsConnector = new PhysicsConnector(this.figure[i],
						this.body, true, false) {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						super.onUpdate(pSecondsElapsed);
					}
				};
				fspw.registerPhysicsConnector(this.physicsConnector);
			}
		}

		if (this instanceof FireBall) {
			this.figure[1].setVisible(false);
			this.physicsConnector = new PhysicsConnector(this.figure[1],
					this.body, true, false) {
				@Override
				public void onUpdate(float pSecondsElapsed) {
					super.onUpdate(pSecondsElapsed);
				}
			};
			fspw.registerPhysicsConnector(this.physicsConnector);
		}

		this.state = State.STANDING;
		// As in the other constructor, animate runs while velocity is still 0 and signalList is
		// null.
		this.animate();
		// Create set of auto action, list of signal, list of feasible signal
		this.velocity = velocity;
		autoAction = new Vector<StateInput>();
		signalList = new Vector<Signal[]>();
		this.createSignalList();
		currentSignal = this.signalList.elementAt(0);
		this.createFeasibleSignal();

		this.health = initialHealth;
		backCollision = false;

		//Check character is monster or not? 
		// if character is monster then this variable is set to true otherwise is set to false
		if (this instanceof Mario) {
			isMonster = false;
		} else {
			isMonster = true;
		}
	}

	/**
	 * Create Character from TMXTiledMap and object class name
	 * 
	 * @param gl
	 *            Current game level
	 * @param scene
	 *            Current scene
	 * @param fspw
	 *            Fixed Step Physics World
	 * @param ttm
	 *            TMX tiled map of current position of game level
	 * @param objectName
	 *            Name of object
	 * @param propertyValue
	 *            Value of object property group, used in animation
	 * @param density
	 *            Density of character in real world
	 * @param elasticity
	 *            Elasticity
	 * @param friction
	 *            Friction of character with real world
	 * @param initialHealth
	 *            health
	 * @param bodyType
	 *            Type of body
	 * @param visible
	 *            Character is visible or not?
	 * @param categoryBits
	 *            Category bits of character
	 * @param maskBits
	 *            Mask bits of character
	 * @param groupIndex
	 *            Group index of character
	 * @param canHold
	 *            Character can hold or not?
	 * @param canHide
	 *            Character can hide or not?
	 * @param velocity
	 *            Velocity
	 * @param vbom
	 *            Vertex buffer object manager
	 * @param textureRegions
	 *            Texture region of character
	 */
	@SuppressWarnings("unchecked")
	public Character(GameLevel gl, Scene scene, FixedStepPhysicsWorld fspw,
			TMXTiledMap ttm, String objectName, String propertyValue,
			Float density, Float elasticity, Float friction,
			Byte initialHealth, BodyDef.BodyType bodyType, Boolean visible,
			Short categoryBits, Short maskBits, Short groupIndex,
			Boolean canHold, Boolean canHide, Float velocity,
			VertexBufferObjectManager vbom, TiledTextureRegion... textureRegions) {
		// Add observer to bridge
		gamelevel = gl;
		bridge = new Bridge(this);
		bridge.addObserver(gl);
		permissionList = new Vector<Object>();
		autoAction = new Vector<StateInput>();

		// Generate new ID, check not duplicate
		TMXObject obj = null;
		Vector<Object> element = null;
		// Look up this name's entry; element stays null when none matches.
		for (int i = 0; i < ID.size(); i++) {
			element = (Vector<Object>) ID.elementAt(i);
			if (element.elementAt(0).equals(objectName)) {
				break;
			} else {
				element = null;
			}
		}
		if (element == null) {
			element = new Vector<Object>();
			element.add(objectName);
			element.add(0);
			ID.add(element);
		}
		// Matches are counted in map order across all object groups. The first match whose ordinal
		// exceeds the claimed count is taken and the count is raised by one. Example: with 2
		// already claimed, the third match is taken and the count becomes 3. The count is kept per
		// objectName only, whatever propertyValue is.
		int counter = 0;
		// Find object name and find current id object
		out: for (int pos = 0; pos < ttm.getTMXObjectGroups().size(); pos++) {
			TMXObjectGroup ttog = ttm.getTMXObjectGroups().get(pos);
			ArrayList<TMXObject> listObject = ttog.getTMXObjects();
			for (int i = 0; i < listObject.size(); i++) {
				obj = listObject.get(i);
				if (obj.getTMXObjectProperties().containsTMXProperty(
						objectName, propertyValue)) {
					// Get properly object and check ID
					counter++;
					if (counter > ((Integer) element.elementAt(1))) {
						element.setElementAt(
								((Integer) element.elementAt(1)) + 1, 1);
						break out;
					} else {
						obj = null;
					}
				} else {
					obj = null;
				}
			}
		}

		// obj is reset to null on every match that is not taken, so it is non-null here only when
		// the labelled break fired.
		if (obj != null) {
			this.name = objectName;
			isAlive = true;
			// Create set of animated sprite from input texture region
			this.figure = new AnimatedSprite[textureRegions.length];
			int count = 0;

			for (TiledTextureRegion tiledTextureRegion : textureRegions) {
				this.figure[count] = new AnimatedSprite(obj.getX(),
						obj.getY(), tiledTextureRegion, vbom);
				this.figure[count].setVisible(false);
				scene.attachChild(this.figure[count]);
				count++;
			}

			// Define main figure
			if (this instanceof Mario) {
				this.mainFigure = this.figure[gl.getMarioFigure()];
				// Revive position
				if (gl.getMarioPosX() > 0 && this.gamelevel.getMarioPosY() > 0) {
					this.mainFigure.setPosition(gl.getMarioPosX(),
							gl.getMarioPosY());
				}

			} else
				this.mainFigure = this.figure[Integer.parseInt(propertyValue)-1];
			
			this.mainFigure.setVisible(visible);
			
			// Create fixture definition
			fixtureDef = PhysicsFactory.createFixtureDef(density, elasticity,
					friction);
			this.fixtureDef.filter.categoryBits = categoryBits;
			this.fixtureDef.filter.maskBits = maskBits;
			this.fixtureDef.filter.groupIndex = groupIndex;
			// Create body from fixture definition
			if (this instanceof Mario) {
				// Mario shape
				this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
						+ mainFigure.getWidth() / 2, mainFigure.getY()
						+ mainFigure.getHeight() / 2, mainFigure.getWidth() * 2
						/ 5, mainFigure.getHeight(), bodyType, this.fixtureDef);
			} else if (this instanceof Boss) {				
				// Boss
				this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
						+ mainFigure.getWidth() / 2, mainFigure.getY(),
						mainFigure.getWidth() * 1 / 2, mainFigure.getHeight(),
						bodyType, this.fixtureDef);

			} else if (this instanceof Mushroom) {
				// Mushroom shape
				// Create polygon mushroom
				float mWidth = mainFigure.getWidthScaled() * 0.6f / 32f;
				// Polygon vertices are in metres, so pixels are divided by 32, the default
				// pixel-to-metre ratio. A 32 px wide sprite gives mWidth 0.6, so the body spans
				// 1.2 m, about 38 px, with one side narrowed to half width.
				float mHeight = mainFigure.getHeightScaled() * 0.6f / 32f;
				this.body = PhysicsFactory.createPolygonBody(fspw,
						mainFigure, new Vector2[] {
								new Vector2(-mWidth, mHeight),
								new Vector2(-mWidth, 0),
								new Vector2(-mWidth / 2, -mHeight),
								new Vector2(mWidth / 2, -mHeight),
								new Vector2(mWidth, 0),
								new Vector2(mWidth, mHeight) }, bodyType,
						this.fixtureDef);
				// The scale is applied after the body is built, so the body keeps the unscaled
				// size.
				mainFigure.setScale(1.2f);
			} else if (mainFigure.getTiledTextureRegion().equals(gl.itemRegion)) {
				this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
						+ mainFigure.getWidth() / 2, mainFigure.getY(),
						mainFigure.getWidth() / 2, mainFigure.getHeight(),
						bodyType, this.fixtureDef);
			} else if (this instanceof Brick || this instanceof UnknownBox) {
				// Same six-point outline as the mushroom at factor 0.5: a 32 px block gives mWidth
				// 0.5, a 1 m (32 px) wide body.
				float mWidth = mainFigure.getWidthScaled() * 0.5f / 32f;
				float mHeight = mainFigure.getHeightScaled() * 0.5f / 32f;
				this.body = PhysicsFactory.createPolygonBody(fspw,
						mainFigure, new Vector2[] {
								new Vector2(-mWidth, mHeight),
								new Vector2(-mWidth, 0),
								new Vector2(-mWidth / 2, -mHeight),
								new Vector2(mWidth / 2, -mHeight),
								new Vector2(mWidth, 0),
								new Vector2(mWidth, mHeight) }, bodyType,
						this.fixtureDef);
			} else {
				this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
						+ mainFigure.getWidth() / 2, mainFigure.getY()
						+ mainFigure.getHeight() / 2, mainFigure.getWidth(),
						mainFigure.getHeight(), bodyType, this.fixtureDef);
			}
			this.userData = new UserData(this.mainFigure, this, canHold, canHide);
			this.body.setUserData(this.userData);
			
			// Register physic connector
			if (this instanceof Mario) {
				// Mario's connector also moves the camera after each physics step so it follows
				// the sprite.
				this.physicsConnector = new PhysicsConnector(this.mainFigure,
						this.body, true, false) {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						super.onUpdate(pSecondsElapsed);
						MarioActivity.camera.updateChaseEntity();
					}
				};
				fspw.registerPhysicsConnector(this.physicsConnector);
			} else {
				this.physicsConnector = new PhysicsConnector(this.mainFigure,
						this.body, true, false) {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						super.onUpdate(pSecondsElapsed);
					}
				};
				fspw.registerPhysicsConnector(this.physicsConnector);
			}

			// Fix body when attach for first figure
			if (this instanceof Mario) {
				// Figures from index 3 on are tied to the same body and hidden, so they travel
				// with Mario while another figure is shown. physicsConnector ends up holding the
				// last connector registered.
				for (int i = 3; i < this.figure.length; i++) {
					this.figure[i].setVisible(false);
					this.physicsConnector = new PhysicsConnector(
							this.figure[i], this.body, true, false) {
						@Override
						public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
						}
					};
					fspw.registerPhysicsConnector(this.physicsConnector);
				}
			}

			// FireBall needs at least two texture regions; figure[1] follows the body while
			// hidden.
			if (this instanceof FireBall) {
				this.figure[1].setVisible(false);
				this.physicsConnector = new PhysicsConnector(this.figure[1],
						this.body, true, false) {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						super.onUpdate(pSecondsElapsed);
					}
				};
				fspw.registerPhysicsConnector(this.physicsConnector);
			}

			// Set initial state
			this.state = State.STANDING;
			// animate runs before velocity is assigned and before the signal lists exist, so
			// subclass animate must not rely on them.
			this.animate();

			// Create set of auto action, list of signal, list of feasible
			// signal
			this.velocity = velocity;

			autoAction = new Vector<StateInput>();

			signalList = new Vector<Signal[]>();
			this.createSignalList();
			// createSignalList must add at least one Signal array, or elementAt(0) throws.
			currentSignal = signalList.elementAt(0);
			this.createFeasibleSignal();

			this.health = initialHealth;
			backCollision = false;

			//Check character is monster or not? 
			// if character is monster then this variable is set to true otherwise is set to false
			if (this instanceof Mario) {
				// Only applied to Mario
				this.health = (byte) (gl.getMarioFigure() >= 1 ? gl
						.getMarioFigure() + 1 : 1);
				// health is max(figure, 0) + 1, e.g. figure 0 gives 1 and figure 2 gives 3. The
				// signal set used is signalList[health - 1], so signalList needs an entry for each
				// figure index Mario can start with.
				currentSignal = signalList.elementAt(this.health - 1);
				isMonster = false;
			} else {
				isMonster = true;
			}
		} else {
			// No unclaimed object: figure, mainFigure, body and the signal lists all stay null, so
			// only isAlive can be relied on.
			this.isAlive = false;
		}

	}

	/**
	 * Reset ID
	 */
	public static void resetID() {
		// Call before loading a map again. Otherwise the claim counts carry over, and a name whose
		// objects are all claimed yields characters that are not alive.
		ID = new Vector<Object>();
	}

	/**
	 * Signal want to post from up
	 * 
	 * @return Signal
	 */
	protected Signal postUp() {
		// Signal arrays are ordered up, right, down, left and need at least four entries.
		return this.currentSignal[0];
	}

	/**
	 * Signal want to post from right
	 * 
	 * @return Signal
	 */
	protected Signal postRight() {
		return this.currentSignal[1];
	}

	/**
	 * Signal want to post from down
	 * 
	 * @return Signal
	 */
	protected Signal postDown() {
		return this.currentSignal[2];
	}

	/**
	 * Signal want to post from left
	 * 
	 * @return Signal
	 */
	protected Signal postLeft() {
		return this.currentSignal[3];
	}

	/**
	 * Set the type of the map
	 * 
	 * @param type
	 *            Type of the map
	 */
	public void setType(byte type) {
		this.mapType = type;
	}

	/**
	 * Receive signals and do actions
	 * 
	 * @param signal
	 *            Signal
	 */
	protected void receiveSignal(Signal signal) {

		// Signals not added via insertFeasibleSignal, or arriving while dead, are ignored.
		// feasibleSignal is created only inside insertFeasibleSignal, so createFeasibleSignal must
		// call it at least once.
		if (feasibleSignal.contains(signal) && this.isAlive) {
			switch (signal) {
			case PUSHUP: {
				this.body.setLinearVelocity(this.body.getLinearVelocity().x,
						-20);
				// Each push releases at most one referenced character, the oldest, and removes it
				// from the list; an empty list releases nothing.
				if (userData.getReference().isEmpty() == false) {
					userData.getReference().get(0).invoke();
					userData.getReference().remove(0);
				}
				actWhenPushedUp();
			}
				break;
			case PUSHUPUP:
				// Breaking item
				this.body.setLinearVelocity(this.body.getLinearVelocity().x,
						-25);
				break;
			case PUSHUPBYHERO:
			case BREAK: {
				this.body.setLinearVelocity(this.body.getLinearVelocity().x,
						-20);
				if (userData.getReference().isEmpty() == false) {
					userData.getReference().get(0).invoke();
					userData.getReference().remove(0);
				}
				// Subclasses receive 1 for BREAK and 0 for PUSHUPBYHERO.
				actWhenPushedUpByHero((byte) (signal.equals(Signal.BREAK) ? 1
						: 0));
			}
				break;
			case PUSHBACK:
				// Change velocity and push back character
				backCollision = true;
				if (backCollision)
					for (byte i = 0, count = 0; i < autoAction.size(); i++, count++) {
						if (autoAction.elementAt(i).equals(StateInput.MOVELEFT))
							autoAction.set(count, StateInput.MOVERIGHT);
						else if (autoAction.elementAt(i).equals(
								StateInput.MOVERIGHT))
							autoAction.set(count, StateInput.MOVELEFT);
					}
				backCollision = false;
				this.actWhenPushedBack();
				break;
			case GROW:
				this.grow();
				break;
			case DONOTHING:
				if (!this.state.equals(State.MOVING))
					this.state = State.STANDING;
				this.actWhenDoneNothing();
				break;
			case KILL:
				// Mario loses one health per KILL unless protected or unstoppable; at 0 or below
				// it dies. Monsters instead swap their left and right auto moves.
				if (!isMonster) {
					if (isAlive) {
						// if isProtected == false then hero can be killed
						if (isProtected == false && killAll == false) {
							health--;
							if (health <= 0) {
								state = State.DIE;
								// Die
								heroDie();
							} else {
								// Return health to hero
								actWhenDamaged();
							}
						}
					}
				} else {					
					// Change position
					backCollision = true;
					if (backCollision) {
						for (byte i = 0, count = 0; i < autoAction.size(); i++, count++) {
							if (autoAction.elementAt(i).equals(
									StateInput.MOVELEFT))
								autoAction.set(count, StateInput.MOVERIGHT);
							else if (autoAction.elementAt(i).equals(
									StateInput.MOVERIGHT))
								autoAction.set(count, StateInput.MOVELEFT);
						}
						backCollision = false;
					}
				}
				// Runs for every KILL, including when Mario was protected.
				actWhenKilled();
				break;
			case KILLDIRECT:
				// -1 keeps health below zero whatever it was.
				health = -1;
				state = State.DIE;
				this.actWhenDamaged();
				break;
			case KILLBYHERO:
				// Only decrements health; reaching zero does not set DIE here, subclasses decide.
				// The kick sound is sent each time.
				if (this.isAlive) {
					health--;
					actWhenKilledByHero();
					bridge.notifySound(GameLevel.KICKSOUND);
				}
				break;
			case KILLDIRECTBYHERO:
			case KILLDIRECTBYFIRE:
				health = -1;
				state = State.DIE;
				actWhenKilledByHero();
				break;
			case KILLDIRECTUPBYHERO:
				this.body.setLinearVelocity(this.body.getLinearVelocity().x,
						-20);
				if (userData.getReference().isEmpty() == false) {
					userData.getReference().get(0).invoke();
					userData.getReference().remove(0);
				}
				actWhenKilledDirectUpByHero();
				break;
			case PUSHBACKBYHERO:
				actWhenPushBackByHero();
				break;
			case UNSTOPABLE:
				// Unstopable
				killAll = true;
				break;
			case CANFIRE:
				fired();
				break;
			case ENDLEVEL:
				bridge.notifyEndLevel();
				break;
			case ENDGAME:
				bridge.notifyEndGame();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Hero die
	 */
	protected void heroDie() {
	}

	/**
	 * Get user data of character
	 * 
	 * @return User data
	 */
	public UserData getUserData() {
		return this.userData;
	}

	/**
	 * Set permission for state
	 * 
	 * @param state1
	 *            State 1
	 * @param permissionInput
	 *            Permission list
	 */
	public void setPermission(State state1, StateInput... permissionInput) {
		// Appends a new entry even if this state already has one. execute uses only the first
		// entry per state, so later ones are ignored.
		Vector<Object> listInput = new Vector<Object>();
		for (StateInput input : permissionInput) {
			listInput.add(input);
		}
		Vector<Object> element = new Vector<Object>();
		element.add(state1);
		element.add(listInput);
		permissionList.add(element);
	}

	/**
	 * Remove permission
	 * 
	 * @param permissionInput
	 *            Permission input
	 */
	public void removePermission(StateInput permissionInput) {
		// The input leaves every state's list; the entries themselves stay.
		for (Object o : permissionList) {
			Vector<?> v = (Vector<?>) o;
			((Vector<?>) v.elementAt(1)).remove(permissionInput);
		}
	}

	/**
	 * Add permission
	 * 
	 * @param state
	 *            state
	 * @param permissionInput
	 *            Permission input
	 */
	@SuppressWarnings("unchecked")
	public void addPermission(State state, StateInput permissionInput) {
		// Only the first entry for the state is extended, and duplicates are skipped. A state with
		// no entry from setPermission gets nothing.
		for (Object o : permissionList) {
			Vector<?> v = (Vector<?>) o;
			if (v.elementAt(0).equals(state)) {
				boolean flag = false;
				Vector<StateInput> listInput = (Vector<StateInput>) v
						.elementAt(1);
				for (StateInput input : listInput) {
					if (input.equals(permissionInput)) {
						flag = true;
						break;
					}
				}
				if (flag == false) {
					listInput.add(permissionInput);
					break;
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Set automatically action of character
	 * 
	 * @param stateInput
	 *            State of input
	 */
	public void setAutoAction(StateInput... stateInput) {
		for (StateInput input : stateInput) {
			autoAction.add(input);
		}
	}

	/**
	 * Reverse automatically action of character in horizontal direction
	 */
	public void reverseAutoActionByHorizontal() {
		// Only MOVELEFT and MOVERIGHT are swapped; other commands keep their place. Same 127-entry
		// limit as above.
		for (byte i = 0, count = 0; i < autoAction.size(); i++, count++) {
			if (autoAction.elementAt(i).equals(StateInput.MOVELEFT))
				autoAction.set(count, StateInput.MOVERIGHT);
			else if (autoAction.elementAt(i).equals(StateInput.MOVERIGHT))
				autoAction.set(count, StateInput.MOVELEFT);
		}
	}

	/**
	 * Generate new shape for character when it's grown up
	 * 
	 * @param fspw
	 *            FixedStepPhysicsWorld
	 */
	public void generateNewShape(FixedStepPhysicsWorld fspw) {
		// The old body is deactivated and destroyed before the new one is made from the same
		// fixtureDef, so density and collision filter carry over. Mario's new box is half the
		// sprite width; others take the full width.
		BodyDef.BodyType type = body.getType();
		body.setActive(false);
		body.setAwake(false);
		fspw.destroyBody(body);
		fspw.unregisterPhysicsConnector(this.physicsConnector);
		if (this instanceof Mario) {
			this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
					+ mainFigure.getWidth() / 2, mainFigure.getY(),
					mainFigure.getWidth() * 1 / 2, mainFigure.getHeight(), type,
					fixtureDef);
		} else {
			this.body = PhysicsFactory.createBoxBody(fspw, mainFigure.getX()
					+ mainFigure.getWidth() / 2, mainFigure.getY(),
					mainFigure.getWidth(), mainFigure.getHeight(), type,
					fixtureDef);
		}
		mainFigure.setVisible(true);
		this.userData = new UserData(this.mainFigure, this,
				userData.canHold(), userData.canHide());
		this.body.setUserData(userData);
		if (this instanceof Mario) {
			// The camera is retargeted to the current main figure, which may differ after
			// updateBody.
			MarioActivity.camera.clearUpdateHandlers();
			MarioActivity.camera.setChaseEntity(mainFigure);
		}
		this.physicsConnector = new PhysicsConnector(this.mainFigure,
				this.body, true, false) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
			}
		};
		fspw.registerPhysicsConnector(this.physicsConnector);
		// Reactivate only once user data and connector are attached to the new body.
		this.body.setActive(true);
		this.body.setAwake(true);
	}

	/**
	 * Get current state of character
	 * 
	 * @return state State
	 */
	public State getState() {
		return this.state;
	}

	/**
	 * Set new state of character
	 * 
	 * @param state
	 *            New state
	 */
	public void setState(State state) {
		this.state = state;
	}

	/**
	 * Character take action
	 */
	public void act() {
		// Cycles through autoAction, one command per call. Example: [MOVELEFT, STOP] gives left,
		// stop, left, stop. On wrap it runs entry 0 and sets autoActionIndex to 1. It is a byte, so the
		// list must stay under 128 entries.
		if (!autoAction.isEmpty())
			if (autoActionIndex < autoAction.size()) {
				execute(autoAction.elementAt(autoActionIndex));
				autoActionIndex++;
			} else {
				execute(autoAction.elementAt(0));
				autoActionIndex = 1;
			}
	}

	/**
	 * Set new action for character
	 * 
	 * @param action
	 *            New action
	 */
	public void setAction(boolean action) {
		this.action = action;
	}

	/**
	 * Return whether character take action or not
	 * 
	 * @return true if character take action and false otherwise
	 */
	public boolean isAction() {
		return this.action;
	}

	/**
	 * Set whether character is alive or die
	 * 
	 * @param alive
	 *            true if character is alive and false otherwise
	 */
	public void setAlive(boolean alive) {
		this.isAlive = alive;
	}

	/**
	 * Get score of character
	 * 
	 * @return score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * Get current figure of character
	 * 
	 * @return current AnimatedSprite
	 */
	public AnimatedSprite getFigure() {
		return mainFigure;
	}

	/**
	 * Get position of figure
	 * 
	 * @return index of current figure
	 */
	public int getFigurePos() {
		// Returns 0 both for figure[0] and when the main figure is not in the array.
		int index = 0;
		for (byte i = 0; i < this.figure.length; i++) {
			if (this.mainFigure.equals(this.figure[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Get total figure
	 * 
	 * @return Total figure
	 */
	public int getTotalFigure() {
		return this.figure.length;
	}

	/**
	 * Return state of character
	 * 
	 * @return true if character is alive and false otherwise
	 */
	public boolean isAlive() {
		return this.isAlive;
	}

	/**
	 * Get body of character
	 * 
	 * @return Current body
	 */
	public Body getBody() {
		return this.body;
	}

	/**
	 * Update body when character grow
	 * 
	 * @param index
	 *            Index of new figure
	 */
	public void updateBody(int index) {
		this.mainFigure.setVisible(false);
		// Bottom edges are aligned. Example: old figure 16 px high at y 100, new one 32 px high
		// goes to y 84. The body is not rebuilt here.
		this.figure[index].setPosition(this.mainFigure.getX(),
				this.mainFigure.getY() + mainFigure.getHeight()
						- this.figure[index].getHeight());
		this.mainFigure = this.figure[index];
		// signalList indices must match figure indices.
		currentSignal = signalList.get(index);
		this.bridge.notifyGrow();
	}

	/**
	 * Get Bridge
	 * 
	 * @return Bridge
	 */
	public Bridge getBridge() {
		return this.bridge;
	}

	/**
	 * Update input or command
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (this.isAlive) {
			// arg must be a StateInput, or the cast throws.
			execute((StateInput) arg);
		}
	}

	/**
	 * Execute action from input or command
	 * 
	 * @param stateInput
	 *            Input or command
	 */
	@SuppressWarnings("unchecked")
	private void execute(StateInput stateInput) {
		// Only the first permission entry for the current state counts. With no entry, or the
		// input not listed, the command is dropped entirely.
		Vector<StateInput> listInput = null;
		// Check permission
		for (Object o : permissionList) {
			Vector<?> v = (Vector<?>) o;
			if (v.elementAt(0).equals(state)) {
				listInput = (Vector<StateInput>) v.elementAt(1);
				break;
			}
		}
		// If state's permission equal null then reject this state
		if (listInput != null && listInput.contains(stateInput)) {
			// Check compatible
			if ((stateInput.getPriority() >= state.getPriority() || stateInput
					.isAlways()) && stateInput.getState() != null) {
				// Stop current animation before change state
				if (!this.state.equals(stateInput.getState()))
					this.mainFigure.stopAnimation();
				// The state changes only when the input's priority is at least the current state's
				// priority, or the input is always allowed, and it names a state. Animation stops
				// only on an actual change.
				this.state = stateInput.getState();
			}
			// Compatible then do actions
			switch (stateInput) {
			case STAND:
				this.stand();
				break;
			case MOVELEFT:
				this.moveLeft();
				break;
			case MOVERIGHT:
				this.moveRight();
				break;
			case MOVEUP:
				this.moveUp();
				break;
			case MOVEDOWN:
				this.moveDown();
				break;
			case JUMP:
				this.jump();
				break;
			case FIRE:
				this.fire();
				break;
			case STOP:
				// Horizontal motion stops; vertical velocity, such as a fall, is kept.
				this.body.setLinearVelocity(0, this.body.getLinearVelocity().y);
				break;
			default:
				this.stand();
				break;
			}
		}
	}

	/**
	 * Add feasible signals to the signal vector
	 * 
	 * @param signal
	 *            Input signals
	 */
	protected void insertFeasibleSignal(Signal... signal) {
		if (feasibleSignal == null)
			feasibleSignal = new Vector<Signal>();
		for (Signal s : signal) {
			feasibleSignal.add(s);
		}
	}

	/**
	 * Set mask bits to empty. I mean, this body cannot collide with any other
	 * body
	 */
	protected void setNoBits() {
		// Only the first fixture is changed; setFilterData is what applies the new mask to it.
		Filter filter = body.getFixtureList().get(0).getFilterData();
		filter.maskBits = CharacterInfor.noBits;
		body.getFixtureList().get(0).setFilterData(filter);
	}

	/**
	 * Abstract create signal list
	 */
	@Override
	public abstract void createSignalList();

	/**
	 * Abstract create feasible signal
	 */
	@Override
	public abstract void createFeasibleSignal();

	/**
	 * Abstract create animation
	 */
	@Override
	public abstract void animate();

	/**
	 * Action when push up by hero
	 * 
	 * @param type
	 *            1 if the signal was BREAK, 0 otherwise
	 */
	@Override
	public void actWhenPushedUpByHero(byte type) {

	}

	/**
	 * Abstract act when killed direct up by Hero
	 */
	public abstract void actWhenKilledDirectUpByHero();

	public void actWhenPushedBack() {
		
	}
	
	public void actWhenKilled() {
		
	}

	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#actWhenDoneNothing()
	 */
	@Override
	public void actWhenDoneNothing() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#invoke()
	 */
	@Override
	public void invoke() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#actWhenKilledByHero()
	 */
	@Override
	public void actWhenKilledByHero() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#actWhenDamaged()
	 */
	@Override
	public void actWhenDamaged() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#actWhenPushedUp()
	 */
	@Override
	public void actWhenPushedUp() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#actWhenPushBackByHero()
	 */
	@Override
	public void actWhenPushBackByHero() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#grow()
	 */
	@Override
	public void grow() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#fired()
	 */
	@Override
	public void fired() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#jump()
	 */
	@Override
	public void jump() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#moveDown()
	 */
	@Override
	public void moveDown() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#moveUp()
	 */
	@Override
	public void moveUp() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#moveRight()
	 */
	@Override
	public void moveRight() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#moveLeft()
	 */
	@Override
	public void moveLeft() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#stand()
	 */
	@Override
	public void stand() {
		
	}
	
	/* (non-Javadoc)
	 * @see net.zenvevan.mario.character.Behavior#fire()
	 */
	@Override
	public void fire() {
		
	}
	


	/**
	 * Every notification sends an Object array whose first element is a Byte code (a GameLevel
	 * NOTIFY constant) that observers dispatch on, so codes and payload order must match the
	 * observer.
	 * setChanged is required before each call, as notifyObservers does nothing otherwise.
	 */
	class Bridge extends Observable {
		Character c;

		public Bridge(Character c) {
			this.c = c;
		}

		public void notifyGrow() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYGROW), c };
			notifyObservers(argv);
		}

		public void notifyCharacter() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYDIE), c };
			notifyObservers(argv);
		}

		public void notifyBits() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYBITS), c };
			notifyObservers(argv);
		}

		public void notifyDynamicBody() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYTODYNAMICBODY), c };
			notifyObservers(argv);
		}

		public void notifyTrans(TransInfor ti) {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYTRANS), ti };
			notifyObservers(argv);
		}

		/**
		 * Payload order is info, x, y, direction.
		 */
		public void notifyNew(CharacterInfor c, int posX, int posY, int direction) {
			setChanged();
			Object[] argv = {
					new Byte(GameLevel.NOTIFYNEW),
					new Object[] { c, posX, posY, direction } };
			notifyObservers(argv);
		}

		public void notifyEndLevel() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYENDLEVEL) };
			notifyObservers(argv);
		}

		public void notifyEndGame() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYENDGAME) };
			notifyObservers(argv);
		}

		public void notifyNoBits() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYNOBITS), c };
			notifyObservers(argv);
		}

		/**
		 * Reads the enclosing character's main figure at call time.
		 */
		public void notifyBrokenBrickPos() {
			setChanged();
			Object[] argv = {
					new Byte(GameLevel.NOTIFYBROKENBRICK),
					new float[] { mainFigure.getX(), mainFigure.getY() } };
			notifyObservers(argv);
		}

		public void notifyText(String text) {
			setChanged();
			Object[] argv = {
					new Byte(GameLevel.NOTIFYSTEXT),
					new Object[] { mainFigure.getX(),
							mainFigure.getY(), text } };
			notifyObservers(argv);
		}

		public void notifySound(byte type) {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYSOUND), new Byte(type) };
			notifyObservers(argv);
		}

		public void notifyUp() {
			setChanged();
			Object[] argv = { new Byte(GameLevel.NOTIFYUP) };
			notifyObservers(argv);
		}

	}
}
