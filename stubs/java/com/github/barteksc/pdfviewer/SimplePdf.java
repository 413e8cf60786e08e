// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), not served here: a small
// PDF reader used where the platform's PdfRenderer cannot run (the JVM host has no pdfium). It
// reads the file's objects (plain, FlateDecode and object streams), walks the page tree and draws a
// page's content stream onto a Canvas: paths, colours, clipping, text in standard fonts, form
// XObjects and JPEG or 8-bit images. Encrypted files and embedded font glyphs are not read.
package com.github.barteksc.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

final class SimplePdf {
    private static final Pattern OBJECT_START = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");

    private final Map<Integer, Object> objects = new HashMap<>();
    private final List<Map<String, Object>> pages = new ArrayList<>();

    private SimplePdf() {
    }

    static SimplePdf open(File file) throws IOException {
        byte[] data = readAll(file);
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + file);
        }
        if (text.contains("/Encrypt")) {
            throw new IOException("Encrypted PDF: " + file);
        }
        SimplePdf pdf = new SimplePdf();
        Matcher matcher = OBJECT_START.matcher(text);
        while (matcher.find()) {
            try {
                int number = Integer.parseInt(matcher.group(1));
                Lexer lexer = pdf.new Lexer(data, matcher.end());
                Object value = lexer.readObject();
                if (value instanceof Map && lexer.nextKeywordIs("stream")) {
                    value = new Stream((Map<String, Object>) value, lexer.readStreamData((Map<String, Object>) value));
                    // Stream data is not searched for objects.
                    matcher.region(lexer.pos, text.length());
                }
                pdf.objects.put(number, value);
            } catch (RuntimeException ignored) {
                // A damaged object is skipped; the pages that need it draw without it.
            }
        }
        pdf.readObjectStreams();
        for (Object value : new ArrayList<>(pdf.objects.values())) {
            Map<String, Object> dict = dictOf(value);
            if (dict != null && "Catalog".equals(nameOf(dict.get("Type")))) {
                pdf.collectPages(pdf.resolve(dict.get("Pages")), new HashMap<String, Object>(), 0);
                break;
            }
        }
        if (pdf.pages.isEmpty()) {
            throw new IOException("No pages in " + file);
        }
        return pdf;
    }

    int pageCount() {
        return pages.size();
    }

    /** The page's media box as {x0, y0, x1, y1}, turned when the page is rotated by 90 or 270 degrees. */
    float[] pageBox(int index) {
        Map<String, Object> page = pages.get(index);
        float[] box = {0, 0, 612, 792};
        Object media = resolve(page.get("MediaBox"));
        if (media instanceof List && ((List<?>) media).size() == 4) {
            for (int i = 0; i < 4; i++) {
                box[i] = toFloat(resolve(((List<?>) media).get(i)));
            }
        }
        return new float[] {Math.min(box[0], box[2]), Math.min(box[1], box[3]), Math.max(box[0], box[2]), Math.max(box[1], box[3])};
    }

    int rotation(int index) {
        Object rotate = resolve(pages.get(index).get("Rotate"));
        return rotate instanceof Number ? ((((Number) rotate).intValue() % 360) + 360) % 360 : 0;
    }

    /** Draws page index scaled to fill bitmap, on white. */
    void render(int index, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float[] box = pageBox(index);
        int rotation = rotation(index);
        float boxWidth = box[2] - box[0];
        float boxHeight = box[3] - box[1];
        boolean turned = rotation == 90 || rotation == 270;
        float width = turned ? boxHeight : boxWidth;
        float height = turned ? boxWidth : boxHeight;
        canvas.scale(bitmap.getWidth() / width, bitmap.getHeight() / height);
        canvas.translate(width / 2f, height / 2f);
        canvas.rotate(rotation);
        // PDF user space has y upwards.
        canvas.scale(1f, -1f);
        canvas.translate(-box[0] - boxWidth / 2f, -box[1] - boxHeight / 2f);
        Map<String, Object> page = pages.get(index);
        canvas.clipRect(box[0], box[1], box[2], box[3]);
        try {
            new ContentRenderer(canvas, dictOf(resolve(page.get("Resources")))).run(contentsOf(page.get("Contents")), 0);
        } catch (RuntimeException ignored) {
            // What was drawn before an unreadable operator stays.
        }
    }

    private void collectPages(Object node, Map<String, Object> inherited, int depth) {
        Map<String, Object> dict = dictOf(node);
        if (dict == null || depth > 32) {
            return;
        }
        Map<String, Object> passed = new HashMap<>(inherited);
        for (String key : new String[] {"MediaBox", "Resources", "Rotate"}) {
            if (dict.containsKey(key)) {
                passed.put(key, dict.get(key));
            }
        }
        Object kids = resolve(dict.get("Kids"));
        if ("Page".equals(nameOf(dict.get("Type"))) || !(kids instanceof List)) {
            Map<String, Object> page = new HashMap<>(passed);
            page.putAll(dict);
            pages.add(page);
            return;
        }
        for (Object kid : (List<?>) kids) {
            collectPages(resolve(kid), passed, depth + 1);
        }
    }

    private void readObjectStreams() {
        for (Object value : new ArrayList<>(objects.values())) {
            if (!(value instanceof Stream) || !"ObjStm".equals(nameOf(((Stream) value).dict.get("Type")))) {
                continue;
            }
            try {
                Stream stream = (Stream) value;
                byte[] data = decode(stream);
                int count = toInt(resolve(stream.dict.get("N")));
                int first = toInt(resolve(stream.dict.get("First")));
                Lexer header = new Lexer(data, 0);
                for (int i = 0; i < count; i++) {
                    int number = toInt(header.readObject());
                    int offset = toInt(header.readObject());
                    if (!objects.containsKey(number)) {
                        objects.put(number, new Lexer(data, first + offset).readObject());
                    }
                }
            } catch (RuntimeException ignored) {
                // An unreadable object stream leaves its objects out.
            }
        }
    }

    private byte[] contentsOf(Object contents) {
        Object resolved = resolve(contents);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Object> parts = new ArrayList<>();
        if (resolved instanceof List) {
            parts.addAll((List<?>) resolved);
        } else if (resolved != null) {
            parts.add(resolved);
        }
        for (Object part : parts) {
            Object stream = resolve(part);
            if (stream instanceof Stream) {
                byte[] data = decode((Stream) stream);
                out.write(data, 0, data.length);
                out.write('\n');
            }
        }
        return out.toByteArray();
    }

    Object resolve(Object value) {
        int depth = 0;
        while (value instanceof Ref && depth++ < 16) {
            value = objects.get(((Ref) value).number);
        }
        return value;
    }

    private byte[] decode(Stream stream) {
        Object filter = resolve(stream.dict.get("Filter"));
        List<Object> filters = new ArrayList<>();
        if (filter instanceof List) {
            filters.addAll((List<?>) filter);
        } else if (filter != null) {
            filters.add(filter);
        }
        byte[] data = stream.raw;
        for (Object f : filters) {
            String name = nameOf(resolve(f));
            if ("FlateDecode".equals(name) || "Fl".equals(name)) {
                data = unpredict(inflate(data), dictOf(resolve(stream.dict.get("DecodeParms"))));
            } else {
                // Other filters (DCTDecode images among them) are left to the caller.
                return data;
            }
        }
        return data;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 + 16);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // Keep what was inflated before the damage.
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** Undoes PNG row predictors (Predictor >= 10). */
    private byte[] unpredict(byte[] data, Map<String, Object> params) {
        if (params == null) {
            return data;
        }
        int predictor = toInt(resolve(params.get("Predictor")), 1);
        if (predictor < 10) {
            return data;
        }
        int colors = toInt(resolve(params.get("Colors")), 1);
        int bits = toInt(resolve(params.get("BitsPerComponent")), 8);
        int columns = toInt(resolve(params.get("Columns")), 1);
        int bpp = Math.max(1, colors * bits / 8);
        int rowLength = (colors * bits * columns + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] previous = new byte[rowLength];
        for (int pos = 0; pos + rowLength < data.length + 1 && pos < data.length; pos += rowLength + 1) {
            int type = data[pos] & 0xff;
            byte[] row = new byte[rowLength];
            System.arraycopy(data, pos + 1, row, 0, Math.min(rowLength, data.length - pos - 1));
            for (int i = 0; i < rowLength; i++) {
                int left = i >= bpp ? row[i - bpp] & 0xff : 0;
                int up = previous[i] & 0xff;
                int upLeft = i >= bpp ? previous[i - bpp] & 0xff : 0;
                int x = row[i] & 0xff;
                switch (type) {
                    case 1: x += left; break;
                    case 2: x += up; break;
                    case 3: x += (left + up) / 2; break;
                    case 4: {
                        int p = left + up - upLeft;
                        int pa = Math.abs(p - left);
                        int pb = Math.abs(p - up);
                        int pc = Math.abs(p - upLeft);
                        x += (pa <= pb && pa <= pc) ? left : (pb <= pc ? up : upLeft);
                        break;
                    }
                    default: break;
                }
                row[i] = (byte) x;
            }
            out.write(row, 0, rowLength);
            previous = row;
        }
        return out.toByteArray();
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static Map<String, Object> dictOf(Object value) {
        if (value instanceof Stream) {
            return ((Stream) value).dict;
        }
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    static String nameOf(Object value) {
        return value instanceof Name ? ((Name) value).name : null;
    }

    static float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    static int toInt(Object value) {
        return toInt(value, 0);
    }

    static int toInt(Object value, int otherwise) {
        return value instanceof Number ? ((Number) value).intValue() : otherwise;
    }

    static final class Name {
        final String name;

        Name(String name) {
            this.name = name;
        }
    }

    static final class Ref {
        final int number;

        Ref(int number) {
            this.number = number;
        }
    }

    static final class Operator {
        final String name;

        Operator(String name) {
            this.name = name;
        }
    }

    static final class Stream {
        final Map<String, Object> dict;
        final byte[] raw;

        Stream(Map<String, Object> dict, byte[] raw) {
            this.dict = dict;
            this.raw = raw;
        }
    }

    /** Reads PDF objects and content stream tokens from bytes. */
    final class Lexer {
        private final byte[] data;
        int pos;

        Lexer(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        boolean atEnd() {
            skipSpace();
            return pos >= data.length;
        }

        private boolean isSpace(int c) {
            return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
        }

        private boolean isDelimiter(int c) {
            return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}'
                    || c == '/' || c == '%';
        }

        void skipSpace() {
            while (pos < data.length) {
                int c = data[pos] & 0xff;
                if (isSpace(c)) {
                    pos++;
                } else if (c == '%') {
                    while (pos < data.length && data[pos] != '\n' && data[pos] != '\r') {
                        pos++;
                    }
                } else {
                    break;
                }
            }
        }

        boolean nextKeywordIs(String keyword) {
            int saved = pos;
            skipSpace();
            String word = readRegular();
            if (word.equals(keyword)) {
                return true;
            }
            pos = saved;
            return false;
        }

        private String readRegular() {
            int start = pos;
            while (pos < data.length && !isSpace(data[pos] & 0xff) && !isDelimiter(data[pos] & 0xff)) {
                pos++;
            }
            return new String(data, start, pos - start, StandardCharsets.ISO_8859_1);
        }

        byte[] readStreamData(Map<String, Object> dict) {
            if (pos < data.length && data[pos] == '\r') {
                pos++;
            }
            if (pos < data.length && data[pos] == '\n') {
                pos++;
            }
            Object length = resolve(dict.get("Length"));
            int end = -1;
            if (length instanceof Number) {
                int n = ((Number) length).intValue();
                if (n >= 0 && pos + n <= data.length) {
                    end = pos + n;
                }
            }
            if (end < 0) {
                String rest = new String(data, pos, data.length - pos, StandardCharsets.ISO_8859_1);
                int at = rest.indexOf("endstream");
                end = at < 0 ? data.length : pos + at;
                while (end > pos && (data[end - 1] == '\n' || data[end - 1] == '\r')) {
                    end--;
                }
            }
            byte[] raw = new byte[end - pos];
            System.arraycopy(data, pos, raw, 0, raw.length);
            pos = end;
            return raw;
        }

        /** Returns the next object; an operator or unknown keyword comes back as an Operator. */
        Object readObject() {
            skipSpace();
            if (pos >= data.length) {
                throw new IllegalStateException("end of data");
            }
            int c = data[pos] & 0xff;
            if (c == '/') {
                pos++;
                return new Name(unescapeName(readRegular()));
            }
            if (c == '(') {
                return readLiteralString();
            }
            if (c == '<') {
                if (pos + 1 < data.length && data[pos + 1] == '<') {
                    pos += 2;
                    Map<String, Object> dict = new HashMap<>();
                    while (true) {
                        skipSpace();
                        if (pos + 1 < data.length && data[pos] == '>' && data[pos + 1] == '>') {
                            pos += 2;
                            return dict;
                        }
                        Object key = readObject();
                        if (!(key instanceof Name)) {
                            throw new IllegalStateException("bad dictionary key");
                        }
                        dict.put(((Name) key).name, readObject());
                    }
                }
                return readHexString();
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (true) {
                    skipSpace();
                    if (pos < data.length && data[pos] == ']') {
                        pos++;
                        return list;
                    }
                    list.add(readObject());
                }
            }
            if (c == ']' || c == '>' || c == ')' || c == '{' || c == '}') {
                pos++;
                return new Operator(String.valueOf((char) c));
            }
            String word = readRegular();
            if (word.isEmpty()) {
                pos++;
                return new Operator("");
            }
            char first = word.charAt(0);
            if ((first >= '0' && first <= '9') || first == '-' || first == '+' || first == '.') {
                Number number = parseNumber(word);
                if (number instanceof Integer) {
                    int saved = pos;
                    skipSpace();
                    String second = readRegular();
                    if (isDigits(second)) {
                        skipSpace();
                        if (readRegular().equals("R")) {
                            return new Ref(number.intValue());
                        }
                    }
                    pos = saved;
                }
                return number;
            }
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return new Operator(word);
            }
        }

        private boolean isDigits(String word) {
            if (word.isEmpty()) {
                return false;
            }
            for (int i = 0; i < word.length(); i++) {
                if (!Character.isDigit(word.charAt(i))) {
                    return false;
                }
            }
            return true;
        }

        private Number parseNumber(String word) {
            try {
                if (word.indexOf('.') < 0) {
                    return Integer.parseInt(word);
                }
                return Float.parseFloat(word);
            } catch (NumberFormatException e) {
                try {
                    return Float.parseFloat(word);
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }

        private String unescapeName(String name) {
            if (name.indexOf('#') < 0) {
                return name;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char ch = name.charAt(i);
                if (ch == '#' && i + 2 < name.length()) {
                    builder.append((char) Integer.parseInt(name.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    builder.append(ch);
                }
            }
            return builder.toString();
        }

        private byte[] readLiteralString() {
            pos++;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int depth = 1;
            while (pos < data.length) {
                int c = data[pos++] & 0xff;
                if (c == '\\' && pos < data.length) {
                    int e = data[pos++] & 0xff;
                    switch (e) {
                        case 'n': out.write('\n'); break;
                        case 'r': out.write('\r'); break;
                        case 't': out.write('\t'); break;
                        case 'b': out.write('\b'); break;
                        case 'f': out.write('\f'); break;
                        case '\r':
                            if (pos < data.length && data[pos] == '\n') {
                                pos++;
                            }
                            break;
                        case '\n': break;
                        default:
                            if (e >= '0' && e <= '7') {
                                int value = e - '0';
                                for (int i = 0; i < 2 && pos < data.length && data[pos] >= '0' && data[pos] <= '7'; i++) {
                                    value = value * 8 + (data[pos++] - '0');
                                }
                                out.write(value & 0xff);
                            } else {
                                out.write(e);
                            }
                    }
                } else if (c == '(') {
                    depth++;
                    out.write(c);
                } else if (c == ')') {
                    if (--depth == 0) {
                        break;
                    }
                    out.write(c);
                } else {
                    out.write(c);
                }
            }
            return out.toByteArray();
        }

        private byte[] readHexString() {
            pos++;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int high = -1;
            while (pos < data.length && data[pos] != '>') {
                int digit = Character.digit(data[pos++], 16);
                if (digit < 0) {
                    continue;
                }
                if (high < 0) {
                    high = digit;
                } else {
                    out.write(high * 16 + digit);
                    high = -1;
                }
            }
            if (high >= 0) {
                out.write(high * 16);
            }
            pos++;
            return out.toByteArray();
        }

        /** Skips an inline image's data, up to and including its EI operator. */
        void skipInlineImage() {
            while (pos + 2 < data.length) {
                if (data[pos] == 'E' && data[pos + 1] == 'I' && isSpace(data[pos - 1] & 0xff)
                        && (pos + 2 >= data.length || isSpace(data[pos + 2] & 0xff))) {
                    pos += 2;
                    return;
                }
                pos++;
            }
            pos = data.length;
        }
    }

    /** Interprets one content stream. */
    private final class ContentRenderer {
        private final Canvas canvas;
        private final Map<String, Object> resources;
        private State state = new State();
        private final List<State> saved = new ArrayList<>();
        private Path path = new Path();
        private float currentX;
        private float currentY;
        private float startX;
        private float startY;
        private boolean clipPending;
        private boolean clipEvenOdd;
        private Matrix textMatrix = new Matrix();
        private Matrix textLineMatrix = new Matrix();

        ContentRenderer(Canvas canvas, Map<String, Object> resources) {
            this.canvas = canvas;
            this.resources = resources == null ? new HashMap<String, Object>() : resources;
        }

        void run(byte[] content, int depth) {
            Lexer lexer = new Lexer(content, 0);
            List<Object> operands = new ArrayList<>();
            while (!lexer.atEnd()) {
                Object token = lexer.readObject();
                if (!(token instanceof Operator)) {
                    operands.add(token);
                    continue;
                }
                String op = ((Operator) token).name;
                if (op.equals("BI")) {
                    lexer.skipInlineImage();
                } else {
                    try {
                        execute(op, operands, depth);
                    } catch (RuntimeException ignored) {
                        // An operator with wrong operands is skipped.
                    }
                }
                operands.clear();
            }
            while (!saved.isEmpty()) {
                restore();
            }
        }

        private float num(List<Object> operands, int index) {
            return toFloat(operands.get(index));
        }

        private void execute(String op, List<Object> o, int depth) {
            switch (op) {
                case "q":
                    saved.add(state.copy());
                    canvas.save();
                    break;
                case "Q":
                    restore();
                    break;
                case "cm": {
                    Matrix m = new Matrix();
                    m.setValues(new float[] {num(o, 0), num(o, 2), num(o, 4), num(o, 1), num(o, 3), num(o, 5), 0, 0, 1});
                    canvas.concat(m);
                    break;
                }
                case "w": state.lineWidth = num(o, 0); break;
                case "g": state.fill = gray(num(o, 0)); break;
                case "G": state.stroke = gray(num(o, 0)); break;
                case "rg": state.fill = rgb(num(o, 0), num(o, 1), num(o, 2)); break;
                case "RG": state.stroke = rgb(num(o, 0), num(o, 1), num(o, 2)); break;
                case "k": state.fill = cmyk(num(o, 0), num(o, 1), num(o, 2), num(o, 3)); break;
                case "K": state.stroke = cmyk(num(o, 0), num(o, 1), num(o, 2), num(o, 3)); break;
                case "sc": case "scn": state.fill = anyColor(o, state.fill); break;
                case "SC": case "SCN": state.stroke = anyColor(o, state.stroke); break;
                case "cs": state.fill = Color.BLACK; break;
                case "CS": state.stroke = Color.BLACK; break;
                case "m":
                    path.moveTo(num(o, 0), num(o, 1));
                    setCurrent(num(o, 0), num(o, 1));
                    startX = currentX;
                    startY = currentY;
                    break;
                case "l": path.lineTo(num(o, 0), num(o, 1)); setCurrent(num(o, 0), num(o, 1)); break;
                case "c":
                    path.cubicTo(num(o, 0), num(o, 1), num(o, 2), num(o, 3), num(o, 4), num(o, 5));
                    setCurrent(num(o, 4), num(o, 5));
                    break;
                case "v":
                    path.cubicTo(currentX, currentY, num(o, 0), num(o, 1), num(o, 2), num(o, 3));
                    setCurrent(num(o, 2), num(o, 3));
                    break;
                case "y":
                    path.cubicTo(num(o, 0), num(o, 1), num(o, 2), num(o, 3), num(o, 2), num(o, 3));
                    setCurrent(num(o, 2), num(o, 3));
                    break;
                case "h": path.close(); setCurrent(startX, startY); break;
                case "re": {
                    float x = num(o, 0);
                    float y = num(o, 1);
                    float w = num(o, 2);
                    float h = num(o, 3);
                    path.addRect(Math.min(x, x + w), Math.min(y, y + h), Math.max(x, x + w), Math.max(y, y + h), Path.Direction.CW);
                    setCurrent(x, y);
                    startX = x;
                    startY = y;
                    break;
                }
                case "S": paint(false, false, true); break;
                case "s": path.close(); paint(false, false, true); break;
                case "f": case "F": paint(true, false, false); break;
                case "f*": paint(true, true, false); break;
                case "B": paint(true, false, true); break;
                case "B*": paint(true, true, true); break;
                case "b": path.close(); paint(true, false, true); break;
                case "b*": path.close(); paint(true, true, true); break;
                case "n": paint(false, false, false); break;
                case "W": clipPending = true; clipEvenOdd = false; break;
                case "W*": clipPending = true; clipEvenOdd = true; break;
                case "BT": textMatrix = new Matrix(); textLineMatrix = new Matrix(); break;
                case "Tf": {
                    state.fontSize = num(o, 1);
                    state.typeface = typefaceOf(nameOf(o.get(0)));
                    break;
                }
                case "Tc": state.charSpacing = num(o, 0); break;
                case "Tw": state.wordSpacing = num(o, 0); break;
                case "Tz": state.horizontalScale = num(o, 0) / 100f; break;
                case "TL": state.leading = num(o, 0); break;
                case "Ts": state.rise = num(o, 0); break;
                case "Tr": state.renderMode = (int) num(o, 0); break;
                case "Td": moveText(num(o, 0), num(o, 1)); break;
                case "TD": state.leading = -num(o, 1); moveText(num(o, 0), num(o, 1)); break;
                case "Tm": {
                    textLineMatrix = new Matrix();
                    textLineMatrix.setValues(new float[] {num(o, 0), num(o, 2), num(o, 4), num(o, 1), num(o, 3), num(o, 5), 0, 0, 1});
                    textMatrix = new Matrix(textLineMatrix);
                    break;
                }
                case "T*": moveText(0, -state.leading); break;
                case "Tj": showText((byte[]) o.get(0)); break;
                case "'": moveText(0, -state.leading); showText((byte[]) o.get(0)); break;
                case "\"":
                    state.wordSpacing = num(o, 0);
                    state.charSpacing = num(o, 1);
                    moveText(0, -state.leading);
                    showText((byte[]) o.get(2));
                    break;
                case "TJ":
                    for (Object part : (List<?>) o.get(0)) {
                        if (part instanceof byte[]) {
                            showText((byte[]) part);
                        } else if (part instanceof Number) {
                            textMatrix.preTranslate(-((Number) part).floatValue() / 1000f * state.fontSize * state.horizontalScale, 0);
                        }
                    }
                    break;
                case "Do": drawXObject(nameOf(o.get(0)), depth); break;
                default:
                    break;
            }
        }

        private void restore() {
            if (!saved.isEmpty()) {
                state = saved.remove(saved.size() - 1);
                canvas.restore();
            }
        }

        private void setCurrent(float x, float y) {
            currentX = x;
            currentY = y;
        }

        private void paint(boolean fill, boolean evenOdd, boolean stroke) {
            path.setFillType(evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            if (fill) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(state.fill);
                canvas.drawPath(path, paint);
            }
            if (stroke) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(state.stroke);
                paint.setStrokeWidth(state.lineWidth);
                canvas.drawPath(path, paint);
            }
            if (clipPending) {
                path.setFillType(clipEvenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
                canvas.clipPath(path);
                clipPending = false;
            }
            path = new Path();
        }

        private void moveText(float tx, float ty) {
            textLineMatrix.preTranslate(tx, ty);
            textMatrix = new Matrix(textLineMatrix);
        }

        private void showText(byte[] bytes) {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            // Text is laid out at size 100 and scaled to the font size, so that small sizes
            // scaled up by the text matrix keep their exact advances.
            float unit = Math.max(0.0001f, Math.abs(state.fontSize)) / 100f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(state.typeface);
            paint.setTextSize(100f);
            paint.setTextScaleX(state.horizontalScale);
            paint.setColor(state.renderMode == 1 ? state.stroke : state.fill);
            if (state.renderMode == 1) {
                paint.setStyle(Paint.Style.STROKE);
            }
            if (state.renderMode != 3 && state.renderMode != 7) {
                canvas.save();
                canvas.concat(textMatrix);
                canvas.translate(0f, state.rise);
                canvas.scale(unit, -unit);
                canvas.drawText(text, 0, 0, paint);
                canvas.restore();
            }
            // The glyph widths come scaled already; the spacings are scaled here.
            float spacing = state.charSpacing * text.length();
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ' ') {
                    spacing += state.wordSpacing;
                }
            }
            textMatrix.preTranslate(paint.measureText(text) * unit + spacing * state.horizontalScale, 0);
        }

        private Typeface typefaceOf(String resourceName) {
            String baseFont = "";
            Map<String, Object> fonts = dictOf(resolve(resources.get("Font")));
            if (fonts != null && resourceName != null) {
                Map<String, Object> font = dictOf(resolve(fonts.get(resourceName)));
                if (font != null && nameOf(resolve(font.get("BaseFont"))) != null) {
                    baseFont = nameOf(resolve(font.get("BaseFont")));
                }
            }
            Typeface family = Typeface.SANS_SERIF;
            if (baseFont.contains("Courier") || baseFont.contains("Mono")) {
                family = Typeface.MONOSPACE;
            } else if (baseFont.contains("Times") || baseFont.contains("Serif") && !baseFont.contains("Sans")) {
                family = Typeface.SERIF;
            }
            int style = Typeface.NORMAL;
            if (baseFont.contains("Bold")) {
                style |= Typeface.BOLD;
            }
            if (baseFont.contains("Italic") || baseFont.contains("Oblique")) {
                style |= Typeface.ITALIC;
            }
            return Typeface.create(family, style);
        }

        private void drawXObject(String name, int depth) {
            Map<String, Object> xobjects = dictOf(resolve(resources.get("XObject")));
            if (xobjects == null || name == null || depth > 8) {
                return;
            }
            Object value = resolve(xobjects.get(name));
            if (!(value instanceof Stream)) {
                return;
            }
            Stream stream = (Stream) value;
            String subtype = nameOf(stream.dict.get("Subtype"));
            if ("Form".equals(subtype)) {
                canvas.save();
                Object matrix = resolve(stream.dict.get("Matrix"));
                if (matrix instanceof List && ((List<?>) matrix).size() == 6) {
                    List<?> values = (List<?>) matrix;
                    Matrix m = new Matrix();
                    m.setValues(new float[] {toFloat(values.get(0)), toFloat(values.get(2)), toFloat(values.get(4)),
                            toFloat(values.get(1)), toFloat(values.get(3)), toFloat(values.get(5)), 0, 0, 1});
                    canvas.concat(m);
                }
                Map<String, Object> formResources = dictOf(resolve(stream.dict.get("Resources")));
                ContentRenderer form = new ContentRenderer(canvas, formResources != null ? formResources : resources);
                form.state = state.copy();
                form.run(decode(stream), depth + 1);
                canvas.restore();
            } else if ("Image".equals(subtype)) {
                Bitmap image = imageOf(stream);
                if (image != null) {
                    canvas.save();
                    // An image fills the unit square of user space, its first row at the top.
                    canvas.translate(0f, 1f);
                    canvas.scale(1f, -1f);
                    canvas.drawBitmap(image, null, new RectF(0f, 0f, 1f, 1f), new Paint(Paint.FILTER_BITMAP_FLAG));
                    canvas.restore();
                }
            }
        }

        private Bitmap imageOf(Stream stream) {
            Object filter = resolve(stream.dict.get("Filter"));
            String last = filter instanceof List && !((List<?>) filter).isEmpty()
                    ? nameOf(resolve(((List<?>) filter).get(((List<?>) filter).size() - 1))) : nameOf(filter);
            if ("DCTDecode".equals(last) || "DCT".equals(last)) {
                byte[] jpeg = filter instanceof List && ((List<?>) filter).size() > 1 ? inflate(stream.raw) : stream.raw;
                return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
            if (last != null && !"FlateDecode".equals(last) && !"Fl".equals(last)) {
                return null;
            }
            int width = toInt(resolve(stream.dict.get("Width")));
            int height = toInt(resolve(stream.dict.get("Height")));
            int bits = toInt(resolve(stream.dict.get("BitsPerComponent")), 8);
            Object colorSpace = resolve(stream.dict.get("ColorSpace"));
            String space = nameOf(colorSpace);
            int components = "DeviceRGB".equals(space) || "RGB".equals(space) ? 3
                    : "DeviceCMYK".equals(space) || "CMYK".equals(space) ? 4
                    : "DeviceGray".equals(space) || "G".equals(space) ? 1 : 0;
            if (width <= 0 || height <= 0 || bits != 8 || components == 0 || (long) width * height > 16_000_000L) {
                return null;
            }
            byte[] data = decode(stream);
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int at = i * components;
                if (at + components > data.length) {
                    break;
                }
                if (components == 1) {
                    int v = data[at] & 0xff;
                    pixels[i] = Color.rgb(v, v, v);
                } else if (components == 3) {
                    pixels[i] = Color.rgb(data[at] & 0xff, data[at + 1] & 0xff, data[at + 2] & 0xff);
                } else {
                    pixels[i] = cmyk((data[at] & 0xff) / 255f, (data[at + 1] & 0xff) / 255f,
                            (data[at + 2] & 0xff) / 255f, (data[at + 3] & 0xff) / 255f);
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        private int anyColor(List<Object> o, int otherwise) {
            List<Float> values = new ArrayList<>();
            for (Object value : o) {
                if (value instanceof Number) {
                    values.add(((Number) value).floatValue());
                }
            }
            switch (values.size()) {
                case 1: return gray(values.get(0));
                case 3: return rgb(values.get(0), values.get(1), values.get(2));
                case 4: return cmyk(values.get(0), values.get(1), values.get(2), values.get(3));
                default: return otherwise;
            }
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    private static int gray(float g) {
        return Color.rgb(clamp(g), clamp(g), clamp(g));
    }

    private static int rgb(float r, float g, float b) {
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int cmyk(float c, float m, float y, float k) {
        return Color.rgb(clamp((1 - c) * (1 - k)), clamp((1 - m) * (1 - k)), clamp((1 - y) * (1 - k)));
    }

    /** The graphics state that q and Q save and restore (the CTM and clip live in the Canvas). */
    private static final class State {
        int fill = Color.BLACK;
        int stroke = Color.BLACK;
        float lineWidth = 1f;
        float fontSize = 12f;
        Typeface typeface = Typeface.SANS_SERIF;
        float charSpacing;
        float wordSpacing;
        float horizontalScale = 1f;
        float leading;
        float rise;
        int renderMode;

        State copy() {
            State copy = new State();
            copy.fill = fill;
            copy.stroke = stroke;
            copy.lineWidth = lineWidth;
            copy.fontSize = fontSize;
            copy.typeface = typeface;
            copy.charSpacing = charSpacing;
            copy.wordSpacing = wordSpacing;
            copy.horizontalScale = horizontalScale;
            copy.leading = leading;
            copy.rise = rise;
            copy.renderMode = renderMode;
            return copy;
        }
    }
}
