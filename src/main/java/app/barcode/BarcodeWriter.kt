package app.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix

/** Encodes text into a barcode of the given format. */
interface BarcodeWriter {
    fun encodeBarcode(contents: String, format: BarcodeFormat): BitMatrix
}
