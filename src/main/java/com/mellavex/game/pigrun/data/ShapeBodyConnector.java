package com.mellavex.game.pigrun.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.util.math.MathUtils;

/**
 * Physics connector that copies a Box2D body's position, and optionally its rotation, onto a
 * shape.
 */
public final class ShapeBodyConnector
  extends PhysicsConnector
{
  public boolean syncEnabled = true;
  
  public ShapeBodyConnector(IAreaShape shape, Body body)
  {
    super(shape, body);
  }
  
  /**
   * The byte value is ignored and only selects this overload. Position is synced and rotation is
   * not.
   */
  public ShapeBodyConnector(IAreaShape shape, Body body, byte positionOnly)
  {
    super(shape, body, true, false);
  }
  
  public ShapeBodyConnector(IAreaShape shape, Body body, float yOffset)
  {
    // The first float is fixed at -8 and the caller supplies only the second.
    super(shape, body, -8.0F, yOffset);
  }
  
  @Override
  protected final void a()
  {
    IShape shape = this.b;
    Body body = this.c;
    if (this.h)
    {
      Vector2 position = body.getPosition();
      float ratio = this.j;
      shape.setPosition(ratio * position.x - this.f + this.d, ratio * position.y - this.g + this.e);
    }
    if (this.i) {
      shape.setRotation(MathUtils.radToDeg(body.getAngle()));
    }
  }
  
  // Moves the shape's x toward the body's position by the given weight.
  @Override
  protected final void a(float alpha)
  {
    // For example, with alpha 0.25, shape x 100 and body x 200, the new x is 0.75 * 100 + 0.25 *
    // 200 = 125.
    float remaining = 1.0F - alpha;
    // Static bodies are never moved by this update.
    if (this.c.getType() != BodyDef.BodyType.StaticBody)
    {
      if (this.h)
      {
        float x = remaining * this.b.getX() + (this.j * this.c.getPosition().x - this.f + this.d) * alpha;
        Vector2 position = this.c.getPosition();
        float ratio = this.j;
        // y is set straight from the body and is not blended.
        this.b.setPosition(x, ratio * position.y - this.g + this.e);
      }
      if (this.i)
      {
        // Adds (1 - alpha) times the angular velocity to the current angle. With alpha 1 the angle
        // is used unchanged.
        float angle = remaining * this.c.getAngularVelocity() + this.c.getAngle();
        this.b.setRotation(MathUtils.radToDeg(angle));
      }
    }
  }
  
  @Override
  public final void reset() {}
}
