/*
 * Handles taps on one tile actor. A tap on a blocked tile shakes it. A tap on a free tile flashes
 * it and then selects it, replaces a non-matching selection, or, when the types match, scores any
 * combo, removes both tiles from the board, flies their actors to the screen centre and may
 * auto-zoom. Clearing the last pair computes the final score and stars, saves them in preferences
 * and opens the level-clear screen; otherwise an empty match list schedules NoMoreMovesTask.
 */
package app.level;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.minikara.mahjong.AndroidLauncher;

import java.util.HashMap;

import app.board.Board;
import app.board.Tile;
import app.data.EventSink;
import app.data.LevelConfig;
import app.data.MahjongGame;
import app.data.ScoreRecord;
import app.platform.LauncherHolder;
import app.ui.Popups;
import app.ui.TileActor;
import app.util.Interpolations;

import static app.core.GameApp.playerData;
import static app.core.GameApp.soundManager;

public final class TileClickListener extends ClickListener {
    public final GameScreen screen;

    public final TileActor tileActor;

    public TileClickListener(final GameScreen screen, final TileActor tileActor) {
        this.screen = screen;
        this.tileActor = tileActor;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        final Board field = screen.field;
        final TileActor mTileActor = tileActor;
        final Tile mTile=mTileActor.tile;
        // Only free tiles react; other tiles get the shake in the else branch.
        if (field.isFree(mTile)) {
            // Flash: alpha drops to 0.25 at once and scale jumps to 3 in 0.05 s, then both return
            // to normal over 0.4 s.
            final SequenceAction action = Actions.sequence(Actions.alpha(0.25f),
                    Actions.scaleTo(3f, 3f, 0.05f),
                    Actions.parallel(Actions.alpha(1f, 0.4f),
                            Actions.scaleTo(1f, 1f, 0.4f)));
            mTileActor.addAction(action);
            // The first free tap becomes the selection. Tapping the selected tile again only
            // replays the flash, since neither branch below runs.
            if (screen.selectedTile == null) {
                screen.selectedTile = mTileActor;
                soundManager.playEffect();
            } else if (screen.selectedTile != mTileActor) {
                // A matching type index means the two tiles form a pair.
                if (screen.selectedTile.tile.index == mTileActor.tile.index) {
                    final float elapsedTime = screen.elapsedTime;
                    final LevelConfig scorer = screen.scorer;
                    int score = 0;
                    // streak is the streak length and lastMatchTime the time of its last match. The
                    // first match only starts the streak and scores nothing.
                    if (scorer.streak == 0) {
                        scorer.lastMatchTime = elapsedTime;
                        scorer.streak++;
                    } else if (elapsedTime - scorer.lastMatchTime > 3f) {
                        // A gap of more than 3 s resets the streak to 0 without scoring, so the
                        // following match only restarts it. Trace: matches at 10 s, 12 s and 13 s
                        // score nothing, then SCORE_STEPS[0], then SCORE_STEPS[1]. A match at 17 s
                        // scores nothing and resets the streak.
                        scorer.streak = 0;
                        scorer.lastMatchTime = elapsedTime;
                    } else {
                        int multiplier = scorer.streak - 1;
                        // Long streaks stay on the last step.
                        if (multiplier >= LevelConfig.SCORE_STEP_COUNT) {
                            multiplier = LevelConfig.SCORE_STEP_COUNT - 1;
                        }
                        score = LevelConfig.SCORE_STEPS[multiplier];
                        scorer.comboPoints += score;
                        scorer.streak++;
                        scorer.lastMatchTime = elapsedTime;
                    }
                    final Vector2 temp = screen.tmpPosition;
                    if (score > 0) {
                        final String label = "COMBO+" + score;
                        final Actor popup = Popups.create(label,Color.GREEN);
                        // The popup is centred horizontally, at the tapped tile's y.
                        temp.set((screen.stage.getWidth() - popup.getWidth()) / 2f, mTileActor.getY());
                        popup.setPosition(temp.x, temp.y);
                        screen.stage.addActor(popup);
                        Gdx.app.log("play","COMBO:" + temp);
                    }
                        final TileActor selectedActor = screen.selectedTile;
                        final Tile selectedTile=selectedActor.tile;
                        // Both tiles leave the board model before the animation; the win and
                        // no-move checks below read the board after these removals.
                        field.removeTile(selectedTile);
                        field.removeTile(mTile);
                    // Both actors move to the stage at their stage positions, using the selected
                    // actor's parent for the conversion, so they fly above the board. Touch is
                    // disabled on each so neither can be tapped again.
                    final Actor parent = selectedActor.getParent();
                    if (parent != null) {
                        final TileActor a1;
                        final TileActor a2;
                        // The left one of the two flies to the left edge and the right one to the
                        // right edge, both scaling to 1.5, and then both slide inwards.
                        if (selectedActor.getX() < mTileActor.getX()) {
                            a1 = selectedActor;
                            a2 = mTileActor;
                        } else {
                            a1 = mTileActor;
                            a2 = selectedActor;
                        }
                        temp.set(a1.getX(), a1.getY());
                        parent.localToStageCoordinates(temp);
                        a1.setPosition(temp.x, temp.y);
                        a1.remove();
                        screen.stage.addActor(a1);
                        a1.raise();
                        a1.setTouchable(Touchable.disabled);
                        temp.set(a2.getX(), a2.getY());
                        parent.localToStageCoordinates(temp);
                        a2.setPosition(temp.x, temp.y);
                        a2.remove();
                        screen.stage.addActor(a2);
                        a2.raise();
                        a2.setTouchable(Touchable.disabled);

                        final float centerX = screen.stage.getWidth() / 2;
                        // Read after the move to the stage, so it averages the two stage y values.
                        final float aY = (selectedActor.getY() + mTileActor.getY()) / 2;
                        // Both halves get the same random style, 0 to 2, for their score popups.
                        final int style = MathUtils.random(2);
                        // a1 ends at centerX minus its 1.5-scaled width and a2 at centerX, so the
                        // two meet edge to edge at the centre, then fade out and remove
                        // themselves.
                        a1.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0, aY, 0.25f,
                                        Interpolation.sineOut), Actions.scaleTo(1.5f, 1.5f, 0.25f)),
                                Actions.moveTo(centerX - a1.getWidth() * 1.5f, aY, 0.25f, Interpolation.sineOut),
                                Actions.run(new ScorePopupLeft(screen, style, a1)),
                                Actions.fadeOut(0.5f),
                                Actions.removeActor()));
                        a2.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(screen.stage.getWidth() - a2.getWidth(), aY, 0.25f),
                                Actions.scaleTo(1.5f, 1.5f, 0.25f)),
                                Actions.moveTo(centerX, aY, 0.25f),
                                Actions.run(new ScorePopupRight(screen, style, a2)),
                                Actions.fadeOut(0.5f),
                                Actions.removeActor()));

                        // Auto-zoom after a match runs only when the player option is on and no
                        // pinch has happened.
                        if (playerData.autoZoom && !screen.zoomed) {
                            screen.autoZoom(false);
                        }
                    }

                    if (soundManager.effectOn) {
                        soundManager.levelStartSound.play();
                    }
                    // The selection is cleared after every match.
                    screen.selectedTile = null;
                    if (field.remainingTiles == 0) {
                        Gdx.app.log("play", "win");
                        scorer.score = 0;
                        // With no elapsed time, the base score stays 0 before the adjustments
                        // below.
                        if (elapsedTime > 0) {
                            // Integer division before the float conversion. If totalTiles is below
                            // 2, this is 0, f_x becomes infinite, and the base score is 1000.
                            final float scaleTop = scorer.totalTiles / 2;
                            // f_x is seconds per pair: 144 tiles cleared in 180 s give 180 / 72 =
                            // 2.5, which falls in the 2 to 3 band.
                            final float f_x = elapsedTime / scaleTop;
                            scorer.timeRatio = f_x;
                            scorer.score = (int) (1333f * f_x * f_x - 8333f * f_x + 17000f);
                            //按区间 (0,1),(1,2),(2,3),(3,5),(5,max) 分段计算基础分
                            if (f_x < 1f) {
                                scorer.score = (int) Interpolations.interpolate(1f, f_x, 10000f, 10000f);
                            } else if (f_x < 2f) {
                                scorer.score = (int) Interpolations.interpolate(2f, f_x, 2500f, 7500f);
                            } else if (f_x < 3f) {
                                scorer.score = (int) Interpolations.interpolate(3f, f_x, 2500f, 5000f);
                            } else if (f_x > 5f) {
                                // Only an f_x above 5 gets the flat 1000; exactly 5 falls to the
                                // last branch.
                                scorer.score = 1000;
                            } else {
                                scorer.score = (int) Interpolations.interpolate(5f, f_x, 4000f, 1000f);
                            }
                        }
                        // Example: base 7500, shuffles 2, colorMatches 3, hints 1 and comboPoints 400
                        // give 7500 - 200 - 150 - 200 + 400 = 7350.
                        scorer.score = scorer.score - scorer.shuffles * 100
                                - scorer.colorMatches * 50 - scorer.hints * 200
                                + scorer.comboPoints;
                        //write back score
                        final int lastScore = scorer.score;
                        //星级: 分数达到的最高档位
                        int star;
                        // Scans the thresholds from the highest down and stops at the first one
                        // reached. star++ turns index 0..2 into 1 to 3 stars, and a score below
                        // every threshold leaves the loop at -1, giving 0 stars. Example: reaching
                        // STAR_SCORES[1] but not [2] gives 2 stars.
                        for (star = 2; star >= 0; star--) {
                            if (scorer.score >= LevelConfig.STAR_SCORES[star]) {
                                break;
                            }
                        }
                        star++;
                        final HashMap<Integer, ScoreRecord> records = playerData.recordStore.records;
                        final int levelIndex = screen.levelIndex;
                        // An existing record always takes the last score, but its stars and best
                        // score only ever go up.
                        if (records.containsKey(levelIndex)) {
                            final ScoreRecord record = records.get(levelIndex);
                            record.lastScore = lastScore;
                            if (star > record.stars) {
                                record.stars = star;
                            }
                            if (lastScore > record.bestScore) {
                                record.bestScore = lastScore;
                            }
                        } else {
                            final ScoreRecord record = new ScoreRecord(levelIndex, lastScore, star);
                            records.put(record.levelIndex, record);
                        }
                        // The whole record store is written as JSON under the score key and
                        // flushed at once.
                        final String recordJson = playerData.json.toJson(playerData.recordStore);
                        final Preferences preferences = playerData.preferences;
                        preferences.putString("score", recordJson);
                        preferences.flush();

                        String levelId = levelIndex + "";
                        EventSink sink = MahjongGame.instance.platform;
                        // Logs LevelFinished with the level id when a platform sink is set.
                        if (sink != null) {
                            final AndroidLauncher launcher = ((LauncherHolder) sink).launcher;
                            final Bundle bundle = new Bundle();
                            bundle.putString("LevelId", levelId);
                            launcher.analytics.logEvent("LevelFinished", bundle);
                        }
                        //break through
                        // Read after the update, so it includes this run. The record is guaranteed
                        // to exist here.
                        final int highScore = playerData.recordStore.records.get(levelIndex).bestScore;

                        // Opens the level-clear screen; the return skips the no-move check and the
                        // hint refresh.
                        MahjongGame.switchScreen(new LevelClearStage(levelIndex, lastScore, highScore, star));
                        return;
                    } else {
                        //no more move?
                        if (field.findMatch().size() == 0) {
                            //延时重新洗牌
                            screen.boardTable.addAction(Actions.delay(1f, Actions.run(new NoMoreMovesTask(this))));
                        }
                    }

                    // Reached after a match that is not the last one. If findMatch came back
                    // empty, NoMoreMovesTask has been queued to run 1 s later through boardTable's
                    // actions. An active light hint is redrawn for the changed tiles.
                    if (screen.lightTimer > 0) {
                        screen.showHint();
                    }
                } else {
                    //選了兩個不同图片的牌
                    screen.selectedTile.raise();
                    // For a different type, the old selection is raised and the new tile replaces
                    // it as the selection.
                    screen.selectedTile = mTileActor;
                    if (soundManager.effectOn) {
                        soundManager.noClearSound.play();
                    }
                }
            }
        } else {
            // Blocked tile: four pulses up to 1.2 and back, 0.3 s each, 1.2 s in all.
            final RepeatAction shake = Actions.repeat(4,
                    Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.delay(0.05f),
                            Actions.scaleTo(1f, 1f, 0.1f), Actions.delay(0.05f)));
            mTileActor.addAction(shake);
            //选错了声音
            if (soundManager.effectOn) {
                soundManager.noClearSound.play();
            }
        }
    }
}
