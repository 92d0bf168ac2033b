/*
 * Stores one layer's tiles in a width-by-height grid indexed [column][row] and converts it to and
 * from JSON; empty cells stay null and are not written.
 */
package app.board;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public final class Layer implements Json.Serializable {
    public Tile[][] tiles;
    public int width;
    public int height;
    public int zIndex;

    @Override
    public void read(Json json, JsonValue jsonData) {
        width = jsonData.getInt("width");
        height = jsonData.getInt("height");
        zIndex = jsonData.getInt("zindex");
        tiles = new Tile[width][height];
        JsonValue tileValues = jsonData.get("tiles");
        for (int i = 0; i < tileValues.size; i++) {
            JsonValue v = tileValues.get(i);
            Tile tile = new Tile();
            tile.read(json, v);
            // Each tile goes to the cell named by its own x and y, so a tile outside width or
            // height makes read throw.
            tiles[tile.column][tile.row] = tile;
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("width", width);
        json.writeValue("height", height);
        json.writeValue("zindex", zIndex);
        json.writeArrayStart("tiles");
        for (int r = 0; r < height; r++)
            for (int c = 0; c < width; c++)
                if (tiles[c][r] != null)
                    json.writeValue(tiles[c][r]);
        json.writeArrayEnd();
    }
}
