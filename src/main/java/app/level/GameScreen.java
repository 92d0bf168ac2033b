/*
 * Builds and runs one level: the constructor loads a board JSON chosen from the level number,
 * deals shuffled pair types, builds the tool bar and HUD, then calls buildBoard, which puts each
 * layer in its own Table and fades in one TileActor per tile. Pinch and pan gestures scale and
 * move boardTable, and a long press on the background toggles between autoZoom and the saved
 * layout. autoZoom trims empty outer rows and columns of layer 0 and fits the rest on screen.
 * render runs the clock once the fade-in sets ready, refreshing the HUD and counting down the
 * light hint each second.
 */
package app.level;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;
import com.minikara.mahjong.AndroidLauncher;

import java.util.ArrayList;
import java.util.Collections;

import app.board.Board;
import app.board.Layer;
import app.board.Tile;
import app.data.EventSink;
import app.data.LevelConfig;
import app.data.MahjongGame;
import app.platform.LauncherHolder;
import app.ui.ActionQueue;
import app.ui.TileActor;

import static app.core.GameApp.backgroundAtlas;
import static app.core.GameApp.debugLabel;
import static app.core.GameApp.debugStartTime;
import static app.core.GameApp.tileAtlas;
import static app.core.GameApp.skin;
import static app.core.GameApp.soundManager;

public final class GameScreen extends BaseScreen {
    /**
     * 动态背景图.
     */
    public static final String[] PLAYBACK_BACKGROUNDS = new String[]{ "playbackground1", "playbackground2", "playbackground3", "playbackground4" };

    /**
     * 当前关卡
     */
    public final int levelIndex;

    /**
     * 当前地图数据.
     */
    public final Board field;

    /**
     * Background image; buildBoard adds it as the first child of boardTable, so it pans and zooms
     * with the board and is drawn beneath the tiles. Its long-press listener toggles the zoom.
     */
    public final Image background;

    /**
     * 棋盘 Table.
     */
    public final Table boardTable = new Table();

    /**
     * 多张牌摞在一起的层.
     */
    public final Table[] layerTables;

    /**
     * Bottom bar, 100 units high, holding the time and moves panel, the three tool buttons and the
     * pause button.
     */
    public final Table toolTable = new Table();

    /**
     * 刷新按钮.
     */
    public ActionQueue refreshButton;

    /**
     * 提示按钮.
     */
    public ActionQueue findButton;
    /**
     * 灯光提示按钮.
     */
    public ActionQueue lightButton;

    /**
     * Shows remaining/total tiles, written by updateHud.
     */
    public Label movesLabel;

    /**
     * Shows elapsed time as mm:ss, written by updateHud.
     */
    public Label timeLabel;

    /**
     * First tile of a pending pair, or null when none is selected; TileClickListener sets and
     * clears it.
     */
    public TileActor selectedTile = null;

    /**
     * 灯光开启时间.秒
     */
    public float lightTimer = 0f;

    /**
     * Tile size in stage units; autoZoom uses these to measure the trimmed board.
     */
    public final int tileWidth;
    public final int tileHeight;

    /**
     * False while buildBoard's fade-in runs; render advances the clock only when true, so the
     * fade-in time is not counted.
     */
    public boolean ready = false;

    /**
     * Set by the first pinch; once true, TileClickListener no longer calls autoZoom after matches.
     */
    public boolean zoomed = false;

    /**
     * 计分器.
     */
    public final LevelConfig scorer;

    /**
     * 临时向量.
     */
    public final Vector2 tmpPosition = new Vector2();

    /**
     * autoZoom captures the saved position and offsets only on its first run, while boardTable
     * still has its built layout.
     */
    public boolean firstLayout = true;

    /**
     * Restore target for the long press; 0 and 100 match boardTable's initial bounds until
     * autoZoom captures them.
     */
    public float savedX = 0f;

    public float savedY = 100f;

    public float savedWidth = 0f;

    public float savedHeight = 0f;

    /**
     * Toggled by each long press: true means the next long press calls autoZoom(true), false means
     * it animates back to savedX and savedY at scale 1.
     */
    public boolean zoomedOut = true;

    /**
     * Seconds counted while ready is true; updateHud and the final score read it.
     */
    public float elapsedTime = 0f;

    /**
     * Value of elapsedTime at the last once-per-second tick in render.
     */
    public float lastTickTime = 0f;

    /**
     * Left and bottom margins added to the board's tile extent in autoZoom, set once on its first
     * layout.
     */
    public float offsetX;

