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
// - stones.csv       the stock; RAP comes from the rate list, RATE and AMT from RAP and the
//                    discount (fancy colours: RAP 0 and the rate column), URLs from the server.
// - gallery.csv      the gallery pictures (full size, thumbnail).
// - pictures/        plain placeholder pictures for shapes, stones and the gallery.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockData {
    static final List<String> CLARITIES = Arrays.asList("IF", "VVS1", "VVS2", "VS1", "VS2", "SI1", "SI2", "SI3", "I1", "I2", "I3");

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

    /** One stock stone: its CSV fields by column name plus the derived prices. */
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
        readStones();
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

    private void readStones() throws IOException {
        List<String> lines = Files.readAllLines(new File(folder, "stones.csv").toPath(), StandardCharsets.UTF_8);
        String[] header = splitCsv(lines.get(0));
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).isEmpty()) {
                continue;
            }
            String[] values = splitCsv(lines.get(i));
            Map<String, String> field = new LinkedHashMap<>();
            for (int c = 0; c < header.length; c++) {
                field.put(header[c], c < values.length ? values[c] : "");
            }
            boolean fancy = !field.get("intensity").isEmpty();
            double rap = fancy ? 0 : rap(field.get("shape"), Double.parseDouble(field.get("carat")), field.get("color"), field.get("clarity"));
            stones.add(new Stone(field, String.valueOf(900000 + i), rap));
        }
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

    /** The rows of a CSV file without its header line. */
    private List<String[]> readCsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                rows.add(splitCsv(line));
            }
        }
        return rows;
    }

    /** Splits one CSV line; a field in double quotes may hold commas ("" is a quote). */
    static String[] splitCsv(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
