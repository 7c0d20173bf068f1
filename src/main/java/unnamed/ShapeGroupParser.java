/*
 * Reads one shape group from a Lottie JsonReader, matching property names against nm, hd and it,
 * and returns a ShapeGroup. Missing properties leave the name null, hidden false and the item list
 * empty.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a shape group: its name, hidden flag and items.
 */
public class ShapeGroupParser {

    private static final JsonReader.a NAMES = JsonReader.a.a("nm", "hd", "it");

    /**
     * Private constructor, since only the static parser is used.
     */
    private ShapeGroupParser() {
    }

    public static ShapeGroup parseShapeGroup(
            JsonReader reader, Composition composition) throws IOException {
        String name = null;
        boolean hidden = false;
        List<ContentModel> items = new ArrayList<>();
        while (reader.f()) {
            switch (reader.p(NAMES)) {
                case 0:
                    name = reader.k();
                    break;
                case 1:
                    hidden = reader.g();
                    break;
                // For "it", each entry goes through ContentModelParser.parse, and a null result is
                // dropped, so the group may hold fewer items than entries read.
                case 2:
                    reader.b();
                    while (reader.f()) {
                        ContentModel newItem = ContentModelParser.parse(reader, composition);
                        if (newItem != null) {
                            items.add(newItem);
                        }
                    }
                    reader.d();
                    break;
                default:
                    reader.t();
            }
        }

        return new ShapeGroup(name, items, hidden);
    }
}
