/*
 * Orders tiles by descending layer, so the topmost layer sorts first.
 */
package app.board;

import java.util.Comparator;

public final class TileLayerComparator implements Comparator<Tile> {
    @Override
    public int compare(Tile tile, Tile t1) {
        return t1.layer-tile.layer;
    }
}
