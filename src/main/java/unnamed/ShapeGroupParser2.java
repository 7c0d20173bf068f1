package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses one shape-group object into a ShapeGroupModel.
 */
public class ShapeGroupParser2 {

    /**
     * The switch cases are indexes into this list: 0 "nm", 1 "c", 2 "o", 3 "tr", 4 "hd".
     * Reordering the names means reordering the cases.
     */
    private static final JsonReader.Options JSON_NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    private ShapeGroupParser2() {
    }

    public static ShapeGroupModel parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        FloatKeyframeList color = null;
        FloatKeyframeList opacity = null;
        TransformModel transform = null;
        boolean hidden = false;
        // Keys that are absent leave their field null, and hidden stays false. Unmatched keys go
        // to the default branch.
        while (reader.f()) {
            switch (reader.p(JSON_NAMES)) {
                case 0:
                    name = reader.k();
                    break;
                case 1:
                    color = ValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    opacity = ValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    transform = TransformParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.g();
                    break;
                default:
                    reader.t();

            }
        }
        return new ShapeGroupModel(name, color, opacity, transform, hidden);
    }
}
