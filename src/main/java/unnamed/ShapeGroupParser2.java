/*
 * Reads the fields of one JSON object from a reader that is already inside it and builds a
 * Repeater from them. Keys are matched by index against JSON_NAMES, unknown keys are skipped, and
 * fields that are absent stay null or false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.parser.AnimatableTransformParser;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses one repeater object into a Repeater.
 */
public class ShapeGroupParser2 {

    /**
     * The index of each key here is the case number in parse's switch, so reordering this list
     * changes which field each key fills.
     */
    private static final JsonReader.Options JSON_NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    /**
     * The class is only a holder for the static parse method.
     */
    private ShapeGroupParser2() {
    }

    public static Repeater parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue color = null;
        AnimatableFloatValue opacity = null;
        AnimatableTransform transform = null;
        boolean hidden = false;
        // The loop reads only until the object's end and never calls beginObject or endObject, so
        // the caller must open and close the object.
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The "c" and "o" values are both parsed as animatable floats and passed
                    // positionally as the second and third Repeater arguments.
                    color = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    opacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    transform = AnimatableTransformParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Any key not in JSON_NAMES has its value skipped so that the reader stays
                    // aligned on the next name.
                    reader.skipValue();

            }
        }
        return new Repeater(name, color, opacity, transform, hidden);
    }
}
