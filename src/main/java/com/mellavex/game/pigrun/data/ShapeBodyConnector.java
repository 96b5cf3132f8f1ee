/*
 * Ties an AndEngine shape to a Box2D body and copies the body's position and rotation onto the
 * shape. A second update path blends the shape's x toward the body's position by a weight. Each
 * constructor chooses which parent constructor sets the update flags and offsets.
 */
package com.mellavex.game.pigrun.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.util.math.MathUtils;

public final class ShapeBodyConnector
  extends PhysicsConnector
{
  public boolean syncEnabled = true;
  
  public ShapeBodyConnector(IAreaShape shape, Body body)
  {
    super(shape, body);
  }
  
  public ShapeBodyConnector(IAreaShape shape, Body body, byte positionOnly)
  {
    super(shape, body, true, false);
  }
  
  public ShapeBodyConnector(IAreaShape shape, Body body, float yOffset)
  {
    super(shape, body, -8.0F, yOffset);
  }
  
  @Override
  protected final void updateShape()
  {
    IShape shape = this.mShape;
    Body body = this.mBody;
    if (this.mUpdatePosition)
    {
      // Turns the body's position from meters into pixels with the ratio, subtracts the half base
      // size to move from body centre to shape corner, then adds the offsets. For example, ratio
      // 32, body x 2.5, half width 16 and offset 0 give 80 - 16 = 64.
      Vector2 position = body.getPosition();
      float ratio = this.mPixelToMeterRatio;
      shape.setPosition(ratio * position.x - this.mShapeHalfBaseWidth + this.mOffsetX, ratio * position.y - this.mShapeHalfBaseHeight + this.mOffsetY);
    }
    if (this.mUpdateRotation) {
      shape.setRotation(MathUtils.radToDeg(body.getAngle()));
    }
  }
  
  // Moves the shape's x toward the body's position by the given weight.
  @Override
  protected final void updateShape(float alpha)
  {
    float remaining = 1.0F - alpha;
    // Static bodies are skipped, so on this path their shapes keep their current position and
    // rotation.
    if (this.mBody.getType() != BodyDef.BodyType.StaticBody)
    {
      if (this.mUpdatePosition)
      {
        // Example: alpha 0.25, shape x 100 and target x 140 give 0.75 * 100 + 0.25 * 140 = 110.
        // The y value is set straight to its target.
        float x = remaining * this.mShape.getX() + (this.mPixelToMeterRatio * this.mBody.getPosition().x - this.mShapeHalfBaseWidth + this.mOffsetX) * alpha;
        Vector2 position = this.mBody.getPosition();
        float ratio = this.mPixelToMeterRatio;
        this.mShape.setPosition(x, ratio * position.y - this.mShapeHalfBaseHeight + this.mOffsetY);
      }
      if (this.mUpdateRotation)
      {
        // The angle is the body angle plus the angular velocity scaled by 1 - alpha, in radians
        // before conversion; at alpha 1 it is the body angle alone.
        float angle = remaining * this.mBody.getAngularVelocity() + this.mBody.getAngle();
        this.mShape.setRotation(MathUtils.radToDeg(angle));
      }
    }
  }
  
  /**
   * Replaces the parent reset with an empty body, so calling reset changes nothing here.
   */
  @Override
  public final void reset() {}
}
