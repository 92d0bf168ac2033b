/*
 * Click handler for the Next button that first opens the following level. It then shows an
 * interstitial, or on every fourth level, for players whose rateStatus is not 1, it pushes a
 * RateDialogScreen and fills that screen's stage with a rating panel. The panel holds five small
 * stars in an arch, a wrapped request text, and Rate and Later buttons, and slides in from the
 * right.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core.GameApp;
import app.data.MahjongGame;
import dialog.LaterClickListener;
import dialog.RateClickListener;
import dialog.RateDialogScreen;

public final class NextClickListener extends ClickListener {
	public final LevelClearStage screen;

	public NextClickListener (LevelClearStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// Runs first in both branches, so the rating dialog is pushed only after the next level's
		// screen is set.
		MahjongGame.switchScreen(new GameScreen(screen.level + 1));

		// Every fourth level, ask for a rating unless already answered
		if (((screen.level % 4 == 3) && (GameApp.playerData.rateStatus != 1))) {
			// Reached after levels 3, 7, 11 and so on, since each of these leaves 3 when divided
			// by 4.
			BaseScreen rateAdScreen = new RateDialogScreen();
			MahjongGame.pushScreen(rateAdScreen);
			Stage s = rateAdScreen.stage;

			Table cont = new Table();

			float width = s.getWidth();

			// A square as wide as the stage, centred vertically: on a 480x800 stage it sits at y =
			// 160.
			cont.setBounds(0, (s.getHeight() - width) / 2, width, width);

			TextureRegion region = new TextureRegion(GameApp.tileAtlas.findRegion("dialog-rate")); // Container
			cont.setBackground(new TextureRegionDrawable(region));
			cont.pad(100);

			Table table = new Table();

			Image starImage1 = new Image(GameApp.tileAtlas.findRegion("starsmall"));
			Image starImage2 = new Image(GameApp.tileAtlas.findRegion("starsmall"));
			Image starImage3 = new Image(GameApp.tileAtlas.findRegion("starsmall"));

			Image starImage4 = new Image(GameApp.tileAtlas.findRegion("starsmall"));
			Image starImage5 = new Image(GameApp.tileAtlas.findRegion("starsmall"));

			// Sizes scale by 0.6, 0.8, 1.1, 0.8 and 0.6 of a fifth of the width (57.6, 76.8, 105.6
			// px at width 480), bottom-aligned so the middle star stands tallest.
			table.add(starImage1).size((width / 5) * 0.6f).expandY().bottom();

			table.add(starImage2).size((width / 5) * 0.8f).expandY().bottom();

			table.add(starImage3).size((width / 5) * 1.1f).expandY().bottom();

			table.add(starImage4).size((width / 5) * 0.8f).expandY().bottom();

			table.add(starImage5).size((width / 5) * 0.6f).expandY().bottom();

			cont.add(table).pad(20).row();

			Label label = new Label("If you like our game, please give us a 5 star rate:) Thank you very much!", GameApp.skin.get(
				"info", Label.LabelStyle.class));
			label.setWrap(true);

			cont.add(label).expandX().fillX().center().row();

			Table buttonTable = new Table();

			TextButton rate = new TextButton("Rate", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
			TextButton later = new TextButton("Later", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));

			rate.addListener(new RateClickListener());
			later.addListener(new LaterClickListener());

			buttonTable.add(rate).size(140f, 60f).pad(10);
			buttonTable.add(later).size(140f, 60f).pad(10);

			cont.add(buttonTable).row();
			
			s.addActor(cont);

			// Placed one width to the right, off-screen, then moved back to x = 0 over 1 s; swing
			// interpolation overshoots slightly before settling.
			cont.setX(width);
			cont.addAction(Actions.moveBy(-width, 0, 1, Interpolation.swing));
		} else {
			// Players outside the rating case see an interstitial instead.
			MahjongGame.showInterstitial();
		}
	}
}
