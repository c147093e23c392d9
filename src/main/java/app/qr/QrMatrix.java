package app.qr;

/** A QR code's modules, cells[y][x], each 0 or 1. */
public final class QrMatrix {
    public final int width;
    public final int height;
    public final byte[][] cells;

    public QrMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new byte[height][width];
    }
}
