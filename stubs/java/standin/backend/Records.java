// Part of the backend stand-in (standin.backend): the records it answers from, kept in memory and
// seeded from every stubs/data/<part>.json (an object of tables, each an array of records; tables
// of the same name in several files are joined).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Records {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Records load(File dir) throws IOException {
        Records records = new Records();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no seed data in " + dir.getAbsolutePath());
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            JsonElement seedYear = seed.remove("seedYear");
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    if (seedYear != null) toThisYear(row, seedYear.getAsInt());
                    records.table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        return records;
    }

    /**
     * Moves the times (members named ...Time, at any depth) of a file seeded in seedYear into the
     * current year, so its figures stay recent: epoch millis by the days from that year's first day
     * to this year's (keeping day of year and durations), plain dates by the years.
     */
    private static void toThisYear(JsonElement element, int seedYear) {
        LocalDate thisYear = LocalDate.now().withDayOfYear(1);
        long days = ChronoUnit.DAYS.between(LocalDate.of(seedYear, 1, 1), thisYear);
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) toThisYear(e, seedYear);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                JsonElement value = member.getValue();
                if (!member.getKey().endsWith("Time") || !value.isJsonPrimitive()) {
                    toThisYear(value, seedYear);
                } else if (value.getAsJsonPrimitive().isNumber()) {
                    member.setValue(new JsonPrimitive(value.getAsLong() + days * 24L * 3600 * 1000));
                } else {
                    member.setValue(new JsonPrimitive(LocalDate.parse(value.getAsString())
                            .plusYears(thisYear.getYear() - seedYear).toString()));
                }
            }
        }
    }

    /** The live rows of a table (an empty table is made on first use). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose field equals value (compared as text); a null value matches every row. */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value == null || value.equals(text(row, field))) rows.add(row);
        }
        return rows;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next number in idField when it has none; returns the row. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField)) {
            long max = 0;
            for (JsonObject other : table(table)) {
                if (other.has(idField)) max = Math.max(max, other.get(idField).getAsLong());
            }
            row.addProperty(idField, max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** Copies every member of changes onto the row with this id; null when there is none. */
    public synchronized JsonObject update(String table, String idField, String id, JsonObject changes) {
        JsonObject row = find(table, idField, id);
        if (row != null) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                row.add(change.getKey(), change.getValue());
            }
        }
        return row;
    }

    public synchronized boolean delete(String table, String idField, String id) {
        return table(table).removeIf(row -> id != null && id.equals(text(row, idField)));
    }

    /** The text the server answers with under this key (table "messages": key, text). */
    public String message(String key) {
        JsonObject row = find("messages", "key", key);
        return row == null ? key : row.get("text").getAsString();
    }

    /** A setting (table "settings": key, value). */
    public JsonElement setting(String key) {
        JsonObject row = find("settings", "key", key);
        return row == null ? null : row.get("value");
    }

    /**
     * One page of rows as ResponseListData reads it (list, count, pageSize): page pageId (from 1)
     * of the posted pageSize, or of the "pageSize" setting when none is posted.
     */
    public JsonObject page(List<JsonObject> rows, Req req) {
        int pageSize = req.intParam("pageSize", setting("pageSize").getAsInt());
        int pageId = Math.max(1, req.intParam("pageId", 1));
        JsonArray list = new JsonArray();
        for (int i = (pageId - 1) * pageSize; i < rows.size() && i < pageId * pageSize; i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", rows.size());
        page.addProperty("pageSize", pageSize);
        return page;
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Whether the text of any of these fields holds part. */
    static boolean contains(JsonObject row, String part, String... fields) {
        for (String field : fields) {
            String text = text(row, field);
            if (text != null && text.contains(part)) return true;
        }
        return false;
    }
}
