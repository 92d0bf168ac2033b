/*
 * Builds the title menu: a background image that slides left, a layer for intro tile particles,
 * and a table with the title labels, a Play button and a pulsing rate icon, added back to front.
 * The table starts fully transparent and fades in. With skipIntro it fades in at once; otherwise,
 * after a delay, 140 tile images fly in, gather at the centre and burst outward, and the intro
 * music restarts when music is on.
 */
package app.level;

import app.core.GameApp;
import app.board.Tile;
import app.data.MahjongGame;
import app.data.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class MenuScreen extends BaseScreen {
    public final Group particleGroup;

    public MenuScreen(boolean skipIntro) {
        super(480, 640);
        Group background = new Group();
        this.particleGroup = new Group();
        Table table = new Table();
        table.setFillParent(true);
        this.stage.addActor(background);
        this.stage.addActor(this.particleGroup);
        this.stage.addActor(table);
        // Alpha 0 hides the whole table, buttons included, until its fade-in action runs.
        table.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        Label header = new Label("Mahjong", GameApp.skin.get("title", Label.LabelStyle.class));
        Label header2 = new Label("Classic", GameApp.skin.get("title", Label.LabelStyle.class));
        Actor playButton = new TextButton("Play", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        Actor editButton = new TextButton("Edit", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        Actor planetButton = new TextButton("Mahjong Planet", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        table.add(header).expandX().pad(30.0f).padTop(60.0f).height(60.0f).left().row();
        table.add(header2).expandX().pad(30.0f).padTop(0.0f).height(60.0f).right().row();
        table.add(playButton).size(140.0f, 56.0f).expand().pad(20.0f).row();
        playButton.addListener(new PlayClickListener());
        TextureRegion menuBg = GameApp.backgroundAtlas.findRegion("home-background");
        Actor bgImg = new Image(menuBg);
        background.addActor(bgImg);
        float menuHeight = this.stage.getHeight();
        // The region's width is scaled to the stage height to keep its aspect, e.g. a 720x960
        // region on the 640 high stage becomes 480 wide.
        float menuWidth = menuHeight / menuBg.getRegionHeight() * menuBg.getRegionWidth();
        // The image starts with its right edge on the stage's right edge, then slides for 4 s
        // until its left edge is at -0.2 of the stage width, -96 on the 480 wide stage.
        bgImg.setBounds(this.stage.getWidth() - menuWidth, 0.0f, menuWidth, menuHeight);
        bgImg.addAction(Actions.moveTo((-this.stage.getWidth()) * 0.2f, 0.0f, 4.0f));
        if (skipIntro) {
            table.addAction(Actions.fadeIn(2.0f));
        } else {
            // The 3 s delay runs as an action on the particle group, so the tiles are spawned only
            // after the stage has acted for 3 s.
            this.particleGroup.addAction(Actions.delay(3.0f, Actions.run(new Runnable() {
                public void run() {
                    float screenW = stage.getWidth();
                    float screenH = stage.getHeight();
                    float centerX = stage.getWidth() / 2.0f;
                    float centerY = stage.getHeight() / 2.0f;
                    // Burst distance, three quarters of the stage width (360 when the stage is 480
                    // wide).
                    float bloomR = screenW * 0.75f;
                    // Each of the 35 passes spawns four copies of tile image i, one from each
                    // side, and all four share one random burst angle.
                    for (int i = 0; i < 35; i++) {
                        float angle = (float) (Math.PI * 2 * MathUtils.random());
                        Actor p1 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
                        p1.setSize(48.0f, 68.0f);
                        // p1 starts left of the stage, with x between -width-100 and -100, and its
                        // 1 s slide of one stage width brings it into view; p2, p3 and p4 mirror
                        // this from the right, top and bottom.
                        p1.setPosition(((-MathUtils.random()) * screenW) - 100.0f, MathUtils.random() * screenH);
                        // Sequence: wait 1 s, slide in over 1 s, wait 0.5 s, move the 48x68 box to
                        // the centre (centre minus half its size), wait a sixth of a second, then
                        // over 1 s grow to 5x, move bloomR along the shared angle and fade out; it
                        // ends about 4.7 s after spawning.
                        p1.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(screenW, 0.0f, 1.0f), Actions.delay(0.5f), Actions.moveTo(centerX - (p1.getWidth() / 2.0f), centerY - (p1.getHeight() / 2.0f), 1.0f), Actions.delay(0.16666667f), Actions.parallel(Actions.scaleTo(5.0f, 5.0f, 1.0f), Actions.moveBy(MathUtils.cos(angle) * bloomR, MathUtils.sin(angle) * bloomR, 1.0f), Actions.fadeOut(1.0f))));
                        Actor p2 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
                        p2.setSize(48.0f, 68.0f);
                        p2.setPosition((MathUtils.random() + 1.0f) * screenW, MathUtils.random() * screenH);
                        p2.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(-screenW, 0.0f, 1.0f), Actions.delay(0.5f), Actions.moveTo(centerX - (p1.getWidth() / 2.0f), centerY - (p1.getHeight() / 2.0f), 1.0f), Actions.delay(0.16666667f), Actions.parallel(Actions.scaleTo(5.0f, 5.0f, 1.0f), Actions.moveBy(MathUtils.cos(angle) * bloomR, MathUtils.sin(angle) * bloomR, 1.0f), Actions.fadeOut(1.0f))));
                        Actor p3 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
                        p3.setSize(48.0f, 68.0f);
                        p3.setPosition(MathUtils.random() * screenW, (MathUtils.random() + 1.0f) * screenH);
                        p3.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(0.0f, -screenH, 1.0f), Actions.delay(0.5f), Actions.moveTo(centerX - (p1.getWidth() / 2.0f), centerY - (p1.getHeight() / 2.0f), 1.0f), Actions.delay(0.16666667f), Actions.parallel(Actions.scaleTo(5.0f, 5.0f, 1.0f), Actions.moveBy(MathUtils.cos(angle) * bloomR, MathUtils.sin(angle) * bloomR, 1.0f), Actions.fadeOut(1.0f))));
                        Actor p4 = new Image(GameApp.tileAtlas.findRegion(Tile.getImageName(i)));
                        p4.setSize(48.0f, 68.0f);
                        p4.setPosition(MathUtils.random() * screenW, ((MathUtils.random() - 1.0f) * screenH) - 100.0f);
                        p4.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(0.0f, screenH, 1.0f), Actions.delay(0.5f), Actions.moveTo(centerX - (p1.getWidth() / 2.0f), centerY - (p1.getHeight() / 2.0f), 1.0f), Actions.delay(0.16666667f), Actions.parallel(Actions.scaleTo(5.0f, 5.0f, 1.0f), Actions.moveBy(MathUtils.cos(angle) * bloomR, MathUtils.sin(angle) * bloomR, 1.0f), Actions.fadeOut(1.0f))));
                        particleGroup.addActor(p1);
                        particleGroup.addActor(p2);
                        particleGroup.addActor(p3);
                        particleGroup.addActor(p4);
                        // The centre origin makes the 5x scale grow around each tile's middle;
                        // it is set before the first act, so the delayed actions use it.
                        p1.setOrigin(Align.center);
                        p2.setOrigin(Align.center);
                        p3.setOrigin(Align.center);
                        p4.setOrigin(Align.center);
                    }
                }
            })));
            // The table fades in from 0.5 s to 2.5 s, before the spawned tiles start to move.
            table.addAction(Actions.delay(0.5f, Actions.fadeIn(2.0f)));
            // Restart the intro music from the beginning when music is enabled
            SoundManager sounds = GameApp.soundManager;
            if (sounds.musicOn) {
                Music music = sounds.music;
                // Any earlier music is disposed before the reference is replaced, so its resources
                // are freed.
                if (music != null) {
                    music.dispose();
                }
                (sounds.music = Gdx.audio.newMusic(Gdx.files.internal(sounds.musicPath))).setVolume(1.0f);
                sounds.music.setLooping(false);
                sounds.music.play();
            }
        }
        Actor rate = new Image(GameApp.tileAtlas.findRegion("rate"));
        rate.setBounds(360.0f, 165.0f, 64.0f, 60.0f);
        // The icon pulses forever between 1.1x and 1x with half-second holds; its origin stays at
        // the default, so it grows from its bottom-left corner.
        rate.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1.0f), Actions.delay(0.5f), Actions.scaleTo(1.0f, 1.0f, 1.0f), Actions.delay(0.5f))));
        rate.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                GameApp.soundManager.playEffect();
                MahjongGame.openStorePage();
            }
        });
        // It is added as a plain child rather than a cell, so the table's layout ignores it and
        // the bounds set above place it.
        table.addActor(rate);
    }

    public final void show() {
        super.show();
    }
}
