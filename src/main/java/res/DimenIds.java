/*
 * Constants for the sheet peek and QR size dimension resource ids.
 */
package res;

import app.parts.R;

public final class DimenIds {
    public static final int SHEET_PEEK = R.dimen.sheet_peek;
    public static final int QR_SIZE = R.dimen.qr_size;
}
