/*
 * Queued action for the light-hint tool: if no hint is running it turns the hint on, counts it in
 * the scorer, starts a 15-unit timer and floats a red "-200" popup above the light button.
 */
package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui.ActionQueue;
import app.ui.Popups;

public final class HintPenaltyAction implements ActionQueue.Action {
    public final GameScreen game;

    public HintPenaltyAction(GameScreen game) {
        this.game = game;
    }

    @Override
    public void apply() {
        // Written as a negated comparison, the hint fires when the timer is zero, negative or NaN;
        // while it is positive the request is dropped with no penalty.
        if (!(game.lightTimer > 0.0f)) {
            game.setLightHint(true);

            game.scorer.hints++;
            // A positive timer blocks further hints until something brings it back to zero or
            // below.
            game.lightTimer = 15.0f;
            Actor penaltyLabel = Popups.create("-200", Color.RED);
            float labelX = game.lightButton.getX();
            float labelY = game.lightButton.getY() + 50.0f;
            Vector2 localPos = game.tmpPosition;
            localPos.set(labelX, labelY);
            game.toolTable.localToStageCoordinates(localPos);
            penaltyLabel.setPosition(localPos.x, localPos.y);
            game.stage.addActor(penaltyLabel);
        }
    }
}
