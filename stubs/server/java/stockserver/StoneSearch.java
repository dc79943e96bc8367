// Part of the local replacement of the remote stock service (runs and tests only): filters the
// stock by the search criteria the app sends (the "Data" object of Data_SearchResult_Model).
package stockserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoneSearch {
    /** Criteria holding lists of Para_Value texts -> the stone column they are compared with. */
    private static final Map<String, String> VALUE_LISTS = new LinkedHashMap<>();
    /** Criteria holding From_Size/To_Size ranges -> the stone column (number) they bound. */
    private static final Map<String, String> RANGES = new LinkedHashMap<>();

    static {
        String[][] lists = {{"SHAPE", "shape"}, {"COLOR", "color"}, {"FANCY_COLOR", "fancy"}, {"INTENSITY", "intensity"},
                {"OVERTONE", "overtone"}, {"CLARITY", "clarity"}, {"FL", "fl"}, {"COLOR_SHADE", "shade"}, {"LAB", "lab"},
                {"CUT", "cut"}, {"POLISH", "pol"}, {"SYMMETRY", "sym"}, {"BIT", "bit"}, {"BIC", "bic"}, {"WIT", "wit"},
                {"WIC", "wic"}, {"MILKY", "milky"}, {"OPEN_TABLE", "opta"}, {"OPEN_CROWN", "opcr"},
                {"OPEN_PAVILION", "oppv"}, {"EYE_CLEAN", "ec"}, {"HA", "ha"}};
        for (String[] list : lists) {
            VALUE_LISTS.put(list[0], list[1]);
        }
        String[][] ranges = {{"RAPDIS", "disc"}, {"PR_CT", "rate"}, {"TD", "depth"}, {"TAB", "table"}, {"DIA_MN", "wid"},
                {"DIA_MX", "len"}, {"PV_ANG", "pava"}, {"CR_ANG", "cra"}, {"GIRDLE", "girdle"}, {"RATIO", "ratio"}};
        for (String[] range : ranges) {
            RANGES.put(range[0], range[1]);
        }
    }

    private final StockData data;

    StoneSearch(StockData data) {
        this.data = data;
    }

    /** The stones matching every criterion present in the criteria object (null = all stones). */
    List<StockData.Stone> find(JsonObject criteria) {
        List<StockData.Stone> found = new ArrayList<>();
        for (StockData.Stone stone : data.stones) {
            if (criteria == null || matches(stone, criteria)) {
                found.add(stone);
            }
        }
        return found;
    }

    private boolean matches(StockData.Stone stone, JsonObject criteria) {
        for (Map.Entry<String, String> list : VALUE_LISTS.entrySet()) {
            List<String> wanted = anyOrValues(list.getKey(), criteria.get(list.getKey()));
            if (wanted != null && !containsIgnoreCase(wanted, text(stone, list.getValue()))) {
                return false;
            }
        }
        for (Map.Entry<String, String> range : RANGES.entrySet()) {
            if (!inAnyRange(number(stone, range.getValue()), ranges(criteria.get(range.getKey())))) {
                return false;
            }
        }
        // Typed size rows and chosen carat groups together: the carat lies in any of them.
        List<double[]> caratRanges = ranges(criteria.get("SIZE"));
        caratRanges.addAll(ranges(criteria.get("CARAT")));
        if (!inAnyRange(stone.carat, caratRanges)) {
            return false;
        }
        String keyword = string(criteria, "Keyword");
        if (!keyword.isEmpty()) {
            List<String> words = Arrays.asList(keyword.trim().split("[,\\s]+"));
            if (!containsIgnoreCase(words, stone.get("stno")) && !containsIgnoreCase(words, stone.get("certno"))) {
                return false;
            }
        }
        List<String> excellent = Arrays.asList("EX");
        List<String> veryGoodUp = Arrays.asList("EX", "VG");
        switch (string(criteria, "EXITEM")) {
            case "is3Ex":
                if (!excellent.contains(stone.get("cut")) || !excellent.contains(stone.get("pol")) || !excellent.contains(stone.get("sym"))) {
                    return false;
                }
                break;
            case "is2Ex":
                if (!excellent.contains(stone.get("cut")) || !excellent.contains(stone.get("pol"))) {
                    return false;
                }
                break;
            case "is3Vg+":
                if (!veryGoodUp.contains(stone.get("cut")) || !veryGoodUp.contains(stone.get("pol")) || !veryGoodUp.contains(stone.get("sym"))) {
                    return false;
                }
                break;
            default:
                break;
        }
        if (string(criteria, "isNOBGM").equals("isNOBGM")) {
            // No brown, green or milky: the shades the app's preset picks and the "no milky" entry.
            String noMilky = data.parameters.get("MILKY").get(1).get("Para_Value");
            if (!Arrays.asList("WH", "YELLOW", "NV").contains(stone.get("shade")) || !stone.get("milky").equals(noMilky)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The wanted values of a list criterion, or null for "any": no list, an empty list, only
     * blank entries, or an entry "All"/"ALL" or equal to the list's "ALL"-type first entry.
     */
    private List<String> anyOrValues(String listName, JsonElement element) {
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        List<Map<String, String>> parameterList = data.parameters.get(listName);
        String anyValue = parameterList != null && parameterList.get(0).get("Para_Value").equalsIgnoreCase("ALL")
                ? parameterList.get(0).get("Para_Value") : "ALL";
        List<String> values = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            String value = item.isJsonNull() ? "" : item.getAsString().trim();
            if (value.equalsIgnoreCase("ALL") || value.equalsIgnoreCase(anyValue)) {
                return null;
            }
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values.isEmpty() ? null : values;
    }

    /** The non-empty From_Size/To_Size pairs of a range criterion; an open end is +-infinity. */
    private static List<double[]> ranges(JsonElement element) {
        List<double[]> ranges = new ArrayList<>();
        if (element == null || !element.isJsonArray()) {
            return ranges;
        }
        JsonArray items = element.getAsJsonArray();
        for (JsonElement item : items) {
            if (!item.isJsonObject()) {
                continue;
            }
            Double from = parse(string(item.getAsJsonObject(), "From_Size"));
            Double to = parse(string(item.getAsJsonObject(), "To_Size"));
            if (from != null || to != null) {
                ranges.add(new double[]{from == null ? Double.NEGATIVE_INFINITY : from, to == null ? Double.POSITIVE_INFINITY : to});
            }
        }
        return ranges;
    }

    private static boolean inAnyRange(double value, List<double[]> ranges) {
        if (ranges.isEmpty()) {
            return true;
        }
        for (double[] range : ranges) {
            if (value >= range[0] && value <= range[1]) {
                return true;
            }
        }
        return false;
    }

    private static Double parse(String text) {
        try {
            return text.trim().isEmpty() ? null : Double.valueOf(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A stone's text for a list criterion; "fancy" is the colour of a fancy-colour stone only. */
    private static String text(StockData.Stone stone, String column) {
        if (column.equals("fancy")) {
            return stone.fancy ? stone.get("color") : "";
        }
        return stone.get(column);
    }

    private static double number(StockData.Stone stone, String column) {
        switch (column) {
            case "disc":
                return stone.disc;
            case "rate":
                return stone.rate;
            case "ratio":
                return stone.ratio();
            default:
                return stone.number(column);
        }
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String candidate : values) {
            if (candidate.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? "" : element.getAsString();
    }
}
