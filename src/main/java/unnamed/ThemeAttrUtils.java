/*
 * Resolves theme attributes into ints, floats, pixel sizes, colour lists, drawables and strings,
 * and applies QMUI's common text style to a TextView. The resolvers share one lazily created
 * static TypedValue. Each call overwrites it and returns its result before the next lookup. The
 * int, colour and theme-drawable resolvers recurse when a value is itself a reference to another
 * attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class ThemeAttrUtils {

    /**
     * Scratch value reused by every resolver. Any value read from it is only good until the next
     * resolve call.
     */
    private static TypedValue cachedTypedValue;

    /**
     * Reads the QMUITextCommonStyleDef attributes from the style given by defStyleAttr, with no
     * AttributeSet. Only attributes actually present in that style are applied; every other
     * TextView property is left as it is.
     */
    public static void applyTextCommonStyle(TextView textView, int defStyleAttr) {
        Context context = textView.getContext();
        TypedArray array = context.obtainStyledAttributes(null,
                R.styleable.QMUITextCommonStyleDef, defStyleAttr, 0);
        // getIndexCount counts only the attributes the style defines, so the loop below skips
        // unset ones instead of applying defaults.
        int indexCount = array.getIndexCount();

        // Padding starts from the view's current values, so a side the style leaves out keeps its
        // padding. All four sides are applied together after the loop.
        int paddingLeft = textView.getPaddingLeft();
        int paddingRight = textView.getPaddingRight();
        int paddingTop = textView.getPaddingTop();
        int paddingBottom = textView.getPaddingBottom();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.QMUITextCommonStyleDef_android_gravity) {
                textView.setGravity(array.getInt(attr, -1));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_textColor) {
                textView.setTextColor(array.getColorStateList(attr));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_textSize) {
                // getDimensionPixelSize already converts to pixels, so the size is set in pixels
                // to avoid scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        array.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_paddingLeft) {
                paddingLeft = array.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_paddingRight) {
                paddingRight = array.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_paddingTop) {
                paddingTop = array.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_paddingBottom) {
                paddingBottom = array.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_singleLine) {
                textView.setSingleLine(array.getBoolean(attr, false));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_ellipsize) {
                // The values 1 to 4 map to START, MIDDLE, END and MARQUEE, and the default 3 gives
                // END. Any other value leaves the ellipsize unchanged.
                int ellipsize = array.getInt(attr, 3);
                switch (ellipsize) {
                    case 1:
                        textView.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case 2:
                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case 3:
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                }
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_maxLines) {
                textView.setMaxLines(array.getInt(attr, -1));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_background) {
                QMUIViewHelper.setBackground(textView, array.getDrawable(attr));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_lineSpacingExtra) {
                // The pixel value is added as extra line spacing, and the multiplier 1.0 keeps the
                // normal line height.
                textView.setLineSpacing(array.getDimensionPixelSize(attr, 0), 1.0f);
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_drawablePadding) {
                textView.setCompoundDrawablePadding(array.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_textColorHint) {
                textView.setHintTextColor(array.getColor(attr, 0));
            } else if (attr == R.styleable.QMUITextCommonStyleDef_android_textStyle) {
                textView.setTypeface(null, array.getInt(attr, -1));
            }
        }
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Called only after every attribute is read, because a recycled TypedArray must not be
        // used again.
        array.recycle();
    }


    public static int resolveAttrInt(Context context, @AttrRes int attr) {
        return resolveAttrIntFromTheme(context.getTheme(), attr);
    }

    /**
     * resolveAttribute is called with resolveRefs true. If the result is still an attribute
     * reference, its data is the next attribute id, so the method recurses. An attribute that does
     * not resolve returns 0, which callers cannot tell apart from a real 0.
     */
    public static int resolveAttrIntFromTheme(Resources.Theme theme, @AttrRes int attr) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        boolean resolved = theme.resolveAttribute(attr, cachedTypedValue, true);
        if (!resolved) {
            return 0;
        }
        if (cachedTypedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            return resolveAttrIntFromTheme(theme, cachedTypedValue.data);
        }
        return cachedTypedValue.data;
    }

    @Nullable
    public static ColorStateList resolveColorStateList(Context context, @AttrRes int attrRes) {
        return resolveColorStateListFromTheme(context, context.getTheme(), attrRes);
    }

    @Nullable
    public static ColorStateList resolveColorStateListFromTheme(Context context, Resources.Theme theme, @AttrRes int attrRes) {
        // Attribute id 0 returns null straight away, which also ends the recursion when a
        // reference chain gives 0.
        if (attrRes == 0) {
            return null;
        }
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        boolean resolved = theme.resolveAttribute(attrRes, cachedTypedValue, true);
        if (!resolved) {
            return null;
        }
        // An inline colour int becomes a single-colour ColorStateList. For example, a theme colour
        // of opaque red gives a list whose default colour is that red.
        if (cachedTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && cachedTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return ColorStateList.valueOf(cachedTypedValue.data);
        }
        if (cachedTypedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            return resolveColorStateListFromTheme(context, theme, cachedTypedValue.data);
        }
        // This point is reached only for a non-colour value with no backing resource, such as a
        // plain dimension, and it gives null.
        if (cachedTypedValue.resourceId == 0) {
            return null;
        }
        // Loading through the resource id lets a colour selector resource give its full state
        // list.
        return ContextCompat.getColorStateList(context, cachedTypedValue.resourceId);
    }

    public static int resolveDimensionPixelSize(@NonNull Context context,
                                                @AttrRes int attrRes) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        Resources.Theme theme = context.getTheme();
        boolean resolved = theme.resolveAttribute(attrRes, cachedTypedValue, true);
        if (!resolved) {
            return 0;
        }
        // The value's data is read as a complex dimension. complexToDimensionPixelSize rounds the
        // result, and any non-zero size becomes at least one pixel.
        return TypedValue.complexToDimensionPixelSize(cachedTypedValue.data, QMUIDisplayHelper.getDisplayMetrics(context));
    }


    @Nullable
    public static Drawable resolveDrawable(Context context, @AttrRes int attrRes) {
        return resolveDrawableFromTheme(context, context.getTheme(), attrRes);
    }

    @Nullable
    public static Drawable resolveDrawableFromTheme(Context context, Resources.Theme theme, @AttrRes int attrRes) {
        if (attrRes == 0) {
            return null;
        }
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        boolean resolved = theme.resolveAttribute(attrRes, cachedTypedValue, true);
        if (!resolved) {
            return null;
        }
        if (cachedTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && cachedTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // An inline colour value gives a plain ColorDrawable of that colour.
            return new ColorDrawable(cachedTypedValue.data);
        }
        if (cachedTypedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            return resolveDrawableFromTheme(context, theme, cachedTypedValue.data);
        }
        if (cachedTypedValue.resourceId != 0) {
            // AppCompatResources is used so that vector and other compat drawables can load from a
            // resource id.
            return AppCompatResources.getDrawable(context, cachedTypedValue.resourceId);
        }
        return null;
    }

    @Nullable
    public static Drawable resolveDrawableFromArray(Context context, @NonNull TypedArray typedArray, int index) {
        TypedValue typedValue = typedArray.peekValue(index);
        // Unlike the theme resolvers, an attribute reference in the array is not followed and
        // gives null.
        if (typedValue == null || typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            return null;
        }
        if (typedValue.resourceId != 0) {
            return AppCompatResources.getDrawable(context, typedValue.resourceId);
        }
        return null;
    }

    public static float resolveFloat(Context context, @AttrRes int attr) {
        return resolveFloatFromTheme(context.getTheme(), attr);
    }

    public static float resolveFloatFromTheme(Resources.Theme theme, @AttrRes int attr) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        boolean resolved = theme.resolveAttribute(attr, cachedTypedValue, true);
        if (!resolved) {
            return 0;
        }
        // getFloat reads the raw data bits as a float. An attribute that does not resolve gives 0.
        return cachedTypedValue.getFloat();
    }

    public static int resolveAttrData(Context context, int attrRes) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrRes, cachedTypedValue, true);
        return cachedTypedValue.data;
    }


    @Nullable
    public static String resolveString(Context context, int attrRes) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        Resources.Theme theme = context.getTheme();
        boolean resolved = theme.resolveAttribute(attrRes, cachedTypedValue, true);
        if (!resolved) {
            return null;
        }
        // Only a value of string type carries a CharSequence here. Other value types give null.
        CharSequence cs = cachedTypedValue.string;
        return cs != null ? cs.toString() : null;
    }
}
