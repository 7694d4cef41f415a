package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.game.Tutorial;

/**
 * The throw button fires a dart at the ninja's y, unless the ninja is turning into a dart.
 */
final class ThrowDartAction extends ClickListener
{
    final PauseMenu owner;

    ThrowDartAction(PauseMenu owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        if (!GameGlobals.runner.isTransforming())
        {
            // The tutorial moves from step 2 to step 3 when a dart is thrown.
            if ((AppPrompts.gameState == 1) && (Tutorial.step == 2))
                Tutorial.step = 3;
            // The ninja's y is in the play scene; the darts fly in the world, which scrolls with height.
            GameGlobals.weapons.spawnWeapon(GameGlobals.runner.sprite.getY() - GameGlobals.world.scene.getY());
            GameGlobals.runner.shoot();
        }
    }
}
