/*
 * Per-shape record that answers, for each of the four sides, which signal a collision should
 * produce. It asks its Character, or for static tiles reads a fixed four-signal array. Static
 * tiles own a Bridge observed by the GameLevel, which reports hits on die-on-collision tiles as
 * Object arrays holding a code and a payload. It also tracks holding and hiding between shapes and
 * keeps transition info, passing a direct one to Mario's bridge.
 */
package net.zenvevan.mario.character;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Observable;
import java.util.Vector;

import net.zenvevan.mario.GameLevel;
import net.zenvevan.mario.signal.Signal;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.debug.Debug;

public class UserData {

	private RectangularShape shape = null;
	private Character character = null;
	private Signal[] staticSignal = null;
	private Signal postSignal = null;
	private boolean available = true;
	private Vector<Character> referenceCharacter = null;
	
	private boolean canHold = false;
	private boolean canHide = false;
	private boolean isHidden = false;
	
	private Body staticBody = null;
	private boolean dieWhenCollision = false;
	private RectangularShape next = null;
	private Bridge bridge = null;
	
	private TransInfor transInfor = null;
	private TransInfor tmpTransInfor = null;
	
	/**
	 * Static-tile form: the signals must be exactly four, in up, right, down, left order, or an
	 * error is logged and staticSignal stays null. Only this constructor creates a Bridge.
	 */
	public UserData(RectangularShape rs, GameLevel gl, Signal... s) {
		shape = rs;
		if (s.length == 4) {
			staticSignal = s.clone();
		}
		else {
			Debug.e("ERROR IN GENERATING STATIC SIGNAL");
		}
		referenceCharacter = new Vector<Character>();
		bridge = new Bridge();
		bridge.addObserver(gl);
	}
	
	/**
	 * Character-backed form: every side query goes to the character, and no Bridge is created.
	 */
	public UserData(RectangularShape s, Character c, boolean canHold, boolean canHide) {
		shape = s;
		character = c;
		this.canHold = canHold;
		this.canHide = canHide;
		referenceCharacter = new Vector<Character>();
	}
	
	public Character getCharacter() {
		return character;
	}
	
	public TransInfor postTransInfor() {
		return transInfor;
	}
	
	public TransInfor getTmpTransInfor() {
		return tmpTransInfor;
	}
	
	public void removeTransInfor() {
		tmpTransInfor = null;
	}
	
	public void getTransInfor(TransInfor ti) {
		// Only the first non-null info is kept until removeTransInfor clears it, so later ones are
		// ignored. A direct one on Mario is forwarded through Mario's bridge at once.
		if (tmpTransInfor == null && ti != null) {
			tmpTransInfor = ti;
			if (character != null) {
				if (character instanceof Mario) {
					if (ti.getDirect()) {
						character.getBridge().notifyTrans(ti);
					}
				}
			}
		}
	}
	
	public void generateTransInfor(byte toLevel, byte toGate, byte toBonus, byte toTrans, byte toEnds, boolean direct, int marioFigure, String des, String desValue,  float marioPosX, float marioPosY) {
		transInfor = new TransInfor(toLevel, toGate, toBonus, toTrans, toEnds, direct, marioFigure, des, desValue, marioPosX, marioPosY);
	}
	
	public void setNext(RectangularShape rs) {
		next = rs;
	}
	
	public void tryHide(UserData ud) {
		// This shape must be able to hold, and the other must be able to hide, be unhidden and
		// have a character. Marking it hidden stops the same one being added twice, and the
		// holder's character gains one health for each hidden character.
		if (canHold && ud.canHide && !ud.isHidden && ud.character != null) {
			ud.hide();
			if (referenceCharacter == null) referenceCharacter = new Vector<Character>(); 
			referenceCharacter.add(ud.character);
			if (character != null) {
				character.health += 1;
			}
		}
	}
	
	public void setDieOnCollision() {
		dieWhenCollision = true;
	}
	
	public void setBody(Body b) {
		staticBody = b;
	}
	
	public void hide() {
		isHidden = true;
	}
	
	public boolean canHold() {
		return canHold;
	}
	
	public boolean canHide() {
		return canHide;
	}
	
	public Vector<Character> getReference() {
		return referenceCharacter;
	}
	
	public boolean isAvailable() {
		return available;
	}
	
	public RectangularShape getShape() {
		return shape;
	}
	
	protected void setAvailable(boolean a) {
		available = a;
	}
	
	protected void setStaticSignal(Signal... s) {
		if (s.length == 4) {
			staticSignal = s.clone();
		}
	}
	
	public void receiveSignal(Signal s) {
		if (character != null) {
			character.receiveSignal(s);
		}
		else {
			// Without a character, only these two hero signals matter, and only on a tile marked
			// by setDieOnCollision. The action and die notices also need a next shape, whose x
			// closes the range sent with this shape's x.
			if (s.equals(Signal.PUSHBACKBYHERO) || s.equals(Signal.KILLDIRECTBYHERO)) {
				if (dieWhenCollision) {
					bridge.notifyStaticBody();
					if (next != null) {
						bridge.notifyAction(shape.getX(), next.getX());
						bridge.notifyDie(shape.getX());
					}
				}
			}
		}
	}
	
	public Signal postUp() {
		// Each post method delegates to the character or reads the matching static slot (0 up, 1
		// right, 2 down, 3 left), and keeps the result in postSignal.
		if (character != null) {
			postSignal = character.postUp();
		}
		else {
			postSignal = staticSignal[0];
		}
		return postSignal;
	}
	
	public Signal postRight() {
		if (character != null) {
			postSignal = character.postRight();
		}
		else {
			postSignal = staticSignal[1];
		}
		return postSignal;
	}
	
	public Signal postDown() { 
		if (character != null) {
			postSignal = character.postDown();
		}
		else {
			postSignal = staticSignal[2];
		}
		return postSignal;
	}
	
	public Signal postLeft() {
		if (character != null) {
			postSignal = character.postLeft();
		}
		else {
			postSignal = staticSignal[3];
		}
		return postSignal;
	}
	
	class Bridge extends Observable {
		public Bridge() {
			super();
		}
		
		public void notifyDie(float x) {
			// setChanged must come first, because Observable delivers nothing to observers
			// otherwise. The payload is the GameLevel code followed by its data.
			this.setChanged();
			Object[] o = {GameLevel.NOTIFYDIEBEFORE, new Float(x)};
			this.notifyObservers(o);
		}
		
		public void notifyAction(float x, float x2) {
			this.setChanged();
			Object[] o = {GameLevel.NOTIFYACTION, new float[]{x, x2}};
			this.notifyObservers(o);
		}
		
		public void notifyStaticBody() {
			this.setChanged();
			// Sends whatever setBody stored, which is null if setBody was never called.
			Object[] o = {GameLevel.NOTIFYSTATICBODY, staticBody};
			this.notifyObservers(o);
		}
		
		public void notifyTrans(TransInfor ti) {
			this.setChanged();
			Object[] o = {GameLevel.NOTIFYTRANS, ti};
			this.notifyObservers(o);
		}
	}
	
}
