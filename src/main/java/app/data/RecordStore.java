/*
 * A plain holder that libGDX's Json writes and reads as one object, mapping each level index to
 * that level's record.
 */
package app.data;

import java.util.HashMap;

/** Every cleared level's record by level index, saved as JSON under "score". */
public final class RecordStore {
    public final HashMap<Integer, ScoreRecord> records = new HashMap<>();
}
