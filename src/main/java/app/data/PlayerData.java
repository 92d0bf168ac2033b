/*
 * Loads the player's saved state from the preferences at start: the zoom choice, the rate-dialog
 * answer and the per-level score records. The preferences and the Json instance stay public for
 * writing back.
 */
package app.data;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/** The player's progress and choices, read from and saved to the preferences. */
public final class PlayerData {
    public final Preferences preferences;
    public final Json json = new Json();
    public boolean autoZoom;
    public final RecordStore recordStore = new RecordStore();
    /** 1 once the player has answered the rate dialog. */
    public int rateStatus;

    public PlayerData(Preferences preferences) {
        this.preferences = preferences;
        // Auto zoom defaults to on and the rate status to 0, meaning not yet answered.
        autoZoom = preferences.getBoolean("isAutoZoom", true);
        rateStatus = preferences.getInteger("rateStatus", 0);
        // With nothing saved yet, the default leaves the store empty.
        String saved = preferences.getString("score", "");
        if (!saved.isEmpty()) {
            // libGDX's Json reads map keys back as strings, so the records are keyed again by
            // their level index.
            for (ScoreRecord record : json.fromJson(RecordStore.class, saved).records.values()) {
                // A later record with the same level index replaces an earlier one.
                recordStore.records.put(record.levelIndex, record);
            }
        }
    }
}