    public float offsetY;

    public GameScreen(final int level) {
        levelIndex = level;
        // The background index cycles every 80 levels through the four backgrounds: level 170
        // gives 170 / 80 % 4 = 2.
        Tile.prefix = level / 80 % 4;//地图图片
        background = new Image(backgroundAtlas.findRegion(PLAYBACK_BACKGROUNDS[Tile.prefix]));
        // Sits 100 below boardTable's origin; since boardTable is at y 100, the image covers the
        // stage from y 0 once buildBoard adds it inside boardTable.
        background.setBounds(0, -100f, 640f, 960f);

        // 设置背景容器.
        final Table layout = new Table();
        layout.setFillParent(true);

        // The board area sits above the 100-unit tool bar.
        boardTable.setBounds(0f, 100f, 640f, 860f);
        stage.addActor(boardTable);

        // An empty expanding cell pushes toolTable down to the bottom row.
        layout.add(new Table()).expand().fill().row();
        layout.add(toolTable).height(100f).expandX().fillX();
        stage.addActor(layout);

        background.addListener(new ActorGestureListener() {

            @Override
            public boolean longPress(Actor actor, float x, float y) {
                // The first long press zooms to fit; the next animates back to the saved place and
                // scale 1 over one second.
                if (zoomedOut) {//自动缩放
                    autoZoom(true);
                } else {//恢复原始大小
                    final ParallelAction defaultLevel = Actions.parallel(
                            Actions.moveTo(savedX, savedY, 1.0f),
                            Actions.scaleTo(1.0f, 1.0f, 1f));
                    boardTable.addAction(defaultLevel);
                }
                zoomedOut = !zoomedOut;
                return super.longPress(actor, x, y);
            }
        });
        // 手势控制
        boardTable.addListener(new ActorGestureListener() {
            private final Vector2 zoomAnchor = new Vector2();

            private float baseScale = 1f;

            private boolean firstZoom = true;

            @Override
            public void pan(final InputEvent event, final float x, final float y, final float deltaX, final float dy) {
                // A drag moves the board by the finger delta multiplied by the current scale, then
                // clamps the new position.
                float newX = boardTable.getX() + deltaX * boardTable.getScaleX();
                float newY = boardTable.getY() + dy * boardTable.getScaleY();
                //限定移动范围在背景内
                float dw = boardTable.getWidth() - boardTable.getScaleX() * boardTable.getWidth();
                // For scale s the allowed x range lies between 0 and width - s * width. At width
                // 640 and scale 2, x stays in [-640, 0], so the scaled board keeps covering the
                // area; at scale 1 it cannot move.
                float max = Math.max(0f, dw);
                float min = Math.min(0f, dw);

                if (newX < min) {
                    newX = min;
                } else if (newX > max) {
                    newX = max;
                }
                float dh = boardTable.getHeight() - boardTable.getScaleY() * boardTable.getHeight();
                min = Math.min(0f, dh);
                max = Math.max(0f, dh);

                // Y gets the same range shifted up by 100: at height 860 and scale 2, y stays in
                // [-760, 100].
                min += 100f;//底部留出工具栏的高度
                max += 100f;
                if (newY < min) {
                    newY = min;
                } else if (newY > max) {
                    newY = max;
                }
                boardTable.setX(newX);
                boardTable.setY(newY);
                super.pan(event, x, y, deltaX, dy);
            }

            @Override
            public void touchUp(final InputEvent event, final float x, final float y,
                                final int pointer, final int button) {
                // Lifting a finger ends the pinch, so the next zoom gesture re-reads the current
                // scale as its base.
                firstZoom = true;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void zoom(final InputEvent event, final float initialDistance, final float distance) {
                // The base scale is taken once per pinch, so each zoom event scales from the start
                // of the gesture and not from the previous event.
                if (firstZoom) {
                    baseScale = boardTable.getScaleX();
                }
                firstZoom = false;
                // Only the change in finger distance matters. It is converted through
                // screenToStageCoordinates and turned into a ratio of the stage width: a converted
                // 320 on a 640-wide stage gives 1.5, so base 1 becomes 1.5.
                final float width = stage.getWidth();
                zoomAnchor.x = distance - initialDistance;
                stage.screenToStageCoordinates(zoomAnchor);
                final float ratio = (width + zoomAnchor.x) / width;
                float scale = baseScale * ratio;

                //保持缩放范围1f - 8f
                if (scale < 1) {
                    scale = 1f;
                } else if (scale > 8f) {
                    scale = 8f;
                }
                boardTable.setScale(scale);
                // Marks that the player zoomed by hand; see the zoomed check in TileClickListener.
                zoomed = true;
                super.zoom(event, initialDistance, distance);
            }
        });

        // JSON
        final Json json = new Json();
        final FileHandle handle;
        //每4张地图一循环
        int mod = (level % (80 * 4));
        // Levels cycle every 320. Each 80-level block picks a folder, and the second 40 levels of
        // a block move two folders on, leaving 40 files per folder. Level 130 gives mod 130,
        // folder 1, mod 50, then folder 3 and file field-10.
        int imgindex = mod / 80 % 4;
        mod = mod - imgindex * 80;
        if (mod >= 40) {
            imgindex += 2;
            imgindex %= 4;
            mod -= 40;
        }

        handle = Gdx.files.internal("data/field/" + imgindex + "/field-" + mod + ".json");
        field = json.fromJson(Board.class, handle);
        //统计牌数
        field.totalTiles = 0;
        // Counts every non-null slot over all layers; remainingTiles starts equal to that count.
        for (int l = 0; l < field.layerCount; l++) {
            final Layer layer = field.layers[l];
            int count = 0;
            for (int x = 0; x < layer.width; x++)
                for (int y = 0; y < layer.height; y++) {
                    if (layer.tiles[x][y] != null) {
                        count++;
                    }
                }
            field.totalTiles += count;
        }
        field.remainingTiles = field.totalTiles;
        //生成并打乱牌型列表
        final ArrayList<Integer> pairTypes = new ArrayList<>();
        // One entry per pair, with types cycling through 0..34. 144 tiles give 72 entries: types
        // 0..34 twice, then 0 and 1. With an odd total, the integer division drops one tile from
        // the pair count.
        for (int i = 0; i < field.totalTiles / 2; i++) {
            pairTypes.add(i % 35);
        }
        Collections.shuffle(pairTypes);
        field.fillBoard(pairTypes);

        // Filled by buildBoard. autoZoom reads layerTables[0], so it must not run before
        // buildBoard.
        layerTables = new Table[field.layerCount];
        tileWidth = 52;
        tileHeight = 72;

        // Score state for the level, sized by the total tile count; TileClickListener uses it for
        // combos and the final score.
        scorer = new LevelConfig(field.totalTiles);
        toolTable.clearChildren();
        // 道具按钮
        refreshButton = new ActionQueue(skin.get("tool-blue", Button.ButtonStyle.class),
                tileAtlas.findRegion("icon-refresh"), new ShuffleAction(this));
        //道具-黄色
        findButton = new ActionQueue(skin.get("tool-gold", Button.ButtonStyle.class),
                tileAtlas.findRegion("icon-find"), new ColorMatchAction(this));
        //道具-灯光
        lightButton = new ActionQueue(skin.get("tool-purple", Button.ButtonStyle.class),
                tileAtlas.findRegion("icon-light"), new HintPenaltyAction(this));
        //道具-设置
        final Button optionsButton = new Button(skin.get("btn-pause", Button.ButtonStyle.class));
        optionsButton.addListener(new OptionsButtonListener());

        movesLabel = new Label("", skin);
        timeLabel = new Label("", skin.get("time", Label.LabelStyle.class));
        timeLabel.setAlignment(Align.center);
        movesLabel.setAlignment(Align.center);

        //时间label
        final Table timeLabelTable = new Table();
        // Time panel: the time on top, a 1-unit white rule, then a tile icon beside the moves
        // count.
        final Drawable bgDrawable = skin.getDrawable("time-frame");
        timeLabelTable.setBackground(bgDrawable);
        timeLabelTable.add(timeLabel).pad(10, 10, 0, 10).expandX().fillX().row();
        final Image mLine = new Image(skin.getRegion("white"));
        timeLabelTable.add(mLine).height(1f).expandX().fillX().pad(0f, 40f, 0, 40f).row();
        final Image leftIcon = new Image(tileAtlas.findRegion("tile-7-3"));
        final Table t = new Table();
        t.add(leftIcon).size(16f, 24f).pad(2f).padRight(10f);
        t.add(movesLabel).expand().fill();
        timeLabelTable.add(t).pad(0, 10f, 10f, 10f);

        toolTable.add(timeLabelTable).size(180f, 90f).pad(10f).expandX().left();
        toolTable.add(refreshButton).size(80f).pad(10f);
        toolTable.add(findButton).size(80f).pad(10f);
        toolTable.add(lightButton).size(80f).pad(10f);
        toolTable.add(optionsButton).size(64f).pad(18f);

        // Must follow the label setup, because buildBoard calls updateHud, which writes to
        // movesLabel and timeLabel.
        buildBoard();
        soundManager.playBackgroundMusic();
        if (soundManager.effectOn) {
            soundManager.unswapSound.play();
        }

        // The title shows levelIndex + 1, so index 0 reads Level 1.
        final Label tfGame = new Label("Level " + (levelIndex + 1), skin.get("title", Label.LabelStyle.class));
        tfGame.setColor(1f, 1f, 1f, 0f);
        tfGame.setAlignment(Align.center);
        tfGame.setOrigin(Align.center);
        tfGame.setScale(2f);
        tfGame.setFontScale(1.6f);
        // Fades in over 0.5 s, holds for 1 s, swings out to the left by one stage width over 1 s,
        // then removes itself.
        final SequenceAction titleAction = Actions.sequence(
                Actions.fadeIn(0.5f), Actions.delay(1f),
                Actions.moveBy(-stage.getWidth(), 0f, 1f, Interpolation.swingIn),
                Actions.removeActor());
        tfGame.addAction(titleAction);
        tfGame.setFillParent(true);
        // Disabled so the full-screen title does not catch taps on the board while it shows.
        tfGame.setTouchable(Touchable.disabled);
        stage.addActor(tfGame);

        String levelId = levelIndex + "";
        EventSink sink = MahjongGame.instance.platform;
        // Sends the level id only when a platform sink is set. The sink must be a LauncherHolder,
        // or the cast throws.
        if (sink != null) {
            final AndroidLauncher launcher = ((LauncherHolder) sink).launcher;
            final Bundle bundle = new Bundle();
            bundle.putString("LevelId", levelId);
            launcher.analytics.logEvent("LevelStart", bundle);
        }
    }

    /**
     * Trims empty outer columns and rows of layer 0 from the board bounds. When something was
     * trimmed, or force is set, it animates boardTable to a scale and position that centre the
     * remaining area. It returns without moving when the scale would not change. layerTables[0]
     * must exist, so buildBoard has to run first.
     */
    public final void autoZoom(boolean force) {
        boolean doIt = false;
        int startx = field.startx;
        int endx = field.endx;
        int starty = field.starty;
        int endy = field.endy;
        //缩放规则,只有大于5X5的局面才考虑缩放
        if (endx - startx + 1 > 5 || endy - starty + 1 > 5) {
            // Trimming runs only when the bounds span more than 5 tiles in either direction;
            // smaller boards can still be zoomed with force. Four passes trim from the left,
            // right, bottom (starty) and top (endy). Each pass stops at the first column or row
            // holding a tile in layer 0; upper layers are not checked.
            int i = startx;
            for (; i <= endx; i++) {
                int j = starty;
                boolean colFree = true;//列空闲
                for (; j <= endy; j++) {
                    if (field.layers[0].tiles[i][j] != null) {
                        colFree = false;
                        break;
                    }
                }
                if (colFree) {
                    doIt = true;
                    startx++;
                } else {
                    break;
                }
            }
            i = endx;
            for (; i >= startx; i--) {
                int j = starty;
                boolean colFree = true;//列空闲
                for (; j <= endy; j++) {
                    if (field.layers[0].tiles[i][j] != null) {
                        colFree = false;
                        break;
                    }
                }
                if (colFree) {
                    doIt = true;
                    endx--;
                } else {
                    break;
                }
            }
            i = starty;
            for (; i <= endy; i++) {
                int j = startx;
                boolean rowFree = true;//行空闲
                for (; j <= endx; j++) {
                    if (field.layers[0].tiles[j][i] != null) {
                        rowFree = false;
                        break;
                    }
                }
                if (rowFree) {
                    doIt = true;
                    starty++;
                } else {
                    break;
                }
            }
            i = endy;
            for (; i >= starty; i--) {
                int j = startx;
                boolean rowFree = true;
                for (; j <= endx; j++) {
                    if (field.layers[0].tiles[j][i] != null) {
                        rowFree = false;
                        break;
                    }
                }
                if (rowFree) {
                    doIt = true;
                    endy--;
                } else {
                    break;
                }
            }
            //收缩后的边界写回棋盘
            field.startx = startx;
            // The shrunk bounds are stored, so later calls start from them and can only trim
            // further.
            field.endx = endx;
            field.starty = starty;
            field.endy = endy;
            Gdx.app.log("board", "startx=" + field.startx + "endx=" + field.endx
                    + "starty=" + field.starty + "endy=" + field.endy);
        }
        if (doIt || force) {
            if (firstLayout) {
                firstLayout = false;
                savedX = boardTable.getX();
                savedY = boardTable.getY();
                savedWidth = boardTable.getWidth();
                savedHeight = boardTable.getHeight();
                // In the end, offsetX is the x of layer 0's table (60, as placed by buildBoard)
                // and offsetY is 84.
                offsetX = savedWidth - layerTables[0].getWidth();
                offsetY = savedHeight - layerTables[0].getHeight();
                offsetX = layerTables[0].getX();
                offsetY = 84;
            }
            // Fits the trimmed area into an 11 by 11 tile frame plus offsets. Example: 7 columns
            // and 8 rows give a width of 60 + 364 = 424 and a height of 84 + 576 = 660. With sx =
            // 632 and sy = 876 the ratios are 1.49 and 1.33, so the minimum is 1.33, capped to
            // 1.3.
            float boardWidth = offsetX + (endx - startx + 1) * tileWidth;
            float boardHeight = offsetY + (endy - starty + 1) * tileHeight;
            final float sx = offsetX + tileWidth * 11;
            final float sy = offsetY + tileHeight * 11;

            float newScale = Math.min(sx / boardWidth, sy / boardHeight);
            if (newScale > 1.3f) {
                newScale = 1.3f;
            }
            //缩放不变则不做移动
            if (MathUtils.isEqual(boardTable.getScaleX(), newScale)) {
                Gdx.app.log("autozoom", "center change, action canceled");
                return;
            } else {
                Gdx.app.log("autozoom", "scale=" + newScale);
            }
            //计算中心点
            final float px = boardWidth / 2 + startx * tileWidth;
            // Centre of the trimmed area in board units, with rows counted from the top through 10
            // - endy. With startx 2 and endy 7 in that example, px = 212 + 104 = 316 and py = 330
            // + 216 = 546, giving cx = 316 - 410.8 = -94.8 and cy = 438 - 709.8 = -271.8.
            final float py = boardHeight / 2 + (10 - endy) * tileHeight;

            final float cx = sx / 2 - px * newScale;
            final float cy = sy / 2 - py * newScale;
            Gdx.app.log("autozoom", "cx=" + cx + " cy=" + cy);
            // A five-second move and scale, offset from the saved position.
            final ParallelAction defaultLevel = Actions.parallel(Actions.moveTo(savedX + cx, savedY + cy, 5f),
                    Actions.scaleTo(newScale, newScale, 5f));
            boardTable.addAction(defaultLevel);
        }
    }

    /**
     * Rebuilds all layer tables and tile actors from field and fades the tiles in one after
     * another; NoMoreMovesTask also calls it after changing the board. ready stays false until
     * every fade has started, plus half a second.
     */
    public final void buildBoard() {
        boardTable.clearChildren();

        // Total fade-in time at 1/28.8 s per tile, based on totalTiles and not remainingTiles: 144
        // tiles give 5 s, so ready turns true after 5.5 s.
        final float delay = field.totalTiles * 0.034722224f;
        ready = false;
        updateHud();
        // The background goes in first so that every layer is drawn above it.
        boardTable.addActor(background);
        boardTable.setTransform(true);
        int progress = 0;
        for (int i = 0; i < field.layerCount; i++) {
            layerTables[i] = new Table();
            final Table layerTable = layerTables[i];
            layerTable.setTransform(true);
            // Each higher layer shifts 10 left and 14 up, which gives the stacked look: layer 0
            // sits at (60, 0) and layer 1 at (50, 14).
            layerTable.setX((6 - i) * 10);
            layerTable.setY(i * 14);
            layerTable.setSize(580, 800);
            boardTable.addActor(layerTables[i]);
            final Layer layer = field.layers[i];
            final Tile[][] tiles = layer.tiles;
            // Rows are the outer loop and columns the inner one, so tiles appear row by row;
            // progress keeps counting across layers.
            for (int y = 0; y < layer.height; y++)
                for (int x = 0; x < layer.width; x++) {
                    final Tile tile = tiles[x][y];
                    if (tile == null) {
                        continue;
                    }
                    final TileActor actor = new TileActor(tile, tileWidth, tileHeight);
                    actor.addListener(new TileClickListener(this, actor));
                    layerTable.addActor(actor);
                    // Each tile starts transparent and fades to full alpha over 0.2 s after its
                    // own delay.
                    actor.setColor(1f, 1f, 1f, 0f);
                    final AlphaAction action = Actions.alpha(1f, 0.2f);

                    actor.addAction(Actions.delay(progress * 0.034722224f, action));
                    progress++;
                }
        }
        boardTable.addAction(Actions.delay(delay + 0.5f, Actions.run(new Runnable() {
            public void run() {
                // An active light hint is applied again to the new actors.
                if (lightTimer > 0) {
                    showHint();
                }
                ready = true;
            }
        })));
    }

    /**
     * Sets the colour of every named child in each layer table; unnamed children are left as they
     * are.
     */
    public final void tintTiles(Color color) {
        for (int i = 0; i < field.layerCount; i++) {
            final Table table = layerTables[i];
            final SnapshotArray<Actor> childrens = table.getChildren();
            for (Actor child : childrens) {
                if (child.getName() != null) {
                    child.setColor(color);
                }
            }
        }
    }

    /**
     * Greys all tiles, then whitens each actor whose name equals the string of a free tile on the
     * same layer. It reads field.freeTiles as already collected; setLightHint refreshes that list
     * first. The cost grows with children times free tiles, and the time taken is logged.
     */
    public final void showHint() {
        debugStartTime = System.currentTimeMillis();
        debugLabel = "setTileLight";

        tintTiles(Color.LIGHT_GRAY);
        final ArrayList<Tile> freeTiles = field.freeTiles;
        for (int i = 0; i < layerTables.length; i++) {
            final Table table = layerTables[i];
            final SnapshotArray<Actor> childrens = table.getChildren();
            for (Actor child : childrens) {
                for (Tile tile : freeTiles) {
                    if (tile.layer == i) {
                        if (child.getName() != null && child.getName().equals(tile.toString())) {
                            child.setColor(Color.WHITE);
                        }
                    }
                }
            }
        }
        debugStartTime = System.currentTimeMillis() - debugStartTime;
        Gdx.app.log("time", debugLabel + ":" + debugStartTime + "ms");
    }

    /**
     * Turning the hint on collects the free tiles again before showing it; turning it off sets
     * every named tile back to white.
     */
    public final void setLightHint(boolean lightHint) {
        Gdx.app.log("play", "ligthHint:" + lightHint);
        if (lightHint) {
            field.collectFreeTiles();
            showHint();
        } else {
            tintTiles(Color.WHITE);
        }
    }

    public final void updateHud() {
        // The moves label reads remaining/total, e.g. 98/144.
        movesLabel.setText(field.remainingTiles + "/" + field.totalTiles);

        // Whole seconds are shown as mm:ss with zero padding: 754.6 s gives 12:34 and 65 s gives
        // 01:05. Past 99 minutes, the minutes take more digits.
        final int secondsSinceLevelStart = (int) elapsedTime;
        final int minutes = secondsSinceLevelStart / 60;
        final int seconds = secondsSinceLevelStart % 60;
        final StringBuilder textBuilder = new StringBuilder();
        if (minutes < 10) {
            textBuilder.append("0");
            textBuilder.append(minutes);
            textBuilder.append(":");
        } else {
            textBuilder.append(minutes);
            textBuilder.append(":");
        }
        if (seconds < 10) {
            textBuilder.append("0");
            textBuilder.append(seconds);
        } else {
            textBuilder.append(seconds);
        }
        timeLabel.setText(textBuilder.toString());
    }

    @Override
    public final void render(final float delta) {
        super.render(delta);
        // The clock advances only after buildBoard's fade-in, and the HUD refreshes only on ticks.
        if (ready) {
            elapsedTime += delta;

            // One tick per elapsed second. lastTickTime is set to the current time rather than
            // advanced by 1, so the ticks follow the frames that cross each second.
            if ((elapsedTime - lastTickTime) >= 1) {
                updateHud();

                lastTickTime = elapsedTime;
                //灯光提示
                if (lightTimer > 0) {
                    Gdx.app.log("light", "lightTick=" + lightTimer);
                    // The light hint counts down by one per tick and is switched off once it
                    // reaches zero or below.
                    lightTimer -= 1;
                    if (!(lightTimer > 0)) {
                        setLightHint(false);
                    }
                }
            }
        }
    }
}
