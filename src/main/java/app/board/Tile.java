/*
 * Carries one tile's grid position, layer, pair index and drawing offsets, serialized under the
 * keys x, y, z, index, xoffset and yoffset, and maps an index to an image name.
 */
package app.board;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public final class Tile implements Json.Serializable {

    public int column;
    public int row;
    public int layer;
    public int index;
    public float xOffset;
    public float yOffset;

    public static final String[] suffixes = {
            "-0-0", "-1-0", "-2-0", "-3-0", "-4-0", "-5-0", "-6-0", "-7-0", "-8-0",
            "-0-1", "-1-1", "-2-1", "-3-1", "-4-1", "-5-1", "-6-1", "-7-1", "-8-1",
            "-0-2", "-1-2", "-2-2", "-3-2", "-4-2", "-5-2", "-6-2", "-7-2", "-8-2",
            "-0-3", "-1-3", "-2-3", "-3-3", "-4-3", "-5-3", "-6-3", "-7-3"
    };

    public static final String[] prefixes = {
            "tile", "tile2", "tile3", "tile4"
    };

    /**
     * Shared by every tile, so changing it switches the image set for all getImageName calls;
     * valid values are 0 to 3.
     */
    public static int prefix = 0;

    /**
     * Joins the current prefix with suffix i, so i must be 0 to 34; with prefix 0,
     * getImageName(10) gives tile-1-1.
     */
    public static String getImageName(int i) {
        return prefixes[prefix]+Tile.suffixes[i];
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        column = jsonData.getInt("x");
        row = jsonData.getInt("y");
        layer = jsonData.getInt("z");
        index = jsonData.getInt("index");
        xOffset = jsonData.getFloat("xoffset");
        yOffset = jsonData.getFloat("yoffset");
    }

    @Override
    public void write(Json json) {
        json.writeValue("x", column);
        json.writeValue("y", row);
        json.writeValue("z", layer);
        json.writeValue("index", index);
        json.writeValue("xoffset", xOffset);
        json.writeValue("yoffset", yOffset);
    }

    @Override
    public String toString() {
        return "" + column + '-' + row + '-' + layer;
    }
}
