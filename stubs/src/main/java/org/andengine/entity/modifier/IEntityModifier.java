// Plain stand-in for AndEngine's org.andengine.entity.modifier.IEntityModifier: a modifier that drives an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	public IEntityModifier deepCopy() throws DeepCopyNotSupportedException;

	public static interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
