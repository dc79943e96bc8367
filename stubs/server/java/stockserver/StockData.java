// Part of the local replacement of the remote stock service (runs and tests only): the data it
// serves, read from the data folder (system property stock.data, default stubs/server/data).
//
// Files there:
// - server.json      PriceDate of the rate list, AndroidVersion, the SOAP ApiToken, PageSize.
// - parameters.json  the search parameter lists. An entry is a Para_Value string, or for SHAPE
//                    [Para_Value, picture path] and for SIZE [Size_Name, From_Size, To_Size].
//                    Para_Value_ID is the entry's position, from 1. In the lists the app treats
//                    with an exclusive first row, that first entry is "ALL" (= any).
// - users.json       the accounts present at start (profile fields as the app names them).
// - rates.csv        the rate list: one line per shape ("ROUND" / "Other"), size band and colour,
//                    with one value per clarity column; expanded to one row per clarity.
// - gallery.csv      the gallery pictures (full size, thumbnail).
// - pictures/        plain placeholder pictures for shapes, stones and the gallery.
//
// The stock of stones is made at start from a fixed seed (makeStones), under the field names of
// a stock list's columns; RAP comes from the rate list, RATE and AMT from RAP and the discount
// (fancy colours: RAP 0 and the rate column), URLs from the server.
package stockserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class StockData {
    static final List<String> CLARITIES = Arrays.asList("IF", "VVS1", "VVS2", "VS1", "VS2", "SI1", "SI2", "SI3", "I1", "I2", "I3");
    /** The seed of the stock: the same stones on every run and machine. */
    private static final long STOCK_SEED = 104L;
    /** Carat ranges of the stock (the rate list's size bands, 6-9.99 and 10 ct up) and their shares. */
    private static final double[][] CARAT_BANDS = {{0.18, 0.22}, {0.23, 0.29}, {0.30, 0.39}, {0.40, 0.49}, {0.50, 0.69}, {0.70, 0.89},
            {0.90, 0.99}, {1.00, 1.49}, {1.50, 1.99}, {2.00, 2.99}, {3.00, 3.99}, {4.00, 4.99}, {5.00, 5.99}, {6.00, 9.99}, {10.00, 11.25}};
    private static final int[] CARAT_BAND_WEIGHTS = {58, 78, 96, 116, 225, 229, 112, 218, 177, 264, 67, 58, 51, 42, 9};
    /** The least length to width of each shape (round up to 0.01 more, the others up to 0.1 more; not named here: 0.98). */
    private static final Map<String, Double> RATIOS = new LinkedHashMap<>();
    private static final List<String> KEY_SYMBOLS = Arrays.asList("Cloud", "Crystal", "Feather", "Indented Natural", "Knot", "Needle",
            "Pinpoint", "Twinning Wisp");

    static {
        RATIOS.put("ROUND", 1.00);
        RATIOS.put("HEART", 0.91);
        RATIOS.put("PEAR", 1.50);
        RATIOS.put("MARQUISE", 1.90);
        RATIOS.put("RADIANT", 1.20);
        RATIOS.put("EMERALD", 1.33);
        RATIOS.put("OVAL", 1.33);
    }

    final File folder;
    final String priceDate;
    final String androidVersion;
    final String apiToken;
    final int pageSize;
    /** List name -> entries, each a map of Parameter_Model keys (picture paths still relative). */
    final Map<String, List<Map<String, String>>> parameters = new LinkedHashMap<>();
    final List<RateRow> rates = new ArrayList<>();
    final List<Stone> stones = new ArrayList<>();
    final List<String[]> gallery = new ArrayList<>();
    final List<Map<String, String>> users = new ArrayList<>();

    static final class RateRow {
        final String shape, clarity, color, fromSize, toSize, value;
        final double from, to;

        RateRow(String shape, String clarity, String color, String fromSize, String toSize, String value) {
            this.shape = shape;
            this.clarity = clarity;
            this.color = color;
            this.fromSize = fromSize;
            this.toSize = toSize;
            this.value = value;
            this.from = Double.parseDouble(fromSize);
            this.to = Double.parseDouble(toSize);
        }
    }

    /** One stock stone: its fields by column name plus the derived prices. */
    static final class Stone {
        final Map<String, String> field;
        final String stkDataId;
        final double carat, rap, rate, amount, disc;
        final boolean fancy;

        Stone(Map<String, String> field, String stkDataId, double rap) {
            this.field = field;
            this.stkDataId = stkDataId;
            this.carat = Double.parseDouble(field.get("carat"));
            this.fancy = !field.get("intensity").isEmpty();
            this.rap = fancy ? 0 : rap;
            this.disc = fancy ? 0 : Double.parseDouble(field.get("disc"));
            this.rate = fancy ? Double.parseDouble(field.get("rate")) : round2(rap * (1 + disc / 100));
            this.amount = round2(rate * carat);
        }

        String get(String name) {
            return field.get(name);
        }

        double number(String name) {
            return Double.parseDouble(field.get(name));
        }

        double ratio() {
            return round2(number("len") / number("wid"));
        }
    }

    StockData(File folder) throws IOException {
        this.folder = folder;
        JsonObject settings = readJson("server.json").getAsJsonObject();
        priceDate = settings.get("PriceDate").getAsString();
        androidVersion = settings.get("AndroidVersion").getAsString();
        apiToken = settings.get("ApiToken").getAsString();
        pageSize = settings.get("PageSize").getAsInt();
        readParameters();
        readRates();
        makeStones();
        for (String[] row : readCsv("gallery.csv")) {
            gallery.add(row);
        }
        for (JsonElement user : readJson("users.json").getAsJsonArray()) {
            Map<String, String> profile = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject().entrySet()) {
                profile.put(entry.getKey(), entry.getValue().getAsString());
            }
            users.add(profile);
        }
    }

    private void readParameters() throws IOException {
        for (Map.Entry<String, JsonElement> list : readJson("parameters.json").getAsJsonObject().entrySet()) {
            List<Map<String, String>> entries = new ArrayList<>();
            JsonArray values = list.getValue().getAsJsonArray();
            for (int i = 0; i < values.size(); i++) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("Para_Value_ID", String.valueOf(i + 1));
                if (values.get(i).isJsonArray()) {
                    JsonArray parts = values.get(i).getAsJsonArray();
                    entry.put("Para_Value", parts.get(0).getAsString());
                    if (list.getKey().equals("SIZE")) {
                        entry.put("Size_ID", String.valueOf(i + 1));
                        entry.put("Size_Name", parts.get(0).getAsString());
                        entry.put("From_Size", parts.get(1).getAsString());
                        entry.put("To_Size", parts.get(2).getAsString());
                    } else {
                        entry.put("App_Shape_Image", parts.get(1).getAsString());
                        entry.put("App_Shape_Image2", parts.get(1).getAsString());
                    }
                } else {
                    entry.put("Para_Value", values.get(i).getAsString());
                }
                entries.add(entry);
            }
            parameters.put(list.getKey(), entries);
        }
    }

    private void readRates() throws IOException {
        for (String[] row : readCsv("rates.csv")) {
            for (int c = 0; c < CLARITIES.size(); c++) {
                rates.add(new RateRow(row[0], CLARITIES.get(c), row[3], row[1], row[2], row[4 + c]));
            }
        }
    }

    /**
     * The rate the app's calculator finds for a stone: shape "ROUND" or "Other", and the size
     * looked up is 10.00 for 6.00-9.99 and 11 ct and above, else the carat itself.
     */
    double rap(String shape, double carat, String color, String clarity) {
        String rateShape = shape.equals("ROUND") ? "ROUND" : "Other";
        double size = (carat >= 6.00 && carat <= 9.99) || carat >= 11 ? 10.00 : carat;
        for (RateRow row : rates) {
            if (row.shape.equals(rateShape) && row.color.equals(color) && row.clarity.equals(clarity)
                    && row.from <= size && row.to >= size) {
                return Double.parseDouble(row.value);
            }
        }
        return 0;
    }

    /**
     * Makes the stock: 1800 stones numbered from 10001, drawn from a fixed seed so that every run
     * gets the same stones. Whites are D-N; about one stone in sixteen is a fancy colour, with an
     * intensity and an overtone, and its price a carat in the "rate" column.
     */
    private void makeStones() {
        Random random = new Random(STOCK_SEED);
        List<String> otherShapes = values("SHAPE").subList(1, values("SHAPE").size());
        for (int i = 1; i <= 1800; i++) {
            Map<String, String> field = new LinkedHashMap<>();
            String shape = random.nextInt(100) < 48 ? "ROUND" : otherShapes.get(random.nextInt(otherShapes.size()));
            double[] band = CARAT_BANDS[weighted(random, CARAT_BAND_WEIGHTS)];
            double carat = round2(band[0] + random.nextDouble() * (band[1] - band[0]));
            boolean fancy = random.nextInt(16) == 0;
            String lab = pick(random, "GIA=4", "HRD=1", "IGI=1");
            field.put("stno", String.valueOf(10000 + i));
            field.put("shape", shape);
            field.put("carat", money(carat));
            field.put("color", fancy ? any(random, "FANCY_COLOR") : pick(random, "D=140", "E=152", "F=193", "G=221", "H=244", "I=204",
                    "J=208", "K=138", "L=101", "M=55", "N=31"));
            field.put("intensity", fancy ? any(random, "INTENSITY") : "");
            field.put("overtone", fancy ? any(random, "OVERTONE") : "");
            field.put("clarity", pick(random, "IF=124", "VVS1=158", "VVS2=201", "VS1=231", "VS2=299", "SI1=313", "SI2=213", "SI3=111",
                    "I1=76", "I2=42", "I3=32"));
            for (String grade : new String[]{"cut", "pol", "sym"}) {
                field.put(grade, pick(random, "EX=47", "VG=31", "GD=15", "FR=7"));
            }
            field.put("fl", pick(random, "NONE=48", "FAINT=22", "MEDIUM=14", "STRONG=11", "VERY STRONG=5"));
            field.put("lab", lab);
            field.put("certno", String.valueOf(lab.equals("GIA") ? 1000000000L + (long) (random.nextDouble() * 9e9) : 100000000 + random.nextInt(900000000)));
            field.put("disc", fancy ? "" : money(-55 + random.nextDouble() * 65));
            field.put("rate", fancy ? String.valueOf(Math.round(carat * (1500 + random.nextInt(20500)) / 10) * 10) : "");
            boolean round = shape.equals("ROUND");
            double depth = round ? between(random, 59, 65, 1) : between(random, 60, 72, 1);
            double leastRatio = RATIOS.getOrDefault(shape, 0.98);
            double ratio = between(random, leastRatio, leastRatio + (round ? 0.01 : 0.1), 2);
            double length = 6.5 * StrictMath.cbrt(carat) * StrictMath.pow(ratio, 0.4);
            field.put("depth", String.format(Locale.ROOT, "%.1f", depth));
            field.put("table", String.format(Locale.ROOT, "%.1f", round ? between(random, 54, 61, 1) : between(random, 56, 70, 1)));
            field.put("len", money(length));
            field.put("wid", money(length / ratio));
            field.put("hgt", money(length / ratio * depth / 100));
            field.put("shade", pick(random, "WH=54", "NV=15", "YELLOW=12", "BROWN=8", "GREY=4", "GREEN=4", "MIX=3"));
            for (String inclusion : new String[]{"bit:BT", "bic:BC", "wit:WT", "wic:WC"}) {
                String[] parts = inclusion.split(":");
                field.put(parts[0], pick(random, "NONE=53", parts[1] + "1=26", parts[1] + "2=14", parts[1] + "3=7"));
            }
            field.put("milky", pick(random, "NONE=65", "M1=18", "M2=11", "M3=6"));
            field.put("opta", pick(random, "NONE=71", "OT1=22", "OT2=7"));
            field.put("opcr", pick(random, "NONE=73", "OC1=21", "OC2=6"));
            field.put("oppv", pick(random, "NONE=72", "OP1=20", "OP2=8"));
            field.put("ec", pick(random, "YES=84", "NO=16"));
            field.put("ha", pick(random, "NO=88", "YES=12"));
            field.put("girdle", String.format(Locale.ROOT, "%.1f", between(random, 2.0, 5.5, 1)));
            field.put("cra", String.format(Locale.ROOT, "%.1f", between(random, 31.0, 36.5, 1)));
            field.put("pava", String.format(Locale.ROOT, "%.1f", between(random, 40.0, 42.0, 1)));
            field.put("img", pick(random, "0=10", "1=31", "2=31", "3=28"));
            field.put("video", pick(random, "1=68", "0=32"));
            field.put("cert", pick(random, "1=90", "0=10"));
            field.put("location", pick(random, "Bangkok=33", "Mumbai=26", "Antwerp=16", "Hong Kong=16", "New York=9"));
            List<String> symbols = new ArrayList<>(KEY_SYMBOLS);
            Collections.shuffle(symbols, random);
            field.put("keysym", String.join(", ", symbols.subList(0, 1 + random.nextInt(3))));
            field.put("comment", pick(random, "=44", "Minor details of polish not shown=14", "Additional clouds not shown=14",
                    "Surface graining not shown=14", "Pinpoints not shown=14"));
            double rap = fancy ? 0 : rap(shape, carat, field.get("color"), field.get("clarity"));
            stones.add(new Stone(field, String.valueOf(900000 + i), rap));
        }
    }

    /** The Para_Value texts of a parameter list. */
    private List<String> values(String list) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> entry : parameters.get(list)) {
            values.add(entry.get("Para_Value"));
        }
        return values;
    }

    /** Any entry of a parameter list but its first ("ALL"). */
    private String any(Random random, String list) {
        List<String> values = values(list);
        return values.get(1 + random.nextInt(values.size() - 1));
    }

    /** One of the "value=weight" choices, by weight. */
    private static String pick(Random random, String... choices) {
        int[] weights = new int[choices.length];
        for (int i = 0; i < choices.length; i++) {
            weights[i] = Integer.parseInt(choices[i].substring(choices[i].lastIndexOf('=') + 1));
        }
        String choice = choices[weighted(random, weights)];
        return choice.substring(0, choice.lastIndexOf('='));
    }

    /** The position of one of the weights, drawn by weight. */
    private static int weighted(Random random, int[] weights) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        int draw = random.nextInt(total);
        for (int i = 0; ; i++) {
            draw -= weights[i];
            if (draw < 0) {
                return i;
            }
        }
    }

    /** A number from..to with this many decimals. */
    private static double between(Random random, double from, double to, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round((from + random.nextDouble() * (to - from)) * scale) / scale;
    }

    Stone stoneById(String stkDataId) {
        for (Stone stone : stones) {
            if (stone.stkDataId.equals(stkDataId)) {
                return stone;
            }
        }
        return null;
    }

    Stone stoneByNumber(String stoneNo) {
        for (Stone stone : stones) {
            if (stone.get("stno").equals(stoneNo)) {
                return stone;
            }
        }
        return null;
    }

    /** Para_Value of an entry of a parameter list, or "" when the id is not in it. */
    String parameterValue(String list, String id) {
        for (Map<String, String> entry : parameters.get(list)) {
            if (entry.get("Para_Value_ID").equals(id)) {
                return entry.get("Para_Value");
            }
        }
        return "";
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8));
    }

    /** The rows of a CSV file of plain (unquoted) fields, without its header line. */
    private List<String[]> readCsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                rows.add(line.split(",", -1));
            }
        }
        return rows;
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
