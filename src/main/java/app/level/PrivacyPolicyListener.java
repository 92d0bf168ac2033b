/*
 * On click, plays the effect sound and asks the platform, through Gdx.net.openURI, to open the
 * privacy-policy page in an external viewer.
 */
package app.level;

import app.core.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PrivacyPolicyListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.soundManager.playEffect();
		Gdx.net.openURI("http://studio.example/privacy_policy.html");
	}
}
