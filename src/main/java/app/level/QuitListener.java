/*
 * On click, plays the effect sound and calls Gdx.app.exit, which makes libGDX schedule the
 * application to shut down.
 */
package app.level;

import app.core.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.soundManager.playEffect();
		Gdx.app.exit();
	}
}
