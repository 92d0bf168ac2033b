/*
 * Builds the level grid for one world: a framed title above a scroll pane with 20 rows of 4
 * buttons, 80 levels per world. A level is open when its absolute index is no greater than the
 * saved record count, so the first level past the last record is playable. Open buttons show the
 * level number, up to three stars taken from the record, and a LevelClickListener for that level.
 */
package app.level;

import app.core.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public final class LevelSelectScreen extends BaseScreen {
    public final Table levelTable;
    public final TextureRegion[] stars;
    public final Skin skin;

    public LevelSelectScreen(int world) {
        super(320, 480);
        this.levelTable = new Table();
        this.stars = new TextureRegion[3];
        Table table = new Table();
        table.setFillParent(true);
        int i = 0;
        // All three slots hold the same small star region; the slot index only picks size and
        // padding further down.
        while (i < 3) {
            this.stars[i] = GameApp.tileAtlas.findRegion("starsmall");
            i++;
        }
        Widget backImage = new Image(GameApp.tileAtlas.createPatch("level-frame"));
        backImage.setFillParent(true);
        this.stage.addActor(backImage);
        this.stage.addActor(table);
        this.skin = GameApp.skin;
        Label title = new Label("Select Level", this.skin);
        title.setAlignment(Align.center);
        ScrollPane levelScroll = new ScrollPane(this.levelTable);
        table.add(title).height(45.0f).expandX().fillX().row();
        table.add(levelScroll).expand().fill().pad(10.0f);
        this.levelTable.clear();
        for (i = 0; i < 20; i++) {
            for (int x = 0; x < 4; x++) {
                int levelOffset = (i * 4) + x;
                Table button = new Table();
                String levelText = "" + (levelOffset + 1);
                // Absolute index across worlds, e.g. world 1, row 2, column 3: offset 2*4+3 = 11,
                // label "12", level 80+11 = 91.
                int level_i = world * 80 + levelOffset;
                // Locked buttons get only the off background, with no label, stars or listener.
                if (level_i > GameApp.playerData.recordStore.records.size()) {
                    button.setBackground(new TextureRegionDrawable(GameApp.tileAtlas.findRegion("level-off")));
                } else {
                    Label levelLabel = new Label(levelText, this.skin);
                    button.add(levelLabel).expand().center().fill().padTop(5.0f).row();
                    levelLabel.setAlignment(Align.center);
                    button.setBackground(new TextureRegionDrawable(GameApp.tileAtlas.findRegion("level-on")));
                    Table starTable = new Table();
                    // An index equal to the record count has no record yet, so it shows zero
                    // stars; counts above three are capped so stars[x2] stays in range.
                    int count = level_i >= GameApp.playerData.recordStore.records.size() ? 0 : GameApp.playerData.recordStore.records.get(level_i).stars;
                    if (count > 3) {
                        count = 3;
                    }
                    for (int x2 = 0; x2 < count; x2++) {
                        Image star = new Image(this.stars[x2]);
                        // The middle star is drawn larger (19) with no padding; the outer two are
                        // 16 with a small outward and bottom pad.
                        if (x2 == 1) {
                            starTable.add(star).size(19.0f).expandX();
                        } else if (x2 == 0) {
                            starTable.add(star).padBottom(3.0f).padLeft(3.0f).size(16.0f).expandX();
                        } else {
                            starTable.add(star).padBottom(3.0f).padRight(3.0f).size(16.0f).expandX();
                        }
                    }
                    // Empty images fill the unearned slots, so earned stars keep their places in
                    // the three-column row.
                    for (int x2 = count; x2 < 3; x2++) {
                        starTable.add(new Image()).size(19.0f).expandX();
                    }
                    button.add(starTable).padBottom(10.0f).expand().fill();
                    button.addListener(new LevelClickListener(level_i));
                }
                this.levelTable.add(button).size(56.0f).pad(8.0f);
            }
            this.levelTable.row();
        }
    }
}
