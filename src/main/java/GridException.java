/**
 * Exception type hosting a static grid builder: it sets up and prepares a GradientBlur from the
 * base, offset, amplitude and wrap arguments, updates shared ratio tables for the grid size, then
 * has the blur fill each row.
 */
public class GridException extends CameraException {

    GridException() {
    }

    public static int[][] buildTileGrid(int columns, int rows, 
                int baseX, int baseY, int offsetX, int offsetY, 
                float amplitude, boolean wrapEnabled, int padding) {
        int[][] grid = new int[rows][columns];
        GradientBlur sub = new GradientBlur();
        sub.wrap = wrapEnabled;
        sub.height = baseY * -697534781;
        sub.radiusX = offsetX * 38289379;
        sub.radiusY = offsetY * -1589367111;
        // Amplitude becomes fixed point at 4096 per unit, so 0.5F gives 2048 before the constant
        // factor is applied.
        sub.strength = -800161087 * (int) (amplitude * 4096.0F);
        sub.prepare(1935875573);
        IntBufferAllocator.updateRatioTables(columns, rows, -1799430290);

        for (int row = 0; row < rows; ++row) {
            sub.renderInto(row, grid[row], -359900142);
        }

        return grid;
    }
}
