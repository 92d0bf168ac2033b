/*
 * Shows twelve world tiles in a scroll pane, two per row and staggered, under a fixed title, with
 * a Back button. Worlds unlock from the saved record count at 80 records per world. Unlocked tiles
 * use the colored image and open a LevelSelectScreen for their index; locked ones use the gray
 * image and take no clicks. Back plays the effect sound and calls popScreen.
 */
package app.level;

import app.core.GameApp;
import app.data.MahjongGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class WorldSelectScreen extends BaseScreen {
    public static final String[] worlds;
    public static final String[] grayWorlds;

    public WorldSelectScreen() {
        super(320, 480);
        WidgetGroup table = new Table();
        table.setFillParent(true);
        Widget backImage = new Image(GameApp.backgroundAtlas.findRegion("world-background"));
        backImage.setFillParent(true);
        this.stage.addActor(backImage);
        this.stage.addActor(table);
        // Integer division gives the number of open worlds, e.g. 0 or 79 records unlock 1 world
        // and 80 unlock 2.
        int unlocked = (GameApp.playerData.recordStore.records.size() / 80) + 1;
        Gdx.app.log("world", "unlocked=" + unlocked);
        Table worldTable = new Table();
        Actor scrollPane = new ScrollPane(worldTable);
        int x = 0;
        while (x < 12) {
            Actor img;
            boolean isUnlocked = x < unlocked;
            if (isUnlocked) {
                img = new Image(GameApp.tileAtlas.findRegion(worlds[x]));
            } else {
                img = new Image(GameApp.tileAtlas.findRegion(grayWorlds[x]));
            }
            // Even indexes fill the left column with 51.2 below and odd ones the right column with
            // 51.2 above, which sets the right column lower; a row ends after each odd index, so
            // 12 worlds make 6 rows.
            int yPos = x % 2;
            float topPad = 0.0f;
            float bottomPad = 51.2f;
            if (yPos != 0) {
                topPad = 51.2f;
                bottomPad = 0.0f;
            }
            worldTable.add(img).size(128.0f, 128.0f).pad(topPad, 10.0f, bottomPad, 10.0f);
            if (yPos != 0) {
                worldTable.row();
            }
            if (isUnlocked) {
                // The index is copied to a final local so each listener keeps its own iteration's
                // value.
                final int worldIndex = x;
                img.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        GameApp.soundManager.playEffect();
                        MahjongGame.switchScreen(new LevelSelectScreen(worldIndex));
                    }
                });
            }
            x++;
        }
        // The pane spans the full width and 90% of the height starting 2% up, e.g. y 9.6 to 441.6
        // on the 480 high stage, so its top runs under the title.
        scrollPane.setBounds(0.0f, this.stage.getHeight() * 0.02f, this.stage.getWidth(), this.stage.getHeight() * 0.9f);
        this.stage.addActor(scrollPane);
        Label title = new Label("Select World", GameApp.skin);
        title.setAlignment(Align.center);
        title.setBounds(0.0f, 420.0f, 320.0f, 60.0f);
        // The title is added after the scroll pane and overlaps it, so it ignores touches and
        // drags there reach the pane.
        title.setTouchable(Touchable.disabled);
        this.stage.addActor(title);
        Actor back = new TextButton("Back", GameApp.skin.get("darkblue", TextButton.TextButtonStyle.class));
        back.setBounds(20.0f, 20.0f, 80.0f, 35.0f);
        back.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                GameApp.soundManager.playEffect();
                MahjongGame.popScreen();
            }
        });
        this.stage.addActor(back);
    }

    static {
        // Four image names repeat in order across the twelve worlds, so world x uses image x % 4;
        // the gray array follows the same pattern.
        String[] strArr = new String[12];
        strArr[0] = "world1";
        strArr[1] = "world2";
        strArr[2] = "world3";
        strArr[3] = "world4";
        strArr[4] = "world1";
        strArr[5] = "world2";
        strArr[6] = "world3";
        strArr[7] = "world4";
        strArr[8] = "world1";
        strArr[9] = "world2";
        strArr[10] = "world3";
        strArr[11] = "world4";
        worlds = strArr;
        strArr = new String[12];
        strArr[0] = "world1-gray";
        strArr[1] = "world2-gray";
        strArr[2] = "world3-gray";
        strArr[3] = "world4-gray";
        strArr[4] = "world1-gray";
        strArr[5] = "world2-gray";
        strArr[6] = "world3-gray";
        strArr[7] = "world4-gray";
        strArr[8] = "world1-gray";
        strArr[9] = "world2-gray";
        strArr[10] = "world3-gray";
        strArr[11] = "world4-gray";
        grayWorlds = strArr;
    }
}
