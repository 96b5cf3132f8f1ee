// Plain stand-in for AndEngine's org.andengine.entity.modifier.EntityModifier: base of the composite modifiers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public EntityModifier() {
	}

	public EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
	}

	@Override
	public abstract IEntityModifier deepCopy();
}
