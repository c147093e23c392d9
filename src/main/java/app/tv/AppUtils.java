/*
 * Static helpers: menu entries for the main screens, a run-length penalty over a QR module matrix,
 * US-locale date formats, small list builders that follow Kotlin collection behaviour, view
 * animations, 16-byte block padding and doubling, hex conversion, Application lookup and a signed
 * content request. Most helpers share no state. requestContent reads ApiConfig.macAddress, which
 * ByteBufferFileEncoder's Context constructor writes, so the hash and query carry whatever value
 * was last stored there.
 */
package app.tv;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.collections.ArrayCollection;
import app.config.ApiConfig;
import app.config.AppTypes;
import app.config.SecretKeys;
import app.config.SecretStore;
import app.menu.MenuEntry;
import app.qr.QrMatrix;
import app.text.LocaleDirection;
import app.text.StringConcat;

import com.onlinetv.publictv.R;
import com.cyleto.common.security.hashing.HashGenerator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class AppUtils {

    public static final int[] viewTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final MenuEntry accountItem = new MenuEntry(R.string.account, R.drawable.account_icon);
    public static final MenuEntry liveItem = new MenuEntry(R.string.live, R.drawable.live_icon);
    public static final MenuEntry moviesItem = new MenuEntry(R.string.movies, R.drawable.movies_icon);
    public static final MenuEntry seriesItem = new MenuEntry(R.string.series, R.drawable.series_icon);
    public static final MenuEntry settingsItem = new MenuEntry(R.string.settings, R.drawable.settings_icon);

    // Penalty for runs of five or more equal modules along rows (horizontal) or columns.
    public static int getRunPenalty(QrMatrix matrix, boolean horizontal) {
        // Horizontal mode walks each row across its width; vertical mode swaps both limits and
        // reads cells[inner][outer], so cells is indexed row first.
        int outerLimit = horizontal ? matrix.height : matrix.width;
        int innerLimit = horizontal ? matrix.width : matrix.height;
        byte[][] cells = matrix.cells;
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerLimit; inner++) {
                byte current = horizontal ? cells[outer][inner] : cells[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    // A run is scored when it ends: 3 points for five equal modules plus one per
                    // extra module, so a run of 7 adds (7-5)+3 = 5.
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // Scores a run still open at the end of the line; without this check, runs touching
            // the last edge would add nothing.
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
        }
        return penalty;
    }

    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        String datePattern;
        StringBuilder builder = new StringBuilder();
        // Date styles 0 to 3 give shorter and shorter patterns; any other value throws before a
        // format is built.
        if (dateStyle == 0) {
            datePattern = "EEEE, MMMM d, yyyy";
        } else if (dateStyle == 1) {
            datePattern = "MMMM d, yyyy";
        } else if (dateStyle == 2) {
            datePattern = "MMM d, yyyy";
        } else if (dateStyle == 3) {
            datePattern = "M/d/yy";
        } else {
            throw new IllegalArgumentException(StringConcat.concat("Unknown DateFormat style: ", dateStyle));
        }
        builder.append(datePattern);
        builder.append(" ");
        String timePattern;
        if (timeStyle == 0 || timeStyle == 1) {
            timePattern = "h:mm:ss a z";
        } else if (timeStyle == 2) {
            timePattern = "h:mm:ss a";
        } else if (timeStyle == 3) {
            timePattern = "h:mm a";
        } else {
            throw new IllegalArgumentException(StringConcat.concat("Unknown DateFormat style: ", timeStyle));
        }
        builder.append(timePattern);
        String pattern = builder.toString();
        // The locale is always US, so month and AM/PM names ignore the device language; for
        // example, styles (2, 3) give "MMM d, yyyy h:mm a".
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static final List varargsToList(Object... elements) {
        List list;
        // Non-empty input is wrapped by Arrays.asList, a fixed-size view over the array; empty
        // input returns Kotlin's shared EmptyList.
        if (elements.length > 0) {
            list = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(this)");
        } else {
            EmptyList emptyList = EmptyList.INSTANCE;
            list = emptyList;
        }
        return list;
    }

    public static final Object requestContent(String contentId, int appType, String endpoint, Function2 fetch, Continuation continuation) {
        HashGenerator hashGenerator = HashGenerator.INSTANCE;
        String secret = SecretStore.getInstance().getString(SecretKeys.HASH_SECRET);
        // Reading the instance initializes the config.
        ApiConfig config = ApiConfig.INSTANCE;
        // Fields are joined with commas in this fixed order; changing the order or any value
        // changes the SHA-256 hash sent in the query.
        String hash = hashGenerator.sha256(secret + "," + ApiConfig.macAddress + "," + ApiConfig.platform + "," + AppTypes.toParam(appType) + "," + endpoint + "," + contentId);
        // The same platform, app, contentID and macAddress values go into the query, followed by
        // the hash, all appended to baseUrl + endpoint.
        String url = Uri.parse(ApiConfig.baseUrl + endpoint).buildUpon().appendQueryParameter("platform", ApiConfig.platform).appendQueryParameter("app", AppTypes.toParam(appType)).appendQueryParameter("contentID", contentId).appendQueryParameter("macAddress", ApiConfig.macAddress).appendQueryParameter("hash", hash).build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "parse(baseUrl)\n        .…ild()\n        .toString()");
        // fetch is a suspending call that takes the continuation. If it suspends,
        // COROUTINE_SUSPENDED is passed up so the caller suspends too; otherwise its result is
        // dropped and Unit is returned.
        Object result = fetch.invoke(url, continuation);
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result;
    }

    public static final void fadeView(View view, float f, long j) {
        // Animates alpha to f over j milliseconds.
        view.animate().alpha(f).setDuration(j).start();
    }

    public static final void scaleView(View view, float f, long j) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewPropertyAnimator scaleX = view.animate().scaleX(f);
        scaleX.setDuration(j).start();
        ViewPropertyAnimator scaleY = view.animate().scaleY(f);
        scaleY.setDuration(j).start();
    }

    // Pads a partial block to 16 bytes with a 0x80 marker followed by zeros.
    public static byte[] padBlock(byte[] input) {
        if (input.length < 16) {
            // Arrays.copyOf zero-fills to 16 bytes and the next byte is set to -128 (0x80). For
            // example, a 5-byte input keeps bytes 0-4, byte 5 becomes 0x80 and bytes 6-15 stay 0.
            // A full 16-byte input is rejected.
            byte[] copyOf = Arrays.copyOf(input, 16);
            copyOf[input.length] = -128;
            return copyOf;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    // Shifts a 16-byte block left by one bit and folds the carry back in with 0x87.
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each byte shifts left with its bottom bit cleared, then takes the top bit of the
            // next byte as its low bit, so the block moves as one 128-bit value with byte 0 most
            // significant.
            doubled[i] = (byte) ((block[i] << 1) & 254);
            if (i < 15) {
                doubled[i] = (byte) (doubled[i] | ((block[i + 1] >> 7) & 1));
            }
        }
        int last = 15;
        // block[0] >> 7 sign-extends to all ones when the bit shifted out was set and to zero
        // otherwise, so masking gives 0x87 or 0, which is XORed into the last byte.
        doubled[last] = (byte) (((byte) ((block[0] >> 7) & 135)) ^ doubled[last]);
        return doubled;
    }

    public static byte[] hexToBytes(String hex) {
        // Odd lengths are rejected first; each pair of characters becomes one byte, high digit
        // first and in either case, so "0aFf" gives {0x0a, 0xff}.
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                int highDigit = Character.digit(hex.charAt(offset), 16);
                int lowDigit = Character.digit(hex.charAt(offset + 1), 16);
                if (highDigit == -1 || lowDigit == -1) {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
                // The byte cast turns values above 127 negative; for example, "ff" = 255 is stored
                // as -1.
                bytes[i] = (byte) ((highDigit * 16) + lowDigit);
            }
            return bytes;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 undoes sign extension, so -1 becomes 255 and is written as "ff";
            // output is always lowercase, two characters per byte.
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context current = context;
        // Unwraps ContextWrapper layers through getBaseContext until it reaches an Application; a
        // chain that ends in a non-wrapper or null falls through to the exception.
        while (current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
            if (current instanceof Application) {
                return (Application) current;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    public static final int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    public static final boolean isRtlLocale() {
        Locale locale = Locale.getDefault();
        int state = LocaleDirection.STATE;
        boolean rtl = false;
        // Only a layout direction of 1 for the default locale counts as right-to-left.
        if (LocaleDirection.Resolver.getLayoutDirection(locale) == 1) {
            rtl = true;
        }
        return rtl;
    }

    public static final List singletonListOf(Object obj) {
        List singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static final List toMutableListOf(Object... elements) {
        List arrayList;
        if (elements.length == 0) {
            arrayList = new ArrayList();
        } else {
            // Both branches return a new, mutable ArrayList.
            arrayList = new ArrayList(new ArrayCollection(elements, true));
        }
        return arrayList;
    }

    public static final List simplifyList(List list) {
        List result;
        int size = list.size();
        // Sizes 0 and 1 collapse to the shared EmptyList or an immutable singleton; larger lists
        // come back as the same instance.
        if (size == 0) {
            EmptyList emptyList = EmptyList.INSTANCE;
            result = emptyList;
        } else if (size == 1) {
            result = singletonListOf(list.get(0));
        } else {
            result = list;
        }
        return result;
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
