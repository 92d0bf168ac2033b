/*
 * Builds the options screen: a full-screen background plus one column of rows for the effect,
 * music and auto-zoom checkboxes, a privacy-policy row, a clear-records row and a resume/quit row.
 * Each widget gets a listener that holds the state change; the checkboxes start from the sound
 * manager and player data flags.
 */
package app.level;

import app.core.GameApp;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;

public final class OptionsScreen extends BaseScreen {
    public OptionsScreen() {
        // The fixed widget sizes below (45-high rows, 90 and 110 wide buttons) are set in the same
        // units as the 320 by 480 passed here.
        super(320, 480);
        Image background = new Image(GameApp.backgroundAtlas.findRegion("world-background"));
        background.setScaling(Scaling.fill);
        background.setFillParent(true);
        stage.addActor(background);

        CheckBox audioEffectOption = new CheckBox("Audio Effect", GameApp.skin.get("default", CheckBox.CheckBoxStyle.class));
        audioEffectOption.addListener(new AudioEffectToggleListener(audioEffectOption));
        // The listener is attached first, so when the stored flag is true this setChecked changes
        // the box and, with scene2d's default programmatic change events, runs the listener, which
        // plays the effect and rewrites the same value.
        audioEffectOption.setChecked(GameApp.soundManager.effectOn);

        CheckBox musicOption = new CheckBox("Music", GameApp.skin.get("default", CheckBox.CheckBoxStyle.class));
        musicOption.addListener(new MusicToggleListener(musicOption));
        // The same applies here: a stored true also runs MusicToggleListener's play branch while
        // the screen is built.
        musicOption.setChecked(GameApp.soundManager.musicOn);

        CheckBox autoZoomOption = new CheckBox("Auto Zoom", GameApp.skin.get("default", CheckBox.CheckBoxStyle.class));
        autoZoomOption.addListener(new AutoZoomToggleListener(autoZoomOption));
        autoZoomOption.setChecked(GameApp.playerData.autoZoom);

        TextButton resumeButton = new TextButton("resume", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        resumeButton.addListener(new ResumeListener(this));

        TextButton clearAllButton = new TextButton("clear", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        clearAllButton.addListener(new ClearRecordsListener(this));

        Label clearLabel = new Label("Clear all game Records and restart from level 1", GameApp.skin.get("time", Label.LabelStyle.class));
        clearLabel.setWrap(true);

        Table clearAllTable = new Table();
        clearAllTable.add(clearLabel).expandX().fillX().pad(5);
        clearAllTable.add(clearAllButton).size(90, 45).pad(5);

        TextButton quitButton = new TextButton("quit", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        quitButton.addListener(new QuitListener());

        // This table first holds the privacy row; the variable is reused at the end for the
        // resume/quit row after this one is already added to the layout.
        Table buttonsTable = new Table();

        Label privacyPolicyLabel = new Label("Privacy Policy", GameApp.skin.get("time", Label.LabelStyle.class));
        TextButton privacyPolicyButton = new TextButton("read", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        privacyPolicyButton.addListener(new PrivacyPolicyListener());

        buttonsTable.add(privacyPolicyLabel).pad(5);
        buttonsTable.add(privacyPolicyButton).size(90, 45).pad(5);

        // Rows are stacked top to bottom in this order, each 45 high with 12 padding.
        Table table = new Table();
        table.add(audioEffectOption).height(45).fillX().pad(12).row();
        table.add(musicOption).height(45).fillX().pad(12).row();
        table.add(autoZoomOption).height(45).fillX().pad(12).row();
        table.add(buttonsTable).height(45).fillX().pad(12).row();
        table.add(clearAllTable).height(45).fillX().pad(12).row();

        buttonsTable = new Table();
        buttonsTable.add(resumeButton).size(110, 45).pad(12);
        buttonsTable.add(quitButton).size(110, 45).pad(12);
        // expand() lets this last row take the leftover height, so the resume and quit buttons sit
        // in the space below the other rows.
        table.add(buttonsTable).expand().fillX().row();
        table.setFillParent(true);
        stage.addActor(table);
    }
}
