/** Stand-in for AndEngine's IEntity: a node of the scene graph (top-left origin, position relative to the parent) with children, update handlers and entity modifiers. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
	public float getX();

	public float getY();

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public void setRotation(float pRotation);

	public void setScale(float pScale);

	public void setScaleX(float pScaleX);

	public void setScaleY(float pScaleY);

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public void setColor(Color pColor);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	/** Scene coordinates of a point given in this entity's own coordinates. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	/** This entity's own coordinates of a point given in scene coordinates. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	public void dispose();
}
