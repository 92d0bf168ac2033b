/*
 * Holds a stack of tile layers and works out which tiles can be taken and which free pair matches.
 * collectFreeTiles scans every layer grid and keeps the tiles isFree accepts. findMatch and
 * fillBoard both build on that list. The matches and freeTiles lists are reused fields cleared on
 * each call, so a list a caller kept changes on the next call.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collections;

public final class Board implements Json.Serializable {

    public int layerCount;
    public Layer[] layers;

    public int totalTiles = 0;
    public int remainingTiles = 0;

    public final ArrayList<Tile> matches = new ArrayList<>();
    public final ArrayList<Tile> freeTiles = new ArrayList<>();

    public int startx = 0;
    public int starty = 0;
    public int endx = 10;
    public int endy = 10;

    /**
     * Pairs each free tile with the later ones and stops at the first equal index, so matches
     * holds either nothing or exactly two tiles. With free tiles A(index 3), B(5), C(3), the
     * result is A then C.
     */
    public ArrayList<Tile> findMatch() {
        matches.clear();
        collectFreeTiles();
        for (int i = 0; i < freeTiles.size(); i++) {
            Tile p0 = freeTiles.get(i);
            for (int j = i + 1; j < freeTiles.size(); j++) {
                Tile p1 = freeTiles.get(j);
                if (p0.index == p1.index) {
                    matches.add(p0);
                    matches.add(p1);
                    break;
                }
            }
            if (matches.size() > 0)
                break;
        }
        if (matches.size() == 0)
            Gdx.app.log("board", "find:"+matches.size());
        else
            Gdx.app.log("board", "find:"+matches.get(0)+", "+matches.get(1));

        return matches;
    }

    public ArrayList<Tile> collectFreeTiles() {
        freeTiles.clear();
        for (int z = 0; z < layerCount; z++) {
            for (int x = 0; x < layers[z].width; x++) {
                for (int y = 0; y < layers[z].height; y++) {
                    Tile tile = layers[z].tiles[x][y];
                    if (tile != null) {
                        if (isFree(tile)) {
                            freeTiles.add(tile);
                        }
                    }
                }
            }
        }
        return freeTiles;
    }

    // A tile is free when nothing on the layer above covers it and its left or right side is open.
    public boolean isFree(Tile tile) {
        float epsilon = 0.1f;
        if (layers[tile.layer].tiles[tile.column][tile.row] == null)
            return false;
        boolean freeTop = true;
        boolean freeLeft = true;
        boolean freeRight = true;
        // Tiles on layer 6 skip the covering check; any other layer reads layer+1, so layers needs
        // an entry above each such tile.
        if (tile.layer != 6) {
            if (layers[tile.layer+1].tiles[tile.column][tile.row] != null) {
                freeTop = false;
            }
            else {
                // Besides the tile directly above, a tile on the next layer covers this one if it
                // sits one column left with an xOffset more than epsilon larger, or one row up
                // with a yOffset more than epsilon smaller. The diagonal tile covers only when
                // both shifts hold.
                if ((tile.column > 0) && (layers[tile.layer+1].tiles[tile.column-1][tile.row] != null)
                        && (tile.xOffset-layers[tile.layer+1].tiles[tile.column-1][tile.row].xOffset < -epsilon)) {
                    freeTop = false;
                }
                else if ((tile.row > 0) && (layers[tile.layer+1].tiles[tile.column][tile.row-1] != null)
                        && (tile.yOffset-layers[tile.layer+1].tiles[tile.column][tile.row-1].yOffset > epsilon)) {
                    freeTop = false;
                }
                else if ((tile.row > 0) && (tile.column > 0) && (layers[tile.layer+1].tiles[tile.column-1][tile.row-1] != null)) {
                    if (tile.yOffset-layers[tile.layer+1].tiles[tile.column-1][tile.row-1].yOffset > epsilon) {
                        if (tile.xOffset-layers[tile.layer+1].tiles[tile.column-1][tile.row-1].xOffset < -epsilon) {
                            freeTop = false;
                        }
                    }
                }
            }
        }
        // The left neighbour blocks unless its xOffset is more than epsilon below this tile's;
        // with offsets 0.0 and 0.5, 0.0 + 0.1 < 0.5, so that side counts as open.
        if ((tile.column != 0) && (layers[tile.layer].tiles[tile.column-1][tile.row] != null)) {
            if (!(layers[tile.layer].tiles[tile.column-1][tile.row].xOffset + epsilon < tile.xOffset))
                freeLeft = false;
        }
        if ((tile.column != 10) && (layers[tile.layer].tiles[tile.column+1][tile.row] != null)) {
            if (!(layers[tile.layer].tiles[tile.column+1][tile.row].xOffset > tile.xOffset + epsilon))
                freeRight = false;
        }
        return freeTop && (freeLeft || freeRight);
    }

    public void removeTile(Tile tile) {
        layers[tile.layer].tiles[tile.column][tile.row] = null;
        remainingTiles--;
    }

    public void fillBoard(ArrayList<Integer> ids) {
        Json json = new Json();
        // A JSON round trip builds an independent copy whose tiles are removed pair by pair, while
        // this board's tiles receive the ids. The counters are copied by hand because read does
        // not restore them.
        Board board = json.fromJson(Board.class, json.toJson(this));
        board.remainingTiles = remainingTiles;
        board.totalTiles = totalTiles;
        int moves = 0;
        while (true) {
            ArrayList<Tile> freeTiles = board.collectFreeTiles();
            int n = freeTiles.size();
            // Tiles still blocked when the loop stops keep their previous index on this board.
            if (n < 2)
                break;
            Collections.sort(freeTiles, new TileLayerComparator());

            int layer = freeTiles.get(0).layer;
            int layerCount = 0;
            for (int i = 0; i < n; i++) {
                if (layer == freeTiles.get(i).layer)
                    layerCount++;
            }
            Tile pair1 = freeTiles.get(0);
            Tile pair2;
            // After the sort by highest layer, layerCount counts free tiles on the top layer;
            // above two, the partner is drawn from the rest of that layer. For a count of 4,
            // nextInt(3) gives 0 to 2, so index 1 to 3. Otherwise the second tile may lie on a
            // lower layer.
            if (layerCount > 2)
                pair2 = freeTiles.get(1 + MathUtils.random.nextInt(layerCount - 1));
            else
                pair2 = freeTiles.get(1);

            board.removeTile(pair1);
            board.removeTile(pair2);

            // The removed tiles belong to the copy, so their coordinates address the matching
            // tiles of this board; each pair takes the next ids entry, so ids needs one entry per
            // removed pair.
            Tile tile1 = layers[pair1.layer].tiles[pair1.column][pair1.row];
            Tile tile2 = layers[pair2.layer].tiles[pair2.column][pair2.row];
            tile1.index = ids.get(moves);
            tile2.index = ids.get(moves);
            moves++;
        }
        Gdx.app.log("board", "fill stop:"+board.remainingTiles+"/"+board.totalTiles);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        layerCount = jsonData.getInt("nlayers");
        layers = new Layer[layerCount];
        JsonValue layerValues = jsonData.get("layers");
        for (int i = 0; i < layerValues.size; i++) {
            JsonValue layerValue = layerValues.get(i);
            Layer layer = new Layer();
            layer.read(json, layerValue);
            layers[i] = layer;
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("nlayers", layerCount);
        json.writeArrayStart("layers");
        for (int i = 0; i < layerCount; i++) {
            Layer layer = layers[i];
            json.writeValue(layer);
        }
        json.writeArrayEnd();
    }
}
